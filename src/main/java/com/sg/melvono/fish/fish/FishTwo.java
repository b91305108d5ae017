/*
 * Defines the 2-coin fish of type 2, with a 42 by 5 effect area, an anchor near its left edge and
 * a lightning value of 0.36.
 */
package com.sg.melvono.fish.fish;

public class FishTwo extends Fish{
	

	public FishTwo() {
		super("fish02_", 10, 2);
	}

	@Override
	public int getCoin() {
		return 2;
	}

	@Override
	public int getFishType() {
		return 2;
	}
	
	@Override
	public float getEffectWidth() {
		return 42;
	}

	@Override
	public float getEffectHeight() {
		return 5;
	}
	
	
	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.018f, 0.5f);
	}

	@Override
	public float getLightning() {
		return 0.36f;
	}


}
