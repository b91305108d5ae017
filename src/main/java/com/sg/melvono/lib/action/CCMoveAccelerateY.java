package com.sg.melvono.lib.action;

import org.cocos2d.actions.interval.CCIntervalAction;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;

/** Moves a CCNode vertically from an initial velocity, decelerating until it stops.
 * The node is only moved while its new y stays strictly between min and max.
 */
public class CCMoveAccelerateY extends CCIntervalAction
{

	protected float totalDuration;
	protected CGPoint delta;
	
	protected float velocity;
	protected float acceleration;
	
	protected CGPoint startPosition;
	protected CGPoint endPosition;
	protected float max;
	protected float min;
	
	/** creates the action */
	public static CCMoveAccelerateY action(float v0, float a, float min, float max)
	{
		// 通过初速度和加速度，知道终速度为0时，可以知道总的duration。
		float t = Math.abs(v0) / Math.abs(a);
		
		// Duration is the time for speed to reach zero: v0 1000 and a 500 give 2 s over 1000
		// units. An a of zero makes the float division infinite, or NaN when v0 is also zero.
		return new CCMoveAccelerateY(t, v0, a, min, max);
	}
	
	protected CCMoveAccelerateY(float t, float v0, float a, float min, float max)
	{
		super(t);
		
		totalDuration = t;
		// Acceleration always opposes a positive v0, whatever sign a has. A negative v0 uses a as
		// given, so it slows only for positive a. A v0 of zero keeps a.
		if(v0 > 0)
		{
			acceleration = -a;
		}
		else
		{
			acceleration = a;
		}
		velocity = v0;
		
		this.min = min;
		this.max = max;

		startPosition = CGPoint.zero();
		endPosition = CGPoint.zero();
		
		delta = CGPoint.zero();
	}

	public void setEndPosition(CGPoint pos)
	{
		endPosition.set(pos);
	}

	/** returns a new action with the same parameters */
	public CCIntervalAction copy()
	{
		// the constructor flips the sign again for positive velocity, so pass the original value
		return new CCMoveAccelerateY(totalDuration,  velocity, velocity > 0 ? -acceleration : acceleration, min, max);
	}

	/** called before the action start. It will also set the target. */
	public void start(CCNode aTarget)
	{
		super.start(aTarget);
		startPosition.set(target.getPositionRef());
	}

	/**
	 * A computed y outside the open range (min, max) is skipped, leaving the node at its last
	 * accepted y.
	 */
	public void update(float t)
	{
		// 根据t算出运动了的短打的时间。
		float time = t * totalDuration;

		//      voy=(vyo)+at
		//      voy2-vyo2=2as
		//      yo=vot+1/2at2
		
		if(startPosition.y + velocity * time + acceleration * 0.5f * time * time > min
				&& startPosition.y + velocity * time + acceleration * 0.5f * time * time < max)
		{
			target.setPosition(startPosition.x,
					startPosition.y + velocity * time + acceleration * 0.5f * time * time);
		}
	}
	
}
