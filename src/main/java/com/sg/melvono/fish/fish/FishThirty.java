/*
 * Defines the 30-coin fish of type 7, with a 73 by 10 effect area, an anchor near its left edge
 * and a lightning value of 0.43.
 */
package com.sg.melvono.fish.fish;

public class FishThirty extends Fish{


	public FishThirty(){
		super("fish07_", 10, 2);
	}
	
	@Override
	public int getCoin() {
		return 30;
	}

	@Override
	public int getFishType() {
		return 7;
	}
	
	@Override
	public float getEffectWidth() {
		return 73;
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
		return 0.43f;
	}
	
}
