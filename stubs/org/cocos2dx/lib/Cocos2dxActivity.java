// Stand-in for the cocos2d-x engine's activity: the engine and its renderer are not here, so
// runOnGLThread runs each runnable, in order, on a GL thread of its own.
package org.cocos2dx.lib;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxActivity extends Activity {
	private final ExecutorService glThread = Executors.newSingleThreadExecutor(r -> {
		Thread thread = new Thread(r, "GLThread");
		thread.setDaemon(true);
		return thread;
	});

	public void runOnGLThread(Runnable runnable) {
		// Unlike cocos2d-x, which queues the runnable on its GLSurfaceView's render thread, this
		// stub uses a separate executor thread.
		glThread.execute(runnable);
	}
}
