// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// the common type of single-sign-on handlers, which sign in nowhere.
package com.umeng.socialize.sso;

public class UMSsoHandler {
}
