/*
 * Drives the remaining page calls through GameHost: reports, share, Twitter binding, web pages,
 * the update prompt, the small queries, exit, load errors and lifecycle. Most tests call the page
 * interface and then wait on answers, dialogs, the top activity or the intents the app starts.
 * Certificate errors and page errors are fed straight into the WebViewClient that Robolectric's
 * shadow holds. After each test, the static Twitter test account and the recorded analytics events
 * are cleared.
 */
package com.ew.rich.game;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.ew.swsdk.constant.DataManager;
import com.ew.swsdk.ui.activity.CommonWebActivity;
import com.ew.swsdk.ui.activity.UserCenterActivity;
import com.lorneren.manager.SdkManager;
import com.lorneren.ui.activity.UpdateActivity;
import com.sixwaves.richman.R;
import com.sixwaves.swsdkapi.SwsdkAPI;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report, share, bind Twitter, web pages, update, small calls, exit, page errors, lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	private GameHost host;

	@After
	public void reset() {
		// Both are static, so clearing them keeps one test's account and events from reaching the
		// next.
		TwitterAuthClient.setTestAccount(null);
		SwsdkAPI.clearRecordedEvents();
	}

	/** Waits for the app to start an intent that no screen of its own answers. */
	private Intent startedIntent() {
		host.waitFor("an intent", () -> !host.intents.isEmpty());
		// Removes the intent it returns, so each call waits for a new one.
		return host.intents.remove(0);
	}

	/** Reports a certificate error to the client of the view, presses OK and returns what the client told the handler. */
	private String sslErrorThenOk(WebView view) {
		// An array so the anonymous handler can write to it. It stays null if the client calls
		// neither method.
		final String[] told = new String[1];
		// Calls the client directly with a null SslError. The client shows a dialog rather than
		// deciding at once.
		shadowOf(view).getWebViewClient().onReceivedSslError(view, new SslErrorHandler() {
			@Override
			public void proceed() {
				told[0] = "proceed";
			}

			@Override
			public void cancel() {
				told[0] = "cancel";
			}
		}, null);
		// Requires Cancel and then OK at the end of the dialog's texts.
		assertTrue(GameHost.texts(host.dialog("certificate").getWindow().getDecorView()).endsWith("Cancel | OK"));
		host.click("OK");
		return told[0];
	}

	@Test
	public void reportSendsEachEventTypeToItsAnalyticsCall() {
		host = GameHost.loggedIn(null);
		// Login records events of its own, so they are cleared first and only the report's events
		// are compared.
		SwsdkAPI.clearRecordedEvents();
		String role = "\"gameInfo\":{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleLevel\":\"7\"}";
		// The expected list must match exactly and in order, so a type that logs nothing, logs
		// twice or logs out of turn fails.
		for (String info : new String[] {"{\"eventType\":1," + role + "}", "{\"eventType\":2," + role + "}",
				"{\"eventType\":104,\"extra\":\"3\"}", "{\"eventType\":105,\"extra\":\"{\\\"state\\\":1,\\\"token\\\":\\\"tk\\\"}\"}",
				"{\"eventType\":9,\"extra\":\"x\"}", "{\"eventType\":107,\"extra\":\"gme9z9\"}"}) {
			host.page().collectInfo(info);
		}
		// Waits only for the last expected event; the full list is checked afterwards.
		host.waitFor("the last event", () -> SwsdkAPI.getRecordedEvents().contains("logTutorialComplete"));
		assertEquals(Arrays.asList("setPlayerServerIDGameID:s1,r1", "logLevel:7", "logFtue:3", "logPatchingStart",
				"logAdjustEvent:tk", "logAdjustEvent:gme9z9", "logTutorialComplete"), SwsdkAPI.getRecordedEvents());
	}

	@Test
	public void shareTweetsTheServerTextOnPlatforms0And2AndCancelsOthers() {
		host = GameHost.loggedIn(null);
		host.page().share("{\"type\":1,\"platform\":2,\"text\":\"hi\"}", "onShare");
		Intent tweet = startedIntent();
		// The tweet text in the URL starts with the server's text, not the page's "hi".
		assertTrue(tweet.getDataString(), tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text=Play%20with%20me"));
		assertEquals("javascript:onShare('success',null)", host.answer("onShare"));
		// Platform 1 answers cancel and starts no intent.
		host.page().share("{\"type\":1,\"platform\":1,\"text\":\"hi\"}", "onShare");
		assertEquals("javascript:onShare('cancel',null)", host.answer("onShare"));
	}

	@Test
	public void bindTwitterFromThePageAndTheUserCentre() {
		host = GameHost.loggedIn(null);
		// No session has been set yet in this test, so binding fails with a dialog and then a
		// failed answer.
		host.page().bindTwitter("onBind");
		host.dialog("Linking to Twitter failed.");
		host.click("OK");
		assertEquals("javascript:onBind('failed',{\"msg\":\"Twitter login failed.\"})", host.answer("onBind"));

		// Sets the session before the user centre's Twitter button is pressed.
		TwitterAuthClient.setTestAccount(new TwitterSession(new TwitterAuthToken("tok", "sec"), System.nanoTime(), "tw"));
		host.page().userCenter();
		host.waitFor("the user centre", () -> host.top instanceof UserCenterActivity);
		// Clears the 500 ms tap guard before the direct performClick, which does not go through
		// host.click.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		host.top.findViewById(R.id.sw_twitter_btn).performClick();
		host.dialog("Link your account");
		host.click("Link");
		host.dialog("Your account is now linked to Twitter.");
		ImageView state = host.top.findViewById(R.id.sw_twitter_alert_iv);
		// After linking, the alert drawable is the green one.
		assertEquals(host.top.getDrawable(R.drawable.sw_alert_green).getConstantState(), state.getDrawable().getConstantState());

		// A new callback name keeps this answer apart from the first bind's answer.
		host.page().bindTwitter("onBindAgain");
		host.dialog("This account is already linked to Twitter.");
		host.click("OK");
		assertTrue(host.answer("onBindAgain").startsWith("javascript:onBindAgain('failed',"));
	}

	@Test
	public void webPagesOpenTheInitDataUrls() {
		host = GameHost.launch(null);
		host.page().customService();
		host.waitFor("the service page", () -> host.top instanceof CommonWebActivity);
		WebView page = host.top.findViewById(R.id.sw_web_view);
		// The page URL is checked by suffix only.
		assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/service.html"));
		assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, page.getSettings().getMixedContentMode());
		// Pressing OK on the certificate dialog still cancels the load.
		assertEquals("cancel", sslErrorThenOk(page));
		host.top.finish();
		// Waits for step() to tear down the finished page and make the game top again.
		host.waitFor("the game", () -> host.top == host.game);
		host.page().official();
		host.waitFor("the official page", () -> host.top instanceof CommonWebActivity);
		assertTrue(shadowOf((WebView) host.top.findViewById(R.id.sw_web_view)).getLastLoadedUrl().endsWith("/official.html"));
		host.page().community();
		// community starts a link with no component, which the host records as an intent.
		Intent link = startedIntent();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertTrue(link.getDataString(), link.getDataString().endsWith("/twitter.html"));
	}

	@Test
	public void skippableUpdateShowsTheServerTextThenTheInitGoesOn() {
		// Sets the installed versionCode to 117 before launch, and the prompt then offers version
		// 118.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 117;
		host = GameHost.start(null);
		host.waitFor("the update prompt", () -> host.top instanceof UpdateActivity);
		assertTrue(GameHost.texts(host.top.getWindow().getDecorView()).contains("Version code 118 is out: please update."));
		// No URL is loaded while the prompt is up.
		assertTrue(host.answers.isEmpty());
		host.top.findViewById(R.id.super_update_later).performClick(); // the game's loading dialog is not in front of it
		host.waitFor("the game page", () -> !host.answers.isEmpty());
		// The first answer is the game page URL itself, with appid 1001.
		assertEquals("https://api.sdk.example/h5/index.html?appid=1001", host.answers.get(0));
	}

	@Test
	public void smallCallsAnswerAsThisChannelDoes() {
		host = GameHost.launch(null);
		// These return their values directly, with no callback.
		assertTrue(host.page().isFirstOpen() && host.page().hasSwitchAccount() && host.page().hasUserCenter());
		assertFalse(host.page().changeLanguage(1));
		host.page().review("onReview");
		assertEquals("javascript:onReview('failed',{\"msg\":\"refused\"})", host.answer("onReview"));
		host.page().agreement("onAgreement");
		assertEquals("javascript:onAgreement('success',null)", host.answer("onAgreement"));
		host.page().requestPermission("android.permission.CAMERA", "onPermission");
		// Waits for the activity to ask, then replies as the system would, with -1
		// (PERMISSION_DENIED).
		host.waitFor("the permission request", () -> shadowOf(host.game).getLastRequestedPermission() != null);
		host.game.onRequestPermissionsResult(shadowOf(host.game).getLastRequestedPermission().requestCode,
				new String[] {"android.permission.CAMERA"}, new int[] {-1});
		// The status is success even when the permission is denied; the grant shows in the granted
		// field.
		assertEquals("javascript:onPermission('success',{\"permission\":\"android.permission.CAMERA\",\"granted\":false})",
				host.answer("onPermission"));
	}

	@Test
	public void exitAsksFirstCancelKeepsTheSessionAndConfirmEndsTheApp() throws Exception {
		host = GameHost.loggedIn(null);
		// Back on the game asks first. Cancel keeps both SDKs logged in and the activity alive.
		host.top.onBackPressed();
		host.dialog("Do you want to quit the game?");
		host.click("Cancel");
		assertTrue(DataManager.getInstance().isLoggedIn(host.game) && SdkManager.getInstance().isLoggedIn(host.game));
		assertFalse(host.game.isFinishing());

		host.top.onBackPressed();
		host.dialog("Do you want to quit the game?");
		// exitStatus catches the System.exit that OK triggers and returns its status, 0.
		assertEquals(Integer.valueOf(0), GameHost.exitStatus(() -> host.click("OK")));
		// Before exiting, the app killed its own process and started the home screen, as the
		// shadows show.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void pageErrorsOfferRetryOrExitAndCertificateErrorsCancel() {
		host = GameHost.launch(null);
		WebViewClient client = shadowOf(host.webView).getWebViewClient();
		// Reports a host lookup failure directly to the client.
		client.onReceivedError(host.webView, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", "https://x");
		assertTrue(GameHost.texts(host.dialog("could not be loaded").getWindow().getDecorView()).endsWith("Exit | Retry now"));
		// The WebView is hidden while the error dialog shows.
		assertEquals(View.INVISIBLE, host.webView.getVisibility());
		host.click("Retry now");
		host.dialog("Reconnecting");
		// Retry reloads the page once.
		assertEquals(1, shadowOf(host.webView).getReloadInvocations());
		// Idling the looper for 10 s of app time lets the reconnect delay run out, and the view
		// shows again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(View.VISIBLE, host.webView.getVisibility());

		assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, host.webView.getSettings().getMixedContentMode());
		assertEquals("cancel", sslErrorThenOk(host.webView));
	}

	@Test
	public void lifecycleReachesTheSdksAndTheBackgroundPausesThePage() {
		SwsdkAPI.clearRecordedEvents();
		host = GameHost.launch(null);
		assertTrue(SwsdkAPI.getRecordedEvents().contains("sdk_init"));
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(host.game);
		// Pausing alone leaves the page running; only the stop pauses the WebView.
		assertFalse(shadowOf(host.webView).wasOnPauseCalled());
		ShadowInstrumentation.getInstrumentation().callActivityOnStop(host.game);
		assertTrue(shadowOf(host.webView).wasOnPauseCalled());
	}
}
