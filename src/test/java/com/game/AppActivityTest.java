/*
 * Checks that starting AppActivity initialises the USDK bridge, and that each callback the
 * activity forwards reaches the SDK. The SDK side is checked through the messages logged under the
 * GameUSDK tag.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest extends GameTestBase {

	@Test
	public void startInitialisesTheSdk() {
		// The state, PID and GID come from the activity started in GameTestBase.start.
		assertEquals(0, UsdkActivity.getSDKInitState());
		assertEquals("1", UsdkActivity.getPID());
		assertEquals("1001", UsdkActivity.getGID());
	}

	@Test
	public void lifecycleReachesTheSdk() {
		ActivityController<AppActivity> c = Robolectric.buildActivity(AppActivity.class).setup();
		Configuration config = new Configuration(c.get().getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// The activity is driven through a second full cycle, so each forwarded lifecycle callback
		// fires at least once.
		c.pause().stop().restart().start().resume().newIntent(new Intent("x"))
				.configurationChange(config).pause().stop().destroy();
		c.get().onActivityResult(1, 2, null);
		c.get().onRequestPermissionsResult(3, new String[] {"p"}, new int[] {0});
		// containsAll ignores order and repeats, so onStart from setup and from the restart both
		// satisfy the one entry.
		assertTrue(logs("GameUSDK").containsAll(Arrays.asList("onStart", "onRestart", "onResume",
				"onPause", "onStop", "onDestroy", "onNewIntent Intent { act=x }", "onConfigurationChanged",
				"onActivityResult 1 2", "onRequestPermissionResult 3 [p]")));
	}
}
