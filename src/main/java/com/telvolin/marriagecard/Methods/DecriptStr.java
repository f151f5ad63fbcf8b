package com.telvolin.marriagecard.Methods;

/**
 * Stand-in for the cipher of the ad-config payload. That cipher hides the app's own ad settings,
 * so nothing is decoded here: decrypt returns the text's bytes as they come, and the ad-config
 * stand-in serves the payload as plain JSON text.
 */
public class DecriptStr {
	public byte[] decrypt(String text) {
		return text.getBytes();
	}
}
