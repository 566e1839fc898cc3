/*
 * Checks push handling under Robolectric: launching registers the device's push id with
 * CatalogServer and unregistering reports it there as well, and each push, fed straight to
 * GCMIntentService as the system would deliver it, is checked for the notification or badge
 * broadcast it produces. Every test starts from a fresh install and ends with the server stopped
 * and the app's state and files removed.
 */
package ixnodex.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import catalogserver.CatalogServer;
import ixnodex.AppHost;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		AppHost.freshInstall();
	}

	@After
	public void tearDown() {
		AppHost.uninstall();
	}

	@Test
	public void launchRegistersThePushIdOnTheServerAndUnregisterClearsIt() throws Exception {
		CatalogServer server = AppHost.startServer();
		AppHost.runUntilFinished(AppHost.launch(), 20000);
		AppHost.runServices();
		String regId = GCMRegistrar.getRegistrationId(app);
		// CatalogServer records each registered device under its id; dv_ver must be the SDK level
		// the test runs on.
		assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), server.devices.get(regId).get("dv_ver"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		// Clearing the records and starting a new process shows that a later launch reports the
		// same stored id to the server again, not only the first launch.
		server.devices.clear();
		AppHost.newProcess();
		AppHost.launch();
		assertTrue(AppHost.waitFor(10000, () -> server.devices.containsKey(regId)));
		// Not asserted: it only lets the launch's background work run until DATA_INFO's LastTime
		// is saved before the test goes on.
		AppHost.waitFor(10000, () -> app.getSharedPreferences("DATA_INFO", 0).getLong("LastTime", 0) != 0);

		server.devices.clear();
		GCMRegistrar.unregister(app);
		AppHost.runServices();
		// Unregistering is reported to the server too, so the id reappears in the cleared records.
		assertTrue(server.devices.containsKey(regId));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
		assertEquals("", GCMRegistrar.getRegistrationId(app));
	}

	/**
	 * Builds a C2DM receive intent aimed at GCMIntentService; sendGubun picks the kind of push, P
	 * giving a notification and B only a badge broadcast in these tests, and badgeCnt 4 is the
	 * count a badge push broadcasts.
	 */
	private static Intent push(String sendGubun) {
		return new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(RuntimeEnvironment.getApplication(), GCMIntentService.class)
				.putExtra("sendGubun", sendGubun).putExtra("badgeCnt", "4");
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void pushMessageShowsANotificationThatOpensTheApp() {
		// Title and message arrive URL-encoded; the expected texts show %20 decoded to a space and
		// <br/> turned into a line break.
		AppHost.runService(push("P").putExtra("contentTitle", "New%20Phone").putExtra("message", "In%20stores<br/>now")
				.putExtra("targetGubun", "I").putExtra("targetUrl", "http://www.portal.example/event.html"));
		Notification n = notifications().get(0);
		assertEquals("New Phone", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("In stores\nnow", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		Intent open = shadowOf(n.contentIntent).getSavedIntents()[0];
		assertEquals(catalogExtract.class.getName(), open.getComponent().getClassName());
		assertEquals("http://www.portal.example/event.html", open.getStringExtra(GCMIntentService.EXTRA_LINK_URL));
	}

	@Test
	public void pushForAnOutsidePageOpensItInTheBrowser() {
		AppHost.runService(push("P").putExtra("contentTitle", "Event").putExtra("targetGubun", "O")
				.putExtra("targetUrl", "http://www.portal.example/event.html"));
		Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals("http://www.portal.example/event.html", open.getDataString());
	}

	@Test
	public void pushWithoutTitleOrWithABarePercentStillNotifies() {
		AppHost.runService(push("P"));
		// With no contentTitle the notification falls back to the app name.
		assertEquals(app.getString(R.string.app_name), notifications().get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// A bare percent sign is not a valid escape, yet the title must come through exactly as
		// sent.
		AppHost.runService(push("P").putExtra("contentTitle", "50% off"));
		assertEquals("50% off", notifications().get(notifications().size() - 1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void badgePushOnlyBroadcastsTheCount() {
		AppHost.runService(push("B"));
		assertTrue(notifications().isEmpty());
		Intent badge = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
		assertEquals(4, badge.getIntExtra("badge_count", 0));
	}
}
