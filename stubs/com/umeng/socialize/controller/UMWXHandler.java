// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// the WeChat handler's titles are ignored.
package com.umeng.socialize.controller;

public class UMWXHandler {
	public void setWXTitle(String title) {
	}

	public void setCircleTitle(String title) {
	}
}
