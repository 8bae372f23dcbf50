package com.ew.rich.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchLoadsThePageFromTheInitReply() {
		GameHost host = GameHost.launch(System.out);
		assertEquals("https://api.sdk.example/h5/index.html?appid=1001", host.answers.get(0));
	}
}
