/*
 * Defines the 20-coin fish of type 6, with a 65 by 7 effect area, an anchor near its left edge and
 * a lightning value of 0.36.
 */
package com.sg.melvono.fish.fish;

public class FishTwenty extends Fish{
	

	public FishTwenty(){
		super("fish06_", 10, 2);
	}
	
	@Override
	public int getCoin() {
		return 20;
	}

	@Override
	public int getFishType() {
		return 6;
	}
	
	@Override
	public float getEffectWidth() {
		return 65;
	}

	@Override
	public float getEffectHeight() {
		return 7;
	}
	

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.02f, 0.5f);
	}

	@Override
	public float getLightning() {
		return 0.36f;
	}
	
}
