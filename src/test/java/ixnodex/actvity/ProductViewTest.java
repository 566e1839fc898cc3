/*
 * Tests the product detail activity catalogview, opened on one model with Select_products 1. Setup
 * stores mode 1, nation us and language 0 and turns both page-button flags on. Page tabs load
 * local html under CARD or server pages, checked through the first WebView in frameLayout1. The
 * movie and news tabs use webview_news2 and its JavaScript bridge. Each tab view is reported to
 * the test server as a counter, or summed in TBL_CATALOG_STATIC when the server is stopped.
 */
package ixnodex.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.Collections;

import catalogserver.CatalogServer;
import ixnodex.AppHost;
import ixnodex.CustomClass.catalogstatic;

@RunWith(RobolectricTestRunner.class)
public class ProductViewTest {

	/**
	 * URLs are compared as exact strings, so the four slashes after file: must stay as they are.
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
		AppHost.prefs().edit().putInt("product_mode", 1).putString("IP_NATION", "us").commit();
		catalogstatic.SetPreference_Language(app, 0);
		// These static flags decide whether the how-to and contents buttons appear; tests that
		// change them rely on setUp turning both back on.
		catalogstatic.IsShowHtsBtn = true;
		catalogstatic.IsShowContentsBtn = true;
	}

	@After
	public void tearDown() {
		AppHost.uninstall();
	}



	private void open(int model) {
		AppHost.clearStarted();
		view = AppHost.<catalogview>bringUp(new Intent(app, catalogview.class).putExtra("Choise_Number", model).putExtra("Select_products", 1)).get();
	}

	/**
	 * Depth-first search returning the first WebView among the children, descending into nested
	 * groups; it returns null if there is none.
	 */
	private static WebView find(ViewGroup g) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View v = g.getChildAt(i);
			WebView w = v instanceof WebView ? (WebView) v : v instanceof ViewGroup ? find((ViewGroup) v) : null;
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	private String url() {
		return shadowOf(find((ViewGroup) view.findViewById(R.id.frameLayout1))).getLastLoadedUrl();
	}

	private WebView news() {
		return (WebView) view.findViewById(R.id.webview_news2);
	}

	private void click(int id) {
		view.findViewById(id).performClick();
	}

	private boolean counted(String flag) {
		// A view counts as reported once the server holds any entry under that counter name; the
		// value itself is not checked.
		return AppHost.waitFor(10000, () -> server.counts.containsKey(flag));
	}

	@Test
	public void openingAndThePageTabsShowTheLanguagesPages() {
		open(0);
		// With both flags on, the hts page opens first with the en prefix for language 0; with
		// both off, usp opens first and both buttons are gone.
		assertEquals(CARD + "1001/html/en_hts.html", url());
		assertEquals(View.VISIBLE, view.findViewById(R.id.button_how).getVisibility());
		assertEquals(View.VISIBLE, view.findViewById(R.id.button_contents).getVisibility());
		click(R.id.button_usp);
		assertEquals(CARD + "1001/html/en_usp.html", url());
		click(R.id.button_contents);
		assertEquals(CARD + "1001/html/en_contents.html", url());
		click(R.id.button_how);
		assertEquals(CARD + "1001/html/en_hts.html", url());

		catalogstatic.IsShowHtsBtn = false;
		catalogstatic.IsShowContentsBtn = false;
		open(0);
		assertEquals(CARD + "1001/html/en_usp.html", url());
		assertEquals(View.GONE, view.findViewById(R.id.button_how).getVisibility());
		assertEquals(View.GONE, view.findViewById(R.id.button_contents).getVisibility());
	}

	@Test
	public void movieAndNewsListsComeFromTheServerWithTheBridge() throws Exception {
		open(0);
		click(R.id.button_movie);
		// Under the same settings the movie list carries lang=us while the news list below carries
		// lang=kr.
		assertTrue(shadowOf(news()).getLastLoadedUrl().startsWith("http://www.portal.example/video/video_list_client.asp?viewport=1&lang=us&model=0&"));
		// openYouTube turns the short link into a vnd.youtube: URI holding the video id.
		AppHost.callBridge(news(), "calc", "openYouTube", "http://youtu.be/abc123");
		assertEquals("vnd.youtube:abc123", AppHost.nextStarted(view).getDataString());

		click(R.id.button_news);
		String list = shadowOf(news()).getLastLoadedUrl();
		assertTrue(list.startsWith("http://www.portal.example/notice/notice_list_client.asp?viewport=1&lang=kr&model=0&"));
		// goUrlView starts the item for result with the same path rewrite as the news list. The
		// WebView is blanked before the result, so reloading the list URL proves result_code 1
		// caused it.
		AppHost.callBridge(news(), "calc", "goUrlView", "/notice/notice_view_client.asp?Seq=4");
		org.robolectric.shadows.ShadowActivity.IntentForResult item = shadowOf(view).getNextStartedActivityForResult();
		assertEquals("/notice/notice_view_model_client.asp?Seq=4", item.intent.getStringExtra("url"));
		news().loadUrl("about:blank");
		shadowOf(view).receiveResult(item.intent, Activity.RESULT_OK, new Intent().putExtra("result_code", 1));
		assertEquals(list, shadowOf(news()).getLastLoadedUrl());
	}

