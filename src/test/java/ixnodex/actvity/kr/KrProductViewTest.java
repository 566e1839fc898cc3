/*
 * Drives catalogview, opened with product_mode 1, against the CatalogServer that AppHost starts
 * for each test. open starts the view with Choise_Number set to the model and Select_products set
 * to 1. The tests then read the URL loaded into the WebView inside frameLayout1, the tab and badge
 * drawables, and the flags the server collects in server.counts. download unzips a model archive
 * and marks its row as downloaded, so the model grid and the pages on the card can include it.
 * When the server is stopped, the tests check that counters end up in local tables instead. Each
 * test ends with AppHost.uninstall.
 */
package ixnodex.actvity.kr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import catalogserver.CatalogServer;
import ixnodex.AppHost;
import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.NewsView;
import ixnodex.actvity.PassWord;
import ixnodex.actvity.R;
import ixnodex.actvity.catalohmenu;
import samsung.activity.down.DownZip;

@RunWith(RobolectricTestRunner.class)
public class KrProductViewTest {

	/**
	 * Local page URLs are built as CARD + model folder + page, e.g. CARD +
	 * "1001/html/kr_usp.html".
	 */
	private static final String CARD = "file:////sdcard/.mcatalog/assets/html/";
	private final Application app = RuntimeEnvironment.getApplication();
	private CatalogServer server;
	private catalogview view;

	@Before
	public void setUp() throws Exception {
		AppHost.freshInstall();
		AppHost.firstLaunch();
		server = AppHost.startServer();
		AppHost.prefs().edit().putInt("product_mode", 1).commit();
	}

	@After
	public void tearDown() {
		AppHost.uninstall();
	}



	/** A model downloaded from the stand-in, as the list's download does it. */
	private static void download(int id, String path) {
		assertTrue(new DownZip().unzip("http://files.example//" + path + ".zip", "0", new Handler(Looper.getMainLooper()),
				new ProgressBar(RuntimeEnvironment.getApplication())));
		// StateCode '1' is the value the extraction test reads for a row that is present on the
		// card; id is concatenated straight into the SQL.
		catalogstatic.db.execSQL("UPDATE TBL_CATALOG SET StateCode='1' WHERE _id=" + id);
	}

	private void open(int model) {
		// Started intents are cleared first, so a later nextStarted sees only what this view
		// started.
		AppHost.clearStarted();
		view = AppHost.<catalogview>bringUp(new Intent(app, catalogview.class).putExtra("Choise_Number", model).putExtra("Select_products", 1)).get();
	}

	/** The web view shown in the content frame. */
	private WebView page() {
		return find((ViewGroup) view.findViewById(R.id.frameLayout1));
	}

