/*
 * Holds process-wide state and constants for the catalog app as public static members: screen and
 * version values, a shared SQLiteDatabase handle, parallel model-name arrays, language and product
 * codes, table names, server paths and localized quit prompts. Every field is static and none is
 * synchronised, so all callers share one copy. Two search methods scan the four MODEL arrays
 * together, so those arrays must be filled before either runs. Six accessors read and write the
 * default SharedPreferences, and the other helpers work only on their arguments or the clock.
 */
package ixnodex.CustomClass;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.View;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import ixnodex.domain.LangNationInfo;
import ixnodex.domain.ModelInfo;
import ixnodex.domain.VideoInfo;
import ixnodex.domain.nationInfo;

public class catalogstatic {

	/**
	 * These new-version fields start as null or 0 and keep those values until some caller assigns
	 * them.
	 */
	public static String PackageName;
	public static String ApkName;
	public static int NewVersionCode;
	public static int NewVersionButtonType;
	public static String NewVersionMessage;

	public static boolean bIsBottomScroll = true;
	public static boolean bIsBottomScrollMid = true;

	/**
	 * Both dimensions stay 0 until a caller stores the real screen size, so any code that reads
	 * them earlier gets 0.
	 */
	public static int DISPLAY_MODE_WIDTH = 0;
	public static int DISPLAY_MODE_HEIGHT = 0;
	public static int DISPLAY_SCALE_RATIO = 80;

	public static int DISPLAY_MODE_WIDTH_YUN = 0;
	public static int DISPLAY_MODE_HEIGHT_YUN = 0;

	public static String REMOTE_THUMB_PATH = "thumb/";
	public static int iExtract_Progress_Max = 0;

	public static boolean bAppUpgradeCheck = true;

	public static boolean IsAppUpProgressStart = false;

	public static int ViewMenuMode = -1;
	public static int ViewMenuModeB = -1;

	public static boolean bIsFullVersion = false;

	/**
	 * One handle shared by every caller; it stays null until assigned, so code must not use it
	 * before then.
	 */
	public static SQLiteDatabase db = null;

	public static boolean IsShowHtsBtn = true;
	public static boolean IsShowContentsBtn = true;

	/**
	 * The lists are static and mutable, and nothing in this class clears them, so added views stay
	 * referenced for the life of the process.
	 */
	public static ArrayList<View> arrTempViewTablet = new ArrayList<View>();
	public static ArrayList<View> arrTempViewPhone = new ArrayList<View>();
	public static ArrayList<View> arrTempViewMid = new ArrayList<View>();
	public static ArrayList<View> arrTempViewNote = new ArrayList<View>();
	public static ArrayList<View> arrTempViewCamera = new ArrayList<View>();
	public static ArrayList<View> arrTempViewPc = new ArrayList<View>();
	public static ArrayList<View> arrTempViewGear = new ArrayList<View>();
	public static ArrayList<Integer> arrTempLowDownloadSeq = new ArrayList<Integer>();

	// entries 0, 1 and 3 are left unset
	public static final String[] MODEL_HOWTOSHOW = { null, null, "", null, "", "", "", "",
			"", "", "", "", "", "", "" };

	/**
	 * The arrays are final but their elements are not, so entries can still be replaced at run
	 * time; MODEL_USP has 9 slots and MODEL_SPEC has 11.
	 */
	public static final String[] MODEL_USP = { "", "", "", "", "", "", "", "", "" };

	public static final String[] MODEL_SPEC = { "", "", "", "", "", "", "", "", "",
			"", "" };

	/**
	 * MODEL, MODEL_First, MODEL_GT and MODEL_INT each have 10000 slots that start as null, and the
	 * two search methods read slot i of all four together, so every slot of all four must hold a
	 * non-null string or the first null reached throws NullPointerException.
	 */
	public static String[] MODEL = new String[10000];
	
	public static String[] MODEL_First = new String[10000];

	public static String[] MODEL_GT = new String[10000];

	public static String[] MODEL_INT = new String[10000];

	/**
	 * The three video arrays also have 10000 slots; VIDEO_MODEL_NO starts zero-filled and the two
	 * string arrays start as null.
	 */
	public static int[] VIDEO_MODEL_NO = new int[10000];
	public static String[] VIDEO_TITLE = new String[10000];
	public static String[] VIDEO_LINK = new String[10000];

