// Stand-in for the Umeng social-share SDK (not served by any registry): shares nothing and shows no panel;
// the kind of service asked for.
package com.umeng.socialize.controller;

public enum RequestType { SOCIAL, ANALYTICS }
