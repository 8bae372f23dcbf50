package com.ew.rich.game;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	@Test
	public void loginAnswersTheUserInfo() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f6");
		GameHost host = GameHost.launch(System.out);
		host.page().login("onLogin");
		String answer = host.answer("onLogin");
		assertTrue(answer, answer.startsWith("javascript:onLogin('success',"));
	}
}
