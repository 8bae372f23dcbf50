/*
 * Runs login flows end to end through GameHost. Each test launches GameActivity, calls the page
 * interface, and checks the javascript: answers, dialogs, screens and the SDK's saved accounts.
 * newDevice() runs before launch so that accounts saved by earlier tests are not picked up. Some
 * tests launch twice to act out the next run of the app on the same device. After each test,
 * IabHelper's static purchase state is reset.
 */
package com.ew.rich.game;

import android.content.Context;
import android.provider.Settings;
import android.widget.ImageView;

import com.ew.swsdk.bean.AccountInfo;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.google.util.IabHelper;
import com.ew.swsdk.manager.AccountDatabase;
import com.ew.swsdk.manager.SdkUtils;
import com.ew.swsdk.net.ApiRequests;
import com.ew.swsdk.net.ResultCallback;
import com.ew.swsdk.ui.activity.CommonWebActivity;
import com.ew.swsdk.ui.activity.UserCenterActivity;
import com.ew.swsdk.util.CryptUtils;
import com.ew.swsdk.util.PreferenceHelper;
import com.sixwaves.richman.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login, the login dialog, switch account and the user centre, driven as the page does. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	/**
	 * Kept in a field so that a test can replace it with a second launch.
	 */
	private GameHost host;

	@After
	public void reset() {
		// IabHelper keeps its test state in statics, which would otherwise carry into the next
		// test.
		IabHelper.resetTestState();
	}

	private static String openId(String answer) {
		// Pulls the openId value out of an answer's JSON with a regex; for example,
		// …"openId":"42"… gives 42. If there is no openId, replaceAll finds no match and the whole
		// answer comes back unchanged.
		return answer.replaceAll(".*\"openId\":\"([^\"]*)\".*", "$1");
	}

	@Test
	public void loginMakesOneGuestAndTheNextRunLogsItInAgain() {
		String androidId = GameHost.newDevice();
		host = GameHost.launch(null);
		String first = host.login();
		// A new guest's login passes through GooglePayRecordValidateActivity, which the host logs
		// as a screen line.
		assertTrue(host.screens.stream().anyMatch(s -> s.startsWith("screen GooglePayRecordValidateActivity")));
		// The saved username is the hash of the ANDROID_ID that newDevice set.
		assertEquals(CryptUtils.hash(androidId), SdkUtils.getLastLoginAccount(RuntimeEnvironment.getApplication()).getUsername());

		// the next run, on a device id that would make another guest
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "next" + androidId);
		host = GameHost.launch(null);
		// The same openId shows that the saved account was reused.
		assertEquals(openId(first), openId(host.login()));
	}

	private static void saveLostAccount() {
		AccountInfo lost = new AccountInfo();
		// nanoTime makes the name unique on each call, so it is never an account that an earlier
		// test made.
		lost.setUsername("lost" + System.nanoTime());
		lost.setPassword("12345678");
		SdkUtils.saveLoginAccount(RuntimeEnvironment.getApplication(), lost);
	}

	@Test
	public void anAccountTheServerLostIsReplacedByANewGuest() {
		String androidId = GameHost.newDevice();
		saveLostAccount();
		host = GameHost.launch(null);
		host.login();
		// After login, the saved account is the guest made from androidId, not the lost one.
		assertEquals(CryptUtils.hash(androidId), SdkUtils.getLastLoginAccount(RuntimeEnvironment.getApplication()).getUsername());

		// removing the only account stored leaves none on the next load
		AccountDatabase accounts = new AccountDatabase(RuntimeEnvironment.getApplication());
		accounts.removeAccount(accounts.getLatestAccount().getOpenId());
		// A fresh AccountDatabase reads storage again, so this checks that the removal was stored.
		assertNull(new AccountDatabase(RuntimeEnvironment.getApplication()).getLatestAccount());
	}

	@Test
	public void aDeviceWithNoIdCancelsTheGuestLogin() {
		// Launches before the id is emptied. start() therefore finds a non-null ANDROID_ID, and
		// only the login sees the empty one.
		host = GameHost.launch(null);
		GameHost.newDevice();
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "");
		// The saved unique id and the Guest preference are emptied too before the page asks to log
		// in.
		SdkUtils.saveUniqueId(RuntimeEnvironment.getApplication(), "");
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("Guest", "");
		host.page().login("onLogin");
		// The no-id dialog comes first. After OK the login dialog appears, and choosing guest
		// there still ends in a cancel answer.
		host.dialog("No device id");
		host.click("OK");
		host.dialog("Play as guest");
		host.click("Play as guest");
		assertEquals("javascript:onLogin('cancel',null)", host.answer("onLogin"));
	}

	/** A server that keeps saying the guest exists (10020) and that its account does not (10022). */
	@Implements(ApiRequests.class)
	public static class AccountAlwaysLost {
		/**
		 * Static counters, so the test sets them to zero before launching.
		 */
		static int registrations;
		static int logins;

		/**
		 * Replaces ApiRequests.login and calls the callback at once on the caller's thread.
		 */
		@Implementation
		protected static void login(Context context, String userName, String password, boolean isFastReg, ResultCallback<UserData> callback) {
			registrations++;
			callback.onError(10020, "account exists");
		}

		@Implementation
		protected static void register(Context context, String userName, String password, ResultCallback<UserData> callback) {
			logins++;
			callback.onError(10022, "account does not exist");
		}
	}

	@Test
	@Config(shadows = AccountAlwaysLost.class, instrumentedPackages = "com.ew.swsdk.net")
	public void aLostAccountIsRegisteredAgainAtMostThreeTimes() {
		GameHost.newDevice();
		saveLostAccount();
		AccountAlwaysLost.registrations = AccountAlwaysLost.logins = 0;
		host = GameHost.launch(null);
		host.page().login("onLogin");
		// The login dialog appears once the retries stop. Both shadow methods call back at once,
		// so the counts are final by then.
		host.dialog("Play as guest");
		assertEquals(3, AccountAlwaysLost.registrations);
		assertEquals(4, AccountAlwaysLost.logins);
	}

	@Test
	public void purchasesRestoredAtLoginEndInOneLoginSuccess() {
		GameHost.newDevice();
		// Two owned purchases exist before launch, so the login has purchases to restore.
		IabHelper.addTestOwnedPurchase("gem_60", null);
		IabHelper.addTestOwnedPurchase("gem_330", null);
		host = GameHost.launch(null);
		host.login();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(11)); // past the restore check's timer
		// Then runs the app for one more second of real time, so that delayed work can finish.
		long end = System.currentTimeMillis() + 1000;
		host.waitFor("the other records", () -> System.currentTimeMillis() > end);
		// Exactly one onLogin answer, even with two restored purchases.
		assertEquals(1, host.answers.stream().filter(a -> a.startsWith("javascript:onLogin(")).count());
	}

	@Test
	public void switchAccountFromThePageThenTheLoginDialog() {
		GameHost.newDevice();
		host = GameHost.launch(null);
		String guest = openId(host.login());
		host.page().switchAccount();
		// switchAccount answers with the fixed switchAccount status and null data.
		assertEquals("javascript:onLogin('switchAccount',null)", host.answer("onLogin"));

		host.page().login("onLogin");
		host.dialog("Play as guest");
		host.click("Log in with Twitter");
		// The dialog stays open after the failure; the test waits for the toast before pressing
		// Close.
		host.waitFor("the Twitter failure", () -> "Twitter login failed.".equals(ShadowToast.getTextOfLatestToast()));
		host.click("Close");
		// Closing the login dialog answers cancel.
		assertEquals("javascript:onLogin('cancel',null)", host.answer("onLogin"));

		host.page().login("onLogin");
		host.dialog("Play as guest");
		host.click("Play as guest");
		String answer = host.answer("onLogin");
		// The answer is passed as the message so a failure shows it.
		assertTrue(answer, answer.startsWith("javascript:onLogin('success',"));
		assertEquals(guest, openId(answer)); // the saved guest again
	}

	@Test
	public void userCentreShowsTheAccountOpensItsPagesAndSwitchesAccount() {
		GameHost.newDevice();
		host = GameHost.launch(null);
		host.login();
		host.login(); // the saved account: a new guest is saved with no display name
		host.page().userCenter();
		host.waitFor("the user centre", () -> host.top instanceof UserCenterActivity);
		// The display text shows Guest.
		assertTrue(GameHost.texts(host.top.getWindow().getDecorView()).contains("Guest"));
		ImageView twitterState = host.top.findViewById(R.id.sw_twitter_alert_iv);
		// Comparing constant states checks which drawable is shown: the red alert, since no
		// Twitter account is linked.
		assertEquals(host.top.getDrawable(R.drawable.sw_alert_red).getConstantState(), twitterState.getDrawable().getConstantState());

		host.click("Customer service");
		host.waitFor("the service page", () -> host.top instanceof CommonWebActivity);
		// Checks the page path through the string form of the intent's extras.
		assertTrue(host.top.getIntent().getExtras().toString(), host.top.getIntent().getExtras().toString().contains("/service.html"));
		// Only finish() is called. The host's step() then destroys the page and makes the user
		// centre top again.
		host.top.finish();
		host.waitFor("the user centre", () -> host.top instanceof UserCenterActivity);
		host.click("Official site");
		host.waitFor("the official page", () -> host.top instanceof CommonWebActivity);
		assertTrue(host.top.getIntent().getExtras().toString().contains("/official.html"));
		host.top.finish();
		host.waitFor("the user centre", () -> host.top instanceof UserCenterActivity);

		host.click("Switch account");
		// Switch account asks for confirmation first, and OK sends the switchAccount answer.
		host.dialog("switch to another account");
		host.click("OK");
		assertEquals("javascript:onLogin('switchAccount',null)", host.answer("onLogin"));
	}
}
