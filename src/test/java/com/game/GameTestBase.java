/*
 * Before each test, a new AppActivity is created, started and resumed into activity. settle lets
 * work that moves between the GL thread and the main looper finish before assertions. logs
 * collects the messages Robolectric captured for one tag.
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Starts AppActivity and runs the UI and GL thread hops of UsdkActivity to their end. */
public abstract class GameTestBase {
	protected AppActivity activity;

	@Before
	public void start() throws Exception {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		settle();
	}

	protected void settle() throws Exception {
		// Each of the three rounds waits for a marker to run on the GL thread, then runs the main
		// looper's queued tasks. This lets work that passes back and forth between the threads
		// finish.
		for (int i = 0; i < 3; i++) {
			CountDownLatch gl = new CountDownLatch(1);
			activity.runOnGLThread(gl::countDown);
			// The await result is ignored, so a stuck GL thread costs five seconds rather than
			// failing the test.
			gl.await(5, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected static List<String> logs(String tag) {
		List<String> msgs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			msgs.add(item.msg);
		}
		return msgs;
	}
}
