/*
 * Shows a node through a width × height clipping window, drags it vertically with the finger and
 * flings or snaps it back on release. The node's top-left corner sits at the layer origin, so the
 * window spans y from −height to 0 and raising the node's y reveals lower content. The touch
 * handlers share the last two touch points and times, from which ccTouchesEnded derives the
 * release velocity.
 */
package com.sg.melvono.lib.ui;

import android.view.MotionEvent;

import com.sg.melvono.lib.action.CCMoveAccelerateY;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.actions.interval.CCMoveTo;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;

public class CCScrollView extends CCLayer
{

	int x;
	int y;
	
	long lastTouchTime = 0;
	long previousTouchTime = 0;
	
	/**
	 * Overscroll margin: a drag may push the node this many units past either scroll limit, and
	 * the fling uses the same margin.
	 */
	int DIS = 20;

    private CGPoint previousLocation = new CGPoint();
    private CGPoint previousLocation1 = new CGPoint();
    
	int width;
	int height;
	CCNode node;
	
	public CCScrollView(int x, int y, int width, int height, CCNode node)
	{
		this.width = width;
		this.height = height;
		this.node = node;
		
		node.setAnchorPoint(0f, 1f);
		node.setPosition(0, 0);

		addChild(node, 1);
		
		setIsTouchEnabled(true);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event)
	{
		node.stopAllActions();
		//convert the touch to open gl space
		previousLocation.set(event.getX(), event.getY());
    	CCDirector.sharedDirector().convertToGL(previousLocation);
    	previousLocation1 = CGPoint.make(event.getX(), event.getY());
    	// Zero means no move yet; a release without moving then divides by the whole clock value,
    	// so the velocity comes out near zero.
    	previousTouchTime = 0;
    	
    	lastTouchTime = System.currentTimeMillis();
		return isInRect(event);
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event)
	{
		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event)
	{
		CGPoint touchLocation = CGPoint.make(event.getX(), event.getY());
    	CGPoint location = CCDirector.sharedDirector().convertToGL(touchLocation);
    	convertToNodeSpace(location.x, location.y, location);
    	
    	CGPoint prevLocation = CCDirector.sharedDirector().convertToGL(previousLocation1);
    	convertToNodeSpace(prevLocation.x, prevLocation.y, prevLocation);
    	
    	float y = (location.y - prevLocation.y);
    	
    	// Distance and time run from the point before the last move to the release, giving units
    	// per second; e.g. 30 units in 20 ms is 1500, clamped to 1000.
    	long temp_t = System.currentTimeMillis() - previousTouchTime;
    	float v = y/temp_t*1000;
    	
    	if(v > 1000)
    	{
    		v = 1000;
    	}
    	else if(v < -1000)
    	{
    		v = -1000;
    	}

    	
    	// Past either limit (0 or contentHeight − height) the node snaps back in 0.1 s instead of
    	// flinging; e.g. content 800 high in a 300 window scrolls between 0 and 500.
    	if(node.getPosition().y <= 0)
    	{
    		CCMoveTo move = CCMoveTo.action(0.1f, CGPoint.make(node.getPosition().x, 0));
    		node.runAction(move);
    	}
    	else if(node.getPosition().y > node.getContentSize().getHeight() - height)
    	{
    		CCMoveTo move = CCMoveTo.action(0.1f, CGPoint.make(node.getPosition().x, node.getContentSize().getHeight() - height));
    		node.runAction(move);
    	}
    	else
    	{
    		//开始加速
    		accelerate(v);
    	}
    	
    	return super.ccTouchesEnded(event);
	}

	@Override
	public boolean ccTouchesMoved(MotionEvent event)
	{	
		if(isInRect(event))
		{
			CGPoint diff = CGPoint.zero();
			
			CGPoint touchLocation = CGPoint.make(event.getX(), event.getY());
	    	CGPoint location = CCDirector.sharedDirector().convertToGL(touchLocation);
	    	CGPoint prevLocation = CCDirector.sharedDirector().convertToGL(previousLocation);
	    	convertToNodeSpace(location.x, location.y, location);
	    	convertToNodeSpace(prevLocation.x, prevLocation.y, prevLocation);
	    	
	    	diff.x = 0;
	    	diff.y = location.y - prevLocation.y;
	    	
	    	CGPoint tmp = CGPoint.ccpAdd(node.getPosition(), diff);
	    	// A move that would leave the margin-extended range is dropped rather than clamped.
	    	if(tmp.y > (DIS * -1) && tmp.y < (node.getContentSize().getHeight() - height + DIS))
	    	{
	    		node.setPosition(CGPoint.ccpAdd(node.getPosition(), diff));
	    	}
	    	
	    	// Shift the history so ccTouchesEnded measures against the event before this one.
	    	previousLocation1 = previousLocation;
	    	previousLocation = touchLocation;
	    	previousTouchTime = lastTouchTime;
	    	lastTouchTime = System.currentTimeMillis();
	    	
	    	return true;
		}
		else
			return false;
	}

	private boolean isInRect(MotionEvent event)
	{
		CGPoint point = CGPoint.make(event.getX(), event.getY());
    	CGPoint prevLocation = CCDirector.sharedDirector().convertToGL(point);
    	convertToNodeSpace(prevLocation.x, prevLocation.y, prevLocation);
    	
    	CGRect r = CGRect.make(0,
    			-height,
    			width,
    			height);
    	
    	return CGRect.containsPoint(r, prevLocation);
	}
	
	private void accelerate(float v)
	{
		// Deceleration 500 makes a full 1000 fling last 2 seconds; frames that would leave the
		// margin-extended range leave the node in place.
		CCMoveAccelerateY move = CCMoveAccelerateY.action(v, 500, -DIS, (node.getContentSize().getHeight() - height + DIS));
		node.runAction(move);
	}
	
	@Override
	public void visit(GL10 gl)
	{
		gl.glEnable( GL10.GL_SCISSOR_TEST );
		
		// Top-left and bottom-right window corners in world space; glScissor takes the bottom-left
		// corner plus size.
		CGPoint point1 = convertToWorldSpace(0, 0);
		CGPoint point = convertToWorldSpace(width, 0 - height);
		
		gl.glScissor( new Float(point1.x).intValue(), 
						new Float(point.y).intValue(), 
							new Float(point.x - point1.x).intValue(),
								new Float(point1.y - point.y).intValue()  );
		
		super.visit(gl);
		
		// Turning the test off keeps the clip from affecting whatever is drawn after this layer.
		gl.glDisable( GL10.GL_SCISSOR_TEST );
	}
}