	@Test
	public void specAndAccessoriesShowTheirContent() {
		open(0);
		click(R.id.button_spec);
		// Spec loads a server page for the model seq; accessories add one child each to the
		// accessory and option layouts.
		assertEquals("http://www.portal.example/app_api/view_product.asp?seq=0", url());
		click(R.id.button_acc_up);
		assertEquals(1, ((LinearLayout) view.findViewById(R.id.linearLayout_acc)).getChildCount());
		assertEquals(1, ((LinearLayout) view.findViewById(R.id.linearLayout_option)).getChildCount());
	}

	@Test
	public void eachViewIsCountedAndKeptUnderItsOwnCodeWhenTheServerIsDown() {
		open(0);
		assertTrue(counted("Hts_cnt/View_Cnt"));
		// Each tab is paired with the counter name it must report; opening alone reports
		// Hts_cnt/View_Cnt.
		for (Object[] tab : new Object[][] { { R.id.button_usp, "Usp_cnt" }, { R.id.button_movie, "Video_cnt" }, { R.id.button_spec, "Spec_cnt" },
				{ R.id.button_acc_up, "Acc_cnt" }, { R.id.button_news, "News_cnt" }, { R.id.button_contents, "Contents" } }) {
			click((Integer) tab[0]);
			assertTrue((String) tab[1], counted((String) tab[1]));
		}
		// With the server stopped, views are summed per column instead: a how-to view adds 1 to
		// Hts, and a usp view adds 1 to Usp without changing Hts.
		AppHost.stopServer();
		click(R.id.button_how);
		assertTrue(AppHost.waitFor(10000, () -> "1".equals(AppHost.query("SELECT SUM(Hts) FROM TBL_CATALOG_STATIC"))));
		click(R.id.button_usp);
		assertTrue(AppHost.waitFor(10000, () -> "1".equals(AppHost.query("SELECT SUM(Usp) FROM TBL_CATALOG_STATIC"))));
		assertEquals("1", AppHost.query("SELECT SUM(Hts) FROM TBL_CATALOG_STATIC"));
	}

	@Test
	public void modelGridSwitchesToTheTappedModelOnce() {
		// Puts _id 1 in state 1 so a second model is ready to open from the grid.
		catalogstatic.db.execSQL("UPDATE TBL_CATALOG SET StateCode='1' WHERE _id=1");
		open(0);
		click(R.id.imageButtonModels);
		GridView grid = (GridView) view.findViewById(R.id.model_gridview);
		View second = grid.getAdapter().getView(1, null, grid);
		// The tap is timed and must return in under 1000 ms; the switch then shows up as CheckView
		// 1 for model 1's VIDEO row.
		long start = System.currentTimeMillis();
		second.performClick();
		assertTrue(System.currentTimeMillis() - start < 1000);
		assertTrue(AppHost.waitFor(10000, () -> "1".equals(AppHost.query("SELECT CheckView FROM TBL_CATALOG_NEWSCOUNT WHERE Seq_id=1 AND Flag='VIDEO'"))));
	}

