// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// the common type of shared media.
package com.umeng.socialize.media;

public class UMediaObject {
}