	public static final int iNamakong_InSeq = 145;

	public static final String WebViewX = "WebViewX";
	public static final String WebViewY = "WebViewY";

	/**
	 * The language codes are not contiguous: 0, 2, 3, 4, 6 and 7, then 0x16 (22), 0x18 (24), 0x19
	 * (25), 0x21 (33) and 0xC8 (200), with no code 1 or 5; GetPreference_Language falls back to
	 * Language_01_eng.
	 */
	public static final int Language_01_eng = 0;
	public static final int Language_02_ind = 2;
	public static final int Language_03_ch = 3;
	public static final int Language_04_chch = 4;

	public static final int Language_11_ITALY = 0x16;

	public static final int Language_10_Hunde = 0xC8;

	public static final int Language_07_TIE = 0x18;

	public static final int Language_06_ge = 6;
	public static final int Language_05_ge_ge = 7;

	public static final int Language_01_arub = 0x19;

	public static final int Language_09_INDONESIA = 0x21;

	public static final int Product_mode_tablet = 0;
	public static final int Product_mode_phone = 1;
	public static final int Product_mode_mid = 2;
	/**
	 * Product_mode_fonblet and Product_mode_application share the value 4, so a comparison cannot
	 * tell them apart and a switch cannot list both as case labels.
	 */
	public static final int Product_mode_fonblet = 4;
	public static final int Product_mode_note = 3;

	public static final int Product_mode_camera = 7;
	public static final int Product_mode_news = 5;
	public static final int Product_mode_application = 4;
	public static final int Product_mode_gear = 9;
	public static final int Product_mode_pc = 8;
	public static final int Product_mode_home = 10;

	// statics 구분
	public static final int STATIC_LANG = 0;
	/**
	 * The STATIC_ codes run from 0 to 15 with no gaps or repeats.
	 */
	public static final int STATIC_VIEW = 1;
	public static final int STATIC_HTS = 2;
	public static final int STATIC_USP = 3;
	public static final int STATIC_VIDEO = 4;
	public static final int STATIC_SPEC = 5;
	public static final int STATIC_ACC = 6;
	public static final int STATIC_NEWS = 7;
	public static final int STATIC_RUN_COUNT = 8;
	public static final int STATIC_APP_HITLIST = 9;
	public static final int STATIC_MODEL_DOWN = 10;
	public static final int STATIC_APP_MAN = 11;
	public static final int STATIC_APP_LADY = 12;
	public static final int STATIC_APP_YOUNG = 13;
	public static final int STATIC_GLOBAL_NEWS = 14;
	public static final int STATIC_CONTENTS = 15;

	public static final int applist_hit = 0;
	public static final int applist_man = 1;
	public static final int applist_lady = 2;
	public static final int applist_young = 3;

	public static final String DATABASE_NAME = "M_CATALOG";
	public static final String TABLE_NAME = "TBL_CATALOG";
	public static final String TABLE_NAME_NEWSCOUNT = "TBL_CATALOG_NEWSCOUNT";
	public static final String TABLE_NAME_STATIC = "TBL_CATALOG_STATIC";
	public static final String TABLE_DOWNLOAD_TIME = "TBL_CATALOG_DOWNLOAD_TIME";
	public static final String DefaultFileVersion = "CopyFileFlag37";

	/**
	 * These paths begin with a slash, while URL_HOST has no trailing slash.
	 */
	public static final String URL_UPDATE_INFO = "/mcatalog_nation_update.asp";
	public static final String URL_INSERT_INFO = "/mcatalog_nation_insert.asp";
	public static final String URL_UPDATE_DOWN_COUNT = "/mcatalog_check.asp";
	public static final String URL_NEWSNEW_INFO = "/mcatalog_newscount.asp";
	public static final String URL_DOWNTIME_INFO = "/down_time_update.asp";
	public static final String URL_STATIC_INFO = "/log_update.asp";
	public static final String URL_APP_VERSION_INFO = "/newversioncheck.asp";
	public static final String URL_STATIC_INFO_DIRECT = "/mcatalog_direct_check.asp";

	public static final String URL_HOST = "http://www.api-host.example";
	public static final String URL_AMAZON = "http://files.download-host.example";
	public static final String URL_AMAZON_APK = "http://files.download-host.example//";

