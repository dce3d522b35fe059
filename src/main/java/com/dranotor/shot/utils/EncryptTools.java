/*
 * Base64-encodes a string's bytes (platform default charset) with DEFAULT flags, and decodes such
 * bytes back.
 */
package com.dranotor.shot.utils;

import android.util.Base64;

public class EncryptTools {

	public static byte[] encrypt(String pass) throws Exception{
		return Base64.encode(pass.getBytes(), Base64.DEFAULT);
	}
	
	public static byte[] decrypt(byte[] encrypted) throws Exception {
		return Base64.decode(encrypted, Base64.DEFAULT);
	}
}
