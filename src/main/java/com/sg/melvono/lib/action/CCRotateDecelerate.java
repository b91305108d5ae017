/*
 * Rotates a node under constant deceleration until its turning speed reaches zero: action() sets
 * the duration to |v0| / |a|, start() records the starting rotation, and update() applies start +
 * v0·time − ½·a·time².
 */
package com.sg.melvono.lib.action;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateDecelerate extends CCIntervalAction
{

	protected float acceleration;
	protected float totalDuration;
	protected float velocity;
	protected float start;
	
	public static CCRotateDecelerate action(float v0, float a)
	{
		// 通过初速度和加速度，知道终速度为0时，可以知道总的duration。
		float t = Math.abs(v0) / Math.abs(a);
		
		// E.g. v0 = 100, a = 50 gives a 2-second action that ends 200 − 100 = 100 degrees past the
		// start.
		return new CCRotateDecelerate(t, v0, a);
	}

	protected CCRotateDecelerate(float t, float v0, float a)
	{
		super(t);
		
		totalDuration = t;
		acceleration = a;
		velocity = v0;
	}

	@Override
	public CCIntervalAction copy()
	{
		return new CCRotateDecelerate(totalDuration, velocity, acceleration);
	}

	@Override
	public void start(CCNode aTarget)
	{
		super.start(aTarget);
		start = target.getRotation();
	}

	@Override
	public void update(float t)
	{
		// 根据t算出运动的时间。
		float time = t * totalDuration;
		target.setRotation(start + velocity * time - 0.5f * acceleration * time * time);
	}

}
