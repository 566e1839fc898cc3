/*
 * Checks that catalogExtract unpacks the bundled catalogue to /sdcard/.mcatalog while a progress
 * dialog is shown, fills TBL_CATALOG, sets the CopyFileFlag37 preference to 1 and then starts
 * catalohmenu. Further tests cover a launch after a loadThread that already ended, opening a
 * version-26 database through SQLiteHelper, a second launch that does no extraction and fills the
 * nation and model lists, and the quit prompt on back. Each test starts from AppHost.freshInstall,
 * and tearDown calls AppHost.newProcess before AppHost.cleanCard.
 */
package ixnodex.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import ixnodex.AppHost;
import ixnodex.CustomClass.catalogstatic;

@RunWith(RobolectricTestRunner.class)
public class catalogExtractTest {

	@Before
	public void setUp() {
		AppHost.freshInstall();
	}

	@After
	public void tearDown() {
		AppHost.newProcess();
		AppHost.cleanCard();
	}

	@Test
	public void firstLaunchExtractsTheBundledCatalogueAndOpensTheMenu() {
		ActivityController<catalogExtract> c = AppHost.launch();
		// The static dialog is captured now so that the same object can be checked after
		// extraction ends.
		ProgressDialog dialog = catalogExtract.progressLoadDialog;
		assertTrue(ShadowDialog.getShownDialogs().contains(dialog));
		assertEquals("Extracting Contents...Please Wait.", shadowOf(dialog).getMessage().toString());
		AppHost.runUntilFinished(c, 20000);

		assertFalse(dialog.isShowing());
		// A progress above zero shows the bar moved during extraction, not merely that the dialog
		// was closed.
		assertTrue(dialog.getProgress() > 0);
		// One thumbnail and one HTML page serve as samples of the two extracted trees.
		assertTrue(new File("/sdcard/.mcatalog/thumb/1002_s.png").isFile());
		assertTrue(new File("/sdcard/.mcatalog/assets/html/1001/html/kr_usp.html").isFile());
		// Ordering by _id makes the first row fixed: of the 5 rows, the first must have Path
		// "1001" and StateCode "1".
		Cursor rows = catalogstatic.db.rawQuery("SELECT Path, StateCode FROM TBL_CATALOG WHERE _id >= 0 ORDER BY _id", null);
		assertEquals(5, rows.getCount());
		rows.moveToFirst();
		assertEquals("1001", rows.getString(0));
		assertEquals("1", rows.getString(1));
		rows.close();
		SharedPreferences pref = RuntimeEnvironment.getApplication().getSharedPreferences("DATA_INFO", 0);
		// The default of -1 keeps a missing key apart from a stored value.
		assertEquals(1, pref.getInt("CopyFileFlag37", -1));
		assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(c.get()).getComponent().getClassName());
	}

	@Test
	public void launchAfterAnEarlierExtractionEndedUnfinishedExtractsAgain() throws Exception {
		// A plain thread that is started and joined leaves catalogExtract.loadThread set but dead,
		// so the launch must still extract and store flag 1.
		catalogExtract.loadThread = new Thread();
		catalogExtract.loadThread.start();
		catalogExtract.loadThread.join();
		AppHost.runUntilFinished(AppHost.launch(), 20000);
		assertEquals(1, RuntimeEnvironment.getApplication().getSharedPreferences("DATA_INFO", 0).getInt("CopyFileFlag37", -1));
	}

	@Test
	public void catalogueOfAnOldSchemaIsUpgraded() {
		// Builds the table in an older layout without Custom1 or Favorites, holds one row, is
		// tagged user version 26, and is closed so the helper can open the file.
		android.database.sqlite.SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("M_CATALOG", 0, null);
		old.execSQL("CREATE TABLE TBL_CATALOG (_id INTEGER PRIMARY KEY, NumSeq INTEGER, ModelName varchar(100), ModelCode varchar(100), Path varchar(100),"
				+ " Description varchar(200), ModelType char(1), DisplayYn char(1), ExLanguage varchar(300), HtsYn char(1), StateCode varchar(2))");
		old.execSQL("INSERT INTO TBL_CATALOG (_id, ModelName) VALUES (1, 'Phone A1')");
		old.setVersion(26);
		old.close();
		catalogstatic.db = new samsung.activity.down.SQLiteHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
		// This query works only if Custom1 and Favorites now exist and the old row kept its
		// ModelName, with Custom1 0 and Favorites 'N'.
		assertEquals("Phone A1", AppHost.query("SELECT ModelName FROM TBL_CATALOG WHERE Custom1=0 AND Favorites='N'"));
		// No TEMP_TABLE_01 may remain in sqlite_master once the upgrade is done.
		org.junit.Assert.assertNull(AppHost.query("SELECT name FROM sqlite_master WHERE name='TEMP_TABLE_01'"));
	}

	@Test
	public void secondLaunchSkipsExtractionAndFillsTheNationAndModelLists() {
		AppHost.firstLaunch();
		AppHost.newProcess();
		new File("/sdcard/.mcatalog/thumb/1001.png").delete();

		ActivityController<catalogExtract> c = AppHost.launch();
		assertTrue(c.get().isFinishing());
		assertFalse(new File("/sdcard/.mcatalog/thumb/1001.png").exists());
		Intent next = AppHost.nextStarted(c.get());
		assertEquals(catalohmenu.class.getName(), next.getComponent().getClassName());
		AppHost.bringUp(next);
		// The 39 languages put "kr" at index 35, the same index as the QuitText entry checked in
		// the back test.
		assertEquals(39, catalogstatic.MultiLanguage.size());
		assertEquals("kr", catalogstatic.MultiLanguage.get(35).getCode());
		assertEquals("kr-kr", catalogstatic.MultiLanguageNation.get(0).getCode());
		// Parser types 2 and 4 must both decode the &amp; entity in NAME.
		for (int type : new int[] { 2, 4 }) {
			java.util.ArrayList<?> parsed = new ixnodex.xml.Parser().parse(type, new java.io.ByteArrayInputStream(
					"<NATIONS><NATION><NAME>Trinidad &amp; Tobago</NAME><CODE>en-tt</CODE></NATION></NATIONS>".getBytes()));
			assertEquals("Trinidad & Tobago", ((ixnodex.domain.nationInfo) parsed.get(0)).getName());
		}
		assertEquals(5, catalogstatic.ModelList.size());
		assertEquals("Phone A1", catalogstatic.MODEL[0]);
	}

	@Test
	public void backOnTheExtractionScreenAsksToQuit() {
		ActivityController<catalogExtract> c = AppHost.launch();
		c.get().onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		// The prompt text is QuitText entry 35.
		assertEquals(catalogstatic.QuitText[35], shadowOf(ask).getMessage().toString());
		assertEquals("OK", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("CANCEL", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Extraction still runs to completion before tearDown.
		AppHost.runUntilFinished(c, 20000);
	}
}
