// Stand-in for the engine's CCAnimate (no rendering): shows an animation's frames on a sprite over its duration.
package org.cocos2d.actions.interval;

import org.cocos2d.nodes.CCAnimation;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCSpriteFrame;

public class CCAnimate extends CCIntervalAction {
    protected CCAnimation animation;
    protected boolean restoreOriginalFrame;
    protected CCSpriteFrame origFrame;

    /** Duration = frames x the animation's delay; the original frame is shown again at the end. */
    public static CCAnimate action(CCAnimation anim) {
        return new CCAnimate(anim.frames().size() * anim.delay(), anim, true);
    }

    public static CCAnimate action(float duration, CCAnimation anim, boolean restoreOriginalFrame) {
        return new CCAnimate(duration, anim, restoreOriginalFrame);
    }

    protected CCAnimate(float duration, CCAnimation anim, boolean restoreOriginalFrame) {
        super(duration);
        animation = anim;
        this.restoreOriginalFrame = restoreOriginalFrame;
    }

    @Override
    public void start(CCNode aTarget) {
        super.start(aTarget);
        origFrame = aTarget instanceof CCSprite ? ((CCSprite) aTarget).displayedFrame() : null;
    }

    @Override
    public void update(float t) {
        int n = animation.frames().size();
        if (n == 0 || !(target instanceof CCSprite)) {
            return;
        }
        int i = Math.max(0, Math.min(n - 1, (int) (t * n)));
        CCSprite sprite = (CCSprite) target;
        CCSpriteFrame frame = animation.frames().get(i);
        if (!sprite.isFrameDisplayed(frame)) {
            sprite.setDisplayFrame(frame);
        }
    }

    @Override
    public void stop() {
        if (restoreOriginalFrame && origFrame != null && target instanceof CCSprite) {
            ((CCSprite) target).setDisplayFrame(origFrame);
        }
        super.stop();
    }

    @Override
    public CCAnimate copy() {
        return new CCAnimate(duration, animation, restoreOriginalFrame);
    }
}