	public static final String URL_NEWS = "http://www.api-host.example";
	
	public static final String URL_MAIN = "http://www.api-host.example/app_api/main_list_json.asp";
	/**
	 * Each %s is a placeholder for String.format, which fills in a seq or seqs value.
	 */
	public static final String URL_DETAIL_SPEC = "http://www.api-host.example/app_api/view_product.asp?seq=%s";
	public static final String URL_COMPARE_PRODUCT = "http://www.api-host.example/app_api/compare_product.asp?seqs=%s";
	
	public static final String URL_MAIN_NEWS = "http://www.api-host.example/app_api/news_main_list_json.asp";
	public static final String URL_MAIN_RECOMMEND = "http://www.api-host.example/app_api/product_main_list_json.asp";
	public static final String URL_MAIN_BANNER = "http://www.api-host.example/app_api/banner_main_list_json.asp";
	
	public static final String URL_NOTICE = "http://files.download-host.example/";
	/**
	 * Unlike the URL_ paths above, these two have no leading slash.
	 */
	public static final String URL_NEW_POLL_POPUP = "checkpollpopup.asp";
	public static final String URL_NEW_POPUP_KR = "checknewpopup2.asp";

	public static final String URL_REG_ID = "http://www.api-host.example/app_api/device_insert_json.asp";
	
	public static final String URL_BADGE_COUNT = "http://www.api-host.example/app_api/my_badge_cnt_json.asp";
	public static final String URL_BADGE_COUNT_REDUCE = "http://www.api-host.example/app_api/update_badge_cnt_json.asp";

	public static final String LOCAL_URL_ASSET = "file:///android_asset/";

	/**
	 * SDCARD_DIR and SDCARD_APK_DIR are fixed absolute paths, while SDCARD_DIR_2 is only the
	 * folder part, without a storage root.
	 */
	public static final String SDCARD_DIR = "/sdcard/.mcatalog/";
	public static final String SDCARD_APK_DIR = "/sdcard/download/";
	public static final String SDCARD_DIR_2 = "/.mcatalog/";

	/**
	 * Evaluated once at class initialisation from Environment.getExternalStorageDirectory(), so
	 * later changes to the storage location do not change this value.
	 */
	public static final String AssetPath = "file:///"
			+ Environment.getExternalStorageDirectory().getAbsolutePath()
			+ "/.mcatalog/assets/";

	public static final String Choise_Language = "Choise_Language";
	public static final String Choise_Spec = "Choise_Spec";
	public static final String Choise_Viewmode = "Choise_Viewmode";
	public static final String Choise_Number = "Choise_Number";
	public static final String Select_products = "Select_products";
	public static final String Select_appList = "Select_appList";

	public static final String Code_Custom1 = "Custom1";

	/**
	 * The SelectView codes run from 1 to 7; none uses 0.
	 */
	public static final int SelectViewHTS = 1;
	public static final int SelectViewUPS = 2;
	public static final int SelectViewVideoList = 3;
	public static final int SelectViewSPEC = 4;
	public static final int SelectViewACC = 5;
	public static final int SelectViewNews = 6;
	public static final int SelectViewContents = 7;

	/**
	 * The GALAXY values cover 0 to 3 and 11 to 14, and the GT values cover 4 to 10, so together
	 * they use each number from 0 to 14 once, the same count as the 15 entries of MODEL_HOWTOSHOW.
	 */
	public static final int GALAXY_ACE_01 = 0;
	public static final int GALAXY_GIO_02 = 1;
	public static final int GALAXY_SII_03 = 2;
	public static final int GALAXY_MINI_04 = 3;
	public static final int GALAXY_NOTE_01 = 11;
	public static final int GALAXY_W_02 = 12;
	public static final int GALAXY_YPRO_04 = 14;
	public static final int GALAXY_Y_03 = 13;

	public static final int GT_P7300 = 6;
	public static final int GT_I9103 = 7;
	public static final int GT_P7310 = 8;
	public static final int GT_Mid_01 = 9;
	public static final int GT_Mid_70 = 10;
	public static final int GT_P7500 = 4;
	public static final int GT_P7510 = 5;

