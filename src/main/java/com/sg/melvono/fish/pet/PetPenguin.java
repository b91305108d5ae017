package com.sg.melvono.fish.pet;

/**
 * 企鹅
 *
 */
public class PetPenguin extends Pet{

	public PetPenguin(){
		// Penguin frame counts: stand 12, moves 14, 16, 18, click 20.
		super(PetScreen.PET_TYPE_PENGUIN,12,14,16,18,20,"pet1_1_stand_01.png", PetScreen.pet_penguin_level);
	}

}
