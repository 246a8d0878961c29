package com.zenledor.base.authentication;

import java.security.MessageDigest;

public class EncoderHandler {

	/**
	 * The digest of str by algorithm (such as "SHA1"), as lower-case hex.
	 */
	public static String encode(String algorithm, String str) throws Exception {
		MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
		byte[] lb_digest = messageDigest.digest(str.getBytes("UTF-8"));
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < lb_digest.length; i++) {
			sb.append(String.format("%02x", lb_digest[i] & 0xff));
		}
		return sb.toString();
	}

}
