/*
 * Forwards key registration and key checks to a versioned implementation chosen at run time. The
 * version string is appended to this class's fully qualified name, and that class is loaded by
 * reflection, created with its no-argument constructor and cast to IAuthentication. Each call
 * makes a fresh instance, so no state is carried between calls.
 */
package com.zenledor.base.authentication;

import sun.misc.BASE64Decoder;

public class Authentication {
	
	public  void RegKey(String ins_key,String ins_phone,String ins_version) throws Exception {

		try {
			if (ins_version == null || "".equals(ins_version)) {
				throw new Exception("version 值无效");
			}
			
			// For example, version V000001 yields
			// com.zenledor.base.authentication.AuthenticationV000001, so the suffix must match the
			// class name exactly, including case.
			String ls_class = "com.zenledor.base.authentication.Authentication"+ins_version;
			
			Class auth = Class.forName(ls_class);
			Object authobj = auth.newInstance();
			((IAuthentication) authobj).RegKey(ins_key,ins_phone);			
			
		} catch (Exception e) {
			// A missing version, an unknown class or a failed cast all end up here, kept as the
			// cause of a new Exception.
			throw new Exception(e);
		} 
	}
	
	public boolean checkKey(String ins_key, String ins_random,String ins_version)
			throws Exception {
		try {
			if (ins_version == null || "".equals(ins_version)) {
				throw new Exception("version 值无效");
			}		
			String ls_class = "com.zenledor.base.authentication.Authentication"+ins_version;
			Class auth = Class.forName(ls_class);
			Object authobj = auth.newInstance();			
			return ((IAuthentication) authobj).checkKey(ins_key, ins_random);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}
	/***
	 * 验证key  0 成功  -1已过期  -2验证失败 
	 */
	public int checkKey_byStatus(String ins_key, String ins_random,String ins_version)
			throws Exception {
		try {
			
			if (ins_version == null || "".equals(ins_version)) {
				throw new Exception("version 值无效");
			}
			
			String ls_class = "com.zenledor.base.authentication.Authentication"+ins_version;
			Class auth = Class.forName(ls_class);
			Object authobj = auth.newInstance();			
			return ((IAuthentication) authobj).checkKey_byStatus(ins_key, ins_random);
		} catch (Exception e) {
			throw new Exception(e);
		}
	}
	
	/**
	 * Decodes Base64 text into a String using the platform default charset. It returns null for
	 * null input or when decoding throws.
	 */
	public static String getFromBASE64(String s) {
		if (s == null)
			return null;
		BASE64Decoder decoder = new BASE64Decoder();
		try {
			byte[] b = decoder.decodeBuffer(s);
			return new String(b);
		} catch (Exception e) {
			return null;
		}
	}


}
