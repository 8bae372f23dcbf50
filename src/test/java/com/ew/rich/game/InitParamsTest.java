/*
 * Checks how InitParams parses a list of lines: null, blank, comment and key=value lines go in,
 * and the typed getters are read back.
 */
package com.ew.rich.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The params lines GameActivity reads from the game params asset. */
public class InitParamsTest {

	@Test
	public void keyValueLinesCaseSensitiveKeysAndFlags() {
		// The later lower-case appid line does not replace AppId. SignKey keeps everything after
		// the first '=', so a=b survives. The spaces around the AppId line are trimmed.
		InitParams p = new InitParams(Arrays.asList(null, "", "# no key here", "  AppId=1001  ",
				"appid=9999", "SignKey=a=b", "PacketId=7", "GameUrl=https://g.example/?x=1&y=2",
				"EnableCache=0", "ClearCache=1", "MaxCacheSize=1048576"));
		assertEquals("1001", p.getAppId());
		assertEquals("a=b", p.getSignKey());
		assertEquals("7", p.getPacketId());
		assertEquals("https://g.example/?x=1&y=2", p.getGameUrl());
		assertFalse(p.isEnableCache());
		assertTrue(p.isClearCache());
		// MaxCacheSize is read as a long.
		assertEquals(1048576L, p.getMaxCacheSize());

		// Only "1" turns a flag on; missing lines keep the defaults (cache on, no clear).
		p = new InitParams(Arrays.asList("EnableCache=true", "ClearCache=yes"));
		assertFalse(p.isEnableCache());
		assertFalse(p.isClearCache());
		// A null list gives empty strings and the default flags rather than an exception.
		p = new InitParams(null);
		assertTrue(p.isEnableCache());
		assertFalse(p.isClearCache());
		assertEquals("", p.getAppId());
		assertEquals(0L, p.getMaxCacheSize());
	}
}