	/**
	 * Searches depth first in child order and returns the first WebView found, or null when the
	 * tree holds none.
	 */
	private static WebView find(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			if (v instanceof WebView) {
				return (WebView) v;
			}
			if (v instanceof ViewGroup && find((ViewGroup) v) != null) {
				return find((ViewGroup) v);
			}
		}
		return null;
	}

	private String url() {
		return shadowOf(page()).getLastLoadedUrl();
	}

	private WebView news() {
		return (WebView) view.findViewById(R.id.webview_news2);
	}

	private boolean counted(String flag) {
		// The server records flags asynchronously, so this polls for up to 10000 until the flag
		// key appears.
		return AppHost.waitFor(10000, () -> server.counts.containsKey(flag));
	}

	@Test
	public void openingShowsTheModelsPageGridAndBadge() {
		download(2, "2001");
		// Row 2 is both downloaded and ModelType '1', which gives a grid of 2 models and a page
		// built from data rather than from a card URL.
		catalogstatic.db.execSQL("UPDATE TBL_CATALOG SET ModelType='1' WHERE _id=2");
		open(0);
		// Window focus is delivered by hand before the page is checked.
		view.onWindowFocusChanged(true);
		assertEquals(CARD + "1001/html/kr_usp.html", url());
		assertEquals(2, ((GridView) view.findViewById(R.id.model_gridview)).getAdapter().getCount());
		// The update button carries the btn_update_count badge drawable.
		assertEquals(R.drawable.btn_update_count, shadowOf(view.findViewById(R.id.imageButtonUpdate).getBackground()).getCreatedFromResId());
		// Opening a model is counted under the Hts_cnt/View_Cnt flag.
		assertTrue(counted("Hts_cnt/View_Cnt"));

		open(2);
		assertTrue(shadowOf(page()).getLastLoadDataWithBaseURL().data.contains("Tab S1"));
	}

	@Test
	public void tabsShowTheirPagesAndCountThem() throws Exception {
		open(0);
		view.findViewById(R.id.button_movie).performClick();
		assertEquals(CARD + "1001/html/kr_video.html", url());
		assertTrue(counted("Video_cnt"));

		view.findViewById(R.id.button_spec).performClick();
		// The spec tab loads a remote page whose seq is the model number, here 0.
		assertEquals("http://product-info.example/app_api/view_product.asp?seq=0", url());
		assertTrue(counted("Spec_cnt"));

		view.findViewById(R.id.button_acc_up).performClick();
		// The accessory tab adds two entries to linearLayout_acc and one to linearLayout_option.
		assertEquals(2, ((LinearLayout) view.findViewById(R.id.linearLayout_acc)).getChildCount());
		assertEquals(1, ((LinearLayout) view.findViewById(R.id.linearLayout_option)).getChildCount());
		assertTrue(counted("Acc_cnt"));

		view.findViewById(R.id.button_news).performClick();
		// The news tab opens PassWord for result with request code 3; only after RESULT_OK does
		// the news WebView load the list with lang=kr and model=0.
		org.robolectric.shadows.ShadowActivity.IntentForResult pin = shadowOf(view).getNextStartedActivityForResult();
		assertEquals(PassWord.class.getName(), pin.intent.getComponent().getClassName());
		assertEquals(3, pin.requestCode);
		assertTrue(counted("News_cnt"));
		shadowOf(view).receiveResult(pin.intent, Activity.RESULT_OK, new Intent());
		assertTrue(shadowOf(news()).getLastLoadedUrl().startsWith("http://product-info.example/notice/notice_list_client.asp?lang=kr&model=0&"));

		// With the server stopped the page still loads, and the Usp counter for PH-A100 is stored
		// locally as "1", while Hts stays "0".
		AppHost.stopServer();
		view.findViewById(R.id.button_usp).performClick();
		assertEquals(CARD + "1001/html/kr_usp.html", url());
		assertTrue(AppHost.waitFor(10000, () -> "1".equals(AppHost.query("SELECT Usp FROM TBL_CATALOG_STATIC WHERE ModelCode='PH-A100'"))));
		assertEquals("0", AppHost.query("SELECT Hts FROM TBL_CATALOG_STATIC WHERE ModelCode='PH-A100'"));
	}

	@Test
	public void specNeedsTheNetwork() {
		open(0);
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network info for either Wi-Fi or mobile, the spec tab shows the
		// network_disconnected dialog and the USP page stays loaded.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		view.findViewById(R.id.button_spec).performClick();
		assertEquals(app.getString(R.string.network_disconnected), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
		assertEquals(CARD + "1001/html/kr_usp.html", url());
	}

	@Test
	public void newsAfterThePinIsCountedAsNews() {
		// With news_view_pass at 1, news is shown and counted on open without the PIN, and
		// View_Cnt is counted exactly once.
		AppHost.prefs().edit().putInt("news_view_pass", 1).commit();
		open(0);
		assertTrue(counted("News_cnt"));
		assertEquals(Integer.valueOf(1), server.counts.get("Hts_cnt/View_Cnt"));
		assertEquals(View.VISIBLE, news().getVisibility());
	}

	@Test
	public void modelGridSwitchesToTheTappedModelOnce() {
		download(1, "1002");
		open(0);
		View models = view.findViewById(R.id.linearLayout_model_list);
		view.findViewById(R.id.imageButtonModels).performClick();
		assertEquals(View.VISIBLE, models.getVisibility());
		GridView grid = (GridView) view.findViewById(R.id.model_gridview);
		// The second grid cell is built from the adapter and clicked directly.
		View second = grid.getAdapter().getView(1, null, grid);
		// The switch must complete in under 1000 milliseconds.
		long start = System.currentTimeMillis();
		second.performClick();
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertEquals(CARD + "1002/html/kr_usp.html", url());
		assertEquals(View.INVISIBLE, models.getVisibility());
		// After the switch, the VIDEO CheckView of model 1 becomes "1".
		assertTrue(AppHost.waitFor(10000, () -> "1".equals(AppHost.query("SELECT CheckView FROM TBL_CATALOG_NEWSCOUNT WHERE Seq_id=1 AND Flag='VIDEO'"))));
	}

	@Test
	public void newContentMarksTheTabsUntilOpened() {
		open(0);
		assertTrue(AppHost.waitFor(10000, () -> "1".equals(AppHost.query("SELECT CheckView FROM TBL_CATALOG_NEWSCOUNT WHERE Seq_id=0 AND Flag='NEWS'"))));
		// The condition never holds, so this only waits 2000 to let the badge drawables be
		// applied.
		AppHost.waitFor(2000, () -> false);
		assertEquals(R.drawable.tmenu2_new_off, shadowOf(view.findViewById(R.id.button_movie).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.tmenu5_new_off, shadowOf(view.findViewById(R.id.button_news).getBackground()).getCreatedFromResId());
		view.findViewById(R.id.button_movie).performClick();
		// Opening the movie tab resets that flag to "0" and gives the tab its plain tmenu2_on
		// drawable.
		assertEquals("0", AppHost.query("SELECT CheckView FROM TBL_CATALOG_NEWSCOUNT WHERE Seq_id=0 AND Flag='VIDEO'"));
		assertEquals(R.drawable.tmenu2_on, shadowOf(view.findViewById(R.id.button_movie).getBackground()).getCreatedFromResId());
	}

	@Test
	public void updateButtonAppliesTheListsAndReturnsToTheMode() {
		open(0);
		view.findViewById(R.id.imageButtonUpdate).performClick();
		// The update finishes the view and stores InSeq1 as 6; row 5 is removed and the menu is
		// started again with Select_products 1.
		assertTrue(AppHost.waitFor(20000, () -> view.isFinishing() && AppHost.prefs().getInt("InSeq1", -1) == 6));
		assertNull(AppHost.query("SELECT _id FROM TBL_CATALOG WHERE _id=5"));
		Intent menu = AppHost.nextStarted(view);
		assertEquals(catalohmenu.class.getName(), menu.getComponent().getClassName());
		assertEquals(1, menu.getIntExtra("Select_products", -1));
		assertTrue(AppHost.waitFor(10000, () -> AppHost.badgeBroadcast(6)));

		// Model 6, added by the update, can then be downloaded from 1003, and its accessory tab
		// shows PH-C300.
		download(6, "1003");
		open(6);
		assertEquals(CARD + "1003/html/kr_usp.html", url());
		view.findViewById(R.id.button_acc_up).performClick();
		assertEquals("PH-C300", ((TextView) view.findViewById(R.id.txt_acc_modelname)).getText().toString());
	}

	@Test
	public void logoGoesHomeAndBackToTheList() {
		open(0);
		view.findViewById(R.id.imageView_logo).performClick();
		// The logo stores product_mode 10 before starting the menu; back also returns to the menu.
		assertEquals(10, AppHost.prefs().getInt("product_mode", -1));
		assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(view).getComponent().getClassName());
		open(0);
		view.onBackPressed();
		assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(view).getComponent().getClassName());
	}


	@Test
	public void newsListBridgeLoadsOpensAndReloads() throws Exception {
		// With news_view_pass at 2, the news tab loads the list without starting PassWord.
		AppHost.prefs().edit().putInt("news_view_pass", 2).commit();
		open(0);
		view.findViewById(R.id.button_news).performClick();
		String list = shadowOf(news()).getLastLoadedUrl();
		AppHost.callBridge(news(), "calc", "goUrl", "http://product-info.example/notice/notice_list_client.asp?page=2");
		assertEquals("http://product-info.example/notice/notice_list_client.asp?page=2", shadowOf(news()).getLastLoadedUrl());
		AppHost.callBridge(news(), "calc", "goUrl", "");
		assertEquals(list, shadowOf(news()).getLastLoadedUrl());
		// goUrlView turns notice_view_client into notice_view_model_client and opens NewsView for
		// result.
		AppHost.callBridge(news(), "calc", "goUrlView", "/notice/notice_view_client.asp?Seq=30");
		org.robolectric.shadows.ShadowActivity.IntentForResult item = shadowOf(view).getNextStartedActivityForResult();
		assertEquals(NewsView.class.getName(), item.intent.getComponent().getClassName());
		assertEquals("/notice/notice_view_model_client.asp?Seq=30", item.intent.getStringExtra("url"));
		AppHost.callBridge(news(), "calc", "goUrl", "http://product-info.example/other");
		// A result_code of 1 reloads the list, even after goUrl has moved the page elsewhere.
		shadowOf(view).receiveResult(item.intent, Activity.RESULT_OK, new Intent().putExtra("result_code", 1));
		assertEquals(list, shadowOf(news()).getLastLoadedUrl());
		AppHost.callBridge(news(), "calc", "goOpenUrl", "http://www.portal.example/event.html");
		assertEquals("http://www.portal.example/event.html", AppHost.nextStarted(view).getDataString());
	}
}
