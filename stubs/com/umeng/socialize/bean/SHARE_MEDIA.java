// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// the platforms its caller names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, QZONE, TENCENT, SINA, RENREN, DOUBAN, EMAIL, SMS }
