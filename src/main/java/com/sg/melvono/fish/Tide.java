package com.sg.melvono.fish;

import org.cocos2d.actions.instant.CCCallFuncN;
import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGSize;

/**
 * The tide's show. When the tide comes, its banner sweeps across the game scene from right to left
 * and the music turns to the tide track; when it has cleared, the play music comes back.
 */
public class Tide {

	/** Tag of the banner in the game scene while it sweeps. */
	public static final int kTagTide = 7001;

	public void tideAnimation(boolean incoming) {
		FishActivity activity = (FishActivity) CCDirector.sharedDirector().getActivity();
		activity.changeFishMusic(incoming ? 2 : 1);
		if (incoming) {
			CGSize s = CCDirector.sharedDirector().winSize();
			CCSprite banner = CCSprite.sprite("images/tide/tide.png");
			float half = banner.getContentSize().width / 2;
			banner.setPosition(s.width + half, s.height / 2);
			activity.result.addChild(banner, 1000, kTagTide);
			CCMoveTo sweep = CCMoveTo.action(3f, CGPoint.ccp(-half, s.height / 2));
			banner.runAction(CCSequence.actions(sweep, CCCallFuncN.action(this, "remove")));
		}
	}

	/** sender is the banner, at the end of its sweep. */
	public void remove(Object sender) {
		((CCNode) sender).removeFromParentAndCleanup(true);
	}
}
