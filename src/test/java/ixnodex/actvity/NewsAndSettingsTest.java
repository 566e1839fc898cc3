/*
 * Exercises the PIN pad, the news list and item pages, the settings menu, the password change
 * screen and the new-product popup. Each is brought up as an activity through AppHost on a freshly
 * installed, first-launched app with the test server running. The pages' JavaScript bridges are
 * invoked by interface and method name through AppHost.callBridge. Outcomes are read back from
 * shared preferences, result intents, started intents, dialogs and toasts.
 */
package ixnodex.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import ixnodex.AppHost;
import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.update1.PassWordChange;

@RunWith(RobolectricTestRunner.class)
public class NewsAndSettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppHost.freshInstall();
		AppHost.firstLaunch();
		AppHost.startServer();
		// Clears the intents recorded by the first launch; without this, nextStarted would return
		// startup activities instead of the one the test causes.
		AppHost.clearStarted();
	}

	@After
	public void tearDown() {
		AppHost.uninstall();
	}



	/**
	 * Presses the keypad button for each digit in order. keys is indexed by c - '0', so every
	 * character must be 0 to 9; for example '5' picks index 5, the five button.
	 */
	private static void dial(Activity pin, String digits) {
		int[] keys = { R.id.setting_dial_0_Button, R.id.setting_dial_1_Button, R.id.setting_dial_2_Button, R.id.setting_dial_3_Button,
				R.id.setting_dial_4_Button, R.id.setting_dial_5_Button, R.id.setting_dial_6_Button, R.id.setting_dial_7_Button,
				R.id.setting_dial_8_Button, R.id.setting_dial_9_Button };
		for (char c : digits.toCharArray()) {
			pin.findViewById(keys[c - '0']).performClick();
		}
	}

	/**
	 * Opens the PIN pad for news item 30 in view mode 6. With forResult, the global_use_opt extra
	 * is added; the first test shows this makes a correct PIN return a result instead of starting
	 * catalogview.
	 */
	private PassWord pin(boolean forResult) {
		Intent intent = new Intent(app, PassWord.class).putExtra("news_view_mode", 6).putExtra("news_product_no", 30);
		return AppHost.<PassWord>bringUp(forResult ? intent.putExtra("global_use_opt", true) : intent).get();
	}

	@Test
	public void pinPadOpensTheNewsWithTheStoredPassword() {
		PassWord pin = pin(true);
		// 5444 is the password stored at first launch, as the change test also uses it as the
		// current one. A match sets news_view_pass to 1 and returns item 30 as Choise_Number and
		// mode 6 as Select_products.
		dial(pin, "5444");
		assertEquals(1, AppHost.prefs().getInt("news_view_pass", 0));
		assertEquals(Activity.RESULT_OK, shadowOf(pin).getResultCode());
		assertEquals(30, shadowOf(pin).getResultIntent().getIntExtra("Choise_Number", -1));
		assertEquals(6, shadowOf(pin).getResultIntent().getIntExtra("Select_products", -1));

		// Without global_use_opt the same PIN starts the kr catalogview activity instead of
		// returning a result.
		pin = pin(false);
		dial(pin, "5444");
		assertEquals(ixnodex.actvity.kr.catalogview.class.getName(), AppHost.nextStarted(pin).getComponent().getClassName());
	}

	@Test
	public void wrongPinIsToldInTheLanguageAndBackSpaceAndBackWork() {
		// Sets the language the wrong-PIN toast below must be in.
		catalogstatic.SetPreference_Language(app, 7);
		PassWord pin = pin(true);
		// Two digits then back: back must leave the second field empty with the pwinsert_box_no
		// background and focused. The next three digits then make a full entry that is not the
		// stored one.
		dial(pin, "12");
		pin.findViewById(R.id.setting_dial_back_Button).performClick();
		EditText second = (EditText) pin.findViewById(R.id.setting_password_EditText2);
		assertEquals(R.drawable.pwinsert_box_no, shadowOf(second.getBackground()).getCreatedFromResId());
		assertTrue(pin.findViewById(R.id.setting_password_EditText2).isFocused());
		dial(pin, "234");
		// The wrong entry leaves news_view_pass at 0 and moves focus back to the first field; back
		// then cancels the activity.
		assertEquals(" falsches passwort", ShadowToast.getTextOfLatestToast());
		assertEquals(0, AppHost.prefs().getInt("news_view_pass", 0));
		assertTrue(pin.findViewById(R.id.setting_password_EditText1).isFocused());
		pin.onBackPressed();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(pin).getResultCode());
	}

	@Test
	public void newsListBridgesOpenPagesItemsAndDownloads() throws Exception {
		ActivityController<News_gloabal> c = AppHost.bringUp(new Intent(app, News_gloabal.class));
		News_gloabal news = c.get();
		WebView web = (WebView) news.findViewById(R.id.webview_news);
		// The list opens with lang=kr; the rest of the query is not fixed, so only the prefix is
		// checked.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.news-portal.example/notice/notice_list_client.asp?lang=kr&"));
		// goUrl keeps a URL on the news host inside the WebView, while the next call shows a URL
		// on another host is started outside as an intent whose data is the URL.
		AppHost.callBridge(web, "calc", "goUrl", "http://www.news-portal.example/notice/notice_list_client.asp?page=2");
		assertEquals("http://www.news-portal.example/notice/notice_list_client.asp?page=2", shadowOf(web).getLastLoadedUrl());
		AppHost.callBridge(web, "calc", "goUrl", "http://www.portal.example/event.html");
		assertEquals("http://www.portal.example/event.html", AppHost.nextStarted(news).getDataString());
		// goUrlView rewrites notice_view_client to notice_view_model_client and passes only the
		// path and query, as the url extra, to the item activity.
		AppHost.callBridge(web, "calc", "goUrlView", "http://www.news-portal.example/notice/notice_view_client.asp?Seq=30");
		assertEquals("/notice/notice_view_model_client.asp?Seq=30", AppHost.nextStarted(news).getStringExtra("url"));
		// Opening an item is expected to cause the badge broadcast that AppHost.badgeBroadcast(6)
		// checks for, within 10000 ms.
		assertTrue(AppHost.waitFor(10000, () -> AppHost.badgeBroadcast(6)));
		// goOpenUrl takes a relative path, prefixes the news host, appends a width parameter and
		// starts the result outside the app.
		AppHost.callBridge(web, "calc", "goOpenUrl", "/notice/print.asp?Seq=30");
		assertTrue(AppHost.nextStarted(news).getDataString().startsWith("http://www.news-portal.example/notice/print.asp?Seq=30&width="));

		// downloadFile saves the relative file under /sdcard/download by its last path segment,
		// then starts a viewer on the file URI.
		AppHost.callBridge(web, "actionscript", "downloadFile", "files/manual.pdf");
		assertTrue(new File("/sdcard/download/manual.pdf").isFile());
		// The condition is always false, so this is a fixed 1000 ms pause that gives the download
		// time to start its viewer; the return value is ignored.
		AppHost.waitFor(1000, () -> false);
		assertEquals("file:///sdcard/download/manual.pdf", AppHost.nextStarted(news).getDataString());

		// checkView is hidden on this screen. The phone button starts an activity with
		// Select_products 1, and the logo stores product_mode 10 and opens catalohmenu.
		assertEquals(View.GONE, news.findViewById(R.id.checkView).getVisibility());
		news.findViewById(R.id.button_bottom_phone).performClick();
		assertEquals(1, AppHost.nextStarted(news).getIntExtra("Select_products", -1));
		news.findViewById(R.id.imageView_logo).performClick();
		assertEquals(10, AppHost.prefs().getInt("product_mode", -1));
		assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(news).getComponent().getClassName());
		// A fresh News_gloabal is brought up so back is tried on an activity with no earlier
		// clicks; back must finish it.
		news = AppHost.<News_gloabal>bringUp(new Intent(app, News_gloabal.class)).get();
		news.onBackPressed();
		assertTrue(news.isFinishing());
	}

	@Test
	public void newsItemLoadsFromTheNewsHostAndBackReportsOne() {
		// NewsView loads the relative url from a different news host than the list uses, adding
		// width and w parameters.
		NewsView item = AppHost.<NewsView>bringUp(new Intent(app, NewsView.class).putExtra("url", "/notice/notice_view_model_client.asp?Seq=30")).get();
		WebView web = (WebView) item.findViewById(R.id.webview_news);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.newsportal.example/notice/notice_view_model_client.asp?Seq=30&width=normal-xhdpi&w="));
		// A link off the news host is overridden: shouldOverrideUrlLoading returns true, the link
		// is started outside, and the WebView stays on the news host.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page.html"));
		assertEquals("http://elsewhere.example/page.html", AppHost.nextStarted(item).getDataString());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.newsportal.example/"));
		// Back reports result_code 1; ProductViewTest feeds this value back to make the product
		// view reload its news list.
		item.onBackPressed();
		assertEquals(1, shadowOf(item).getResultIntent().getIntExtra("result_code", -1));
	}

	@Test
	public void settingsMenuOpensThePasswordFontAndNationChoices() {
		// Clears what bringing the menu up started, so nextStarted below sees only the effect of
		// the chosen option.
		catalohmenu menu = AppHost.<catalohmenu>bringUp(new Intent(app, catalohmenu.class)).get();
		AppHost.clearStarted();
		Menu options = shadowOf(menu).getOptionsMenu();
		// Exactly three items with ids 0 to 2, titled in Korean for password setting, font size
		// and nation choice.
		assertEquals(3, options.size());
		assertEquals("비밀번호 설정", options.findItem(0).getTitle().toString());
		assertEquals("글자 크기", options.findItem(1).getTitle().toString());
		assertEquals("국가 선택", options.findItem(2).getTitle().toString());
		options.performIdentifierAction(0, 0);
		assertEquals(PassWordChange.class.getName(), AppHost.nextStarted(menu).getComponent().getClassName());

		// Picking row 1 in the font dialog stores font size 1.
		options.performIdentifierAction(1, 0);
		AlertDialog fonts = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(fonts).clickOnItem(1);
		assertEquals(1, catalogstatic.GetPreference_fontsize(app));

		options.performIdentifierAction(2, 0);
		// Row 1 of the nation list reads USA (English); choosing it stores us as IP_NATION and
		// language 0.
		AlertDialog nations = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = nations.getListView();
		assertEquals("USA (English)", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.textView1)).getText().toString());
		shadowOf(fonts).clickOnItem(0);
		shadowOf(nations).clickOnItem(1);
		assertEquals("us", AppHost.prefs().getString("IP_NATION", ""));
		assertEquals(0, catalogstatic.GetPreference_Language(app));

		menu = AppHost.<catalohmenu>bringUp(new Intent(app, catalohmenu.class)).get();
		AppHost.clearStarted();
		// On a fresh menu, nation row 0 sets language 35 and restarts catalohmenu.
		shadowOf(menu).getOptionsMenu().performIdentifierAction(2, 0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals(35, catalogstatic.GetPreference_Language(app));
		assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(menu).getComponent().getClassName());

		shadowOf(menu).getOptionsMenu().performIdentifierAction(2, 0);
		// Changing row 1's code to en- before clicking shows the nation is taken from that code:
		// the choice still gives language 0, but IP_NATION becomes kr instead of us.
		catalogstatic.MultiLanguageNation.get(1).setCode("en-");
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		assertEquals(0, catalogstatic.GetPreference_Language(app));
		assertEquals("kr", AppHost.prefs().getString("IP_NATION", ""));
	}

	/**
	 * Sets the language before the activity is created, so its labels and messages use it.
	 */
	private PassWordChange change(int language) {
		catalogstatic.SetPreference_Language(app, language);
		return AppHost.<PassWordChange>bringUp(new Intent(app, PassWordChange.class)).get();
	}

	/**
	 * Fills the current, new and confirm fields and presses OK; the outcome shows as a dialog that
	 * dialogText reads.
	 */
	private static void type(Activity a, String current, String fresh, String confirm) {
		((EditText) a.findViewById(R.id.editText_currentpassword)).setText(current);
		((EditText) a.findViewById(R.id.editText_newpassword)).setText(fresh);
		((EditText) a.findViewById(R.id.editText_confirmpass)).setText(confirm);
		a.findViewById(R.id.button_changepassok).performClick();
	}

	private static String dialogText() {
		return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
	}

	@Test
	public void passwordChangeSavesAndTellsInTheLanguage() {
		PassWordChange change = change(4);
		// A matching current password and two equal new ones save 2468 and show the success
		// message in language 4.
		type(change, "5444", "2468", "2468");
		assertEquals("2468", catalogstatic.GetPreference_Password(app));
		assertEquals("儲存成功", dialogText());
		change = change(34);
		// With 2468 now stored, 5444 is no longer the current password, so the confirm-again
		// message appears in language 34.
		type(change, "5444", "1357", "1357");
		assertEquals("Vänligen bekräfta ditt lösenord igen.", dialogText());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs pending main-thread work so the effect of the dialog button, clearing the
		// new-password field, is visible.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
		assertEquals("", ((EditText) change.findViewById(R.id.editText_newpassword)).getText().toString());
		change = change(11);
		// Here the current password is right but the new one is 12, and the same confirm-again
		// message appears, in language 11.
		type(change, "2468", "12", "12");
		assertEquals("Please confirm your password again.", dialogText());
	}

	@Test
	public void passwordChangeLabelsFollowTheLanguage() {
		// Labels are set from the language at creation: language 5 is checked on the new-password
		// label, and language 25 on the current and confirm labels.
		PassWordChange change = change(5);
		assertEquals("nouveau mot de passe", ((TextView) change.findViewById(R.id.textView3)).getText().toString());
		change = change(25);
		assertEquals("كلمة السر الحالية ", ((TextView) change.findViewById(R.id.textView2)).getText().toString());
		assertEquals("تأكيد كلمة المرور الجديدة", ((TextView) change.findViewById(R.id.textView4)).getText().toString());
	}

	/**
	 * Stores a new-phone popup with model type 3, code 0 and its flag on, using commit so the
	 * values are written before NewPopup is brought up.
	 */
	private NewPopup popup() {
		AppHost.prefs().edit().putString("NewPopupUrl", "popup/new_phone.asp").putString("NewPopupModelType", "3").putString("NewPopupCode", "0")
				.putString("NewPopupFlag", "1").commit();
		return AppHost.<NewPopup>bringUp(new Intent(app, NewPopup.class)).get();
	}

	@Test
	public void newProductPopupBridgesOpenTheProductOrItsMode() throws Exception {
		NewPopup popup = popup();
		// The home button is not shown, and loading the popup sets product_mode to the stored
		// model type 3.
		assertFalse(popup.findViewById(R.id.button_menu_home).isShown());
		WebView web = (WebView) popup.findViewById(R.id.webview_news);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.products.example/popup/new_phone.asp?lang=*&"));
		assertEquals(3, AppHost.prefs().getInt("product_mode", -1));
		// Off-host links are started outside as in NewsView, while the WebView stays on the
		// products host.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://elsewhere.example/page.html");
		assertEquals("http://elsewhere.example/page.html", AppHost.nextStarted(popup).getDataString());
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("http://www.products.example/"));
		// viewContent with no arguments opens the kr catalogview with Choise_Number 0, matching
		// the stored NewPopupCode; with arguments 3 and 3 it opens catalohmenu instead.
		AppHost.callBridge(web, "calc", "viewContent");
		Intent open = AppHost.nextStarted(popup);
		assertEquals(ixnodex.actvity.kr.catalogview.class.getName(), open.getComponent().getClassName());
		assertEquals(0, open.getIntExtra("Choise_Number", -1));

		popup = popup();
		web = (WebView) popup.findViewById(R.id.webview_news);
		AppHost.callBridge(web, "calc", "viewContent", "3", "3");
		assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(popup).getComponent().getClassName());

		popup = popup();
		web = (WebView) popup.findViewById(R.id.webview_news);
		AppHost.callBridge(web, "calc", "goUrlView", "/notice/notice_view_model_client.asp?Seq=3");
		assertEquals(NewsView.class.getName(), AppHost.nextStarted(popup).getComponent().getClassName());
		// notView sets NewPopupFlag to 0 and opens catalohmenu with Select_products 3, the stored
		// model type.
		AppHost.callBridge(web, "calc", "notView");
		assertEquals("0", AppHost.prefs().getString("NewPopupFlag", ""));
		Intent menu = AppHost.nextStarted(popup);
		assertEquals(catalohmenu.class.getName(), menu.getComponent().getClassName());
		assertEquals(3, menu.getIntExtra("Select_products", -1));
	}

	@Test
	public void offlinePopupGoesStraightToTheMenu() {
		// Removing both the Wi-Fi and the mobile network info leaves no connection, so the popup
		// finishes at once and opens the menu.
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		NewPopup popup = popup();
		assertTrue(popup.isFinishing());
		assertEquals(catalohmenu.class.getName(), AppHost.nextStarted(popup).getComponent().getClassName());
	}
}
