/*
 * Two start-up checks against GameHost. A normal launch loads the page URL from the init reply. An
 * init made with no network shows a dialog whose Retry, once the network is back, loads the same
 * page.
 */
package com.ew.rich.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchLoadsThePageFromTheInitReply() {
		GameHost host = GameHost.launch(null);
		assertEquals("https://api.sdk.example/h5/index.html?appid=1001", host.answers.get(0));
	}

	@Test
	public void initFailureShowsTheErrorDialogAndRetryInitsAgain() {
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// The current network is kept before it is cleared so that it can be put back for the
		// retry.
		NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		connectivity.setActiveNetworkInfo(null);
		GameHost host = GameHost.start(null);
		host.dialog("Retry");
		// While the error dialog stands, the page has not been loaded.
		assertTrue(host.answers.isEmpty());

		connectivity.setActiveNetworkInfo(network);
		host.click("Retry");
		host.waitFor("the game page", () -> !host.answers.isEmpty());
		assertEquals("https://api.sdk.example/h5/index.html?appid=1001", host.answers.get(0));
	}
}
