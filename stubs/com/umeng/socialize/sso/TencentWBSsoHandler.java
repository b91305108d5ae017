// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// a weibo sign-on handler.
package com.umeng.socialize.sso;

public class TencentWBSsoHandler extends UMSsoHandler {
}
