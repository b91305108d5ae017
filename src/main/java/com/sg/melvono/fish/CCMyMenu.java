/*
 * A full-screen touch menu layer for CCMenuItem children that, while an item tagged HAIXING, YULEI
 * or LIGHTNING is pressed, also shows a matching title sprite beside it. Touches arrive from the
 * cocos2d dispatcher once registerWithTouchDispatcher has run. ccTouchesBegan hit-tests with
 * itemForTouch and moves the menu from waiting to tracking. ccTouchesMoved swaps the highlighted
 * item. ccTouchesEnded or ccTouchesCancelled drop the highlight, hide every title and return to
 * waiting. The state field pairs each begin with one end, so a second begin is ignored until the
 * first press finishes, and only ccTouchesEnded calls activate, so a cancelled press never fires
 * an item.
 */
package com.sg.melvono.fish;

import android.util.Log;
import android.view.MotionEvent;

import org.cocos2d.events.CCTouchDispatcher;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.CGSize;
import org.cocos2d.types.util.CGPointUtil;
import org.cocos2d.types.util.PoolHolder;
import org.cocos2d.utils.pool.OneClassPool;

public class CCMyMenu extends CCLayer {


    /**
     * Tag values compared with CCMenuItem.getTag() in ccTouchesBegan to choose which title sprite
     * to show; an item with any other tag shows none.
     */
    public static final int HAIXING = 1;
    public static final int YULEI = 2;
    public static final int LIGHTNING = 3;

    /**
     * Waiting accepts a new press; TrackingTouch means a press is in progress and only move, end
     * or cancel events act.
     */
    enum MenuState {
        kMenuStateWaiting,
        kMenuStateTrackingTouch
    };

    private CCMenuItem selectedItem;
    private MenuState state;

    /**
     * Each instance builds its own title sprites, adds them as children in the constructor and
     * keeps them hidden except while their item is pressed; being plain sprites, itemForTouch
     * skips them.
     */
    private CCSprite haixing = CCSprite.sprite("images/buy/title_01.png");
    private CCSprite yulei = CCSprite.sprite("images/buy/title_02.png");
    private CCSprite lightning = CCSprite.sprite("images/buy/title_03.png");

    protected CCMyMenu(CCMenuItem... items) {

        addChild(haixing);
        addChild(yulei);
        addChild(lightning);
        haixing.setVisible(false);
        yulei.setVisible(false);
        lightning.setVisible(false);

        // self position
        isTouchEnabled_ = true;
        // The layer covers the whole window, and with relative anchor off its own origin is placed
        // at the window centre, so item positions are offsets from the middle of the screen.
        CGSize s = CCDirector.sharedDirector().winSize();
        this.setRelativeAnchorPoint(false);
        this.setAnchorPoint(0.5f, 0.5f);
        this.setContentSize(s);

        setPosition(CGPoint.ccp(s.width/2, s.height/2));

        // Each item gets its index as z-order, so later items draw above earlier ones;
        // itemForTouch tests children in list order and returns the first hit.
        for( int i=0; i<items.length; i++ )
        {
            CCMenuItem item = items[i];
            addChild(item, i);
        }

        selectedItem = null;
        state = MenuState.kMenuStateWaiting;
    }
    public CCMenuItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(CCMenuItem selectedItem) {
        this.selectedItem = selectedItem;
    }

    protected void registerWithTouchDispatcher() {
        // Registers as a targeted delegate with a very low priority value; cocos2d offers touches
        // to lower values first, and the true argument swallows touches this menu claims.
        CCTouchDispatcher.sharedDispatcher().addTargetedDelegate(this, -2147483647, true);
    }
    public static CCMyMenu menu( CCMenuItem ... items) {

        return new CCMyMenu(items);
    }


