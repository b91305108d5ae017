/*
 * Defines a fish worth 8 coins whose type is FishFactory.FISH_SEAHORSE, with a 22 by 37 effect
 * area anchored at 0.57 of its width; its empty achieve means catching it advances no achievement.
 */
package com.sg.melvono.fish.fish;

public class FishSeahorse extends Fish{
	

	public FishSeahorse(String image) {
		super(image, 10, 4);
	}

	@Override
	public int getCoin() {
		return 8;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_SEAHORSE;
	}

	@Override
	public float getEffectWidth() {
		return 22;
	}

	@Override
	public float getEffectHeight() {
		return 37;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.57f, 0.5f);
	}

	@Override
	public void achieve(int bullettype) {
		
	}

	@Override
	public float getLightning() {
		return 0.4f;
	}
	
}
