/*
 * Drives the home screen, catalohmenu, against CatalogServer: each test starts after a first
 * launch has extracted the bundled catalogue, then opens home and checks its lists, taps, the PIN
 * gate for news, paging and badge counts. The server starts only after firstLaunch, so the first
 * launch runs without it, and a test that stops it sees home built from the bundled lists.
 * openHome waits for the loading dialog to close before any view is inspected.
 */
package ixnodex.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import catalogserver.CatalogServer;
import ixnodex.AppHost;
import ixnodex.CustomClass.catalogstatic;
import ixnodex.domain.main.Banner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private CatalogServer server;
	private catalohmenu home;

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


	private void openHome() {
		// Drops earlier started activities so started() returns only what home itself starts.
		AppHost.clearStarted();
		home = AppHost.<catalohmenu>bringUp(new Intent(app, catalohmenu.class)).get();
		assertTrue(AppHost.waitFor(20000, () -> !home.progressLoadDialog.isShowing()));
	}

	private ViewPager pager(int id) {
		return (ViewPager) home.findViewById(id);
	}

	private Intent started() {
		return AppHost.nextStarted(home);
	}


	/**
	 * ViewPager keeps only pages near the current item as children, so the page is found by its
	 * Banner tag; if it is not attached, the pager jumps there without animation and the search
	 * repeats.
	 */
	private View bannerPage(int position) {
		ViewPager banners = pager(R.id.home_banner);
		for (int i = 0; i < banners.getChildCount(); i++) {
			View v = banners.getChildAt(i);
			// Compared by identity: the tag must be the very Banner object the adapter returns for
			// that position.
			if (((Banner) v.getTag()) == home.mBannerAdapter.getItem(position)) {
				return v;
			}
		}
		banners.setCurrentItem(position, false);
		return bannerPage(position);
	}

	@Test
	public void homeListsComeFromTheServer() {
		openHome();
		// These counts are those of CatalogServer's data under stubs/data.
		assertEquals(4, home.mBannerAdapter.getCount());
		assertEquals(4, home.mIssueAdapter.getCount());
		assertEquals(View.VISIBLE, home.findViewById(R.id.home_page).getVisibility());
		assertEquals(4, ((LinearLayout) home.findViewById(R.id.home_page)).getChildCount());
		LinearLayout news = (LinearLayout) home.findViewById(R.id.home_news);
		assertEquals(2, news.getChildCount());
		assertEquals("New colours for Phone A1", ((TextView) news.getChildAt(0)).getText().toString());
		// Banner images load off the main thread, so the drawable is awaited rather than checked
		// at once.
		assertTrue(AppHost.waitFor(10000, () -> ((ImageView) bannerPage(0)).getDrawable() != null));
	}

	@Test
	public void homeIsBuiltFromTheBundledListsWhenTheServerIsDown() {
		// With the server stopped the request fails, and the smaller counts, two banners and one
		// product page, come from the lists bundled with the app; the banner drawable is then
		// present at once.
		AppHost.stopServer();
		openHome();
		assertEquals(2, home.mBannerAdapter.getCount());
		assertEquals(1, home.mIssueAdapter.getCount());
		assertEquals(2, ((LinearLayout) home.findViewById(R.id.home_news)).getChildCount());
		assertNotNull(((ImageView) bannerPage(0)).getDrawable());
	}

	@Test
	public void bannerTapOpensTheProductItsModeOrTheLink() {
		openHome();
		// Banner 0 names a downloaded product: it opens catalogview at Choise_Number 0 with
		// Select_products 1, and the badge count 6 must be broadcast afterwards.
		bannerPage(0).performClick();
		Intent open = started();
		assertEquals(ixnodex.actvity.kr.catalogview.class.getName(), open.getComponent().getClassName());
		assertEquals(0, open.getIntExtra("Choise_Number", -1));
		assertEquals(1, open.getIntExtra("Select_products", -1));
		assertTrue(AppHost.waitFor(10000, () -> AppHost.badgeBroadcast(6)));
		// Bringing the started intent up checks that the product grid it shows holds exactly one
		// model.
		ixnodex.actvity.kr.catalogview view = AppHost.<ixnodex.actvity.kr.catalogview>bringUp(open).get();
		assertEquals(1, ((GridView) view.findViewById(R.id.model_gridview)).getAdapter().getCount());

		// Banner 1 switches home to product mode 0 by saving product_mode and starting catalohmenu
		// anew; banner 2 opens its link in the browser.
		bannerPage(1).performClick();
		assertEquals(catalohmenu.class.getName(), started().getComponent().getClassName());
		assertEquals(0, AppHost.prefs().getInt("product_mode", -1));

		bannerPage(2).performClick();
		Intent link = started();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://www.portal.example/event.html", link.getDataString());
	}

	@Test
	public void productTapOpensADownloadedProductElseItsMode() {
		openHome();
		// Only the first product page is read; its first image is a downloaded product and opens
		// catalogview, while its third is not and instead saves product_mode 0 and reopens home.
		View page = pager(R.id.home_issue).getChildAt(0);
		page.findViewById(R.id.product_img_img1).performClick();
		Intent open = started();
		assertEquals(ixnodex.actvity.kr.catalogview.class.getName(), open.getComponent().getClassName());
		assertEquals(0, open.getIntExtra("Choise_Number", -1));

		page.findViewById(R.id.product_img_img3).performClick();
		assertEquals(catalohmenu.class.getName(), started().getComponent().getClassName());
		assertEquals(0, AppHost.prefs().getInt("product_mode", -1));
	}

	/**
	 * A PIN-gated action starts PassWord for a result with the given request code; the plain
	 * started-activity entry it also leaves is consumed so the next check sees only later starts.
	 */
	private void assertPinFor(int requestCode) {
		org.robolectric.shadows.ShadowActivity.IntentForResult pin = shadowOf(home).getNextStartedActivityForResult();
		assertEquals(PassWord.class.getName(), pin.intent.getComponent().getClassName());
		assertEquals(requestCode, pin.requestCode);
		shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void newsOpensBehindThePin() {
		openHome();
		View item = ((LinearLayout) home.findViewById(R.id.home_news)).getChildAt(0);
		item.performClick();
		// Request code 1 is a news item: the PIN result carries the item's Choise_Number, here 30,
		// which becomes the Seq of the page URL.
		assertPinFor(1);
		home.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("Choise_Number", 30));
		assertEquals("/notice/notice_view_model_client.asp?Seq=30", shadowOf(home).getNextStartedActivity().getStringExtra("url"));

		home.findViewById(R.id.newsTitleLnkMore).performClick();
		// Request code 2 is the news list; a cancelled PIN starts nothing, an accepted one opens
		// News_gloabal.
		assertPinFor(2);
		home.onActivityResult(2, Activity.RESULT_CANCELED, null);
		assertNull(shadowOf(home).getNextStartedActivity());
		home.onActivityResult(2, Activity.RESULT_OK, null);
		assertEquals(News_gloabal.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// With news_view_pass set to 1 the PIN is skipped, so taps open NewsView or News_gloabal
		// directly.
		AppHost.prefs().edit().putInt("news_view_pass", 1).commit();
		item.performClick();
		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(NewsView.class.getName(), view.getComponent().getClassName());
		assertEquals("/notice/notice_view_model_client.asp?Seq=30", view.getStringExtra("url"));
		home.findViewById(R.id.newsTitleLnk).performClick();
		assertEquals(News_gloabal.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bannersAdvanceEveryTenSecondsAndArrowsStepThroughAllPages() {
		openHome();
		ViewPager banners = pager(R.id.home_banner);
		// Each ten seconds of main-looper time moves the banner pager one page, wrapping from the
		// last of four back to 0.
		for (int expected : new int[] { 1, 2, 3, 0 }) {
			ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
			assertEquals(expected, banners.getCurrentItem());
		}
		ViewPager issues = pager(R.id.home_issue);
		// The right arrow steps the product pager forward with the same wrap; the left arrow from
		// page 0 wraps back to 3.
		for (int expected : new int[] { 1, 2, 3, 0 }) {
			home.findViewById(R.id.btn_right_arrow).performClick();
			assertEquals(expected, issues.getCurrentItem());
		}
		home.findViewById(R.id.btn_left_arrow).performClick();
		assertEquals(3, issues.getCurrentItem());
	}

	@Test
	public void badgeCountsReachTheServerAndAreBroadcast() {
		openHome();
		// With no product_mode saved home broadcasts 7; after saving product_mode 1 a new home
		// broadcasts 6, so the count follows the mode.
		assertTrue(AppHost.waitFor(10000, () -> AppHost.badgeBroadcast(7)));
		AppHost.prefs().edit().putInt("product_mode", 1).commit();
		AppHost.bringUp(new Intent(app, catalohmenu.class));
		assertTrue(AppHost.waitFor(10000, () -> AppHost.badgeBroadcast(6)));
	}

	@Test
	public void backOnHomeAsksToQuit() {
		openHome();
		// Back on home shows QuitText[35] as a question and leaves the activity running until it
		// is answered.
		home.onBackPressed();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(catalogstatic.QuitText[35], shadowOf(ask).getMessage().toString());
		assertFalse(home.isFinishing());
	}
}
