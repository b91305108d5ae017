/*
 * Loads, advances and saves the levels and experience of the penguin, cat, seal and bear pets, all
 * held in static fields of PetScreen. initPetInformation fills those fields from the database.
 * Each add*Exp method adds points and checks them against a per-pet row of
 * ContextConfigure.PetExp. On a level-up it calls petLevelUp, which reloads pet sprite sheets,
 * grants achievements, writes the new level and plays an animation on the TopLayer found as child
 * 2 of the activity's result node. savePetUserInfo writes back only the pet in use, plus coins and
 * prop counts.
 */
package com.sg.melvono.fish.pet;

import com.sg.melvono.fish.Coin;
import com.sg.melvono.fish.FishActivity;
import com.sg.melvono.fish.ProgressScreen;
import com.sg.melvono.fish.achieve.FishAchieve;
import com.sg.melvono.fish.achieve.FishLocalAchieve;
import com.sg.melvono.fish.animation.PetLevelUp;
import com.sg.melvono.fish.layer.TopLayer;
import com.sg.melvono.fish.paypal.DBUtil;
import com.sg.melvono.fish.util.ContextConfigure;
import com.sg.melvono.fish.util.LabelCache;
import com.sg.melvono.fish.util.SoundEngine;

import org.cocos2d.nodes.CCDirector;

