package com.ew.rich.game;

import com.ew.swsdk.google.util.IabHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

	@After
	public void reset() {
		IabHelper.resetTestState();
	}

	private static GameHost loggedIn() {
		GameHost host = GameHost.launch(System.out);
		host.page().login("onLogin");
		String answer = host.answer("onLogin");
		assertTrue(answer, answer.startsWith("javascript:onLogin('success',"));
		return host;
	}

	private static String payJson(String cpOrder) {
		return "{\"price\":\"0.99\",\"productId\":\"gem_60\",\"productName\":\"60 gems\",\"cpOrder\":\"" + cpOrder
				+ "\",\"currency\":\"USD\",\"gameInfo\":{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Role\"}}";
	}

	@Test
	public void productQuery() {
		GameHost host = GameHost.launch(System.out);
		host.page().queryProducts("[\"gem_60\",\"gem_330\"]", "onProducts");
		assertEquals("javascript:onProducts('success',null)", host.answer("onProducts"));
	}

	@Test
	public void unpaid() {
		GameHost host = loggedIn();
		host.page().pay(payJson("cp-" + System.nanoTime()), "onPay");
		host.dialog("-1005");
		System.out.println(host.screens);
		host.click("Close");
		System.out.println(host.answer("onPay"));
	}
}
