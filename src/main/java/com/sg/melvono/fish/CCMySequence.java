package com.sg.melvono.fish;

import org.cocos2d.actions.base.CCFiniteTimeAction;
import org.cocos2d.actions.interval.CCSequence;

/**
 * A sequence of two actions, made with new (CCSequence's two-action constructor is protected).
 */
public class CCMySequence extends CCSequence {

	public CCMySequence(CCFiniteTimeAction one, CCFiniteTimeAction two) {
		super(one, two);
	}
}
