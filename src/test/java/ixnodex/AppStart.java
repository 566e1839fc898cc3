package ixnodex;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (see README): launches the app from the launcher, as a device does, with
 * the server stand-in up, and prints each screen reached.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void launch() throws Exception {
		AppHost.install();
		AppHost.startServer();
		try {
			Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			for (int screens = 0; intent != null && screens < 5; screens++) {
				ActivityController<Activity> c = AppHost.bringUp(intent);
				Activity a = c.get();
				AppHost.runServices();
				AppHost.waitFor(Long.getLong("start.wait", 4000), () -> a.isFinishing());
				System.out.println("SCREEN " + AppHost.describe(a));
				AppHost.runUntilFinished(c, 0);
				AppHost.runServices();
				intent = AppHost.nextStarted(a);
			}
		} finally {
			AppHost.stopServer();
		}
	}
}
