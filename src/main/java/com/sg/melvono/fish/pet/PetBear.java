/*
 * Builds a bear pet by passing Pet five fixed numbers, a standing image and PetScreen's bear
 * level.
 */
package com.sg.melvono.fish.pet;

/**
 * 熊
 *
 */
public class PetBear extends Pet{

	public PetBear(){
		super(PetScreen.PET_TYPE_BEAR,22,15,15,19,31,"pet4_1_stand_01.png", PetScreen.pet_bear_level);
	}
	
}
