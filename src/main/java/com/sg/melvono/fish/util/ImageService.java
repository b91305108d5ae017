package com.sg.melvono.fish.util;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture's bytes over HTTP.
 */
public class ImageService {
	public static byte[] getImage(String path) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setRequestMethod("GET");
		if (conn.getResponseCode() != 200) {
			throw new Exception("HTTP " + conn.getResponseCode() + " for " + path);
		}
		return StreamTool.readInputStream(conn.getInputStream());
	}
}
