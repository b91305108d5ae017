package com.sg.melvono.fish.achieve;

/**
 * An achievement: its id (oid), texts, points (ofpts), picture, type and the value that completes
 * it, and when the player completed it.
 */
public class AchieveDomain {
	private int oid;
	private String name;
	private String desc;
	private int ofpts;
	private String pic;
	private int type;
	private int value;
	private long completeTime;

	public int getOid() { return oid; }
	public void setOid(int oid) { this.oid = oid; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public int getOfpts() { return ofpts; }
	public void setOfpts(int ofpts) { this.ofpts = ofpts; }
	public String getPic() { return pic; }
	public void setPic(String pic) { this.pic = pic; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getValue() { return value; }
	public void setValue(int value) { this.value = value; }
	public long getCompleteTime() { return completeTime; }
	public void setCompleteTime(long completeTime) { this.completeTime = completeTime; }
}