	@Test
	public void updateButtonAppliesTheListsOfTheMode() {
		open(0);
		click(R.id.imageButtonUpdate);
		// Update finishes the view once InSeq1 is 6, then restarts catalohmenu.
		assertTrue(AppHost.waitFor(20000, () -> view.isFinishing() && AppHost.prefs().getInt("InSeq1", -1) == 6));
		assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(view).getComponent().getClassName());
	}

	@Test
	public void pollOpensAfterThreeSecondsAndClosingItEndsThePoll() throws Exception {
		catalogstatic.db.execSQL("UPDATE TBL_CATALOG SET PollYn='Y' WHERE _id=0");
		// Makes ActivityManager report catalogview as the top activity of the running task before
		// the view opens.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(app, catalogview.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		open(0);
		// peekNextStartedActivity leaves the intent in place, so nextStarted can take it
		// afterwards.
		assertTrue(AppHost.waitFor(8000, () -> shadowOf(app).peekNextStartedActivity() != null
				&& QuestionPopup.class.getName().equals(shadowOf(app).peekNextStartedActivity().getComponent().getClassName())));
		Intent poll = AppHost.nextStarted(view);
		assertEquals(0, poll.getIntExtra("ModelSeq", -1));
		ActivityController<QuestionPopup> c = AppHost.bringUp(poll);
		WebView page = (WebView) c.get().findViewById(R.id.webview_news);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://www.site.example/poll/poll.asp?nationcode=us&model=0&"));
		// closeActivity sets PollYn to N for the model and finishes the popup.
		AppHost.callBridge(page, "calc", "closeActivity");
		assertEquals("N", AppHost.query("SELECT PollYn FROM TBL_CATALOG WHERE _id=0"));
		assertTrue(c.get().isFinishing());
	}

	@Test
	public void backReturnsToTheList() {
		open(0);
		view.onBackPressed();
		assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(view).getComponent().getClassName());
	}

	@Test
	public void jqueryIntroLoadsAndClosesWithResultTwo() throws Exception {
		// An empty intro.html is enough to load. The folder 9999 case below, with no such file,
		// finishes at once with result_code 2.
		File intro = new File("/sdcard/.mcatalog/assets/html/1001/view/intro.html");
		intro.getParentFile().mkdirs();
		intro.createNewFile();
		ActivityController<JquaryView> c = AppHost.bringUp(new Intent(app, JquaryView.class).putExtra("url", "assets/html/1001"));
		WebView page = (WebView) c.get().findViewById(R.id.webview_news);
		assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("file:///sdcard/.mcatalog/assets/html/1001/view/intro.html?en_hts&width="));
		// A load error with code -2 switches to the bundled error page and finishes the activity.
		shadowOf(page).getWebViewClient().onReceivedError(page, -2, "down", "x");
		assertEquals("file:///android_asset/common/html/error.html", shadowOf(page).getLastLoadedUrl());
		assertTrue(c.get().isFinishing());

		c = AppHost.bringUp(new Intent(app, JquaryView.class).putExtra("url", "assets/html/1001"));
		c.get().onBackPressed();
		assertEquals(2, shadowOf(c.get()).getResultIntent().getIntExtra("result_code", -1));

		ActivityController<JquaryView> missing = AppHost.bringUp(new Intent(app, JquaryView.class).putExtra("url", "assets/html/9999"));
		assertTrue(missing.get().isFinishing());
		assertEquals(2, shadowOf(missing.get()).getResultIntent().getIntExtra("result_code", -1));
	}

	@Test
	public void flashModelShowsItsIntroThenItsHtsPage() throws Exception {
		// buildVersionCodeInt is static, so it is set to 4 only inside try and restored in finally
		// for the other tests.
		int release = catalogstatic.buildVersionCodeInt;
		catalogstatic.buildVersionCodeInt = 4;
		try {
			File hts = new File("/sdcard/.mcatalog/assets/html/1001/view/hts.html");
			hts.getParentFile().mkdirs();
			hts.createNewFile();
			catalogstatic.db.execSQL("UPDATE TBL_CATALOG SET Custom1=1 WHERE _id=0");
			// Custom1=1 on model 0 and the static iFlashRunModelSeq set to -1 make opening the
			// view start JquaryView for result on assets/html/1001.
			catalohmenu.iFlashRunModelSeq = -1;
			open(0);
			org.robolectric.shadows.ShadowActivity.IntentForResult intro = shadowOf(view).getNextStartedActivityForResult();
			assertEquals(JquaryView.class.getName(), intro.intent.getComponent().getClassName());
			assertEquals("assets/html/1001", intro.intent.getStringExtra("url"));
			// Returning result_code 2 from the intro makes the view load view/hts.html with en_hts
			// as its query.
			shadowOf(view).receiveResult(intro.intent, Activity.RESULT_OK, new Intent().putExtra("result_code", 2));
			assertEquals(CARD + "1001/view/hts.html?en_hts", url());
		} finally {
			catalogstatic.buildVersionCodeInt = release;
		}
	}
}
