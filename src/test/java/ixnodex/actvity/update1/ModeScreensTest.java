/*
 * Exercises the screens around the product view: SelectLanguage, Selelct_mode, Select_app_mode,
 * applicactions_list and catalogWebView, plus the app update prompt on Selelct_mode. abroad stores
 * nation "us" with language index 0. promptUpdate sets the preferences and catalogstatic flags so
 * that Selelct_mode opens with the update dialog. signAs sets the signature of the installed
 * package and of the downloaded archive, which decides whether the archive is opened or deleted.
 * Server counter flags are awaited in server.counts, and once the server is stopped they are
 * checked in TBL_CATALOG_STATIC instead.
 */
package ixnodex.actvity.update1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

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
import ixnodex.actvity.News_gloabal;
import ixnodex.actvity.NewsView;
import ixnodex.actvity.R;
import ixnodex.actvity.SelectLanguage;
import ixnodex.actvity.catalogWebView;
import ixnodex.actvity.catalohmenu;

@RunWith(RobolectricTestRunner.class)
public class ModeScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private CatalogServer server;

	@Before
	public void setUp() throws Exception {
		AppHost.freshInstall();
		AppHost.firstLaunch();
		server = AppHost.startServer();
		AppHost.clearStarted();
	}

	@After
	public void tearDown() {
		AppHost.uninstall();
	}



	private void abroad() {
		AppHost.prefs().edit().putString("IP_NATION", "us").commit();
		catalogstatic.SetPreference_Language(app, 0);
	}

	@Test
	public void languageChoiceStoresTheNationAndOpensTheNextScreen() {
		// A preset of 35 shows that the choice overwrites IDX_NATION_OLD.
		AppHost.prefs().edit().putInt("IDX_NATION_OLD", 35).commit();
		SelectLanguage choose = AppHost.<SelectLanguage>bringUp(new Intent(app, SelectLanguage.class)).get();
		ListView list = choose.getListView();
		assertEquals("USA (English)", list.getAdapter().getItem(1));
		// List position 1, "USA (English)", stores nation "us", IDX_NATION and IDX_NATION_OLD 0,
		// SetLanguage 1 and language 0, then opens Selelct_mode.
		shadowOf(list).performItemClick(1);
		assertEquals("us", AppHost.prefs().getString("IP_NATION", ""));
		assertEquals(0, AppHost.prefs().getInt("IDX_NATION", -1));
		assertEquals(0, AppHost.prefs().getInt("IDX_NATION_OLD", -1));
		assertEquals(1, AppHost.prefs().getInt("SetLanguage", -1));
		assertEquals(0, catalogstatic.GetPreference_Language(app));
		assertEquals(Selelct_mode.class.getName(), AppHost.nextStarted(choose).getComponent().getClassName());

		choose = AppHost.<SelectLanguage>bringUp(new Intent(app, SelectLanguage.class)).get();
		// Position 0 goes straight to catalohmenu.
		shadowOf(choose.getListView()).performItemClick(0);
		assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(choose).getComponent().getClassName());

		choose = AppHost.<SelectLanguage>bringUp(new Intent(app, SelectLanguage.class)).get();
		// A nation code of just "en-" still leads to Selelct_mode.
		catalogstatic.MultiLanguageNation.get(1).setCode("en-");
		shadowOf(choose.getListView()).performItemClick(1);
		assertEquals(Selelct_mode.class.getName(), AppHost.nextStarted(choose).getComponent().getClassName());
	}

	@Test
	public void modeScreenOpensTheListsAppsAndNews() {
		abroad();
		AppHost.newProcess();
		Selelct_mode modes = AppHost.<Selelct_mode>bringUp(new Intent(app, Selelct_mode.class)).get();
		// Each pair is a button and the product_mode it stores before catalohmenu starts, e.g.
		// menu_Camera stores 7.
		int[][] buttons = { { R.id.menu_Note, 3 }, { R.id.menu_Phone, 1 }, { R.id.menu_Tablet, 0 }, { R.id.menu_MID, 2 }, { R.id.menu_Camera, 7 },
				{ R.id.menu_PC, 8 } };
		for (int[] b : buttons) {
			modes.findViewById(b[0]).performClick();
			assertEquals(b[1], AppHost.prefs().getInt("product_mode", -1));
			assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(modes).getComponent().getClassName());
		}
		modes.findViewById(R.id.button_appliactions).performClick();
		assertEquals(Select_app_mode.class.getName(), AppHost.nextStarted(modes).getComponent().getClassName());
		modes.findViewById(R.id.button_news).performClick();
		assertEquals(News_gloabal.class.getName(), AppHost.nextStarted(modes).getComponent().getClassName());
		// Opening global news is counted under GNewsCnt.
		assertTrue(AppHost.waitFor(10000, () -> server.counts.containsKey("GNewsCnt")));
		modes.onBackPressed();
		// With language 0 the quit prompt uses QuitText[0].
		assertEquals(catalogstatic.QuitText[0], shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

		AppHost.prefs().edit().putString("IP_NATION", "kr").commit();
		catalogstatic.SetPreference_Language(app, 35);
		modes = AppHost.<Selelct_mode>bringUp(new Intent(app, Selelct_mode.class)).get();
		// With nation kr and language 35, the products button stores whatever
		// catalogstatic.ViewMenuMode holds, here 3.
		catalogstatic.ViewMenuMode = 3;
		modes.findViewById(R.id.button_products).performClick();
		assertEquals(3, AppHost.prefs().getInt("product_mode", -1));
	}

	private Selelct_mode promptUpdate(int buttons) {
		abroad();
		// new_versioncode 2 and app_apk "mcatalog.apk" give the dialog a version and a package
		// file to offer.
		AppHost.prefs().edit().putInt("new_versioncode", 2).putString("app_apk", "mcatalog.apk").commit();
		// The button type chooses the dialog's buttons; type 1 adds the neutral store button used
		// in playLinkOpensTheStore.
		catalogstatic.NewVersionButtonType = buttons;
		catalogstatic.bAppUpgradeCheck = true;
		catalogstatic.IsAppUpProgressStart = false;
		return AppHost.<Selelct_mode>bringUp(new Intent(app, Selelct_mode.class)).get();
	}

	private void signAs(String sig, PackageInfo archive) {
		// The installed package is signed "0a0b"; the archive at the download path gets the same
		// package name and the given signature.
		PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		installed.signatures = new Signature[] { new Signature("0a0b") };
		archive.packageName = app.getPackageName();
		archive.signatures = new Signature[] { new Signature(sig) };
		shadowOf(app.getPackageManager()).setPackageArchiveInfo("/sdcard/download/mcatalog.apk", archive);
	}

	@Test
	public void updatePromptDownloadsTheServersPackageAndOpensItWhenSignedAlike() {
		signAs("0a0b", new PackageInfo());
		Selelct_mode modes = promptUpdate(0);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppHost.waitFor(10000, () -> shadowOf(app).peekNextStartedActivity() != null));
		Intent install = AppHost.nextStarted(modes);
		assertEquals("file:///sdcard/download/mcatalog.apk", install.getDataString());
		assertTrue(new File("/sdcard/download/mcatalog.apk").isFile());
		assertFalse(catalogstatic.bAppUpgradeCheck);
	}

	@Test
	public void packageSignedOtherwiseIsDeleted() {
		// Signature "0c0d" differs from the installed "0a0b", so the file is deleted, an EndTime
		// is written for mcatalog, and bAppUpgradeCheck stays true.
		signAs("0c0d", new PackageInfo());
		promptUpdate(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(AppHost.waitFor(10000, () -> !"".equals(AppHost.query("SELECT EndTime FROM TBL_CATALOG_DOWNLOAD_TIME WHERE ModelCode='mcatalog'"))
				&& !new File("/sdcard/download/mcatalog.apk").exists()));
		assertTrue(catalogstatic.bAppUpgradeCheck);
	}

	@Test
	public void failedUpdateDownloadClosesItsDialog() {
		promptUpdate(0);
		// ApkName is changed after the screen is up but before OK, to a name that is not served,
		// so the download fails.
		catalogstatic.ApkName = "missing.apk";
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// On failure the progress dialog closes and IsAppUpProgressStart stays false.
		assertTrue(AppHost.waitFor(10000, () -> Selelct_mode.loadThread != null && !Selelct_mode.progressLoadDialog.isShowing()));
		assertFalse(catalogstatic.IsAppUpProgressStart);
	}

	@Test
	public void playLinkOpensTheStore() {
		Selelct_mode modes = promptUpdate(1);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		assertTrue(AppHost.waitFor(10000, () -> shadowOf(app).peekNextStartedActivity() != null));
		// The neutral button opens the store page for ixnodex.actvity.
		assertEquals("market://details?id=ixnodex.actvity", AppHost.nextStarted(modes).getDataString());
	}

	@Test
	public void appCategoriesOpenTheirListsAndCountThem() {
		abroad();
		Select_app_mode apps = AppHost.<Select_app_mode>bringUp(new Intent(app, Select_app_mode.class)).get();
		// Each row holds a button, the Select_appList value it passes and the counter flag it
		// sends, e.g. the man button passes 1 and sends AppMCnt.
		Object[][] buttons = { { R.id.button_appmode_hitlist, 0, "AppHCnt" }, { R.id.button_appmode_man, 1, "AppMCnt" },
				{ R.id.button_appmode_lady, 2, "AppLCnt" }, { R.id.button_appmode_young, 3, "AppYCnt" } };
		for (Object[] b : buttons) {
			apps.findViewById((Integer) b[0]).performClick();
			assertEquals(b[1], AppHost.nextStarted(apps).getIntExtra("Select_appList", -1));
			assertTrue((String) b[2], AppHost.waitFor(10000, () -> server.counts.containsKey(b[2])));
		}
		// With the server stopped, the AppMCnt counter is stored locally as "1".
		AppHost.stopServer();
		apps.findViewById(R.id.button_appmode_man).performClick();
		assertTrue(AppHost.waitFor(10000, () -> "1".equals(AppHost.query("SELECT AppMCnt FROM TBL_CATALOG_STATIC"))));

		applicactions_list list = AppHost.<applicactions_list>bringUp(new Intent(app, applicactions_list.class).putExtra("Select_appList", 0)).get();
		ListView rows = (ListView) list.findViewById(R.id.listView1);
		// List 0 must have rows, and the first row must show a thumbnail.
		assertTrue(rows.getAdapter().getCount() > 0);
		android.view.View row = rows.getAdapter().getView(0, null, rows);
		assertTrue(((android.widget.ImageView) row.findViewById(R.id.imageView_thumnail)).getDrawable() != null);
		shadowOf(rows).performItemClick(0);
		// A tapped row opens its store details page, and back returns to Select_app_mode.
		assertTrue(AppHost.nextStarted(list).getDataString().startsWith("https://play.google.com/store/apps/details?id="));
		list.onBackPressed();
		assertEquals(Select_app_mode.class.getName(), AppHost.nextStarted(list).getComponent().getClassName());
	}


	@Test
	public void comparePageLoadsItsLinkAndItsBridgesWork() throws Exception {
		String link = "http://www.portal.example/app_api/compare_product.asp?seqs=0,1";
		catalogWebView page = AppHost.<catalogWebView>bringUp(new Intent(app, catalogWebView.class).putExtra("linkUrl", link).putExtra("selection", 1)).get();
		WebView web = (WebView) page.findViewById(R.id.webview);
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
		// A link to another host is started outside the page, while a link to the same portal host
		// loads in the WebView.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page.html");
		assertEquals("http://elsewhere.example/page.html", AppHost.nextStarted(page).getDataString());
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.portal.example/app_api/view_product.asp?seq=1");
		assertEquals("http://www.portal.example/app_api/view_product.asp?seq=1", shadowOf(web).getLastLoadedUrl());
		// Selection 1 shows the bottom phone button as fmenu3_on.
		assertEquals(R.drawable.fmenu3_on, shadowOf(page.findViewById(R.id.button_bottom_phone).getBackground()).getCreatedFromResId());

		// An empty goUrl loads the notice list on the catalog-app host, and the URL must not end
		// with "&dest=0.0".
		AppHost.callBridge(web, "calc", "goUrl", "");
		String list = shadowOf(web).getLastLoadedUrl();
		assertTrue(list.startsWith("http://www.catalog-app.example/notice/notice_list_client.asp?"));
		assertFalse(list.endsWith("&dest=0.0"));
		AppHost.callBridge(web, "calc", "goUrlView", "/notice/notice_view_model_client.asp?Seq=4");
		assertEquals(NewsView.class.getName(), AppHost.nextStarted(page).getComponent().getClassName());
		// goOpenUrl puts the host in front of a relative path and adds a width parameter.
		AppHost.callBridge(web, "calc", "goOpenUrl", "/notice/print.asp?Seq=4");
		assertTrue(AppHost.nextStarted(page).getDataString().startsWith("http://www.catalog-app.example/notice/print.asp?Seq=4&width="));
		AppHost.callBridge(web, "actionscript", "downloadFile", "files/manual.pdf");
		assertTrue(AppHost.waitFor(5000, () -> shadowOf(app).peekNextStartedActivity() != null));
		assertEquals("file:///sdcard/download/manual.pdf", AppHost.nextStarted(page).getDataString());

		// The gear button stores product_mode 9, the logo stores 10, and back finishes the page.
		page.findViewById(R.id.button_bottom_gear).performClick();
		assertEquals(9, AppHost.prefs().getInt("product_mode", -1));
		assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(page).getComponent().getClassName());
		page = AppHost.<catalogWebView>bringUp(new Intent(app, catalogWebView.class).putExtra("linkUrl", link).putExtra("selection", 1)).get();
		page.findViewById(R.id.imageView_logo).performClick();
		assertEquals(10, AppHost.prefs().getInt("product_mode", -1));
		page = AppHost.<catalogWebView>bringUp(new Intent(app, catalogWebView.class).putExtra("linkUrl", link).putExtra("selection", 1)).get();
		page.onBackPressed();
		assertTrue(page.isFinishing());
	}
}
