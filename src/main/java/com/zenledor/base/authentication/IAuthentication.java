package com.zenledor.base.authentication;

/**
 * One version of the key check. Authentication loads the class Authentication + version and
 * calls it through this interface.
 */
public interface IAuthentication {

	public void RegKey(String ins_key,String ins_phone) throws Exception;

	public boolean checkKey(String ins_key,String ins_random) throws Exception;

	/***
	 * 0 成功  -1已过期  -2验证失败
	 */
	public int checkKey_byStatus(String ins_key,String ins_random) throws Exception;

}
