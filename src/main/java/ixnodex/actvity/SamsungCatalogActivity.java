/*
 * Gives catalog screens a shared options menu, a bottom navigation bar and helpers that load
 * language, nation and model lists into the static fields of catalogstatic. The options menu built
 * by SettingMenutext uses item ids 0 to 2. onOptionsItemSelected shifts these by one, and
 * bottomItemSelected then opens password change, a font size dialog or a nation picker. The bottom
 * bar only works after SetBottommenu has stored the screen's class name and wired the buttons to
 * BTN_Bottom_menu. State is shared through the "DATA_INFO" preferences (IP_NATION, product_mode,
 * BottomItem) and catalogstatic's static lists, which makeNation must fill before the menu or
 * pickers index into them.
 */
package ixnodex.actvity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import samsung.activity.down.SQLiteHelper;
import samsung.activity.service.CatalogCountUpdate;

import ixnodex.CustomClass.Default_textList;
import ixnodex.CustomClass.HTML5WebView;
import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.update1.PassWordChange;
import ixnodex.actvity.update1.Select_app_mode;
import ixnodex.actvity.update1.Selelct_mode;
import ixnodex.domain.LangNationInfo;
import ixnodex.domain.ModelInfo;
import ixnodex.domain.nationInfo;
import ixnodex.xml.Parser;

public abstract class SamsungCatalogActivity extends Activity{

	protected float sDensity;
	
	protected int webTextSelect = 2; // normal Text
	
	
	protected LinearLayout LinearLayout_Bottom_menu;
	protected HorizontalScrollView HSV_Acc;
	protected HorizontalScrollView HSV_Opt;
	protected HTML5WebView webView;
	protected int SelectLanguage = 0;
	/**
	 * Set by SetBottommenu; the click listener compares it in lower case against screen names to
	 * choose button highlights and to skip opening News when already there.
	 */
	protected String sClassName;
	// 하단 멤버변수
	protected String sUpdateCountUrl;
	/**
	 * Upper-case code of the selected language, set by the News click before its thread starts and
	 * used as the key when a failed news count is stored locally.
	 */
	protected String sLanguage;

	private final String TAG = "catalogview";

	/**
	 * Any exception from the service lookup or the hide call is swallowed, so callers get no
	 * signal if the keyboard stays up.
	 */
	protected void hideKeyboard(EditText editText) {
		try {
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.hideSoftInputFromWindow(editText.getWindowToken(), 0);
		} catch(Exception e) {
		}
	}

	

