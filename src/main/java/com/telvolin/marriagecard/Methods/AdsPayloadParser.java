/*
 * Turns a payload into text through DecriptStr, returning null and printing the stack trace when
 * any exception occurs.
 */
package com.telvolin.marriagecard.Methods;

public class AdsPayloadParser {
	public static String decrypt(String payload) {
		DecriptStr decriptStr = new DecriptStr();
		String decrypted;
		try {
			decrypted = new String(decriptStr.decrypt(payload));
		} catch (Exception e) {
			e.printStackTrace();
			decrypted = null;
		}

		return decrypted;
	}
}
