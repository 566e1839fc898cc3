/*
 * Runs CatalogService under Robolectric after a fresh install, with the server from
 * AppHost.startServer kept so the tests can read what was posted to it. runService creates the
 * service and waits until the DATA_INFO preferences hold a nonzero LastTime, which the tests treat
 * as the sign that the service has run. One test stores a count row and two download times, then
 * expects both tables emptied and the rows received by the server. The other expects nothing sent
 * when the tables are empty.
 */
package samsung.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.DatabaseUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import catalogserver.CatalogServer;
import ixnodex.AppHost;
import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.catalohmenu;
import samsung.activity.down.SQLiteHelper;

@RunWith(RobolectricTestRunner.class)
public class CatalogServiceTest {

	private CatalogServer server;
	private ServiceController<CatalogService> service;

	@Before
	public void setUp() throws Exception {
		AppHost.freshInstall();
		catalogstatic.db = new SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		server = AppHost.startServer();
	}

	@After
	public void tearDown() {
		service.destroy();
		AppHost.uninstall();
	}

	private static long rows(String table) {
		return DatabaseUtils.queryNumEntries(catalogstatic.db, table);
	}

	private void runService() {
		service = Robolectric.buildService(CatalogService.class).create();
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("DATA_INFO", 0);
		assertTrue(AppHost.waitFor(10000, () -> pref.getLong("LastTime", 0) != 0));
	}

	@Test
	public void timerSendsTheStoredCountsAndDownloadTimesThenClearsThem() {
		catalohmenu.setStaticCountData(catalogstatic.db, 1, "ph-a100", "KR");
		catalohmenu.setDownloadTime(catalogstatic.db, "start", "1002", 77, "1");
		catalohmenu.setDownloadTime(catalogstatic.db, "end", "1002", 77, "1");
		runService();
		// Both tables must be cleared, not just one, before the posted rows are read.
		assertTrue(AppHost.waitFor(10000, () -> rows("TBL_CATALOG_STATIC") == 0 && rows("TBL_CATALOG_DOWNLOAD_TIME") == 0));
		assertEquals("ph-a100", server.logRows.get(0).getAsJsonObject().get("ModelCode").getAsString());
		assertEquals("1002", server.downTimes.get(0).getAsJsonObject().get("ModelCode").getAsString());
	}

	@Test
	public void nothingIsSentWhenTheTablesAreEmpty() throws Exception {
		runService();
		// A short pause after LastTime is set gives a send that should not happen time to show up
		// in the server's lists.
		Thread.sleep(300);
		assertTrue(server.logRows.isEmpty());
		assertTrue(server.downTimes.isEmpty());
	}
}