	/**
	 * The saved language index chooses the labels, so it must be a valid index into
	 * catalogstatic.MultiLanguage when the menu is built.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(SettingMenutext(catalogstatic.GetPreference_Language(this), menu));
	}
	
	/**
	 * Returns true only when the custom1 value stored for the currently selected model is above
	 * zero; zero or a negative value gives false, and the menu then shows only the nation item.
	 */
	boolean IsFlash()
	{
		boolean bReturn = false;
		int iCode_Custom1 = catalohmenu.getCustom1BySeq(catalogstatic.db, catalogview.Selectmodel_no);
		
		if(iCode_Custom1 > 0)
		{
			bReturn = true;
		}
		else
		{
			bReturn = false;
		}
		
		return bReturn;
	}
	
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return super.onMenuOpened(featureId, menu);
	}
	/**
	 * Menu ids 0, 1 and 2 from SettingMenutext become cases 1, 2 and 3; for example the font item
	 * with id 1 opens case 2. Returning true consumes the event.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		bottomItemSelected(item.getItemId() + 1);
		return true;
	}
	
	/**
	 * Returns true when either the Wi-Fi or the mobile network is connected or connecting. A null
	 * NetworkInfo, such as on a device without that radio, counts as not connected.
	 */
	boolean checkWifiConnection() {
		boolean rBoolean = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		
		// check wifi
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isWifiConn = ni == null ? false : ni.isConnectedOrConnecting();

		// check the mobile network
		ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		boolean isMobileConn = ni == null ? false : ni.isConnectedOrConnecting();
		if (isWifiConn || isMobileConn)
			rBoolean = true;

		return rBoolean;
	}
	
	/**
	 * Values other than 1 to 3 fall through the switch and do nothing. Cases 1 and 2 and the
	 * dialog handlers reset BottomItem to 0 before the next screen or dialog.
	 */
	public void bottomItemSelected(int item) {
		
		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"DATA_INFO", Context.MODE_PRIVATE);

		SharedPreferences.Editor prefEdit = pref.edit();

		switch (item) {
		case 1:
			prefEdit.putInt("BottomItem", 0);
			prefEdit.commit();

			Intent intent = new Intent(getApplicationContext(),
					PassWordChange.class);
			startActivity(intent);
			break;
		case 2:
			// The row is picked by the saved language index, so row order has to follow the order
			// of catalogstatic.MultiLanguage. An index past the last row throws
			// IndexOutOfBoundsException.
			ArrayList<String[]> fonttext = new ArrayList<String[]>();

			fonttext.add( new String[]{ "LARGEST", "LARGER", "NORMAL" });

			fonttext.add( new String[]{ "LARGEST", "LARGER", "NORMAL" } );
			fonttext.add( new String[]{ "LARGEST", "LARGER", "NORMAL" } );

			fonttext.add( new String[]{ "最大的", "较大 ", "正常 " } );
			fonttext.add( new String[]{ "最大", "較大 ", "正常 " } );  

			fonttext.add( new String[]{ "le plus grand", "plus ", "normale " } );
			fonttext.add( new String[]{ "größten", "größer ", "normal " } );

			fonttext.add( new String[]{ "größten", "größer ", "normal " } );
			fonttext.add( new String[]{ "muito maior", "maior ", "normal " } );
			
			fonttext.add( new String[]{ "крупнейших", "больше  ", "нормальный  " } );
			fonttext.add( new String[]{ "muy grande", "más grande", "normal " });
			
			fonttext.add( new String[]{ "největší", "větší ", "normální " });
			fonttext.add( new String[]{ "de grootste", "groter ", "normaal " });
			fonttext.add( new String[]{ "suurin", "suurempi ", "normaali " }); 
			fonttext.add( new String[]{ "dydį", "didesnis ", "normalus " }); 
			fonttext.add( new String[]{ " największych", "większych ", "normalny" });
			fonttext.add( new String[]{ "najväčšiu", " väčšie", "normálny" });
            fonttext.add( new String[]{ "genellikle ", "büyük", "genellikle "});
            fonttext.add( new String[]{ "størst", "større ", "normal " });
            fonttext.add( new String[]{ "suurim", "suurem ", "normaalne " });
            fonttext.add( new String[]{ "Μεγάλο", "Κανονικό", "Μικρό" });
            fonttext.add( new String[]{ "stærsta", "stærri ", "eðlileg " });
            fonttext.add( new String[]{ "più grande", "più grande", "normale " });
            fonttext.add( new String[]{ "cel mai mare", "mare ", "normală " });
            fonttext.add( new String[]{ "ขนาดใหญ่ที่สุด", "ขนาดใหญ่ ", "ปกติ " });  
            fonttext.add( new String[]{ "عادي ", "أكبر ", "اكبر" });
            fonttext.add( new String[]{ "големина", "по-големи ", "нормална " });
            fonttext.add( new String[]{ "najveći", "veće ", "normalno " });
            fonttext.add( new String[]{ "lielākās", "lielākā ", "normāls " });
            fonttext.add( new String[]{ "is mó", "níos mó ", "gnáth " });
            fonttext.add( new String[]{ "legnagyobb", "nagyobb ", "normál " });
            fonttext.add( new String[]{ "størst", "større ", "normal " });
            fonttext.add( new String[]{ "normalna", "dugačka", "najduža " });
            fonttext.add( new String[]{ "terbesar", "lebih besar", "normal" });
            fonttext.add( new String[]{ "bredast", "bredare", "normal" });
            fonttext.add( new String[]{ "가장 크게", "크게", "보통" });
            fonttext.add( new String[]{ "terbesar", "lebih besar", "normal" });
            fonttext.add( new String[]{ "lớn nhất", "lớn hơn", "bình thường" });
            fonttext.add( new String[]{ "非常に大きい", "大きい", "通常" });
			// 각 언어별 설정
			String[] FontSize = fonttext.get(catalogstatic.GetPreference_Language(this));

			prefEdit.putInt("BottomItem", 0);
			prefEdit.commit();

			// Only the position of the tapped entry is used, never its text, so each row needs
			// exactly three entries in the same order.
			new AlertDialog.Builder(this).setItems(FontSize,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The tapped position, 0 for the first entry through 2 for the last,
							// is handed to catalogstatic.SetPreference_fontsize through
							// SettingWebviewSize.
							SettingWebviewSize(which);

							SharedPreferences pref = getApplicationContext()
									.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
							SharedPreferences.Editor prefEdit = pref.edit();
							prefEdit.putInt("BottomItem", 0);
							prefEdit.commit();
						}
					}).show();
			break;
		case 3:
			pref.getInt("BottomItem", 0);
			prefEdit.commit();
			// The adapter lists MultiLanguageNation_text, which makeNation fills in the same loop
			// as MultiLanguageNation, so the tapped row "which" also indexes MultiLanguageNation.
			new AlertDialog.Builder(this).setAdapter(
					setAdapter(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// 원래 폰의 국가
							SharedPreferences pref = getApplicationContext()
									.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
							// Read before any write below, so the later comparison sees the nation
							// from before this choice.
							String sOldNationCode = pref.getString(
									"IP_NATION", "");

							// Stays 0 when no language code matches, so the first language in
							// MultiLanguage is applied in that case.
							int iSelect = 0;
							// The chosen entry is expected to hold a language and a nation joined
							// by "-", for example "en-us" gives "en" and "us"; "en-" gives "en" and
							// an empty nation, which is not stored.
							String[] arrLangNation = catalogstatic.MultiLanguageNation.get(which).getCode().split("-", -1);
							
							// The first language whose code equals the language part wins, and
							// only then is a non-empty nation saved.
							for (int i = 0; i < catalogstatic.MultiLanguage.size(); i++) {
								String slang = catalogstatic.MultiLanguage.get(i).getCode();

								if (arrLangNation[0].equals(slang)) {
									iSelect = i;
									if (!arrLangNation[1].equals("")) {
										SharedPreferences prefer = getApplicationContext()
												.getSharedPreferences(
														"DATA_INFO", Context.MODE_PRIVATE);
										SharedPreferences.Editor prefEdit = prefer
												.edit();
										prefEdit.putString("IP_NATION",
												arrLangNation[1]);
										prefEdit.putInt("BottomItem", 0);
										prefEdit.commit();
									}

									break;
								}
							}
							
							// SettingLanguage saves the index and finishes this screen, but the
							// code below still runs inside this handler.
							SettingLanguage(iSelect);

							// 국가가 바뀌어 KR이 선택되면 팝업 또는 메뉴 화면으로
							if (!sOldNationCode.toLowerCase().equals(
									arrLangNation[1])
									&& arrLangNation[1].toLowerCase().equals(
											"kr")) {
								if (pref.getString("NewPopupFlag", "0").equals("1")) {
									startActivity(new Intent(
											SamsungCatalogActivity.this,
											NewPopup.class).addFlags(0x4000000));
								}
								else {
									startActivity(new Intent(
											SamsungCatalogActivity.this,
											catalohmenu.class).addFlags(0x4000000));
								}
								finish();
							}

						}
					}).show();

			break;
		}

	}

	/**
	 * Wraps the language-nation display names in the language_list row layout for the nation
	 * picker dialog.
	 */
	private Default_textList setAdapter() {
		Default_textList arrayadapter = new Default_textList(this,
				R.layout.language_list, catalogstatic.MultiLanguageNation_text );

		return arrayadapter;
	}

	public void SettingWebviewSize(int Select) {
		catalogstatic.SetPreference_fontsize(getApplicationContext(), Select);
	}

	/**
	 * Saves the index, then reads it back to find the language code. Only a screen whose class
	 * simple name in lower case is "password" starts a follow-up screen: catalohmenu for KR,
	 * Selelct_mode for anything else. NO_HISTORY keeps the new screen out of the back stack.
	 */
	public void SettingLanguage(int Select) {
		catalogstatic.SetPreference_Language(
				getApplicationContext(), Select);
		finish();
		
		String className = this.getClass().getSimpleName().toLowerCase();
		int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
		String slangCode = catalogstatic.MultiLanguage.get(selectLanguageID).getCode().toUpperCase();
		
		if(className.equals("password")) //피니쉬
		{
			if(slangCode.equals("KR"))
			{
				Intent i = new Intent(getApplicationContext(), catalohmenu.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(i);
				finish();
			}
			else
			{
				Intent i = new Intent(getApplicationContext(), Selelct_mode.class);
				i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(i);
				finish();
			}
		}
		
	}

	public void SettingLayoutImage() {
	}

	/**
	 * Both layout image methods have empty bodies here, so a call does nothing unless a subclass
	 * overrides them.
	 */
	public void SettingLayoutImage_Small() {
		SettingLayoutImage_Large();
	}

	public void SettingLayoutImage_Large() {
	}

	private boolean isPhoneSmall() {
		return false;
	}

	/**
	 * In flash mode only the nation item (id 2) is added. Otherwise the password item (id 0) is
	 * added only when IP_NATION is "kr", then font (id 1) and nation (id 2). Labels come from
	 * MultiLanguage.get(select), so select must be in range.
	 */
	private Menu SettingMenutext(int select, Menu menu) {

		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"DATA_INFO", Context.MODE_PRIVATE);

		String nation_code = pref.getString("IP_NATION", "");

		if (IsFlash()) {

			menu.add(Menu.NONE, 2, Menu.NONE, // set nation
					// select
					catalogstatic.MultiLanguage.get(select).getSetNation());
		}
		else {
			if (nation_code.toLowerCase().equals("kr"))
				menu.add(
						Menu.NONE, // password
						0,
						Menu.NONE,
						catalogstatic.MultiLanguage.get(select).getSetPass());
			
			menu.add(Menu.NONE, // set Font
					1, Menu.NONE,
					catalogstatic.MultiLanguage.get(select).getSetFont());

			menu.add(Menu.NONE, // set nation
					// select
					2,
					Menu.NONE,
					catalogstatic.MultiLanguage.get(select).getSetNation());
		}

		return menu;
	}

	/**
	 * Must run after a layout holding all these view ids has been set, since findViewById returns
	 * null for a missing id and setOnClickListener would then throw. The four hidden buttons keep
	 * their listeners.
	 */
	public void SetBottommenu(String pClassName) {
		sClassName = pClassName;
		LinearLayout_Bottom_menu = (LinearLayout) findViewById(R.id.linearLayout_hidden_menu_select);

		findViewById(R.id.imageView_bottom_menu).setOnClickListener(BTN_Bottom_menu);
		findViewById(R.id.button_bottom_tablet).setOnClickListener(BTN_Bottom_menu);
		findViewById(R.id.button_bottom_phone).setOnClickListener(BTN_Bottom_menu);
		findViewById(R.id.button_bottom_mid).setOnClickListener(BTN_Bottom_menu);
		findViewById(R.id.button_bottom_application).setOnClickListener(BTN_Bottom_menu);
		findViewById(R.id.button_menu_home).setOnClickListener(BTN_Bottom_menu);
		findViewById(R.id.button_menu_note).setOnClickListener(BTN_Bottom_menu);
		findViewById(R.id.button_menu_news).setOnClickListener(BTN_Bottom_menu);
		findViewById(R.id.button_bottom_camera).setOnClickListener(BTN_Bottom_menu);
		findViewById(R.id.button_bottom_pc).setOnClickListener(BTN_Bottom_menu);

		// 사용하지 않는 버튼 숨김
		findViewById(R.id.button_bottom_application).setVisibility(View.GONE);
		findViewById(R.id.button_bottom_camera).setVisibility(View.GONE);
		findViewById(R.id.button_bottom_mid).setVisibility(View.GONE);
		findViewById(R.id.button_bottom_pc).setVisibility(View.GONE);

		SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		prefer.edit();

		String localNationCode = catalogstatic.getLanguageCode(getApplicationContext());
		// The device code is the default when IP_NATION was never saved, and the empty-string
		// check also covers a saved empty value.
		String nation_code = prefer.getString("IP_NATION", localNationCode);

		if(nation_code.equals("")){
			nation_code = catalogstatic.getLanguageCode(getApplicationContext());
		}

		// News is hidden in both branches; they differ only in the background drawn for the mid
		// button, when that button exists.
		if(nation_code.toLowerCase().equals("kr"))
		{
			findViewById(R.id.button_menu_news).setVisibility(View.GONE);
			if(findViewById(R.id.button_bottom_mid) != null)
				findViewById(R.id.button_bottom_mid).setBackgroundResource(R.drawable.btn_list_menu_mid);
		}
		else
		{
			findViewById(R.id.button_menu_news).setVisibility(View.GONE);
			if(findViewById(R.id.button_bottom_mid) != null)
				findViewById(R.id.button_bottom_mid).setBackgroundResource(R.drawable.btn_list_menu_phoneblet);
		}
	}
	
	// Bottom menu
	View.OnClickListener BTN_Bottom_menu = new View.OnClickListener() {
		// First refreshes the button highlight from the saved product mode, then acts on the
		// clicked view id.
		@Override
		public void onClick(View v) {

			// parameta
			final Intent startIntent = new Intent(getApplicationContext(), catalohmenu.class);
			SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
			
			// Stored in a static field, so every screen sees the mode most recently saved, with
			// home as the default.
			catalogstatic.ViewMenuMode = pref.getInt("product_mode", catalogstatic.Product_mode_home);
			
			int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
			// On the three listed list or news screens, all main buttons are drawn off. Elsewhere
			// only the current mode's button is switched on, and the others keep their
			// backgrounds.
			String slangCode = catalogstatic.MultiLanguage.get(selectLanguageID).getCode().toUpperCase();
			
			// Bottommenu 각버튼 해당하는거 off
			if(sClassName.toLowerCase().equals("applicactions_list") || sClassName.toLowerCase().equals("news_gloabal") || sClassName.toLowerCase().equals("newsview"))
			{
				// main menu 버튼들 전부 off
				findViewById(R.id.button_bottom_phone).setBackgroundResource(R.drawable.fmenu3_off);
				findViewById(R.id.button_menu_home).setBackgroundResource(R.drawable.fmenu1_off);
				findViewById(R.id.button_menu_note).setBackgroundResource(R.drawable.fmenu2_off);
				findViewById(R.id.button_bottom_tablet).setBackgroundResource(R.drawable.fmenu4_off);
				if(slangCode.equals("KR"))
					findViewById(R.id.button_bottom_mid).setBackgroundResource(R.drawable.list_menu_mid_n);
				else
					findViewById(R.id.button_bottom_mid).setBackgroundResource(R.drawable.list_menu_phoneblet_n);
				
				findViewById(R.id.button_bottom_camera).setBackgroundResource(R.drawable.list_menu_camera_n);
				findViewById(R.id.button_bottom_pc).setBackgroundResource(R.drawable.list_menu_pc_n);
			}
			else
			{
				// 부분별 버튼 on
				switch (catalogstatic.ViewMenuMode) {
				case catalogstatic.Product_mode_tablet: // tablet
					findViewById(R.id.button_bottom_tablet).setBackgroundResource(R.drawable.fmenu4_on);
					break;
						
				case catalogstatic.Product_mode_note: // note
					findViewById(R.id.button_menu_note).setBackgroundResource(R.drawable.fmenu2_on);
					break;

				case catalogstatic.Product_mode_phone: // phone
					findViewById(R.id.button_bottom_phone).setBackgroundResource(R.drawable.fmenu3_on);
					break;

				case catalogstatic.Product_mode_pc: // pc
					findViewById(R.id.button_bottom_pc).setBackgroundResource(R.drawable.list_menu_pc_s);
					break;

				case catalogstatic.Product_mode_camera: // camera
					findViewById(R.id.button_bottom_camera).setBackgroundResource(R.drawable.list_menu_camera_s);
					break;

				case catalogstatic.Product_mode_home: // home
					findViewById(R.id.button_menu_home).setBackgroundResource(R.drawable.fmenu1_on);
					break;

				case catalogstatic.Product_mode_mid: // mid
					if(slangCode.equals("KR"))
						findViewById(R.id.button_bottom_mid).setBackgroundResource(R.drawable.list_menu_mid_s);
					else
						findViewById(R.id.button_bottom_mid).setBackgroundResource(R.drawable.list_menu_phoneblet_s);
					break;
				default:
					break;
				}
			}

			//프리퍼런스 사용
			SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
			// Used by the product buttons, which commit the new mode before startActivity so the
			// next screen reads it.
			SharedPreferences.Editor prefEdit = prefer.edit();

				// 기타 버튼
				switch (v.getId()) {
				// Toggles the hidden menu panel and its arrow image, then returns before any
				// screen change.
				case R.id.imageView_bottom_menu: {
					if (LinearLayout_Bottom_menu.getVisibility() == View.VISIBLE) {
						LinearLayout_Bottom_menu.setVisibility(View.GONE);
						((ImageView) v).setImageResource(R.drawable.btn_scroll_off);
	
					} else {
						LinearLayout_Bottom_menu.setVisibility(View.VISIBLE);
						((ImageView) v).setImageResource(R.drawable.btn_scroll_on);
					}
					return;
				}
				// Every product button follows the same steps: save the mode, put a
				// Select_products code, start catalohmenu and finish. The codes are home 10, note
				// 3, phone 1, tablet 0, camera 7, mid 2 and pc 8.
				case R.id.button_menu_home://home
				{
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_home);
					prefEdit.commit();

					startIntent.putExtra("Select_products", 10);
					
					startActivity(startIntent);
					finish();
					break;
				}
					
				case R.id.button_menu_note://note
				{
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_note);

					prefEdit.commit();

					startIntent.putExtra("Select_products", 3);
					startActivity(startIntent);
					finish();
					break;
				}
				case R.id.button_bottom_phone:
				{
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_phone);
					prefEdit.commit();

					startIntent.putExtra("Select_products", 1);
					startActivity(startIntent);
					finish();
					break;
				}
				case R.id.button_bottom_tablet:// 태블릿
				{
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_tablet);
					prefEdit.commit();

					startIntent.putExtra("Select_products", 0);
					startActivity(startIntent);
					finish();
					break;
				}
				case R.id.button_bottom_camera:
				{
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_camera);
					prefEdit.commit();

					startIntent.putExtra("Select_products", 7);
					startActivity(startIntent);
					finish();
					break;
				}
				
				case R.id.button_bottom_mid: {
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_mid);
					prefEdit.commit();

					startIntent.putExtra("Select_products", 2);
					startActivity(startIntent);
					finish();
					break;
				}
				
				case R.id.button_bottom_pc: {
					prefEdit.putInt("product_mode", catalogstatic.Product_mode_pc);
					prefEdit.commit();

					startIntent.putExtra("Select_products", 8);
					startActivity(startIntent);
					finish();
					break;
				}
				
				// Clears screens above an existing Select_app_mode instead of stacking a second
				// one, then closes this screen.
				case R.id.button_bottom_application://application
				{
					Intent intent_application = new Intent(getApplicationContext(), Select_app_mode.class);
					intent_application.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent_application.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent_application);
					finish();
					break;
				}
				
				// Does nothing when the current screen is already a news screen.
				case R.id.button_menu_news://News
				{
					// 현재 페이지 체크
					if(sClassName.toLowerCase().equals("news_gloabal") || sClassName.toLowerCase().equals("newsview"))
						break;

		     		 // Stored in the field so the background thread below can read it after this
		     		 // handler returns.
		     		 String ExLanguage = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
		     		 sLanguage = ExLanguage.toUpperCase();
		     		 
		     		 String localNationCode = catalogstatic.getLanguageCode(getApplicationContext());
		     		 String nation_code = pref.getString("IP_NATION", localNationCode);
		     		 
		     		 if(nation_code.equals("")){
		     			nation_code = catalogstatic.getLanguageCode(getApplicationContext());
		     		 }
		     		 
		     		 // The model code stays empty, so the request carries an empty model along
		     		 // with the upper-case nation, the date and the GNewsCnt flag.
		     		 String _sModelCode = "";
		     		 sUpdateCountUrl = "http://mcatalog.example/catalog/mcatalog_direct_check.asp";
		     		 sUpdateCountUrl += "?model="+_sModelCode+"&nation="+nation_code.toUpperCase();
		     		 sUpdateCountUrl += "&date=" + catalogstatic.getDateform();
		     		 sUpdateCountUrl += "&flag="+"GNewsCnt";
		     		 
		     		 
		     		 
		     		// The network call runs off the UI thread. A reply other than "OK" in any
		     		// letter case stores the news count locally through setStaticCountData. An
		     		// exception is only printed, so in that case no count is stored.
		     		final Thread updateThread = new Thread(new Runnable() {
						
						@Override
						public void run() {
							CatalogCountUpdate countUpdate = new CatalogCountUpdate();

							try {
								
								String sReturn = countUpdate.UpdateCountDirect(sUpdateCountUrl);
								
								if(!sReturn.toUpperCase().equals("OK"))
								{
									// DB에 카운트 추가
									catalohmenu.setStaticCountData(catalogstatic.db, catalogstatic.STATIC_GLOBAL_NEWS, "",sLanguage);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

							
						}
					}); 
					 // The thread is not joined, so News opens right away whatever the count
					 // request returns.
					 updateThread.start();
		     		 
					 // Unlike the product buttons, this case leaves the current screen open below
					 // News.
					 Intent intent_news = new Intent(getApplicationContext(), News_gloabal.class);
					 intent_news.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					 intent_news.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						
					 startActivity(intent_news);
					break;
				}
				
				default: break;
				}
		}
	};

	
	/**
	 * Places each model row at the list index equal to its _id and fills gaps with blank ModelInfo
	 * objects. For example, ids 1 and 3 give a blank at 0, a model at 1, a blank at 2 and a model
	 * at 3. A repeated or lower _id is appended at the end instead, so rows should come in
	 * ascending _id order.
	 */
	protected void makemodel()
	{
		Cursor mCursor = catalohmenu.getMakeModel(catalogstatic.db);
		ArrayList<ModelInfo> ArrayModelInfo = new ArrayList<ModelInfo>();
		
		if (mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			do {
				ModelInfo tmpModelInfo = new ModelInfo();

				String sModelType = mCursor.getString(mCursor.getColumnIndex("ModelType"));
				
				// Remaps type "0" to "2" and "2" to "3"; any other value is kept as read.
				if(sModelType.equals("0"))
				{
					sModelType = "2";
				}
				else if(sModelType.equals("2"))
				{
					sModelType = "3";
				}
				
				tmpModelInfo.setModelFolder(mCursor.getString(mCursor.getColumnIndex("ModelCode")));
				tmpModelInfo.setModelName(mCursor.getString(mCursor.getColumnIndex("ModelName")));
				tmpModelInfo.setModelType(sModelType);

				while (ArrayModelInfo.size() < mCursor.getInt(mCursor.getColumnIndex("_id"))) ArrayModelInfo.add(new ModelInfo());
				ArrayModelInfo.add(tmpModelInfo);

			} while (mCursor.moveToNext());
		}
		
		
		
		// Builds the name array in parallel with ModelList, blanks included, so index a refers to
		// the same model in both. An empty cursor gives an empty array and list.
		catalogstatic.MODEL = new String[ArrayModelInfo.size()];
		
		// 있을때만.
		for (int a = 0; a < ArrayModelInfo.size(); a++) {
			Log.i("jwhTest VIEW NAME "+a+" : ", ArrayModelInfo.get(a).getModelName());
			catalogstatic.MODEL[a] = ArrayModelInfo.get(a).getModelName();

		}
		
		catalogstatic.ModelList = ArrayModelInfo;
		
	}
	
	/**
	 * Parse type 2 reads nation.xml and type 4 reads lang_nation.xml. Each parse has its own try,
	 * so if one fails, the other still updates its lists.
	 */
	protected void makeNation() {
		ArrayList<nationInfo> ArrayNationInfo;
		ArrayList<LangNationInfo> ArrayLangNationInfo;
		
		Parser XMLParser = new Parser();
		XMLParser.setContext(this);
		// nation (파싱 타입 2)
		try {
			ArrayNationInfo = (ArrayList<nationInfo>) XMLParser
					.parse(2, getAssets().open("html/nation.xml"));
			
			// MultiLanguage_text[a] is the display name for MultiLanguage.get(a), and this shared
			// order is what language indexes elsewhere depend on. If parsing fails, the earlier
			// static values are kept and the error is only logged.
			catalogstatic.MultiLanguage_text = new String[ArrayNationInfo.size()];
			
			for (int a = 0; a < ArrayNationInfo.size(); a++) {
				catalogstatic.MultiLanguage_text[a] = ArrayNationInfo.get(a).getName();
			}

			catalogstatic.MultiLanguage = ArrayNationInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// lang + nation (파싱 타입 4)
		try {
			// Same pairing as above: MultiLanguageNation_text[a] names MultiLanguageNation.get(a),
			// and the nation picker in bottomItemSelected relies on this.
			ArrayLangNationInfo = (ArrayList<LangNationInfo>) XMLParser
					.parse(	4,
							getAssets().open("html/lang_nation.xml"));
			
			catalogstatic.MultiLanguageNation_text = new String[ArrayLangNationInfo.size()];
			
			for (int a = 0; a < ArrayLangNationInfo.size(); a++) {
				catalogstatic.MultiLanguageNation_text[a] = ArrayLangNationInfo.get(a).getName();
			}
			
			catalogstatic.MultiLanguageNation = ArrayLangNationInfo;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//국가 다시 선택+ 모델리스트 새로 갱신
	protected void makeNationReset()
	{
		// DB
		if(catalogstatic.db == null)
		{
			// The database is opened only when the static handle is null, and the reset runs in
			// both branches. makemodel queries catalogstatic.db, so the database must be open
			// before it runs.
			catalogstatic.db = new SQLiteHelper(this).getWritableDatabase();
			catalogExtract.setResetStateCode();
		}
		else
		{
			catalogExtract.setResetStateCode();			
		}
		
		makeNation();
		makemodel();
	}
	
	protected void makevideo() { }
	
	/**
	 * The parent handling runs first, then BottomItem is reset to 0.
	 */
	@Override
	public void onBackPressed() 
	{		
		super.onBackPressed();

		SharedPreferences pref = getApplicationContext().getSharedPreferences(
				"DATA_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEdit = pref.edit();
		prefEdit.putInt("BottomItem", 0);
		prefEdit.commit();
		
	}
	/**
	 * Multiplies by the screen density and truncates toward zero; for example, density 1.5 and 15
	 * dp gives 22.5, returned as 22.
	 */
	public int convertDPtoPX(int dp){
		DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
		//dp를 px로 변환
		return (int)(displayMetrics.density * dp);
	}
	
}
