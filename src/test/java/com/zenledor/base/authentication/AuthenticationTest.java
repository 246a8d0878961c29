/*
 * Runs version V000001 of the key check through Authentication. regKey registers a key for a phone
 * and reads back the code queued for it. The tests then check that code, a wrong code, an expired
 * key and empty inputs. Each test uses its own key and phone so that one test's rows do not meet
 * another's.
 */
package com.zenledor.base.authentication;

import static cn.com.zenledor.base.Example.data;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import cn.com.zenledor.base.db.DatabaseMgr;

/**
 * The key check of version V000001 on the H2 (Oracle mode) replacement of the Oracle server.
 */
public class AuthenticationTest {

	/** Registers the key for the phone and gives the code queued for it. */
	private static String regKey(String key, String phone) throws Exception {
		new Authentication().RegKey(key, phone, "V000001");
		// Reads MSG from the TBL_MSG row whose PHONE is the given phone, the row RegKey is
		// expected to leave.
		return (String) new DatabaseMgr().selectSqlMap(data("select MSG from TBL_MSG where PHONE = ?", "String", phone)).get("msg");
	}

	@Test
	public void checkKeyIsTrueForTheQueuedCodeOnly() throws Exception {
		String code = regKey("key-1", "13800000001");
		// The queued code is exactly four digits.
		assertTrue(code.matches("[0-9]{4}"));
		assertTrue(new Authentication().checkKey("key-1", code, "V000001"));
		assertFalse(new Authentication().checkKey("key-1", "abcd", "V000001"));
	}

	@Test
	public void checkKeyByStatusTellsValidWrongAndExpired() throws Exception {
		String code = regKey("key-2", "13800000002");
		Authentication auth = new Authentication();
		assertEquals(0, auth.checkKey_byStatus("key-2", code, "V000001"));
		assertEquals(-2, auth.checkKey_byStatus("key-2", "abcd", "V000001"));
		// Moving both dates into the past makes the same code report -1 instead of 0.
		new DatabaseMgr().updSql(data("update TBL_AUTHENTICATION set STARTDATE = sysdate - 2, ENDDATE = sysdate - 1 where KEY = ?",
				"String", "key-2"));
		assertEquals(-1, auth.checkKey_byStatus("key-2", code, "V000001"));
	}

	@Test
	public void getFromBASE64Decodes() {
		assertEquals("hello world", Authentication.getFromBASE64("aGVsbG8gd29ybGQ="));
		assertNull(Authentication.getFromBASE64(null));
	}

	@Test
	public void emptyVersionKeyOrCodeIsRefused() {
		// Each case leaves one of key, code and version empty; any exception counts as a refusal.
		String[][] cases = { { "key-3", "1234", "" }, { "", "1234", "V000001" }, { "key-3", "", "V000001" } };
		for (String[] c : cases) {
			try {
				new Authentication().checkKey(c[0], c[1], c[2]);
				fail("refused: " + String.join(",", c));
			} catch (Exception e) {
			}
		}
		try {
			new Authentication().RegKey("key-3", "13800000003", "");
			fail("refused: an empty version");
		} catch (Exception e) {
		}
	}

}
