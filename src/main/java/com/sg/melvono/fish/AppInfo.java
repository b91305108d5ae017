/*
 * Plain holder for one embedded app's listing: name, description, download path, package name,
 * package size, game switch and download award. All are strings with a getter and setter each and
 * no checks, so null or any text passes through unchanged.
 */
package com.sg.melvono.fish;

/**
 * 
 * 嵌入应用信息
 *
 */
public class AppInfo {
   
	private  String title;// 名称
	private  String desc;// 描述
	private  String downLoad;// 路径
	private  String packages;// 包名
	/**
	 * The size is kept as text, not a number, so callers must parse it themselves.
	 */
	private String packsize;// 包的大小
	private String switchOn; // 是否开启游戏
	private String award; // 下载奖励

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getDownLoad() {
		return downLoad;
	}

	public void setDownLoad(String downLoad) {
		this.downLoad = downLoad;
	}

	public String getPackages() {
		return packages;
	}

	public void setPackages(String packages) {
		this.packages = packages;
	}

	public void setPacksize(String packsize) {
		this.packsize = packsize;
	}

	public String getPacksize() {
		return packsize;
	}

	public void setSwitchOn(String switchOn) {
		this.switchOn = switchOn;
	}

	public String getSwitchOn() {
		return switchOn;
	}

	public void setAward(String award) {
		this.award = award;
	}

	public String getAward() {
		return award;
	}
}
