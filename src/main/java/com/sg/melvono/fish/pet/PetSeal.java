/*
 * Builds a seal pet by passing Pet five fixed numbers, a standing image and PetScreen's seal
 * level.
 */
package com.sg.melvono.fish.pet;

/**
 * 海豹
 *
 */
public class PetSeal extends Pet{

	public PetSeal(){
		super(PetScreen.PET_TYPE_SEAL,10,20,14,16,20,"pet3_1_stand_01.png", PetScreen.pet_seal_level);
	}
}
