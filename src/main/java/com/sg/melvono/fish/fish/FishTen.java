/*
 * Defines the 10-coin fish of type 5, with a 45 by 10 effect area, an anchor near its left edge
 * and a lightning value of 0.38.
 */
package com.sg.melvono.fish.fish;

public class FishTen extends Fish{
	

	public FishTen(){
		super("fish05_", 10, 2);
	}
	
	@Override
	public int getCoin() {
		return 10;
	}

	@Override
	public int getFishType() {
		return 5;
	}
	
	@Override
	public float getEffectWidth() {
		return 45;
	}

	@Override
	public float getEffectHeight() {
		return 10;
	}
	

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.03f, 0.5f);
	}

	@Override
	public float getLightning() {
		return 0.38f;
	}
}
