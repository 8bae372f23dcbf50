package com.ew.rich.game;

import android.app.Dialog;
import android.content.Context;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ew.swsdk.bean.AccountInfo;
import com.ew.swsdk.bean.UserData;
import com.ew.swsdk.google.util.IabHelper;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J2-J5: login, the login dialog, switch account and the user centre, driven as the page does. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	private GameHost host;

	@After
	public void reset() {
		IabHelper.resetTestState();
	}

	/** A device new to the servers: a fresh id and no account saved (the prefs outlive a test). */
	private static String newDevice() {
		PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).saveString("last_login_user", "");
		String androidId = Long.toHexString(System.nanoTime());
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
		return androidId;
	}

	private String login() {
		host.page().login("onLogin");
		String answer = host.answer("onLogin");
		assertTrue(answer, answer.startsWith("javascript:onLogin('success',"));
		return answer;
	}

	private static String openId(String answer) {
		return answer.replaceAll(".*\"openId\":\"([^\"]*)\".*", "$1");
	}

	/** Clicks the label in the newest dialog showing it, else as the host does. */
	private void click(String label) {
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // as the host does
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			View view = dialogs.get(i).isShowing() ? find(dialogs.get(i).getWindow().getDecorView(), label) : null;
			if (view != null) {
				view.performClick();
				return;
			}
		}
		host.click(label);
	}

	private static View find(View view, String label) {
		if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), label);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void loginMakesOneGuestAndTheNextRunLogsItInAgain() {
		String androidId = newDevice();
		host = GameHost.launch(null);
		String first = login();
		assertTrue(host.screens.contains("screen GooglePayRecordValidateActivity"));
		assertEquals(CryptUtils.hash(androidId), SdkUtils.getLastLoginAccount(RuntimeEnvironment.getApplication()).getUsername());

		// the next run, on a device id that would make another guest
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "next" + androidId);
		host = GameHost.launch(null);
		assertEquals(openId(first), openId(login()));
	}

	private static void saveLostAccount() {
		AccountInfo lost = new AccountInfo();
		lost.setUsername("lost" + System.nanoTime());
		lost.setPassword("12345678");
		SdkUtils.saveLoginAccount(RuntimeEnvironment.getApplication(), lost);
	}

	@Test
	public void anAccountTheServerLostIsReplacedByANewGuest() {
		String androidId = newDevice();
		saveLostAccount();
		host = GameHost.launch(null);
		login();
		assertEquals(CryptUtils.hash(androidId), SdkUtils.getLastLoginAccount(RuntimeEnvironment.getApplication()).getUsername());
	}

	/** A server that keeps saying the guest exists (10020) and that its account does not (10022). */
	@Implements(ApiRequests.class)
	public static class AccountAlwaysLost {
		static int registrations;
		static int logins;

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
		newDevice();
		saveLostAccount();
		AccountAlwaysLost.registrations = AccountAlwaysLost.logins = 0;
		host = GameHost.launch(null);
		host.page().login("onLogin");
		host.dialog("Play as guest");
		assertEquals(3, AccountAlwaysLost.registrations);
		assertEquals(4, AccountAlwaysLost.logins);
	}

	@Test
	public void purchasesRestoredAtLoginEndInOneLoginSuccess() {
		newDevice();
		IabHelper.addTestOwnedPurchase("gem_60", null);
		IabHelper.addTestOwnedPurchase("gem_330", null);
		host = GameHost.launch(null);
		login();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(11)); // past the restore check's timer
		long end = System.currentTimeMillis() + 1000;
		host.waitFor("the other records", () -> System.currentTimeMillis() > end);
		assertEquals(1, host.answers.stream().filter(a -> a.startsWith("javascript:onLogin(")).count());
	}

	@Test
	public void switchAccountFromThePageThenTheLoginDialog() {
		newDevice();
		host = GameHost.launch(null);
		String guest = openId(login());
		host.page().switchAccount();
		assertEquals("javascript:onLogin('switchAccount',null)", host.answer("onLogin"));

		host.page().login("onLogin");
		host.dialog("Play as guest");
		click("Log in with Twitter");
		host.waitFor("the Twitter failure", () -> "Twitter login failed.".equals(ShadowToast.getTextOfLatestToast()));
		click("Close");
		assertEquals("javascript:onLogin('cancel',null)", host.answer("onLogin"));

		host.page().login("onLogin");
		host.dialog("Play as guest");
		click("Play as guest");
		String answer = host.answer("onLogin");
		assertTrue(answer, answer.startsWith("javascript:onLogin('success',"));
		assertEquals(guest, openId(answer)); // the saved guest again
	}

	@Test
	public void userCentreShowsTheAccountOpensItsPagesAndSwitchesAccount() {
		newDevice();
		host = GameHost.launch(null);
		login();
		login(); // the saved account: a new guest is saved with no display name
		host.page().userCenter();
		host.waitFor("the user centre", () -> host.top instanceof UserCenterActivity);
		assertTrue(GameHost.texts(host.top.getWindow().getDecorView()).contains("Guest"));
		ImageView twitterState = host.top.findViewById(R.id.sw_twitter_alert_iv);
		assertEquals(host.top.getDrawable(R.drawable.sw_alert_red).getConstantState(), twitterState.getDrawable().getConstantState());

		click("Customer service");
		host.waitFor("the service page", () -> host.top instanceof CommonWebActivity);
		assertTrue(host.top.getIntent().getExtras().toString(), host.top.getIntent().getExtras().toString().contains("/service.html"));
		host.top.finish();
		host.waitFor("the user centre", () -> host.top instanceof UserCenterActivity);
		click("Official site");
		host.waitFor("the official page", () -> host.top instanceof CommonWebActivity);
		assertTrue(host.top.getIntent().getExtras().toString().contains("/official.html"));
		host.top.finish();
		host.waitFor("the user centre", () -> host.top instanceof UserCenterActivity);

		click("Switch account");
		host.dialog("switch to another account");
		click("OK");
		assertEquals("javascript:onLogin('switchAccount',null)", host.answer("onLogin"));
	}
}
