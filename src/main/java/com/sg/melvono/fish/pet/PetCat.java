/*
 * Builds a cat pet by passing Pet five fixed numbers, a standing image and PetScreen's cat level.
 */
package com.sg.melvono.fish.pet;

public class PetCat extends Pet{

	public PetCat(){
		super(PetScreen.PET_TYPE_CAT,14,13,12,20,30,"pet2_1_stand_01.png", PetScreen.pet_cat_level);
	}
	
}
