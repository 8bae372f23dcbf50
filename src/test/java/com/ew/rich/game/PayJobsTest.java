/*
 * Drives purchases through GameHost using IabHelper's test switches, such as paid and owned
 * purchases. It checks the page's onPay answers, the per-user purchase record files and the
 * logIapPurchase events. Each test uses a new cp order from nanoTime. After each test, reset
 * clears the static purchase state and the recorded events.
 */
package com.ew.rich.game;

import com.ew.swsdk.constant.Constants;
import com.ew.swsdk.google.GooglePayActivity;
import com.ew.swsdk.google.util.IabHelper;
import com.ew.swsdk.util.CryptUtils;
import com.sixwaves.swsdkapi.SwsdkAPI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

	@After
	public void reset() {
		IabHelper.resetTestState();
		SwsdkAPI.clearRecordedEvents();
	}

	/** The page starts paying for gem_60 with the game order cpOrder. */
	private static void startPay(GameHost host, String cpOrder) {
		// Builds the JSON by concatenation and inserts cpOrder unescaped, so the order must
		// contain no quotes.
		host.page().pay("{\"price\":\"0.99\",\"productId\":\"gem_60\",\"productName\":\"60 gems\",\"cpOrder\":\"" + cpOrder
				+ "\",\"currency\":\"USD\",\"gameInfo\":{\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\"}}", "onPay");
	}

	/** The page pays for gem_60 with the game order cpOrder; the dialog with the given text is closed with button. */
	private static String pay(GameHost host, String cpOrder, String dialog, String button) {
		startPay(host, cpOrder);
		host.dialog(dialog);
		// Counts the answers before the click, so the first answer after it is returned, whatever
		// callback it names.
		int from = host.answers.size();
		host.click(button);
		host.waitFor("the pay answer", () -> host.answers.size() > from);
		return host.answers.get(from);
	}

	/** The saved purchase records of every user. */
	private static List<String> records(GameHost host) {
		List<String> names = new ArrayList<>();
		// One directory per user under the pay directory. A missing directory gives null, which
		// counts as no records.
		File[] users = new File(Constants.PathHelper.getGooglePayDir(host.game)).listFiles();
		for (File user : users == null ? new File[0] : users) {
			// Collects file names only, not paths.
			names.addAll(Arrays.asList(user.list()));
		}
		return names;
	}

	private static List<String> purchaseEvents() {
		List<String> events = new ArrayList<>();
		for (String event : SwsdkAPI.getRecordedEvents()) {
			if (event.startsWith("logIapPurchase:")) {
				events.add(event);
			}
		}
		return events;
	}

	@Test
	public void unpaidPurchaseFailsOnCloseAndItsOrderIsNotTakenTwice() {
		GameHost host = GameHost.loggedIn(null);
		String order = "cp-" + System.nanoTime();
		// Without the paid switch, the purchase ends in a dialog showing code -1005, and closing
		// it answers failed.
		assertEquals("javascript:onPay('failed',{\"msg\":\"The purchase failed: The purchase was cancelled (code -1005).\"})",
				pay(host, order, "-1005", "Close"));
		// The same cpOrder is refused on a second try.
		assertEquals("javascript:onPay('failed',{\"msg\":\"This order has already been submitted.\"})",
				pay(host, order, "already been submitted", "OK"));
		// Neither attempt leaves a record behind.
		assertEquals(new ArrayList<String>(), records(host));
	}

	@Test
	public void aPurchaseScreenRecreatedMidwayStartsNoSecondPurchase() {
		GameHost host = GameHost.loggedIn(null);
		startPay(host, "cp-" + System.nanoTime());
		host.waitFor("the purchase screen", () -> host.top instanceof GooglePayActivity);
		// The dialogs shown so far, so the final check can prove that only the quit prompt was
		// added after recreating.
		int dialogs = ShadowDialog.getShownDialogs().size();
		host.recreate();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		host.top.onBackPressed();
		host.dialog("not finished");
		host.click("Cancel");
		assertTrue(host.answer("onPay").startsWith("javascript:onPay('cancel',"));
		assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size()); // the prompt alone: no second order
	}

	@Test
	public void paidPurchaseIsVerifiedReportedAndItsRecordDropped() {
		GameHost host = GameHost.loggedIn(null);
		// setTestPaid makes the purchase go through.
		IabHelper.setTestPaid(true);
		String order = "cp-" + System.nanoTime();
		assertEquals("javascript:onPay('success',{\"price\":\"0.99\",\"cpOrder\":\"" + order
				+ "\",\"productId\":\"gem_60\",\"currency\":\"USD\",\"mark\":null})", pay(host, order, "Purchase complete", "Close"));
		List<String> events = purchaseEvents();
		// Exactly one purchase event, for product gp.gem.60 at 0.99.
		assertTrue(events.toString(), events.size() == 1 && events.get(0).startsWith("logIapPurchase:gp.gem.60,0.99,"));
		assertEquals(new ArrayList<String>(), records(host));
	}

	@Test
	public void loginConsumesALeftoverPurchaseAndKeepsTheRecordTheServerRejects() {
		// An owned purchase whose order the app has no record of, present before login.
		IabHelper.addTestOwnedPurchase("gp.gem.60", "{\"Price\":\"0.99\",\"Order\":\"SW-unknown\",\"Currency\":\"USD\","
				+ "\"CpProductId\":\"sw_gem_60\",\"ServerId\":\"1\"}");
		GameHost host = GameHost.loggedIn(null);
		// Its record, named after the hash of the order plus .rec, is kept, and no purchase event
		// is logged.
		assertEquals(Arrays.asList(CryptUtils.hash("SW-unknown") + ".rec"), records(host));
		assertEquals(new ArrayList<String>(), purchaseEvents());
	}

	@Test
	public void productQueryAnswersTheChannelsNull() {
		GameHost host = GameHost.launch(null);
		host.page().queryProducts("[\"gem_60\",\"gem_330\"]", "onProducts");
		// The query answers success with null data.
		assertEquals("javascript:onProducts('success',null)", host.answer("onProducts"));
	}
}