	/**
	 * Build.MODEL is read once, when the class loads.
	 */
	public static final String MODEL_NUMBER = android.os.Build.MODEL;

	public static final String FTP_EXE_PASS = "YOUR_FTP_PASSWORD";
	public static final float DEFAULT_HDIP_DENSITY_SCALE = 1.5f;

	/**
	 * This field is not final, but buildVersionCodeInt is parsed once from its initial value, so
	 * reassigning it later does not change the integer.
	 */
	public static String buildVersionCode = Build.VERSION.RELEASE;
	/**
	 * The major part of the release string is parsed, so "4.4.2" gives 4 and "10" gives 10. A
	 * release string that does not start with a number throws NumberFormatException during class
	 * initialisation.
	 */
	public static int buildVersionCodeInt = Integer.parseInt(buildVersionCode
			.split("\\.")[0]);

	public static final String SENDER_ID = "YOUR_SENDER_ID";
	public static final int ServiceInterval = 3600000;
	public static final int QuestionInterval = 3000;

	public static final int iBasic_UpSeq = 419;

	public static int VersionCode;
	public static String VersionName;

	/**
	 * These lists and the two text arrays below stay null until assigned, so callers must set them
	 * first.
	 */
	public static ArrayList<nationInfo> MultiLanguage;
	public static ArrayList<LangNationInfo> MultiLanguageNation;
	public static ArrayList<ModelInfo> ModelList;
	public static ArrayList<VideoInfo> VideoList;

	public static String[] MultiLanguageNation_text;
	public static String[] MultiLanguage_text;

	// QUIT TEXT DECLARE
	public final static String[] QuitText = { "Quit Mobile Catalog?",
			"Quit Mobile Catalog?", "Quit Mobile Catalog?",
			" 退出移动目录吗？", "退出移動目錄嗎？",
			" Quitter Catalogue Mobile?", "Quit Mobil Katalog?",
			"Quit Mobil Katalog?", "Quit Catálogo Mobile?",
			"Выход Мобильный каталог?", "Salir Catálogo móvil?",
			"Ukončete Mobile katalogu?", "Sluit Mobile Catalog?",
			"Lopeta Mobile Catalog? ", "Išeikite iš Mobili Katalogas? ",
			"Zamknij komórkowy Katalog? ", "Ukončite Mobile katalógu? ",
			"Mobil Katalog çıkın? ", "Afslut Mobile Catalog? ",
			"Lõpeta Mobile kataloogi? ", "Έξοδος από Mobile Catalog?",
			"Hætta Mobile Vörulisti? ", "Uscire Catalogo Mobile? ",
			"Părăsiţi de catalog Mobile? ", "ออกจากแคตตาล็อกมือถือ? ",
			"إنهاء دليل الهاتف المحمول؟ ", "Затворете Mobile Каталог? ",
			"Prestani Mobile katalog? ", "Iziet Mobile Katalogs? ",
			"Scoir Catalóg Soghluaiste? ", "Kilép Mobile katalógus? ",
			"Avslutt Mobile Catalog?", "Da li želite da ugasite mobilni katalog?",
			"Keluar Katalog Handphone?", "Lämna Mobil Katalog?",
			"종료하시겠습니까?", "Cukai katalog Bergerak?",
			"Bỏ thuốc lá vào cửa hàng điện thoại di động?",
			"Mobile catalogを終了しますか？" };

	/**
	 * Returns "kr" for any context; the argument is not read.
	 */
	public static String getLanguageCode(Context context) {
		return "kr";
	}

	/**
	 * A new SimpleDateFormat is built on each call, so no formatter instance is shared between
	 * threads. The result is six digits: a two-digit year, then month and day.
	 */
	public static String getDateform() {
		SimpleDateFormat date = new SimpleDateFormat("yyMMdd", Locale.KOREA);
		Date strCurtime = new Date();
		String cDate = date.format(strCurtime);
		return cDate;
	}

	/**
	 * The hh pattern gives the hour on a 12-hour clock, and no am/pm marker is added. The seconds
	 * follow the minutes after a space, not a colon.
	 */
	public static String getCurDateTime() {
		SimpleDateFormat date = new SimpleDateFormat("yyyy-MM-dd hh:mm ss",
				Locale.KOREA);
		Date strCurtime = new Date();
		String cDate = date.format(strCurtime);
		return cDate;
	}

