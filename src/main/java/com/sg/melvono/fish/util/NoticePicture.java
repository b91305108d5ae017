/*
 * Moves a sprite in a straight line from a start point to an end point, then jumps it back to the
 * start and repeats without end. go stores the endpoints, places the sprite at the start and runs
 * a move followed by a callback to next. next calls go again with the stored points, so a single
 * call to go starts the loop.
 */
package com.sg.melvono.fish.util;

import com.sg.melvono.fish.Path;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCDelayTime;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

/**
 * 跑马灯显示类
 * 
 * 功能简述: 从起点匀速移动到终点，然后从起点重新开始，循环往复
 */
public class NoticePicture extends CCSprite {
    /**
     * The endpoints are kept so that next can restart the same path.
     */
    int x1, y1, x2, y2;
    int type;
    /**
     * Only the first pass gets the zero-length delay placed before the move.
     */
    boolean isFirst = true;

    public NoticePicture(String path) {
        super(path);
        setAnchorPoint(0, 0.5f);
    }

    public void go(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        // The move lasts s/80 seconds, so with s = 400 each pass takes 5 seconds.
        float s = Path.getS(x1, y1, x2, y2);
        this.setPosition(x1, y1);
        CCSequence a = null;
        if (isFirst) {
            isFirst = false;
            CCDelayTime delay = CCDelayTime.action_2(0);
            CCMoveTo move = CCMoveTo.action(s / 80f, CGPoint.make(x2, y2));
            a = CCSequence.actions(delay, move, CCCallFunc
                    .action(this, "next"));

        } else {
            CCMoveTo move = CCMoveTo.action(s / 80f, CGPoint.make(x2, y2));
            a = CCSequence.actions(move, CCCallFunc.action(this, "next"));
        }
        this.runAction(a);
    }

    public void next() {
        go(x1, y1, x2, y2);
    }
}
