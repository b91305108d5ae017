/*
 * The 4-coin fish on sprite prefix fish03_. It supplies only its value, type id, hit box, anchor
 * and lightning value, and it keeps the base achieve behaviour.
 */
package com.sg.melvono.fish.fish;

public class FishFour extends Fish {

	public FishFour() {
		super("fish03_", 10, 2);
	}

	@Override
	public int getCoin() {
		return 4;
	}

	@Override
	public int getFishType() {
		return FishFactory.FISH_FOUR;
	}

	@Override
	public float getEffectWidth() {
		return 54f;
	}

	@Override
	public float getEffectHeight() {
		return 5f;
	}

	@Override
	public void setAnchorPoint() {
		setAnchorPoint(0.014f, 0.5f);
	}

	@Override
	public float getLightning() {
		return 0.38f;
	}

}
