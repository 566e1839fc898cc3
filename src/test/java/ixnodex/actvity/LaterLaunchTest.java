/*
 * Checks what a later launch of an installed app does, driving the app through AppHost in a
 * Robolectric sandbox. Each test starts from a fresh install and a first launch, then relaunches
 * in a new process. With the catalog server started, the relaunch should fill the preferences and
 * database with new version, catalog and popup data and upload the stored statistics. With no
 * server, the run count must stay in the local statistics table.
 */
package ixnodex.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Build;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import catalogserver.CatalogServer;
import ixnodex.AppHost;
import ixnodex.CustomClass.catalogstatic;

@RunWith(RobolectricTestRunner.class)
public class LaterLaunchTest {

	private SharedPreferences pref;

	@Before
	public void setUp() {
		AppHost.freshInstall();
		AppHost.firstLaunch();
		// Read after firstLaunch so the tests see the DATA_INFO file the app writes; mode 0 is
		// private.
		pref = RuntimeEnvironment.getApplication().getSharedPreferences("DATA_INFO", 0);
	}

	@After
	public void tearDown() {
		AppHost.uninstall();
	}


	/**
	 * A later launch counts as done only once LastTime becomes nonzero, and every later assertion
	 * depends on this wait; the 20000 ms timeout fails the test instead of hanging it.
	 */
	private void laterLaunch() {
		AppHost.newProcess();
		AppHost.launch();
		assertTrue(AppHost.waitFor(20000, () -> pref.getLong("LastTime", 0) != 0));
	}

	@Test
	public void laterLaunchUpdatesTheCatalogueAndSendsTheStatistics() throws Exception {
		CatalogServer server = AppHost.startServer();
		// Seeds one statistics row for model ph-a100 before the launch, so the test can expect the
		// table to drain to zero rows and that code to be the first row the server logged.
		catalohmenu.setStaticCountData(catalogstatic.db, 1, "ph-a100", "KR");
		laterLaunch();
		assertTrue(AppHost.waitFor(20000, () -> "0".equals(AppHost.query("SELECT count(*) FROM TBL_CATALOG_STATIC"))));

		assertEquals(2, pref.getInt("new_versioncode", 0));
		assertEquals("mcatalog.apk", pref.getString("app_apk", ""));
		assertEquals("-1", AppHost.query("SELECT StateCode FROM TBL_CATALOG WHERE _id=6"));
		assertEquals(6, pref.getInt("CheckInSeq", -1));
		assertEquals(420, pref.getInt("CheckUpSeq", -1));
		assertEquals("Phone B2 Plus", AppHost.query("SELECT ModelName FROM TBL_CATALOG WHERE _id=1"));
		assertEquals(Integer.valueOf(1), server.counts.get("Run_cnt"));
		assertEquals("1", pref.getString("NewPopupFlag", "0"));
		assertEquals("popup/new_phone.asp", pref.getString("NewPopupUrl", ""));
		assertEquals("Y", AppHost.query("SELECT PollYn FROM TBL_CATALOG WHERE _id=0"));
		assertEquals("ph-a100", server.logRows.get(0).getAsJsonObject().get("ModelCode").getAsString());
	}

	@Test
	public void runCountIsKeptLocallyWhenTheServerIsDown() {
		laterLaunch();
		// Build.MODEL is the model code the local run count is filed under; CheckInSeq keeping its
		// -1 default shows no check-in reply was stored.
		assertTrue(AppHost.waitFor(5000, () -> "1".equals(AppHost.query("SELECT RunCnt FROM TBL_CATALOG_STATIC WHERE ModelCode='" + Build.MODEL + "'"))));
		assertEquals(-1, pref.getInt("CheckInSeq", -1));
	}
}
