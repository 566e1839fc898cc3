/*
 * Drives the product grid activity catalohmenu, whose content depends on the product_mode
 * preference read when it is created. Each test reopens it through open after writing the mode or
 * changing TBL_CATALOG rows directly. It then finds a model's cell by the Seq_id in its tag and
 * checks button visibility, alpha and progress. It also checks database state, files under
 * /sdcard/.mcatalog and counters received by the test server. Setup gives every test a fresh
 * install, a first launch and a running server.
 */
package ixnodex.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import catalogserver.CatalogServer;
import ixnodex.AppHost;
import ixnodex.CustomClass.catalogstatic;
import ixnodex.Util.DateUtil;

@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private CatalogServer server;
	private catalohmenu list;

	@Before
	public void setUp() throws Exception {
		AppHost.freshInstall();
		AppHost.firstLaunch();
		server = AppHost.startServer();
	}

	@After
	public void tearDown() {
		AppHost.uninstall();
	}


	private void open(int mode) {
		// commit, not apply, so the mode is written before the activity reads it on creation;
		// started intents are cleared so nextStarted reflects only later clicks.
		AppHost.prefs().edit().putInt("product_mode", mode).commit();
		AppHost.clearStarted();
		list = AppHost.<catalohmenu>bringUp(new Intent(app, catalohmenu.class)).get();
	}

	/**
	 * Runs raw SQL on the app's static database handle; the grid shows the change only after the
	 * next open.
	 */
	private static void sql(String s) {
		catalogstatic.db.execSQL(s);
	}


	/** The grid cell of the model with this _id. */
	private View cell(int id) {
		// Builds each position's view afresh with no recycled view and matches the tag's Seq_id.
		// Cells are found by _id, not by position, because favorites move to the front, as the
		// interest test shows.
		for (int i = 0; i < list.adapter.getCount(); i++) {
			View v = list.adapter.getView(i, null, list.gview);
			if (((catalohmenu.ModelWrapper) v.getTag()).Seq_id == id) {
				return v;
			}
		}
		// Fails the test with the missing id instead of returning null.
		throw new AssertionError("no cell for " + id);
	}

	private static ImageButton thumb(View cell) {
		return (ImageButton) cell.findViewById(R.id.thumbnail);
	}

	@Test
	public void bottomMenuSwitchesTheModeAndMarksTheCurrentOne() {
		// Mode 1 marks the phone button with its on drawable and hides the other category buttons
		// and the news button.
		open(1);
		assertEquals(R.drawable.fmenu3_on, shadowOf(list.findViewById(R.id.button_bottom_phone).getBackground()).getCreatedFromResId());
		for (int id : new int[] { R.id.button_bottom_application, R.id.button_bottom_camera, R.id.button_bottom_mid, R.id.button_bottom_pc,
				R.id.button_menu_news }) {
			assertEquals(View.GONE, list.findViewById(id).getVisibility());
		}
		// Each pair is a button and the product_mode it must store. Every click finishes the list
		// and restarts catalohmenu; open is not called again, so the same finishing instance takes
		// each click.
		int[][] buttons = { { R.id.button_menu_note, 3 }, { R.id.button_bottom_tablet, 0 }, { R.id.button_bottom_gear, 9 },
				{ R.id.button_menu_home, 10 }, { R.id.button_bottom_phone, 1 }, { R.id.imageView_logo, 10 } };
		for (int[] b : buttons) {
			list.findViewById(b[0]).performClick();
			assertEquals(b[1], AppHost.prefs().getInt("product_mode", -1));
			assertTrue(list.isFinishing());
			assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(list).getComponent().getClassName());
		}
	}

	@Test
	public void cellsShowEachModelsState() {
		AppHost.stopServer();
		open(1);
		// All models become type 1 so they appear in mode 1. Then _id 2, 3 and 4 get StateCode 3,
		// 4 and -1, while 0 and 1 keep their first-launch states.
		sql("UPDATE TBL_CATALOG SET ModelType='1' WHERE _id >= 0");
		sql("UPDATE TBL_CATALOG SET StateCode='3' WHERE _id=2");
		sql("UPDATE TBL_CATALOG SET StateCode='4' WHERE _id=3");
		sql("UPDATE TBL_CATALOG SET StateCode='-1' WHERE _id=4");
		open(1);
		// Expected cells: downloaded _id 0 has alpha 255 and no download button; _id 1 has alpha
		// 100 and the button. State 3 shows progress and hides the title, and states 4 and -1 show
		// the title, -1 with the button.
		View done = cell(0), fresh = cell(1), loading = cell(2), reloading = cell(3), locked = cell(4);
		assertNotNull(thumb(done).getDrawable());
		assertEquals(255, thumb(done).getImageAlpha());
		assertEquals(View.INVISIBLE, done.findViewById(R.id.btnDown).getVisibility());
		assertEquals(View.VISIBLE, fresh.findViewById(R.id.btnDown).getVisibility());
		assertEquals(100, thumb(fresh).getImageAlpha());
		assertEquals(View.VISIBLE, loading.findViewById(R.id.ID_PGB_RCVPER).getVisibility());
		assertEquals(View.INVISIBLE, loading.findViewById(R.id.title).getVisibility());
		assertEquals(View.VISIBLE, reloading.findViewById(R.id.title).getVisibility());
		assertEquals(View.VISIBLE, locked.findViewById(R.id.title).getVisibility());
		assertEquals(View.VISIBLE, locked.findViewById(R.id.btnDown).getVisibility());
	}

	@Test
	public void downloadFetchesExtractsAndCountsTheModel() {
		open(1);
		View cell = cell(1);
		// Download sets StateCode 3 at once and shows progress. Completion sets 1, extracts model
		// 1002's html, records an end time and reports DownCnt 1 to the server.
		cell.findViewById(R.id.btnDown).performClick();
		assertEquals("3", AppHost.query("SELECT StateCode FROM TBL_CATALOG WHERE _id=1"));
		assertEquals(View.VISIBLE, cell.findViewById(R.id.ID_PGB_RCVPER).getVisibility());
		assertTrue(AppHost.waitFor(20000, () -> "1".equals(AppHost.query("SELECT StateCode FROM TBL_CATALOG WHERE _id=1"))));
		assertTrue(new File("/sdcard/.mcatalog/assets/html/1002/html/kr_usp.html").isFile());
		assertFalse(AppHost.query("SELECT EndTime FROM TBL_CATALOG_DOWNLOAD_TIME WHERE ModelCode='1002'").isEmpty());
		assertTrue(AppHost.waitFor(10000, () -> Integer.valueOf(1).equals(server.counts.get("DownCnt"))));
		assertEquals(View.INVISIBLE, cell.findViewById(R.id.btnDown).getVisibility());
	}

	@Test
	public void twoDownloadsEachShowTheirOwnProgress() {
		// _id 3 is made type 1 so it appears in the mode-1 grid beside _id 1.
		sql("UPDATE TBL_CATALOG SET ModelType='1' WHERE _id=3");
		open(1);
		View first = cell(1), second = cell(3);
		first.findViewById(R.id.btnDown).performClick();
		second.findViewById(R.id.btnDown).performClick();
		assertTrue(AppHost.waitFor(20000, () -> "1".equals(AppHost.query("SELECT StateCode FROM TBL_CATALOG WHERE _id=1"))
				&& "1".equals(AppHost.query("SELECT StateCode FROM TBL_CATALOG WHERE _id=3"))));
		// Each cell's own bar must have moved, so one download's progress does not land only in
		// the other's cell.
		assertTrue(((ProgressBar) first.findViewById(R.id.ID_PGB_RCVPER)).getProgress() > 0);
		assertTrue(((ProgressBar) second.findViewById(R.id.ID_PGB_RCVPER)).getProgress() > 0);
	}

	@Test
	public void deleteRemovesTheContentAndResetsTheState() {
		open(1);
		View cell = cell(0);
		// A long click on the thumbnail reveals delete. Deleting returns StateCode to 0, removes
		// folder 1001 and shows the download button again.
		thumb(cell).performLongClick();
		assertEquals(View.VISIBLE, cell.findViewById(R.id.btnDelete).getVisibility());
		cell.findViewById(R.id.btnDelete).performClick();
		assertTrue(AppHost.waitFor(10000, () -> "0".equals(AppHost.query("SELECT StateCode FROM TBL_CATALOG WHERE _id=0"))));
		assertFalse(new File("/sdcard/.mcatalog/assets/html/1001").exists());
		assertEquals(View.VISIBLE, cell.findViewById(R.id.btnDown).getVisibility());
	}

	@Test
	public void downloadedModelOpensInTheProductView() {
		open(1);
		// A downloaded model sets both page-button flags and, with the language left by setup,
		// starts the kr catalogview with Choise_Number 0. After language 0 is set, the plain
		// catalogview starts instead.
		thumb(cell(0)).performClick();
		assertTrue(catalogstatic.IsShowHtsBtn);
		assertTrue(catalogstatic.IsShowContentsBtn);
		Intent view = AppHost.nextStarted(list);
		assertEquals(ixnodex.actvity.kr.catalogview.class.getName(), view.getComponent().getClassName());
		assertEquals(0, view.getIntExtra("Choise_Number", -1));

		open(1);
		catalogstatic.SetPreference_Language(app, 0);
		thumb(cell(0)).performClick();
		assertEquals(catalogview.class.getName(), AppHost.nextStarted(list).getComponent().getClassName());
	}

	/**
	 * Ticks a cell's checkbox directly; the interest and compare buttons act on the ticked cells.
	 */
	private void tick(int id) {
		((CheckBox) cell(id).findViewById(R.id.cbxSelect)).setChecked(true);
	}

	@Test
	public void interestMarksTickedModelsAndKeepsTheOthers() {
		open(1);
		tick(1);
		// Interest sets Favorites to Y and stamps today's date for the ticked row; after
		// reopening, _id 1 is the first cell, so favorites sort first.
		list.findViewById(R.id.imageButtonInterest).performClick();
		assertEquals("Y", AppHost.query("SELECT Favorites FROM TBL_CATALOG WHERE _id=1"));
		assertEquals(DateUtil.toString(new java.util.Date()), AppHost.query("SELECT FavoritesDate FROM TBL_CATALOG WHERE _id=1"));
		open(1);
		assertEquals(1, ((catalohmenu.ModelWrapper) list.adapter.getView(0, null, list.gview).getTag()).Seq_id);

		// Marking _id 0 keeps _id 1 marked; later, ticking the already-marked _id 1 sets it back
		// to N.
		tick(0);
		list.findViewById(R.id.imageButtonInterest).performClick();
		assertEquals("Y", AppHost.query("SELECT Favorites FROM TBL_CATALOG WHERE _id=0"));
		assertEquals("Y", AppHost.query("SELECT Favorites FROM TBL_CATALOG WHERE _id=1"));

		open(1);
		tick(1);
		list.findViewById(R.id.imageButtonInterest).performClick();
		assertEquals("N", AppHost.query("SELECT Favorites FROM TBL_CATALOG WHERE _id=1"));
	}

	@Test
	public void moreThanTenInterestsAreRefused() {
		// Inserts eleven extra type-1 models, _id 10 to 20, in state 1, so there are more than ten
		// to tick.
		for (int id = 10; id < 21; id++) {
			sql("INSERT INTO TBL_CATALOG (_id, NumSeq, ModelName, ModelCode, Path, Description, ModelType, DisplayYn, ExLanguage, HtsYn, StateCode)"
					+ " VALUES (" + id + ", 1, 'M', 'm', '" + id + "', '', '1', 'Y', '|', 'N', '1')");
		}
		open(1);
		for (int id = 10; id < 21; id++) {
			tick(id);
		}
		// Eleven ticks bring the max-count dialog, and _id 10 stays N.
		list.findViewById(R.id.imageButtonInterest).performClick();
		assertEquals(app.getString(R.string.interest_max_count), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals("N", AppHost.query("SELECT Favorites FROM TBL_CATALOG WHERE _id=10"));
	}

	@Test
	public void compareNeedsADownloadThenTwoTickedModels() {
		// In mode 0, compare shows the first-download message.
		open(0);
		list.findViewById(R.id.imageButtonCompare).performClick();
		assertEquals(app.getString(R.string.first_product_download), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		open(1);
		View compare = list.findViewById(R.id.imageButtonCompare);
		// In mode 1 the first press selects compare and shows checkboxes. With one tick, the next
		// press asks for another; with two, it opens catalogWebView on the compare URL listing
		// seqs 0,1, with selection 1.
		compare.performClick();
		assertTrue(compare.isSelected());
		assertEquals(View.VISIBLE, cell(0).findViewById(R.id.cbxSelect).getVisibility());
		tick(0);
		compare.performClick();
		assertEquals(app.getString(R.string.first_product_selection), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		tick(1);
		compare.performClick();
		Intent web = AppHost.nextStarted(list);
		assertEquals(catalogWebView.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.portal.example/app_api/compare_product.asp?seqs=0,1", web.getStringExtra("linkUrl"));
		assertEquals(1, web.getIntExtra("selection", -1));
	}

	@Test
	public void enteringAModeWithUpdatesAppliesThem() {
		// A relaunch as in LaterLaunchTest leaves _id 6 in state -1, waiting for the mode's
		// updates.
		AppHost.newProcess();
		AppHost.launch();
		assertTrue(AppHost.waitFor(20000, () -> AppHost.prefs().getLong("LastTime", 0) != 0));
		assertEquals("-1", AppHost.query("SELECT StateCode FROM TBL_CATALOG WHERE _id=6"));
		open(1);
		// Opening mode 1 applies them, then finishes and restarts the list. _id 6 goes to state 0
		// and thumbnail 1003.png is stored. InSeq1 and UpSeq1 take 6 and 420, the same values the
		// launch stored as CheckInSeq and CheckUpSeq.
		assertTrue(AppHost.waitFor(20000, () -> list.isFinishing()));
		assertEquals("0", AppHost.query("SELECT StateCode FROM TBL_CATALOG WHERE _id=6"));
		assertTrue(new File("/sdcard/.mcatalog/thumb/1003.png").isFile());
		assertEquals(6, AppHost.prefs().getInt("InSeq1", -1));
		assertEquals(420, AppHost.prefs().getInt("UpSeq1", -1));
		assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(list).getComponent().getClassName());
	}

	@Test
	public void animatedModelAsksWhichVersionAndRecordsTheChoice() {
		// Custom1=1 makes download ask which version to fetch; the positive button is the
		// animation version, with its size.
		sql("UPDATE TBL_CATALOG SET Custom1=1 WHERE _id=1");
		open(1);
		cell(1).findViewById(R.id.btnDown).performClick();
		AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Animation ver.\n(14 MB)", choice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Choosing the neutral button downloads to state 1, records Custom1 as 2 and extracts the
		// same html; idling the looper lets the click's work run.
		choice.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertTrue(AppHost.waitFor(20000, () -> "1".equals(AppHost.query("SELECT StateCode FROM TBL_CATALOG WHERE _id=1"))));
		assertEquals("2", AppHost.query("SELECT Custom1 FROM TBL_CATALOG WHERE _id=1"));
		assertTrue(new File("/sdcard/.mcatalog/assets/html/1002/html/kr_usp.html").isFile());
	}
}
