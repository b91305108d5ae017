/*
 * Rotates a node with constant acceleration over a duration the caller picks: start() records the
 * node's rotation, and each update turns progress into elapsed seconds and sets rotation to start
 * + v0·time + ½·a·time².
 */
package com.sg.melvono.lib.action;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;

public class CCRotateAccelerate extends CCIntervalAction
{

	protected float acceleration;
	protected float totalDuration;
	protected float velocity;
	protected float start;
	
	public static CCRotateAccelerate action(float v0, float a, float time)
	{	
		return new CCRotateAccelerate(time, v0, a);
	}

	protected CCRotateAccelerate(float t, float v0, float a)
	{
		super(t);
		
		acceleration = a;
		totalDuration = t;
		velocity = v0;
	}

	@Override
	public CCIntervalAction copy()
	{
		return new CCRotateAccelerate(totalDuration, velocity, acceleration);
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
		// E.g. v0 = 90, a = 20, duration 2: at t = 1 the node sits 180 + 40 = 220 degrees past its
		// start.
		target.setRotation(start + velocity * time + 0.5f * acceleration * time * time);
	}

}