    public boolean ccTouchesBegan(MotionEvent event) {
        Log.i("--------", "---ccTouchesBegan-" );
        boolean isHandled = false;
        // A press is taken only while no other is tracked and the menu is visible; returning false
        // lets the dispatcher offer the touch to other delegates.
        if(state == MenuState.kMenuStateWaiting && visible_)
        {
            selectedItem =  itemForTouch(event);
            if(selectedItem!=null)
            {
                if(selectedItem.getTag()==HAIXING){
                    yulei.setVisible(false);
                    lightning.setVisible(false);
                    haixing.setVisible(true);
                    // The title sits 80 left of and 30 below the item in this layer's space, so an
                    // item at (120, 60) puts it at (40, 30); the other two titles are hidden first
                    // so one shows at a time.
                    haixing.setPosition(selectedItem.getPosition().x-80, selectedItem.getPosition().y-30  );

                }else if(selectedItem.getTag()==YULEI){
                    haixing.setVisible(false);
                    lightning.setVisible(false);
                    yulei.setVisible(true);
                    yulei.setPosition(selectedItem.getPosition().x-80, selectedItem.getPosition().y-30  );

                }else if(selectedItem.getTag()==LIGHTNING){
                    haixing.setVisible(false);
                    lightning.setVisible(true);
                    yulei.setVisible(false);
                    lightning.setPosition(selectedItem.getPosition().x-80, selectedItem.getPosition().y-30  );
                }

                // Reached only when an item was hit; a miss leaves the state waiting and returns
                // false.
                selectedItem.selected();
                state = MenuState.kMenuStateTrackingTouch;
                isHandled = true;
            }
        }
        return isHandled;
    }

    public boolean ccTouchesEnded(MotionEvent event) {
        Log.i("--------", "---ccTouchesEnded-" );
        boolean isHandled = false;
        if(state == MenuState.kMenuStateTrackingTouch)
        {
            if(selectedItem!=null)
            {
                // The item callback runs only here, on release; if the finger slid off every item,
                // selectedItem is null and nothing fires.
                selectedItem.unselected();
                selectedItem.activate();
            }
            haixing.setVisible(false);
            yulei.setVisible(false);
            lightning.setVisible(false);
            state = MenuState.kMenuStateWaiting;
            isHandled = true;
        }
        return isHandled;
    }

    public boolean ccTouchesCancelled(MotionEvent event) {
        Log.i("--------", "---ccTouchesCancelled-" );
        boolean isHandled = false;
        if(state == MenuState.kMenuStateTrackingTouch)
        {
            if(selectedItem!=null)
            {
                selectedItem.unselected();
            }
            haixing.setVisible(false);
            yulei.setVisible(false);
            lightning.setVisible(false);
            state = MenuState.kMenuStateWaiting;
            isHandled = true;
        }
        return isHandled;
    }

    public boolean ccTouchesMoved(MotionEvent event) {
        Log.i("--------", "---ccTouchesMoved-" );
        boolean isHandled = false;
        if(state == MenuState.kMenuStateTrackingTouch)
        {
            // The title chosen in ccTouchesBegan stays put; only the item highlight follows the
            // finger, and sliding onto empty space leaves selectedItem null.
            CCMenuItem currentItem = itemForTouch(event);
            if(currentItem != selectedItem)
            {
                if(selectedItem!=null)
                {
                    selectedItem.unselected();
                }
                selectedItem = currentItem;
                if(selectedItem!=null)
                {
                    selectedItem.selected();
                }
            }
            isHandled = true;

        }
        return isHandled;
    }

    private CCMenuItem itemForTouch(MotionEvent touch) {

        PoolHolder pPoolHolder = PoolHolder.getInstance();
        OneClassPool<CGPoint> pPointPool = pPoolHolder.getCGPointPool();
        OneClassPool<CGRect> pRectPool = pPoolHolder.getCGRectPool();

        // Scratch point and rect come from shared pools and are each freed before returning, so no
        // objects are allocated per touch.
        CGPoint touchLocation = pPointPool.get();
        CGPoint nodePoint = pPointPool.get();


        CGRect r = pRectPool.get();

        CCMenuItem retItem = null;


        // Turns Android view coordinates, whose y grows downwards, into the GL space the nodes
        // use.
        CCDirector.sharedDirector().convertToGL(touch.getX(), touch.getY(), touchLocation);

        for (int i = 0; i < children_.size(); i++) {
            CCNode child = children_.get(i);
            if (!(child instanceof CCMenuItem)) {
                continue;
            }
            CCMenuItem item = (CCMenuItem) child;
            if (!item.getVisible() || !item.isEnabled()) {
                continue;
            }

            // The touch is moved into the item's own space and the rect origin zeroed, so the test
            // is against (0, 0, width, height) wherever the item sits.
            item.convertToNodeSpace(touchLocation.x, touchLocation.y, nodePoint);
            item.rect(r);
            CGPointUtil.zero(r.origin);

            if (CGRect.containsPoint(r, nodePoint)) {
                retItem = item;
                break;
            }
        }


        pPointPool.free(touchLocation);
        pPointPool.free(nodePoint);

        pRectPool.free(r);

        return retItem;
    }
}
