package com.ew.rich.game;

import com.sixwaves.swsdkapi.SwsdkAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {

	@Test
	public void probeSmall() {
		GameHost host = GameHost.launch(System.out);
		System.out.println("first " + host.page().isFirstOpen() + " sw " + host.page().hasSwitchAccount() + " uc " + host.page().hasUserCenter() + " lang " + host.page().changeLanguage(1));
		host.page().review("onReview");
		System.out.println(host.answer("onReview"));
		host.page().agreement("onAgreement");
		System.out.println(host.answer("onAgreement"));
		host.page().requestPermission("android.permission.CAMERA", "onPerm");
		System.out.println(host.answer("onPerm"));
	}

	@Test
	public void probePages() {
		GameHost host = GameHost.launch(System.out);
		host.page().login("onLogin");
		System.out.println(host.answer("onLogin"));
		host.page().customService();
		host.waitFor("cs", () -> host.screens.toString().contains("CommonWeb"));
		System.out.println("screens " + host.screens);
	}

	@Test
	public void probeReport() {
		GameHost host = GameHost.launch(System.out);
		host.page().login("onLogin");
		System.out.println(host.answer("onLogin"));
		SwsdkAPI.clearRecordedEvents();
		host.page().collectInfo("{\"eventType\":2,\"gameInfo\":{\"serverId\":\"s1\",\"roleId\":\"r1\",\"roleLevel\":\"7\"}}");
		host.waitFor("event", () -> !SwsdkAPI.getRecordedEvents().isEmpty());
		System.out.println("events " + SwsdkAPI.getRecordedEvents());
		host.page().share("{\"type\":1,\"platform\":0,\"text\":\"hi\"}", "onShare");
		System.out.println(host.answer("onShare"));
		host.page().share("{\"type\":1,\"platform\":1,\"text\":\"hi\"}", "onShare");
		System.out.println(host.answer("onShare"));
		host.page().bindTwitter("onBind");
		System.out.println(host.answer("onBind") + " screens " + host.screens);
	}

	@Test
	public void probeExitAndErrors() {
		GameHost host = GameHost.launch(System.out);
		host.top.onBackPressed();
		host.dialog(host.game.getString(com.sixwaves.richman.R.string.app_exit_tip));
		host.click(host.game.getString(com.sixwaves.richman.R.string.app_btn_cancel));
		System.out.println("screens " + host.screens);
	}
}
