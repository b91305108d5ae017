package com.callenia.sdk360.util;

import unnamed.Md5Digest;

/**
 * The MD5 helper FishTollGateUtil signs with: unnamed.Md5Digest's digest as lowercase hex.
 */
public class MD5 extends Md5Digest {
	public MD5(String s) {
		super(null, s);
	}

	public String asHex() {
		StringBuilder sb = new StringBuilder();
		for (byte b : digest()) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