public class PetFactory {
	/**
	 * Shared DBUtil used only by savePetUserInfo; initPetInformation and petLevelUp create their
	 * own local instances.
	 */
	static DBUtil db = new DBUtil();
	/**
	 * Any type that matches none of the four constants falls through to a new PetCat, the same as
	 * the cat constant.
	 */
	public static Pet getPet(int type){
		if(type==PetScreen.PET_TYPE_PENGUIN){//企鹅
			return new PetPenguin();
		}else if(type==PetScreen.PET_TYPE_CAT){//猫
			return new PetCat();
		}else if(type==PetScreen.PET_TYPE_SEAL){//海豹
			return new PetSeal();
		}else if(type==PetScreen.PET_TYPE_BEAR){//熊
			return new PetBear();
		}else{//默认猫
			return new PetCat();
		}
	}
	/**
	 * Each pet is read through a fresh DBUtil. A null row leaves that pet's PetScreen fields at
	 * their previous values. An exception stops the remaining reads and is only printed, so a
	 * failure on the cat read leaves seal and bear unloaded.
	 */
	public static void initPetInformation(){
		try{
			DBUtil db = new DBUtil();
			PetDomain pet_penguin = db.getPetInformationById(PetScreen.PET_TYPE_PENGUIN);
			if(pet_penguin!=null){
				PetScreen.pet_penguin_level = pet_penguin.getLevel();
				PetScreen.pet_penguin_exp = pet_penguin.getExp();
				PetScreen.pet_penguin_gettype = pet_penguin.getType();
			}
			db = new DBUtil();
			PetDomain pet_cat = db.getPetInformationById(PetScreen.PET_TYPE_CAT);
			if(pet_cat!=null){
				PetScreen.pet_cat_level = pet_cat.getLevel();
				PetScreen.pet_cat_exp = pet_cat.getExp();
				PetScreen.pet_cat_gettype = pet_cat.getType();
			}
			db = new DBUtil();
			PetDomain pet_seal = db.getPetInformationById(PetScreen.PET_TYPE_SEAL);
			if(pet_seal!=null){
				PetScreen.pet_seal_level = pet_seal.getLevel();
				PetScreen.pet_seal_exp = pet_seal.getExp();
				PetScreen.pet_seal_gettype = pet_seal.getType();
			}
			db = new DBUtil();
			PetDomain pet_bear = db.getPetInformationById(PetScreen.PET_TYPE_BEAR);
			if(pet_bear!=null){
				PetScreen.pet_bear_level = pet_bear.getLevel();
				PetScreen.pet_bear_exp = pet_bear.getExp();
				PetScreen.pet_bear_gettype = pet_bear.getType();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	//添加宠物经验
	public static void addPenguinExp(int addCoin){
		// Row 0 of PetExp holds the penguin's thresholds, indexed by the current level. Example:
		// level 2, exp 90, addCoin 20 gives 110; if PetExp[0][2] is 100, the level becomes 3 and
		// exp becomes 0, dropping the surplus 10. At most one level is gained per call.
		PetScreen.pet_penguin_exp+=addCoin;
		if(PetScreen.pet_penguin_exp>=ContextConfigure.PetExp[0][PetScreen.pet_penguin_level]){
			SoundEngine.playMusic(32);
			
			PetScreen.pet_penguin_level++;
			// Caps the level at the row length.
			if(PetScreen.pet_penguin_level>=ContextConfigure.PetExp[0].length){
				PetScreen.pet_penguin_level = ContextConfigure.PetExp[0].length;
			}
			PetScreen.pet_penguin_exp = 0;
			// The level is raised before petLevelUp runs, so the database write and the all-pets
			// check there see the new value.
			petLevelUp(PetScreen.PET_TYPE_PENGUIN,PetScreen.pet_penguin_level);
			updatePet();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petParticle();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petPlay();
			// Removes this pet's two LabelCache entries, the cn and en variants.
			LabelCache.clearSprite("2131165691cn");
			LabelCache.clearSprite("2131165691en");
		}
	}
	/**
	 * Same flow as addPenguinExp, using threshold row 1 and the cat's fields.
	 */
	public static void addCatExp(int addCoin){
		PetScreen.pet_cat_exp+=addCoin;
		if(PetScreen.pet_cat_exp>=ContextConfigure.PetExp[1][PetScreen.pet_cat_level]){
			SoundEngine.playMusic(34);
			PetScreen.pet_cat_level++;
			if(PetScreen.pet_cat_level>=ContextConfigure.PetExp[1].length){
				PetScreen.pet_cat_level = ContextConfigure.PetExp[1].length;
			}
			PetScreen.pet_cat_exp = 0;
			petLevelUp(PetScreen.PET_TYPE_CAT,PetScreen.pet_cat_level);
			
			updatePet();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petParticle();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petPlay();
			LabelCache.clearSprite("2131165693cn");
			LabelCache.clearSprite("2131165693en");
		}
	}
	/**
	 * Same flow as addPenguinExp, using threshold row 2 and the seal's fields.
	 */
	public static void addSealExp(int addCoin){
		PetScreen.pet_seal_exp+=addCoin;
		if(PetScreen.pet_seal_exp>=ContextConfigure.PetExp[2][PetScreen.pet_seal_level]){
			SoundEngine.playMusic(35);
			PetScreen.pet_seal_level++;
			if(PetScreen.pet_seal_level>=ContextConfigure.PetExp[2].length){
				PetScreen.pet_seal_level = ContextConfigure.PetExp[2].length;
			}
			PetScreen.pet_seal_exp = 0;
			petLevelUp(PetScreen.PET_TYPE_SEAL,PetScreen.pet_seal_level);
			
			updatePet();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petParticle();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petPlay();
			LabelCache.clearSprite("2131165695cn");
			LabelCache.clearSprite("2131165695en");
		}
	}
	/**
	 * Same flow as addPenguinExp, using threshold row 3 and the bear's fields.
	 */
	public static void addBearExp(int addCoin){
		PetScreen.pet_bear_exp+=addCoin;
		if(PetScreen.pet_bear_exp>=ContextConfigure.PetExp[3][PetScreen.pet_bear_level]){
			SoundEngine.playMusic(33);
			PetScreen.pet_bear_level++;
			if(PetScreen.pet_bear_level>=ContextConfigure.PetExp[3].length){
				PetScreen.pet_bear_level = ContextConfigure.PetExp[3].length;
			}
			PetScreen.pet_bear_exp = 0;
			petLevelUp(PetScreen.PET_TYPE_BEAR,PetScreen.pet_bear_level);
			
			updatePet();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petParticle();
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).petPlay();
			LabelCache.clearSprite("2131165697cn");
			LabelCache.clearSprite("2131165697en");
		}
	}
	public static void petLevelUp(int id,int level){
		// Drops the sprite sheet of the pet currently in use before loading pet sheets again.
		ProgressScreen.removePetPlist(PetScreen.useingPet);
		ProgressScreen.loadPetPlist();
		// PetAdd[0].length is treated as the top level, so reaching it grants achievement 32.
		if(level==ContextConfigure.PetAdd[0].length){
			//宠物升到十级，达成成就
			FishLocalAchieve.achieve1(32);
		}
		SoundEngine.playMusic(31);
		DBUtil db = new DBUtil();
		// Stores exp as 0, matching the reset the caller has just made.
		db.updatePetInformation(id,level,0);
		PetLevelUp animation_petLevelUp = new PetLevelUp();
		animation_petLevelUp.levelUpAnimation((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2));
		// Uses the static levels, which already include this level-up, so the fourth pet's last
		// level grants achievement 34 here.
		if(PetScreen.pet_penguin_level==10&&PetScreen.pet_cat_level==10&&PetScreen.pet_seal_level==10&&PetScreen.pet_bear_level==10){
			//宠物全部升到十级，达成成就
			FishLocalAchieve.achieve1(34);
		}
	}
	
	//宠物成就
	public static void petAchieve(){
		// The FishAchieve flags keep each achievement from firing more than once per run. A level
		// of at least 1 counts as owning that pet.
		if(FishAchieve.isHaveAPet==false){
			if(PetScreen.pet_penguin_level>=1||PetScreen.pet_cat_level>=1||PetScreen.pet_seal_level>=1||PetScreen.pet_bear_level>=1){
				FishAchieve.isHaveAPet = true;
				//拥有一只宠物，达成成就
				FishLocalAchieve.achieve1(31);
			}
		}
		if(FishAchieve.isHaveFourPets==false){
			if(PetScreen.pet_penguin_level>=1&&PetScreen.pet_cat_level>=1&&PetScreen.pet_seal_level>=1&&PetScreen.pet_bear_level>=1){
				FishAchieve.isHaveFourPets = true;
				//拥有四只宠物，达成成就
				FishLocalAchieve.achieve1(33);
			}
		}
	}
	public static void updatePet(){
		// Refreshes the TopLayer pet through usePet once any pet is above level 3.
		if(PetScreen.pet_penguin_level>3||PetScreen.pet_cat_level>3||PetScreen.pet_seal_level>3||PetScreen.pet_bear_level>3){
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).usePet();
		}else if(PetScreen.pet_penguin_level>6||PetScreen.pet_cat_level>6||PetScreen.pet_seal_level>6||PetScreen.pet_bear_level>6){
			((TopLayer)((FishActivity)CCDirector.sharedDirector().getActivity()).result.getChild(2)).usePet();
		}
	}
	public static void savePetUserInfo(){
		try{
			// useingPet values 1 to 4 map to penguin, cat, seal and bear. Any other value skips
			// the pet write, but user info is still saved unless the pet write throws.
			if(PetScreen.useingPet!=0){
				if(PetScreen.useingPet == 1){
					db.updatePetInformation(PetScreen.PET_TYPE_PENGUIN, PetScreen.pet_penguin_level, PetScreen.pet_penguin_exp);
				}else if(PetScreen.useingPet == 2){
					db.updatePetInformation(PetScreen.PET_TYPE_CAT, PetScreen.pet_cat_level, PetScreen.pet_cat_exp);
				}else if(PetScreen.useingPet == 3){
					db.updatePetInformation(PetScreen.PET_TYPE_SEAL, PetScreen.pet_seal_level, PetScreen.pet_seal_exp);
				}else if(PetScreen.useingPet == 4){
					db.updatePetInformation(PetScreen.PET_TYPE_BEAR, PetScreen.pet_bear_level, PetScreen.pet_bear_exp);
				}
			}
			// Writes the game level, current coins and four prop counts in a single call.
			db.updateUserInformation(ContextConfigure.GAMELEVEL, Coin.nowCoin, TopLayer.prop_yulei, TopLayer.prop_lunpan, TopLayer.prop_starfish, TopLayer.prop_lightning);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
