package com.sg.melvono.fish.pet;

/**
 * A pet row of fish_user_pet: level, experience and how it was got (type).
 */
public class PetDomain {
	private int level;
	private int exp;
	private int type;

	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public int getExp() { return exp; }
	public void setExp(int exp) { this.exp = exp; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
}
