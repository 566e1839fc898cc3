package ixnodex;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import catalogserver.CatalogServer;
import ixnodex.CustomClass.catalogstatic;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part, as a device does it for the app: the card mounted at /sdcard, the
 * catalogue servers' stand-in, started services run, started activities brought up.
 */
public class AppHost {

	public static final File SDCARD = new File("/sdcard");
	private static CatalogServer server;

	/**
	 * The app as installed on a device: its card mounted at /sdcard (call before the app's classes
	 * load) and the permissions of its manifest granted, as at install time for its target SDK.
	 */
	public static void install() {
		SDCARD.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(Paths.get(SDCARD.getPath()));
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Application app = RuntimeEnvironment.getApplication();
		try {
			String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
					android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
			shadowOf(app).grantPermissions(permissions);
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	public static CatalogServer startServer() throws Exception {
		stopServer();
		server = new CatalogServer(new File("stubs/data"));
		server.start();
		return server;
	}

	public static void stopServer() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/**
	 * A new app process: the app's static state (the open database, the nation and model lists,
	 * the extraction thread, the context UpdateZip keeps) starts empty, as after the system
	 * restarts the app.
	 */
	public static void newProcess() {
		ixnodex.CustomClass.catalogstatic.MultiLanguage = null;
		ixnodex.CustomClass.catalogstatic.MultiLanguageNation = null;
		ixnodex.CustomClass.catalogstatic.ModelList = null;
		for (java.util.List<?> l : java.util.Arrays.asList(catalogstatic.arrTempViewTablet, catalogstatic.arrTempViewPhone,
				catalogstatic.arrTempViewMid, catalogstatic.arrTempViewNote, catalogstatic.arrTempViewCamera, catalogstatic.arrTempViewPc,
				catalogstatic.arrTempViewGear, catalogstatic.arrTempLowDownloadSeq)) {
			l.clear();
		}
		if (ixnodex.CustomClass.catalogstatic.db != null) {
			ixnodex.CustomClass.catalogstatic.db.close();
			ixnodex.CustomClass.catalogstatic.db = null;
		}
		setStatic("ixnodex.actvity.catalogExtract", "loadThread", null);
		setStatic("ixnodex.actvity.update1.Selelct_mode", "loadThread", null);
		setStatic("samsung.activity.down.UpdateZip", "mContext", null);
	}

	private static void setStatic(String cls, String field, Object value) {
		try {
			java.lang.reflect.Field f = Class.forName(cls).getDeclaredField(field);
			f.setAccessible(true);
			Object old = f.get(null);
			if (old instanceof Thread) {
				((Thread) old).interrupt();
			}
			f.set(null, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	/** A test's start: the app installed anew, with nothing left from an earlier test. */
	public static void freshInstall() {
		install();
		newProcess();
		cleanCard();
	}

	/** A test's end: the stand-in stopped and what the app left removed. */
	public static void uninstall() {
		stopServer();
		newProcess();
		cleanCard();
	}

	/** The app's DATA_INFO preferences. */
	public static android.content.SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("DATA_INFO", 0);
	}

	/** The first column of the first row of a query on the app's database, or null. */
	public static String query(String sql) {
		android.database.Cursor c = catalogstatic.db.rawQuery(sql, null);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
		}
	}

	/** Calls a method of a page's JavaScript bridge, as the page's script does. */
	public static void callBridge(android.webkit.WebView web, String bridge, String method, String... args) throws Exception {
		Object handler = shadowOf(web).getJavascriptInterface(bridge);
		Class<?>[] types = new Class<?>[args.length];
		java.util.Arrays.fill(types, String.class);
		java.lang.reflect.Method m = handler.getClass().getMethod(method, types);
		m.setAccessible(true);
		m.invoke(handler, (Object[]) args);
	}

	/** Whether the app has broadcast this badge count. */
	public static boolean badgeBroadcast(int count) {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("android.intent.action.BADGE_COUNT_UPDATE".equals(i.getAction()) && i.getIntExtra("badge_count", -1) == count) {
				return true;
			}
		}
		return false;
	}

	/** Removes what the app wrote: its files on the card and its database. */
	public static void cleanCard() {
		RuntimeEnvironment.getApplication().deleteDatabase("M_CATALOG");
		delete(new File(SDCARD, ".mcatalog"));
		delete(new File(SDCARD, "download"));
		delete(new File(SDCARD, "M_CATALOG"));
		delete(new File(SDCARD, "M_CATALOG-journal"));
	}

	private static void delete(File f) {
		File[] kids = f.listFiles();
		if (kids != null) {
			for (File k : kids) {
				delete(k);
			}
		}
		f.delete();
	}

	/** Runs each service the app started, as the system would. */
	public static void runServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			runService(intent);
		}
	}

	@SuppressWarnings("unchecked")
	public static void runService(Intent intent) {
		try {
			Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
			if (IntentService.class.isAssignableFrom(cls)) {
				Robolectric.buildIntentService((Class<? extends IntentService>) cls, intent).create().handleIntent();
			} else {
				Robolectric.buildService(cls, intent).create().startCommand(0, 1);
			}
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Lets the main looper and the app's threads run until cond holds or timeout ms pass. */
	public static boolean waitFor(long timeout, java.util.function.BooleanSupplier cond) {
		long end = System.currentTimeMillis() + timeout;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** Forgets the activities started so far. */
	public static void clearStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
	}

	/** The activity the given one started next, or null. */
	public static Intent nextStarted(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> bringUp(Intent intent) {
		try {
			ComponentName c = intent.getComponent();
			Class<T> cls = (Class<T>) Class.forName(c.getClassName());
			return Robolectric.buildActivity(cls, intent).setup();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** Opens the app from the launcher: brings up its launcher activity. */
	public static <T extends Activity> ActivityController<T> launch() {
		Application app = RuntimeEnvironment.getApplication();
		return bringUp(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** A first launch run to its end: the bundled catalogue is extracted. */
	public static void firstLaunch() {
		runUntilFinished(launch(), 20000);
	}

	/** Lets a started activity run until it finishes, then stops it as the system does. */
	public static void runUntilFinished(ActivityController<? extends Activity> c, long timeout) {
		final Activity a = c.get();
		waitFor(timeout, () -> a.isFinishing());
		if (a.isFinishing()) {
			c.pause().stop().destroy();
		}
	}

	/** What a person sees: the activity and the shown views with their ids or texts. */
	public static String describe(Activity a) {
		List<String> seen = new ArrayList<String>();
		collect(a.getWindow().getDecorView(), seen);
		return a.getClass().getName() + " " + seen;
	}

	private static void collect(View v, List<String> out) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		String id = v.getId() > 0 ? idName(v) : null;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add((id != null ? id + "=" : "") + ((TextView) v).getText());
		} else if (id != null) {
			out.add(id);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static String idName(View v) {
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean onMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
