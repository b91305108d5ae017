// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// the entity handed to a post listener.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