	/**
	 * Returns true as soon as any slot matches, and false once the loop ends with no match.
	 * bResult starts as true, so an empty MODEL array would also give true.
	 */
	public static boolean SearchTest(String Text) {

		boolean bResult = true;

		for (int i = 0; i < MODEL.length; i++) {
			// equalsIgnoreCase ignores case, but indexOf does not. For a stored "GT-P7500", the
			// text "P7500" matches as a substring, while "p7500" fails both tests. An empty Text
			// matches slot 0, because indexOf("") is 0. A null Text passes the equalsIgnoreCase
			// tests as false and then throws at indexOf.
			if (MODEL[i].equalsIgnoreCase(Text)
					|| MODEL_First[i].equalsIgnoreCase(Text)
					|| MODEL_GT[i].equalsIgnoreCase(Text)
					|| MODEL_INT[i].equalsIgnoreCase(Text)
					|| MODEL[i].indexOf(Text) >= 0
					|| MODEL_First[i].indexOf(Text) >= 0
					|| MODEL_GT[i].indexOf(Text) >= 0
					|| MODEL_INT[i].indexOf(Text) >= 0) {

				bResult = true;
				break;

			} else {
				bResult = false;
			}
		}

		return bResult;
	}
	
	public static int SearchTestReturnIndex(String Text) {

		// The index stays -1 when nothing matches. The same matching rules apply as in SearchTest,
		// including the substring test.
		int index = -1;

		// The loop stops at the lowest matching index, so a short text that is part of several
		// model names returns the first such slot.
		for (int i = 0; i < MODEL.length; i++) {
			if (MODEL[i].equalsIgnoreCase(Text)
					|| MODEL_First[i].equalsIgnoreCase(Text)
					|| MODEL_GT[i].equalsIgnoreCase(Text)
					|| MODEL_INT[i].equalsIgnoreCase(Text)
					|| MODEL[i].indexOf(Text) >= 0
					|| MODEL_First[i].indexOf(Text) >= 0
					|| MODEL_GT[i].indexOf(Text) >= 0
					|| MODEL_INT[i].indexOf(Text) >= 0) {

				index = i;
				break;

			}
		}

		return index;
	}

	/**
	 * commit() writes synchronously and returns a success flag, which is not checked here.
	 */
	public static void SetPreference_Password(Context context, String pass) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor pre = prefs.edit();
		pre.putString("PASSWORD", pass);
		pre.commit();
	}

	public static String GetPreference_Password(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A fixed default string is returned while no password has been stored.
		return prefs.getString("PASSWORD", "5444");
	}

	public static void SetPreference_fontsize(Context context, int fontsize) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor pre = prefs.edit();
		pre.putInt("fontsize", fontsize);
		pre.commit();
	}

	public static int GetPreference_fontsize(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A font size of 2 is returned until SetPreference_fontsize stores a value.
		return prefs.getInt("fontsize", 2);
	}

	public static void SetPreference_Language(Context context, int languagecode) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor pre = prefs.edit();
		pre.putInt("Language", languagecode);
		pre.commit();
	}

	public static int GetPreference_Language(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getInt("Language", Language_01_eng);
	}

	/**
	 * Looks up a static int field by name on class c, such as a generated R inner class, and
	 * returns its value. The context argument is not read.
	 */
	public static int getResId(String variableName, Context context, Class<?> c) {

		int resId;

		try {
			Field idField = c.getDeclaredField(variableName);
			// For a static field, Field.getInt ignores its object argument, so passing the Field
			// itself works. If the name is missing or the field is not an int, the exception is
			// caught and -1 is returned.
			resId = idField.getInt(idField);

		} catch (Exception e) {
			e.printStackTrace();
			resId = -1;

		}
		return resId;
	}

	// models starting with "YP-" get no animation download
	public static boolean getAniDown(String md) {

		boolean bResult = true;

		// md must be non-null and at least three characters long; otherwise substring throws. The
		// test is case-sensitive: "YP-G1" gives false, while "yp-G1" and "GT-I9103" give true.
		if (md.substring(0, 3).equals("YP-")) {
			bResult = false;

		} else {
			bResult = true;

		}

		return bResult;
	}
}
