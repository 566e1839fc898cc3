/*
 * Shows one catalog model's content screens (how-to-show, USP, video, spec, accessory, news and
 * contents buttons) inside web views, and lets the user switch models from a grid. onCreate builds
 * the model grid from a database cursor, then Restore picks the model and view mode from retained
 * state or the launch intent and calls SettingView. SettingView sends view counts on background
 * threads and hands off to SelectJquaryView, SelectWebView, AccWebView or SelectNewsView, chosen
 * by IsFlash and the static SelectViewMode. Each of those resolves the model folder, probes
 * nation-specific and then language-specific files under the sdcard assets folder, and loads an
 * HTML file, an XML-rendered body or a fallback page into a fresh HTML5WebView. Background threads
 * report new video and news items through checkHandler, which repaints the button badges on the UI
 * thread.
 */
package ixnodex.actvity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import samsung.activity.down.RecycleUtils;
import samsung.activity.down.UpdateZip;
import samsung.activity.service.CatalogCountUpdate;

import ixnodex.CustomClass.HTML5WebView;
import ixnodex.CustomClass.SaveUrlYouTube;
import ixnodex.CustomClass.UrlAdapter;
import ixnodex.CustomClass.catalogstatic;
import ixnodex.Util.AssetUtil;
import ixnodex.domain.ModelInfoEx;
import ixnodex.xml.HtmlpagePaser;
import ixnodex.xml.Parser;

public class catalogview extends SamsungCatalogActivity implements View.OnKeyListener
{
	private final String TAG = catalogview.class.getSimpleName();
	/**
	 * Value of the "flag" entry that checkHandler acts on; messages with any other flag are
	 * ignored by its switch.
	 */
	public static final int CHECK_BUTTON = 1;
	/**
	 * Value of the "check" entry that selects the video button in checkHandler; any other "check"
	 * value repaints the news button instead.
	 */
	public static final int CHECK_VIDEO = 2;
	public static final int CHECK_NEWS = 3;
	private int PageIndex = 1;
	private int PageMax = 2;
	/**
	 * Map produced by onRetainNonConfigurationInstance and read back in Restore; it holds the
	 * model, view modes, text size and scroll offsets.
	 */
	private HashMap<String, Integer> retainedState = null;
	/**
	 * Stack of earlier view modes: onBackPressed re-renders the last entry and then removes it,
	 * and goes back to the menu activity when the stack is empty.
	 */
	private ArrayList<Integer> History;
	/**
	 * Current view mode: 1 hts, 2 usp, 3 video, 4 spec, 5 accessory, 6 news, 7 contents. It is
	 * static, so the builder methods and SettingView read it directly and callers must set it
	 * before rendering.
	 */
	public static int SelectViewMode = 2;
	private HorizontalScrollView TopScrollView;
	public static boolean isInternet = false;
	/**
	 * One entry per row of the model cursor read in onCreate; ButtonAdapter draws a grid button
	 * for each entry and uses the array index as the button id.
	 */
	public ModelInfoEx[] ModelNameList;
	//
	private FrameLayout FL;
	private UrlAdapter SelectUrlAdapter;
	private AutoCompleteTextView ACTV;
	/**
	 * Database sequence of the shown model; it stays -1 until Restore or a grid click sets it, and
	 * every path, count and badge lookup keys on it.
	 */
	public static int Selectmodel_no = -1;
	private ArrayList<SaveUrlYouTube> SaveUrlList;
	/**
	 * Nation code from the IP_NATION preference, falling back to the device language code; an
	 * empty value is replaced again in onCreate, SettingView and the mode buttons before use.
	 */
	public static String sNationCode = "";
	private int SelectLanguage = 0;
	/**
	 * Accessory view selector; each mode switch resets it to 8, and it is carried through
	 * configuration changes by the retained map.
	 */
	private int SelectViewAcc = 8;
	/**
	 * Scroll offsets carried in from the launch intent or retained state; SettingLanguage passes
	 * the live web view offsets to the relaunched activity.
	 */
	private int webviewScrollX = 0;
	private int webviewScrollY = 0;
	ProgressDialog progressBarUp;
	//
	private LinearLayout linearLayout_Acclist;
	private LinearLayout linearLayout_Optionlist;
	private FrameLayout FL_Acc;
	private FrameLayout FL_News;
	//
	private LinearLayout acc_layout_main;
	private LinearLayout news_layout_main;
	//
	public static int iSelect_Mode;
	private static String LastUrl;
	/**
	 * Web views taken from the layout; webViewNews shows the video or news list, and webViewFlash
	 * is pointed at the bundled error page whenever another view takes over.
	 */
	public WebView webViewFlash,webViewNews;
	//
	GridView modelGridView;
	ButtonAdapter adapterButton = null;
	/**
	 * Toggled by each timer tick so that the question popup opens on the second tick and not the
	 * first.
	 */
	boolean bIsStartTimer;
	//
	LinearLayout model_layout_view;
	/**
	 * "Y" when the model wants the question popup; Restore fills it from the database, and
	 * onCreate reads it right after Restore.
	 */
	public static String sPollYn;
	//
	//
	TextView txt_new_count = null;
	private Animation bounceIn, bounceOut;
	//
	public static int iCode_Custom1 = 0;
	public static int iCode_AccCustom = 0;
	//
	public String sUrlDefaultNewsList = "";
	/**
	 * Last list URL loaded into webViewNews; onActivityResult reloads it when the news detail
	 * screen asks for a refresh.
	 */
	public String sUrlLike = "";
	/**
	 * Tag text of the reference_news_width2 image view, which reports the screen bucket; it is
	 * sent as the width parameter and chooses the grid button height.
	 */
	public String sWidthSize = "";
	/**
	 * Product mode used for the catalog update request; outside "kr" the mid mode is swapped for
	 * the fonblet mode before the sequence keys are read.
	 */
	public static int iCustomizing_Select_Mode = 0;
	//
	//
	public String sLanguage = "";
	//
	public List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	//
	//
	//제스쳐 관련
	public static int GESTURE_THRESHOLD_DP;
	/**
	 * Single timer for the question popup; it is cancelled by its own task after it fires, and in
	 * onDestroy.
	 */
	private Timer timer = new Timer();
	//
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// setContentView must run before any findViewById below, because every view field comes
		// from this layout.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view);
		// MultiLanguage is read a few lines below to find the language code, so makeNationReset
		// runs first whenever either static list is null.
		if(catalogstatic.MultiLanguage == null || catalogstatic.ModelList == null){
			makeNationReset();
		}
		bIsStartTimer = false;
		webViewFlash = (WebView)findViewById(R.id.webview_flash2);
		webViewNews = (WebView)findViewById(R.id.webview_news2);
		//
		mRecycleList.add(new WeakReference(webViewFlash));
		mRecycleList.add(new WeakReference(webViewNews));
		//
		String localNationCode = catalogstatic.getLanguageCode(getApplicationContext());
		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Activity.MODE_PRIVATE);
		// Falls back to the device language code when no nation has been stored.
		sNationCode = pref.getString("IP_NATION" ,localNationCode); 
		/****************************************************************
		 * Display Metrics
		 ****************************************************************/
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// scaledDensity is sent later as the dest parameter of the news and video list URLs.
		sDensity = metrics.scaledDensity;
		Display defaultDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();		
		catalogstatic.DISPLAY_MODE_WIDTH = defaultDisplay.getWidth();
		catalogstatic.DISPLAY_MODE_HEIGHT = defaultDisplay.getHeight();
		int tempInt  = defaultDisplay.getHeight();
		// Stores the shorter side as WIDTH and the longer side as HEIGHT whatever the orientation;
		// for example a 1280 by 800 landscape display yields WIDTH 800 and HEIGHT 1280.
		if(catalogstatic.DISPLAY_MODE_WIDTH > tempInt)
		{
			catalogstatic.DISPLAY_MODE_HEIGHT = catalogstatic.DISPLAY_MODE_WIDTH;			
			catalogstatic.DISPLAY_MODE_WIDTH  = tempInt;
		}
		webTextSelect = catalogstatic.GetPreference_fontsize(this.getApplicationContext());
		/****************************************************************
		 * Display Metrics
		 ****************************************************************/
		//테스트 언어
		int selectLanguageID = catalogstatic.GetPreference_Language(this.getApplicationContext());
		// MultiLanguage is indexed by the stored language preference, so that index must be within
		// the list.
		String ExLanguage = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
		sLanguage = ExLanguage.toUpperCase();
		//
		iSelect_Mode = pref.getInt("product_mode", catalogstatic.Product_mode_home);
		// A web view is created here so that onRetainNonConfigurationInstance and onStop have one
		// even before any mode has rendered.
		webView 			= new HTML5WebView(catalogview.this);
		mRecycleList.add(new WeakReference(webView));
		//
		History 			= new ArrayList<Integer>();  
		acc_layout_main 	= (LinearLayout) findViewById(R.id.linearLayout_acc_main);  
		news_layout_main 	= (LinearLayout) findViewById(R.id.linearLayout_news_main);
		linearLayout_Acclist = (LinearLayout) findViewById(R.id.linearLayout_acc);
		linearLayout_Optionlist = (LinearLayout) findViewById(R.id.linearLayout_option);
		//
		TopScrollView 		= (HorizontalScrollView) findViewById(R.id.horizontalScrollView_topItem);
		FL 					= (FrameLayout) findViewById(R.id.frameLayout1);
		//
		mRecycleList.add(new WeakReference(FL));
		//
		HSV_Acc 			= (HorizontalScrollView) findViewById(R.id.accScrollView);
		HSV_Opt 			= (HorizontalScrollView) findViewById(R.id.optScrollView);
		HSV_Acc.setBackgroundColor(Color.rgb(255, 255, 255));
		HSV_Opt.setBackgroundColor(Color.rgb(255, 255, 255));
		HSV_Acc.setSmoothScrollingEnabled(true);
		HSV_Opt.setSmoothScrollingEnabled(true);
		/** Default News Layout**/
		acc_layout_main.setVisibility(View.GONE);
		news_layout_main.setVisibility(View.GONE);
		/** Default News Layout**/
		//
		FL_Acc 				= (FrameLayout) findViewById(R.id.frameLayout_acc);
		FL_News				= (FrameLayout)findViewById(R.id.frameLayout_news);
		//
		mRecycleList.add(new WeakReference(FL_Acc));
		mRecycleList.add(new WeakReference(FL_News));
		//
		//
		/****************************************************************
		 * Button Event
		 ****************************************************************/		
		findViewById(R.id.button_movie).setOnClickListener(BTN_MODESELECT);
		findViewById(R.id.button_spec).setOnClickListener(BTN_MODESELECT);
		findViewById(R.id.button_how).setOnClickListener(BTN_MODESELECT);
		findViewById(R.id.button_usp).setOnClickListener(BTN_MODESELECT);
		findViewById(R.id.button_acc_up).setOnClickListener(BTN_MODESELECT);
		findViewById(R.id.button_news).setOnClickListener(BTN_MODESELECT);
		findViewById(R.id.button_contents).setOnClickListener(BTN_MODESELECT);
		/****************************************************************
		 * Button Event
		 ****************************************************************/
		webTextSelect = catalogstatic.GetPreference_fontsize(this.getApplicationContext());
		// Restore sets the model, the view mode and sPollYn, then renders through SettingView; the
		// poll check below depends on sPollYn, so this call must come first.
		Restore();
		/****************************************************************
		 * ADD QUESTION POP UP
		 ****************************************************************/
		if(sPollYn.equals("Y")){
			boolean isNetworkOn = checkWifiConnection();
			if(isNetworkOn){
				boolean isRunning = false;
				ActivityManager am = (ActivityManager)getSystemService(Activity.ACTIVITY_SERVICE);
				// Only the first running task is inspected; its top activity name is matched
				// against QuestionPopup.
				List< ActivityManager.RunningTaskInfo > runList = am.getRunningTasks(10);
				ComponentName componentName = runList.get(0).topActivity;
				if( componentName.toString().contains("QuestionPopup"))
				{
					isRunning = true;
				}
			
				if(!isRunning){
					startTimer();
				}
			}
		}

		// Set before any DPFromPixel call, which divides by this value.
		GESTURE_THRESHOLD_DP = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();
		//
		Cursor mCursor = catalohmenu.getModel(catalogstatic.db, iSelect_Mode,sNationCode);
		/** SETTING MODEL LIST ***/
		ModelNameList = new ModelInfoEx[catalohmenu.iModelCount];
		String sPathTemp = "";
		// Each cursor row fills one array slot in order; the array was sized from
		// catalohmenu.iModelCount, so that count has to match the number of rows. With a count of
		// 0 the grid is empty.
		if (catalohmenu.iModelCount > 0)
		{
			mCursor.moveToFirst();
			int i = 0;
			do 
			{
				ModelNameList[i] = new ModelInfoEx();
				sPathTemp = mCursor.getString(mCursor.getColumnIndex("ModelName"));
				ModelNameList[i].setModelName(sPathTemp);
				// The row _id is kept as the model type; the grid click later passes it to
				// SettingView as the model sequence.
				ModelNameList[i].setModelType(Integer.toString(mCursor.getInt(mCursor.getColumnIndex("_id"))));
				ModelNameList[i].setHtsYn(mCursor.getString(mCursor.getColumnIndex("HtsYn")));
				ModelNameList[i].setStateCode(mCursor.getString(mCursor.getColumnIndex("StateCode")));
				ModelNameList[i].setContentsYn(mCursor.getString(mCursor.getColumnIndex("ContentsYn")));
				ModelNameList[i].setAccCustom(mCursor.getInt(mCursor.getColumnIndex("AccCustom")));
				i++;
			} while (mCursor.moveToNext());
		}
		/**
		 * 새로운 업데이트 카운트 설정
		 * **/
		txt_new_count = (TextView)findViewById(R.id.txt_update_count);
		// The badge shows the pending update count in bold and is hidden when there are none.
		if(catalohmenu.UpdateCount>0){
			txt_new_count.setVisibility(View.VISIBLE);
			txt_new_count.setText(Html.fromHtml("<center><b>"+Integer.toString(catalohmenu.UpdateCount)+"</b><center>"));
		}else{
			txt_new_count.setVisibility(View.GONE);
		}
		//
		model_layout_view = (LinearLayout)findViewById(R.id.linearLayout_model_list);
		modelGridView  = (GridView)findViewById(R.id.model_gridview);
		//
		adapterButton = new ButtonAdapter(getApplicationContext());
		modelGridView.setAdapter(adapterButton);
		//
		bounceIn = new TranslateAnimation(0, 0, -472, 0);
		// Slides the model grid down by 472 pixels over 300 ms when it opens and back up when it
		// closes, with an anticipate curve on the way out.
		bounceOut = new TranslateAnimation(0, 0, 0, -472);
		bounceIn.setDuration(300); 
		bounceIn.setInterpolator(this, android.R.anim.linear_interpolator);
		bounceOut.setDuration(300);
		bounceOut.setInterpolator(this, android.R.anim.anticipate_interpolator);
		//
		/********************************
		 * 버튼 선택 모드 검색
		 * 1 HTS
		 * 2.Usp
		 ********************************/
		SetButtonMotion();
		/********************************
		 * 하단 재다운 버튼
		 ********************************/
		findViewById(R.id.imageButtonUpdate).setOnClickListener(new View.OnClickListener()
		{
			/**
			 * 카타로그 정보 업데이트.
			 */
			public void onClick(View v)
			{

				// The static isRunningUpdate flag blocks a second update while one is in progress.
				// It is cleared when the dialog is cancelled, when the update thread ends and in
				// onStop.
				if(!catalohmenu.isRunningUpdate){
					catalohmenu.isRunningUpdate = true;
					ImageView ani_Btn = (ImageView) findViewById(R.id.imageButtonUpdate);
					ani_Btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_update_count));
					// The dialog can be cancelled; cancelling clears the flag and closes this
					// screen while the worker thread keeps running.
					progressBarUp = ProgressDialog.show( catalogview.this, "", "Loading..", true, true,
							new DialogInterface.OnCancelListener()
					{
						@Override
						public void onCancel(DialogInterface dialog) 
						{
							catalohmenu.isRunningUpdate = false;
							catalogview.this.finish();
						}
					});
					//
					iCustomizing_Select_Mode = iSelect_Mode;
					// For example nation "us" in mid mode uses the fonblet sequence keys, while
					// "kr" keeps the mid keys.
					if(sNationCode.toLowerCase().equals("kr") == false && iSelect_Mode == catalogstatic.Product_mode_mid)
					{
						iCustomizing_Select_Mode = catalogstatic.Product_mode_fonblet;
					}
					//
					new Thread(new Runnable() {
						@Override
						public void run() {

							// The network check and the download run on a worker thread so that
							// the UI thread is not blocked.
							SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Activity.MODE_PRIVATE);
							/**
							 * INSERT 시퀀스 값
							 */
							//
							int iInsertedSeq = pref.getInt("InSeq", -1);
							//
							/**
							 * UPDATE 시퀀스 값
							 */
							int iUpdatedSeq = pref.getInt("UpSeq", -1);
							// Each product mode reads its own numbered pair of sequence keys (0,
							// 1, 2, 3, 4, 7, 8, 9); any other mode keeps the plain InSeq and UpSeq
							// values, and a missing key yields -1.
							switch (iCustomizing_Select_Mode) {
							case catalogstatic.Product_mode_tablet:
								iInsertedSeq = pref.getInt("InSeq0", -1);
								iUpdatedSeq = pref.getInt("UpSeq0", -1);
								break;
							case catalogstatic.Product_mode_phone:
								iInsertedSeq = pref.getInt("InSeq1", -1);
								iUpdatedSeq = pref.getInt("UpSeq1", -1);
							    break;
							case catalogstatic.Product_mode_mid:
								iInsertedSeq = pref.getInt("InSeq2", -1);
								iUpdatedSeq = pref.getInt("UpSeq2", -1);
								break;
							case catalogstatic.Product_mode_note:
								iInsertedSeq = pref.getInt("InSeq3", -1);
								iUpdatedSeq = pref.getInt("UpSeq3", -1);
								break;
							case catalogstatic.Product_mode_fonblet:
								iInsertedSeq = pref.getInt("InSeq4", -1);
								iUpdatedSeq = pref.getInt("UpSeq4", -1);
								break;
							case catalogstatic.Product_mode_camera:
								iInsertedSeq = pref.getInt("InSeq7", -1);
								iUpdatedSeq = pref.getInt("UpSeq7", -1);
								break;
							case catalogstatic.Product_mode_pc:
								iInsertedSeq = pref.getInt("InSeq8", -1);
								iUpdatedSeq = pref.getInt("UpSeq8", -1);
								break;
							case catalogstatic.Product_mode_gear:
								iInsertedSeq = pref.getInt("InSeq9", -1);
								iUpdatedSeq = pref.getInt("UpSeq9", -1);
								break;
							}
							// Both requests send the product type, the last applied sequence and
							// the device language code as query parameters.
							String pInsertUrl = "http://stats.example/service//mcatalog_nation_insert.asp";
							pInsertUrl = pInsertUrl + "?type=" + iCustomizing_Select_Mode + "&seq=" + iInsertedSeq + "&lang=" + catalogstatic.getLanguageCode(getApplicationContext());
							String pUpdateUrl = "http://stats.example/service//mcatalog_nation_update.asp";
							pUpdateUrl = pUpdateUrl + "?type=" + iCustomizing_Select_Mode + "&seq=" + iUpdatedSeq + "&lang=" + catalogstatic.getLanguageCode(getApplicationContext());
							UpdateZip up = new UpdateZip();
							// The insert check runs before the update check; if either throws, the
							// rest of the try block is skipped and the error is only printed.
							try {
								up.CheckUpdate(pInsertUrl,iInsertedSeq,iCustomizing_Select_Mode,"INSERT",false,getApplicationContext());
								up.CheckUpdate(pUpdateUrl,iUpdatedSeq,iCustomizing_Select_Mode,"UPDATE",false,getApplicationContext());
							} catch (Exception e) 
							{
								e.printStackTrace();
							}
							// After the update this screen closes and the menu activity reopens
							// with the same product mode; only then is the guard flag cleared.
							finish();
							Bundle bundle = new Bundle();
							bundle.putInt("Select_products", iSelect_Mode);
							Intent intent = new Intent(catalogview.this, catalohmenu.class);
							startActivity(intent.putExtras(bundle));
							catalohmenu.isRunningUpdate = false;
						}
					}).start();
				}
			}
		});
		/********************************
		 * 하단 재다운 버튼
		 ********************************/

		/********************************
		 * 하단 모델 변경 설정
		 ********************************/
		findViewById(R.id.imageButtonModels).setOnClickListener(new View.OnClickListener()
		{
			/**
			 * 모델 선택.
			 */
			public void onClick(View v)
			{
				// Toggles the model grid panel, sliding it in or out depending on whether it is
				// visible now.
				if(model_layout_view.getVisibility() == View.VISIBLE)
				{
					model_layout_view.startAnimation(bounceOut);
					model_layout_view.setVisibility(View.INVISIBLE);
				}
				else
				{
					model_layout_view.startAnimation(bounceIn);
					model_layout_view.setVisibility(View.VISIBLE);
				}
			}
		});
		/********************************
		 * 하단 모델 변경 리스너
		 ********************************/
		SettingLayoutImage();
		// Passes this class's simple name so the inherited bottom menu can tell which screen it is
		// on.
		SetBottommenu(this.getClass().getSimpleName());
		
		/***
		 * 일본 소식 시작
		 ****/
		if(sNationCode.equals("")){
			// The news button check below needs a nation code, so an empty value takes the device
			// language code.
			sNationCode = catalogstatic.getLanguageCode(this.getApplicationContext());
		}
		// The news button appears only when the upper-cased nation code equals "JP__"; for any
		// other code it is removed from the layout.
		if(sNationCode.toUpperCase().equals("JP__")){
			findViewById(R.id.button_news).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.button_news).setVisibility(View.GONE);
		}
		/***
		 * 일본 소식 끝
		 ****/
		SharedPreferences.Editor ed = getApplicationContext().getSharedPreferences("DATA_INFO", Activity.MODE_PRIVATE).edit();
		// Resets the stored bottom menu selection to the first item each time this screen is
		// created.
		ed.putInt("BottomItem", 0);
		ed.commit();
	}
	/**
	 * 플레시 컨텐츠를 실행시킨다.
	 */
	public boolean StartFlashContents(int select)
	{
		// The folder name is lower-cased with "_indi" and slashes removed (for example "GT_INDI/"
		// becomes "gt"). A non-empty database path replaces it, and a non-empty getModelPath
		// result replaces that, so the last non-empty source wins. The result is never changed
		// from false.
		boolean rtnBool = false;
		String ModelPath 	= catalogstatic.ModelList.get(select).getModelFolder().toLowerCase().replace("_indi","").replace("/", "");
		/**DB에서 검색 **/
		String strPath 		= catalohmenu.getPathBySeq(catalogstatic.db, select);
		if(strPath.equals("")==false)
		{
			ModelPath = strPath;
		}
		/**DB에서 검색 **/
		/**ASSET 에서 검색 **/
		String[] sArrModelPath = getModelPath(select);
		if(sArrModelPath[0].equals("")==false)
		{
			ModelPath = sArrModelPath[0];
		}
		/**ASSET 에서 검색 **/
		//

		String HtmlPath 	= "html/"+ModelPath;
		String sUrl 		= "assets/"+HtmlPath;		
		Intent startintent 	= new Intent(this.getApplicationContext(), FlashView.class);
		startintent.putExtra("url", sUrl);
		// Request code 2 sends the result back to onActivityResult, which may return to the menu
		// or re-render inline.
		startActivityForResult(startintent, 2);
		overridePendingTransition(R.anim.fade, R.anim.hold);
		return rtnBool;
	}
	/**
	 * JQurary 컨텐츠를 실행시킨다.
	 */
	public boolean StartJQuaryContents(int select)
	{
		// Resolves the path the same way as StartFlashContents but opens JquaryView;
		// SelectJquaryView and SelectFlashView call it the first time hts mode is opened for a
		// model.
		boolean rtnBool = false;
		String ModelPath 	= catalogstatic.ModelList.get(select).getModelFolder().toLowerCase().replace("_indi","").replace("/", "");
		/**DB에서 검색 **/
		String strPath 		= catalohmenu.getPathBySeq(catalogstatic.db, select);
		if(strPath.equals("")==false)
		{
			ModelPath = strPath;
		}
		/**DB에서 검색 **/
		/**ASSET 에서 검색 **/
		String[] sArrModelPath = getModelPath(select);
		if(sArrModelPath[0].equals("")==false)
		{
			ModelPath = sArrModelPath[0];
		}
		/**ASSET 에서 검색 **/
		
		String HtmlPath 	= "html/"+ModelPath;
		String sUrl 		= "assets/"+HtmlPath;		
		Intent startintent 	= new Intent(this.getApplicationContext(), JquaryView.class);
		startintent.putExtra("url", sUrl);
		startActivityForResult(startintent, 2);
		overridePendingTransition(R.anim.fade, R.anim.hold);
		return rtnBool;
	}
	/***
	 * 업데이트 카운트 이미지 애니매이션시작~~~
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every focus change: pending updates with no update running start the animated
		// button, and any other state shows the static image.
		if(catalohmenu.UpdateCount>0 && !catalohmenu.isRunningUpdate){
			ImageView ani_Btn = (ImageView) findViewById(R.id.imageButtonUpdate);
			ani_Btn.setBackgroundDrawable(getResources().getDrawable(R.anim.anim_btn_update));
			AnimationDrawable ani_Btn_Drawable = (AnimationDrawable) ani_Btn.getBackground();
			ani_Btn_Drawable.start();
		}else{
			ImageView ani_Btn = (ImageView) findViewById(R.id.imageButtonUpdate);
			ani_Btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_update_count));
		}
	}
	public Object onRetainNonConfigurationInstance()
	{
		// The six keys written here are the ones Restore unboxes, so a key dropped here would make
		// Restore fail when it unboxes a null; webView must exist when this runs.
		HashMap<String, Integer> map = new HashMap<String, Integer>();
		map.put("Selectspec", Selectmodel_no);
		map.put("SelectViewMode", SelectViewMode);
		map.put("SelectViewAcc", SelectViewAcc);
		map.put("webTextSelect", webTextSelect);

		map.put("webviewScrollX", webView.getScrollX());
		map.put("webviewScrollY", webView.getScrollY());
		return map;
	}

	private void Restore() 
	{
		// Two sources: state retained across a configuration change, or the extras of the launch
		// intent. Both end by rendering through SettingView.
		SelectLanguage = catalogstatic.GetPreference_Language(this.getApplicationContext());
		Object o = getLastNonConfigurationInstance();

		// A retained view mode of -1 is replaced by 1 when the hts button is shown and by 2
		// otherwise, which is the same rule INIT applies.
		if (o != null)
		{
			retainedState = (HashMap) o;
			Selectmodel_no = retainedState.get("Selectspec");
			SelectViewMode = retainedState.get("SelectViewMode");
			SelectViewAcc = retainedState.get("SelectViewAcc");
			webTextSelect = retainedState.get("webTextSelect");
			webviewScrollX = retainedState.get("webviewScrollX");
			webviewScrollY = retainedState.get("webviewScrollY");

			if(SelectViewMode == -1)
			{
				if(catalogstatic.IsShowHtsBtn)
				{
					SelectViewMode = 1;
				}
				else
				{
					SelectViewMode = 2;
				}
			}
			iCode_Custom1 = catalohmenu.getCustom1BySeq(catalogstatic.db, Selectmodel_no);
			iCode_AccCustom = catalohmenu.getAccCustomBySeq(catalogstatic.db, Selectmodel_no);
			//
			SettingView(Selectmodel_no, SelectViewMode);
		}
		else 
		{
			// A Choise_Number of -1 leaves the static model sequence unchanged, so a plain
			// relaunch shows the model selected last in this process.
			Intent IntentSelect = getIntent();
			int tempSelectmodel_no = IntentSelect.getIntExtra("Choise_Number", -1);
			if(tempSelectmodel_no != -1)
			{
				Selectmodel_no = tempSelectmodel_no;
			}
			// Without a Choise_Viewmode extra, INIT picks the default mode and repaints the
			// buttons.
			SelectViewMode = IntentSelect.getIntExtra("Choise_Viewmode", -1);
			if(SelectViewMode == -1)
			{
				INIT();
			}
			iCode_AccCustom = catalohmenu.getAccCustomBySeq(catalogstatic.db, Selectmodel_no);
			webviewScrollX = IntentSelect.getIntExtra("WebViewX", 0);
			webviewScrollY = IntentSelect.getIntExtra("WebViewY", 0);
			SettingView(Selectmodel_no, SelectViewMode);
		}
		// Read after the model is settled, because onCreate checks it as soon as Restore returns.
		sPollYn = catalohmenu.getPollYnBySeq(catalogstatic.db, Selectmodel_no);
	}
	//
	public void INIT()
	{
		// Default mode is 1 (hts) when the hts button is shown and 2 (usp) otherwise; the buttons
		// are then repainted to show it.
		if(catalogstatic.IsShowHtsBtn)
		{
			SelectViewMode = 1;
		}
		else
		{
			SelectViewMode = 2;
		}
		SetButtonMotion();
	}
	/**
	 * Flash 출력 함수
	 */
	boolean IsFlash()
	{
		// As a side effect it reloads iCode_Custom1 from the database for the current model;
		// AccWebView and SelectNewsView read that field right after calling it. It returns true
		// only when the value is 1 and buildVersionCodeInt is at least 3.
		boolean result = false;		
		iCode_Custom1 = catalohmenu.getCustom1BySeq(catalogstatic.db, Selectmodel_no);
		if(iCode_Custom1 == 1)
		{
			result= true;
		}
		if(catalogstatic.buildVersionCodeInt < 3)
		{
			result = false;
		}
		return result;
	}
	/**
	 * 버튼 색상 변경
	 */
	void SetButtonResource()
	{
		//
		if(catalogstatic.IsShowHtsBtn)
		{
			// Paints every mode button in its unselected state for one of four combinations of the
			// hts and contents flags, using the n, n2 or n3 image sets. The accessory button uses
			// FAQ images when iCode_AccCustom is 2. SetButtonMotion calls it first and then
			// highlights one button.
			if(catalogstatic.IsShowContentsBtn)
			{
				findViewById(R.id.button_how).setBackgroundResource(R.drawable.btn_howtoshow_n);
				findViewById(R.id.button_usp).setBackgroundResource(R.drawable.btn_usp_n);
				findViewById(R.id.button_spec).setBackgroundResource(R.drawable.btn_spec_n2);
				findViewById(R.id.button_movie).setBackgroundResource(R.drawable.btn_video_n);
				//
				if(iCode_AccCustom == 2)
				{
					findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_faq_n2);
				}
				else
				{
					findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_acc_n2);
				}
				//				
				findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_n);
				findViewById(R.id.button_contents).setBackgroundResource(R.drawable.btn_contents_n);
				//
			}
			else
			{
				findViewById(R.id.button_how).setBackgroundResource(R.drawable.btn_howtoshow_n2);
				findViewById(R.id.button_usp).setBackgroundResource(R.drawable.btn_usp_n2);
				findViewById(R.id.button_spec).setBackgroundResource(R.drawable.btn_spec_n2);
				findViewById(R.id.button_movie).setBackgroundResource(R.drawable.btn_video_n2);
				//
				if(iCode_AccCustom == 2)
				{
					findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_faq_n2);
				}
				else
				{
					findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_acc_n2);
				}
				//				
				findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_nn);
				findViewById(R.id.button_contents).setBackgroundResource(R.drawable.btn_contents_n2);
				//
			}
		}
		else
		{
			if(catalogstatic.IsShowContentsBtn)
			{
				findViewById(R.id.button_how).setBackgroundResource(R.drawable.btn_howtoshow_n2);
				findViewById(R.id.button_usp).setBackgroundResource(R.drawable.btn_usp_n2);
				findViewById(R.id.button_spec).setBackgroundResource(R.drawable.btn_spec_n2);
				findViewById(R.id.button_movie).setBackgroundResource(R.drawable.btn_video_n2);
				//
				if(iCode_AccCustom == 2)
				{
					findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_faq_n2);
				}
				else
				{
					findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_acc_n2);
				}
				//	
				findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_n);
				findViewById(R.id.button_contents).setBackgroundResource(R.drawable.btn_contents_n2);
			}
			else
			{
				findViewById(R.id.button_how).setBackgroundResource(R.drawable.btn_howtoshow_n);
				findViewById(R.id.button_usp).setBackgroundResource(R.drawable.btn_usp_n3);
				findViewById(R.id.button_spec).setBackgroundResource(R.drawable.btn_spec_n3);
				findViewById(R.id.button_movie).setBackgroundResource(R.drawable.btn_video_n3);
				//
				if(iCode_AccCustom == 2)
				{
					findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_faq_n3);
				}
				else
				{
					findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_acc_n3);
				}
				//						
				findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_nn);
				findViewById(R.id.button_contents).setBackgroundResource(R.drawable.btn_contents_n2);
			}
		}
	}
	/**
	 * 선택시 모션
	 */
	void SetButtonMotion()
	{
		// Resets all buttons, highlights the current mode, then repaints the video and news
		// buttons with a new-item image where the database reports unseen items.
		SetButtonResource();
		//
		switch(SelectViewMode)
		{
		case 1:
			IsShowAndContents(R.id.button_how,R.drawable.btn_howtoshow_s,R.drawable.btn_howtoshow_s2,R.drawable.btn_howtoshow_s2);
			break;
		case 2:
			IsShowAndContents(R.id.button_usp,R.drawable.btn_usp_s,R.drawable.btn_usp_s2,R.drawable.btn_usp_s3);
			break;
		case 3:
			IsShowAndContents(R.id.button_movie,R.drawable.btn_video_s,R.drawable.btn_video_s2,R.drawable.btn_video_s3);
			break;
		case 4:
			IsShowAndContents(R.id.button_spec,R.drawable.btn_spec_s,R.drawable.btn_spec_s2,R.drawable.btn_spec_s3);
			break;
		case 5:
			if(iCode_AccCustom == 2)
			{
				IsShowAndContents(R.id.button_acc_up,R.drawable.btn_faq_s2,R.drawable.btn_faq_s2,R.drawable.btn_faq_s3);
			}
			else
			{
				IsShowAndContents(R.id.button_acc_up,R.drawable.btn_acc_s2,R.drawable.btn_acc_s2,R.drawable.btn_acc_s3);
			}
			break;
		case 6:
			IsShowAndContents(R.id.button_news,R.drawable.btn_news_s,R.drawable.btn_news_s,R.drawable.btn_news_s);
			break;
		case 7:
			IsShowAndContents(R.id.button_contents,R.drawable.btn_contents_s,R.drawable.btn_contents_s2,R.drawable.btn_contents_s2);
			break;
		}
		/*** 비디오 체크*/
		if(SelectViewMode != 3)
		{
			// The selected video button keeps its highlight; otherwise a result of 1 shows the
			// new-item image set.
			int iLastVideoCheckView = catalohmenu.getNewsNewCheckView(catalogstatic.db, "VIDEO", Selectmodel_no,sNationCode,checkHandler);
			if(iLastVideoCheckView == 1){
				IsShowAndContents(R.id.button_movie,R.drawable.btn_video_nn,R.drawable.btn_video_nn2,R.drawable.btn_video_nn3);
			}else{
				IsShowAndContents(R.id.button_movie,R.drawable.btn_video_n,R.drawable.btn_video_n2,R.drawable.btn_video_n3);
			}
		}
		/*** 뉴스 체크*/
		if(SelectViewMode != 6)
		{
			// The news button gets fixed images here instead of the three-way IsShowAndContents
			// choice.
			int iLastNewsCheckView = catalohmenu.getNewsNewCheckView(catalogstatic.db, "NEWS", Selectmodel_no,sNationCode,checkHandler);
			if(iLastNewsCheckView == 1){
				findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_nn);
			}else{
				findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_n);
			}
		}
	}
	/**
	 * 버튼 선택에 따른 웹뷰 설정
	 */
	public void SettingView(final int select,int SelectViewMode)
	{
		// The worker thread reads the last seen video and news sequences and asks the server about
		// newer ones; answers come back through checkHandler, which repaints the badges on the UI
		// thread.
		new Thread(new Runnable()
		{
			@Override
			public void run() 
			{
				int iLastVideoSeq = catalohmenu.getNewsNewCountLastSeq(catalogstatic.db, "VIDEO", select,sNationCode,checkHandler);
				int iLastNewsSeq = catalohmenu.getNewsNewCountLastSeq(catalogstatic.db, "NEWS", select,sNationCode,checkHandler);
				String pInsertUrl = "http://stats.example/service//mcatalog_newscount.asp";
				pInsertUrl = pInsertUrl + "?model_seq=" + select + "&video_seq=" + iLastVideoSeq + "&news_seq=" + iLastNewsSeq + "&lang=" + sNationCode;
				UpdateZip up = new UpdateZip();
				try {
					up.CheckNewsNew(pInsertUrl, select,sNationCode,iLastVideoSeq,iLastNewsSeq, checkHandler);
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		}).start();
		//
		isInternet = false;
		// Stored before anything else reads Selectmodel_no, because the count URL and the builder
		// methods below all use it.
		Selectmodel_no = select;
		// Clears the main frame so that only the view built below is shown; the accessory and
		// option rows start hidden.
		FL.removeAllViews();
		findViewById(R.id.accVerticalScrollView).setVisibility(View.VISIBLE);
		findViewById(R.id.LinearAccAccesory).setVisibility(View.INVISIBLE);
		findViewById(R.id.LinearAccOptional).setVisibility(View.INVISIBLE);
		//
		findViewById(R.id.button_usp).setVisibility(View.VISIBLE);		
		
		/***
		 * 트랙킹(새로고침)
		 */
		String nation_code = sNationCode;
		if(nation_code.equals("")){
			nation_code = catalogstatic.getLanguageCode(getApplicationContext());
		}
		// The tracking URL carries the model code, the upper-cased nation and the date, plus a
		// flag pair that depends on whether the model has the hts button.
		_sModelCode = catalohmenu.getModelCodeBySeq(catalogstatic.db, Selectmodel_no);
		sUpdateCountUrl = "http://stats.example/service/mcatalog_direct_check.asp";
		sUpdateCountUrl = sUpdateCountUrl + "?model=" + _sModelCode + "&nation=" + nation_code.toUpperCase();
		sUpdateCountUrl = sUpdateCountUrl + "&date=" + catalogstatic.getDateform();
		//
		if(catalogstatic.IsShowHtsBtn)
    	{
			findViewById(R.id.button_how).setVisibility(View.VISIBLE);
			sUpdateCountUrl = sUpdateCountUrl + "&flag=Hts_cnt&flag2=View_Cnt";
       	}
		else
		{
			findViewById(R.id.button_how).setVisibility(View.GONE);
			sUpdateCountUrl = sUpdateCountUrl + "&flag=Usp_cnt&flag2=View_Cnt";
		}
		//
		if(catalogstatic.IsShowContentsBtn)
		{
			findViewById(R.id.button_contents).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.button_contents).setVisibility(View.GONE);
		}
		
		//
		if(iCode_AccCustom == 2)
		{
			findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_faq);
		}
		else
		{
			findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_acc);
		}
		//
		new Thread(new Runnable() {
    		// Sends the view count off the UI thread. Any reply other than "OK" (compared
    		// case-insensitively) stores the hts or usp count and a view count locally instead.
    		@Override
			public void run() 
    		{
    			CatalogCountUpdate countUpdate = new CatalogCountUpdate();
    			try 
    			{
					String sReturn = countUpdate.UpdateCountDirect(sUpdateCountUrl);	    
					if(sReturn.toUpperCase().equals("OK") == false){
						/** 업데이트 실패시 증가*/
						/** HTS */
						if(catalogstatic.IsShowHtsBtn == true){
							catalohmenu.setStaticCountData(catalogstatic.db,catalogstatic.STATIC_HTS,_sModelCode,sNationCode);
						}else{
							catalohmenu.setStaticCountData(catalogstatic.db,catalogstatic.STATIC_USP,_sModelCode,sNationCode);
						}
						/** 언어별 모델 조회 */
						catalohmenu.setStaticCountData(catalogstatic.db,catalogstatic.STATIC_VIEW,_sModelCode,sNationCode);
					}
    			} catch (Exception e) 
    			{
					e.printStackTrace();
				}
    		}
    	}).start();
		//
		if(IsFlash())
		{
			// The switch reads the static field catalogview.SelectViewMode, not the parameter of
			// the same name, so callers must set the static value before calling. In flash mode 3
			// and 6 open the news view and every other mode goes to the jQuery view.
			switch(catalogview.SelectViewMode)
			{
			case 1:
				SelectJquaryView(select);
				break;
			case 2:
				SelectJquaryView(select);
				break;
			case 3:	
				SelectNewsView(select);
				break;
			case 4:
				SelectJquaryView(select);
				break;
			case 5:
				SelectJquaryView(select);
				break;
			case 6:
				SelectNewsView(select);
				break;
			case 7:
				SelectJquaryView(select);
				break;
			default:
				SelectJquaryView(select);
				break;
			}
		}
		else
		{
			// Without flash, accessory mode (5) uses the plain web view when iCode_AccCustom is 1
			// or 2 and the native accessory list otherwise.
			if(catalogview.SelectViewMode == 3)
			{
				SelectNewsView(select);
			}
			else if(catalogview.SelectViewMode == 5)
			{
				if(iCode_AccCustom == 1 || iCode_AccCustom == 2){
					SelectWebView(select);
				}else{
					AccWebView(select);
				}
			}
			else if(catalogview.SelectViewMode == 6)
			{
				SelectNewsView(select);
			}
			else
			{
				SelectWebView(select);	
			}
		}	
	}
	/**
	 * 웹뷰 세팅
	 */
	public void AccWebView(int select){
		// Stays true unless no content file is found, in which case the accessory and option rows
		// are laid out but kept invisible.
		boolean IsVisible = true;
		findViewById(R.id.accItems).getLayoutParams();
		findViewById(R.id.accVerticalScrollView).setVisibility(View.VISIBLE);
		if(webViewFlash != null)
		{
			webViewFlash.stopLoading();
			// The hidden flash view is pointed at the bundled error page so that it stops showing
			// earlier content.
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			webViewFlash.loadUrl(sErrorUrl);
		}		
		webViewFlash.clearView();
		//
		FL.removeAllViews();
		ArrayList<String> acc = new ArrayList<String>();
		ArrayList<String> optional = new ArrayList<String>();
		// Here the folder name is upper-cased, while the other builders lower-case it; the
		// database and getModelPath overrides then apply in the same order.
		String ModelPath = catalogstatic.ModelList.get(select).getModelFolder().toUpperCase().replace("_INDI","").replace("/", "");
		/**DB에서 검색 **/
		String strPath = catalohmenu.getPathBySeq(catalogstatic.db, select);
		if(strPath.equals("")==false)
		{
			ModelPath = strPath;
		}
		/**DB에서 검색 **/
		/**ASSET 에서 검색 **/
		String[] sArrModelPath = getModelPath(select);
		if(sArrModelPath[0].equals("")==false)
		{
			ModelPath = sArrModelPath[0];
		}
		int selectLanguageID = catalogstatic.GetPreference_Language(catalogview.this.getApplicationContext());
		String slangCode 	 = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
		//
		String HtmlPath = "html/" + ModelPath + "/html/"+catalogstatic.MultiLanguage.get(selectLanguageID).getCode()+"_";
		String HtmlPath_nation = "html/" + ModelPath + "/html/"+catalogstatic.MultiLanguage.get(selectLanguageID).getCode()+"_"+sNationCode+"_";
		String HtmlPath_flash = "html/" + ModelPath + "/flash/";
		String fileName = "";
		// File names depend on the mode; in accessory mode model 67 uses "hts" and every other
		// model uses "usp". Mode 6 leaves the name empty.
		if(SelectViewMode == 1)
		{
			fileName = "hts";
		}
		else if(SelectViewMode == 2)
		{
			fileName = "usp";
		}
		else if(SelectViewMode == 4)
		{
			fileName = "spec";
		}
		else if(SelectViewMode == 3)
		{
			fileName = "usp";
		}
		else if(SelectViewMode == 5)
		{		
			if(select == 67)
			{
				fileName = "hts";
			}			
			else
			{
				fileName = "usp";
			}
		}else if(SelectViewMode == 7)
		{		
			fileName = "contents";
		}
		/** XML 유무 체크 **/
		File file_xml = new File("/sdcard/.mcatalog/assets/"+ HtmlPath_nation + fileName + ".xml");
		// A nation-specific file is tried first, then the language-only file; for language "en"
		// and nation "us" that is html/MODEL/html/en_us_usp.xml, then html/MODEL/html/en_usp.xml.
		// Finding the nation file also switches HtmlPath to the nation prefix.
		if(file_xml.exists() == false)
		{
			file_xml = new File("/sdcard/.mcatalog/assets/"+HtmlPath + fileName + ".xml");
		}
		else
		{
			HtmlPath = HtmlPath_nation;
		}
		/** HTML 유무 체크 **/
		File file_html=new File("/sdcard/.mcatalog/assets/"+HtmlPath_nation+fileName+".html");
		// The same nation-then-language lookup is done for the HTML file.
		if(file_html.exists() == false)
		{
			file_html=new File("/sdcard/.mcatalog/assets/"+HtmlPath+fileName+".html");	
		}
		else
		{
			HtmlPath = HtmlPath_nation;
		}
		/** XML 유무 체크 **/
		findViewById(R.id.accNoneImage).setVisibility(View.GONE);
		String sPath = "/sdcard/.mcatalog/assets/html/"+ModelPath+"/accessory/images/";
		boolean isAccesory = false;
		boolean isOption = false;
		// The web view above the accessory list is only built in portrait accessory mode; in any
		// other case its frame is hidden and only the image rows remain.
		if( this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && SelectViewMode == 5)
		{
			findViewById(R.id.frameLayout_acc).setVisibility(View.VISIBLE);
			/* 웹뷰 클리어**/
			if(webView != null)
			{
				webView.stopLoading();
				String sErrorUrl = "file:///android_asset/common/html/error.html";
				webView.loadUrl(sErrorUrl);
			}
			webView = null;
			// A new HTML5WebView is made each time; the old one is stopped and pointed at the
			// error page before it is dropped.
			webView = new HTML5WebView(this);
			webView.setOnKeyListener(this);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.setHorizontalScrollBarEnabled(true);
			webView.setVerticalScrollBarEnabled(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 			
			webView.setBackgroundColor(Color.WHITE);
			webView.clearView();
			webView.clearHistory();
			///////				

			acc_layout_main.setVisibility(View.VISIBLE);
			FL_Acc.removeAllViews();
			FL.removeAllViews();
			FL_News.removeAllViews();
			//
			FL_Acc.addView(webView.getLayout(), new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
			FL_Acc.setVisibility( View.VISIBLE );
			findViewById(R.id.accVerticalScrollView).setVisibility(View.VISIBLE);
			
			// Flash models load the flash page with the sub title movie and its size; without the
			// XML file the none page is shown and the rows are hidden.
			if(IsFlash()  && iCode_Custom1 == 1)
			{
				String fileName_flash = "sub_title.swf";
				if(file_xml.exists())
				{
					// Height is 225/500 of the short screen side in integer maths; for example a
					// width of 720 gives 324.
					int tempHeight = (catalogstatic.DISPLAY_MODE_WIDTH * 225/500);
					String url = catalogstatic.AssetPath + HtmlPath_flash +"page.html?flag=flash&url="+fileName_flash+"&w="+catalogstatic.DISPLAY_MODE_WIDTH+"&h="+tempHeight;
					webView.loadUrl(url);
				}
				else
				{
					String none_html = new String(AssetUtil.openAssetsFileToByte(getApplicationContext(), "common/html/none.html"));
					webView.loadDataWithBaseURL("", none_html, "text/html", "UTF-8","");
					IsVisible = false;
				}
			}
			else
			{
				// The XML body rendered by HtmlpagePaser is preferred over the HTML file; with
				// neither present the none page is shown and the rows are hidden.
				if(file_xml.exists())
				{
					HtmlpagePaser Paser = new HtmlpagePaser(this);
					String BODY = Paser.Paser( catalogstatic.GetPreference_Language(this.getApplicationContext()), Selectmodel_no, SelectViewMode );
					webView.loadDataWithBaseURL("", BODY, "text/html", "UTF-8","");
				}
				else if(file_html.exists())
				{
					String url = catalogstatic.AssetPath + HtmlPath + fileName + ".html";
					webView.loadUrl(url);
				}
				else
				{
					String none_html = new String(AssetUtil.openAssetsFileToByte(getApplicationContext(), "common/html/none.html"));
					webView.loadDataWithBaseURL("", none_html, "text/html", "UTF-8","");
					IsVisible = false;
				}
			}
			/* 웹뷰 클리어**/
		}
		else
		{
			FL_Acc.setVisibility( View.GONE );

			findViewById(R.id.accVerticalScrollView).setVisibility(View.VISIBLE);
			findViewById(R.id.frameLayout_acc).setVisibility( View.GONE );
		}
		/***
		 * 백그라운드 이미지 시작
		 */
		int acc_width = findViewById(R.id.acc_subtitle1).getBackground().getIntrinsicWidth();
		// An intrinsic background width of 300 selects the large subtitle images. With language
		// "KR" and model 51 the device and screen titles are used instead of the in-box and
		// optional ones.
		if(acc_width == 300){
			if(slangCode.toUpperCase().equals("KR") && select == 51){
				findViewById(R.id.acc_subtitle1).setBackgroundResource(R.drawable.stit_device_large);
				findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.stit_screen_large);
			}else{
				findViewById(R.id.acc_subtitle1).setBackgroundResource(R.drawable.stit_inbox_large);
				findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.stit_optional_large);
			}
		}else{
			if(slangCode.toUpperCase().equals("KR") && select == 51){
				findViewById(R.id.acc_subtitle1).setBackgroundResource(R.drawable.stit_device);
				findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.stit_screen);
			}else{
				findViewById(R.id.acc_subtitle1).setBackgroundResource(R.drawable.stit_inbox);
				findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.stit_optional);
			}
		}
		/***
		 * 백그라운드 이미지 끝
		 */
		Parser XMLParser = new Parser();
		XMLParser.setContext(catalogview.this);
		Document obj_doc = null;
		try 
		{
			// Accessory XML is tried per language and nation, then per language, then generic. If
			// none exists, FileInputStream throws, the catch prints it, and both rows stay
			// unchanged.
			String sXmlPath = "/sdcard/.mcatalog/assets/html/" +  ModelPath + "/accessory/accessory_"+slangCode+"_"+sNationCode+".xml";
			if( new File(sXmlPath).exists() == false){
				sXmlPath = "/sdcard/.mcatalog/assets/html/" +  ModelPath + "/accessory/accessory_"+slangCode+".xml";
			}
			/*** 지역 필터**/
			if( new File(sXmlPath).exists() == false){
				sXmlPath = "/sdcard/.mcatalog/assets/html/" +  ModelPath + "/accessory/accessory.xml";
			}
			/*** 지역 필터**/
			InputStream obj_is = new FileInputStream(sXmlPath);
			/** Generate Document Factory **/
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance(); 
			// the file lives on shared storage, so entity references are not expanded
			factory.setExpandEntityReferences(false);
			try 
			{
				DocumentBuilder doc_builder = factory.newDocumentBuilder();
				obj_doc = doc_builder.parse(obj_is);
			} catch (SAXException e) 
			{
				e.printStackTrace();
			} catch (ParserConfigurationException e) 
			{
				e.printStackTrace();
			}
			//
			if (obj_doc != null) 
			{
				Element feed = obj_doc.getDocumentElement();
				// Each ACCESSORY element's first child text is the image name; for example case
				// becomes the file case.png in the model's accessory images folder. OPTIONAL
				// elements fill the second row the same way.
				NodeList accList = feed.getElementsByTagName("ACCESSORY");
				for (int i = 0; i < accList.getLength(); i++) 
				{
					isAccesory = true;
					String value = sPath + accList.item(i).getFirstChild().getNodeValue() + ".png";
					acc.add(value);
				}				
				//
				NodeList optList = feed.getElementsByTagName("OPTIONAL");
				for (int i = 0; i < optList.getLength(); i++) 
				{
					isOption= true;
					String value = sPath + optList.item(i).getFirstChild().getNodeValue() + ".png";
					optional.add(value);
				}				
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		//
		if(isAccesory)
		{			
			// The row is only rebuilt when at least one item was found; every image copies the
			// layout params of the accItems view.
			linearLayout_Acclist.removeAllViews();
			for(int index = 0;index<acc.size();index++)
			{
				ImageView ACCVIEW = new ImageView(this);
				ACCVIEW.setImageDrawable(Drawable.createFromPath(acc.get(index)));
				ViewGroup.LayoutParams params = findViewById(R.id.accItems).getLayoutParams();
				ACCVIEW.setLayoutParams(params);
				linearLayout_Acclist.addView(ACCVIEW);
			}
			if(IsVisible)
			{
				findViewById(R.id.LinearAccAccesory).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.LinearAccAccesory).setVisibility(View.INVISIBLE);
			}
			/** 스크롤 좌측 고정**/
			HSV_Acc.postDelayed(new Runnable() 
			{
				@Override
				public void run() {
					// Posted to run after the new children are laid out, so the row starts
					// scrolled to the left edge.
					HSV_Acc.scrollTo(0,0);
				}
			}, 0);
		}
		if(isOption)
		{			
			linearLayout_Optionlist.removeAllViews();
			for(int index = 0;index<optional.size();index++)
			{
				ImageView ACCVIEW = new ImageView(this);
				ACCVIEW.setImageDrawable(Drawable.createFromPath(optional.get(index)));
				ViewGroup.LayoutParams params = findViewById(R.id.accItems).getLayoutParams();
				ACCVIEW.setLayoutParams(params);
				linearLayout_Optionlist.addView(ACCVIEW);
			}
			if(IsVisible)
			{
				findViewById(R.id.LinearAccOptional).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.LinearAccOptional).setVisibility(View.INVISIBLE);
			}
			/** 스크롤 좌측 고정**/
			HSV_Opt.postDelayed(new Runnable() 
			{
				@Override
				public void run() {
					HSV_Opt.scrollTo(0,0);
				}
			}, 0);		
		}
		// The accessory panel is shown even when both rows stayed empty.
		acc_layout_main.setVisibility(View.VISIBLE);
	}

	/**
	 * 경로 리턴 함수 : 국내 , 글로벌 선택 다름.
	 * @param select
	 * @return
	 */
	public String[] getModelPath(int select)
	{	
		// Returns {path, model name}; both stay empty when the model is not in the cursor, and
		// callers then keep their earlier path. The cursor is queried again on each call, and
		// sLanguage is refreshed as a side effect.
		String[] rtnStr = {"",""}; 
		int selectLanguageID = catalogstatic.GetPreference_Language(this.getApplicationContext());
		String ExLanguage = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
		sLanguage = ExLanguage.toUpperCase();
		Cursor mCursor = catalohmenu.getModel(catalogstatic.db, iSelect_Mode,sNationCode);
		String sPathTemp = "";
		if (mCursor.moveToFirst()) 
		{
			do 
			{
				int iNum = mCursor.getInt(mCursor.getColumnIndex("_id"));		
				/***
				 *  국가 지정
				 */
				if (iNum == select) 
				{
					sPathTemp = mCursor.getString(mCursor.getColumnIndex("Description"));
					String sModelNameTemp = mCursor.getString(mCursor.getColumnIndex("ModelName"));
					// With no nation code the Path column is used as is.
					if(sNationCode.equals("")){
						sPathTemp = mCursor.getString(mCursor.getColumnIndex("Path"));
					}else{
						// Description is read as "path|name=nation|nation=path|name". For example
						// "a|A=us|ca=b|B" with nation "CA" yields {"a","A"}, and with nation "de"
						// it falls back to {"b","B"}. Nation codes are compared
						// case-insensitively.
						String[] arrModelCode= sPathTemp.split("=");
						String sTemp = "";

						// Descriptions with fewer than three "=" parts use the Path column
						// instead.
						if(arrModelCode.length > 2)
						{
							String[] arrLang = arrModelCode[1].split("\\|");
							for(int i = 0;i<arrLang.length;i++){
								if(arrLang[i].toLowerCase().equals(sNationCode.toLowerCase())){
									String[] arrModelSplit = arrModelCode[0].split("\\|");
									sTemp = arrModelSplit[0];
									sPathTemp = arrModelSplit[0];
									sModelNameTemp = arrModelSplit[1];			
									break;
								}
							}
							if(sTemp == ""){
								String[] arrModelSplit = arrModelCode[2].split("\\|");
								sTemp = arrModelSplit[0];
								sPathTemp = arrModelSplit[0];
								sModelNameTemp = arrModelSplit[1];	
							}
						}
						else
						{
							sPathTemp = mCursor.getString(mCursor.getColumnIndex("Path"));
						}
					}
					// The model name is only replaced when Description matched; otherwise the
					// ModelName column is returned.
					rtnStr[0] = sPathTemp;
					rtnStr[1] = sModelNameTemp;
					break;
				}
			} while (mCursor.moveToNext());
		}
		mCursor = null;
		return rtnStr;
	}
	public void gotoWebSite(int select)
	{
		// Spec pages for non-flash models come from the portal website by model sequence; the
		// accessory panel is hidden and the page goes into the main frame.
		findViewById(R.id.accVerticalScrollView).setVisibility(View.GONE);
		findViewById(R.id.imageButtonModels).setVisibility(View.VISIBLE);
		//
		String url = String.format("http://www.portal.example/app_api/view_product.asp?seq=%s",select);
		//
		WebViewInit();
		// WebViewInit has just made a fresh view with the saved text size applied.
		webView.loadUrl(url);
		//
		FL_Acc.removeAllViews();
		FL.removeAllViews();
		FL_News.removeAllViews();
		FL.addView(webView.getLayout(), new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
	}
	/********************************
	 * 웹뷰 설정
	 ********************************/
	public void SelectWebView(final int select)
	{
		// Frees the orientation again in case SelectJquaryView locked it to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		findViewById(R.id.imageButtonModels).setVisibility(View.VISIBLE);
		/* 웹뷰 클리어**/
		WebViewInit();
		/** 뉴스창 클리어**/
		findViewById(R.id.accVerticalScrollView).setVisibility(View.GONE);
		int selectLanguageID = catalogstatic.GetPreference_Language(this.getApplicationContext());
		// Path resolution follows the same order as the other builders: folder name, then database
		// path, then getModelPath.
		String ModelPath 	= catalogstatic.ModelList.get(select).getModelFolder().toLowerCase().replace("_indi","").replace("/", "");
		/**DB에서 검색 **/
		String strPath = catalohmenu.getPathBySeq(catalogstatic.db, select);
		if(strPath.equals("")==false){
			ModelPath = strPath;
		}
		/**DB에서 검색 **/
		/**ASSET 에서 검색 **/
		String[] sArrModelPath = getModelPath(select);
		if(sArrModelPath[0].equals("")==false)
		{
			ModelPath = sArrModelPath[0];
		}
		String HtmlPath = "html/" + ModelPath + "/html/"+catalogstatic.MultiLanguage.get(selectLanguageID).getCode()+"_";
		String HtmlPath_nation = "html/" + ModelPath + "/html/"+catalogstatic.MultiLanguage.get(selectLanguageID).getCode()+"_"+sNationCode+"_";
		//
		String fileName = "";
		if(SelectViewMode == 1)
		{
			fileName = "hts";
		}
		else if(SelectViewMode == 2)
		{
			fileName = "usp";
		}
		else if(SelectViewMode == 4)
		{
			fileName = "spec";
		}		
		else if(SelectViewMode == 5)
		{
			fileName = "acc";
		}
		else if(SelectViewMode == 7)
		{
			fileName = "contents";
		}
		String LanguageName = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
		File file = null;
		/***
		 *  JP 체크
		 */
		file=new File("/sdcard/.mcatalog/assets/"+HtmlPath_nation+fileName+".html");
		// HTML is preferred here: nation file, then language file. Only when neither exists is the
		// XML rendered, and after that the none page is shown.
		if(file.exists() == false)
		{
			file=new File("/sdcard/.mcatalog/assets/"+HtmlPath+fileName+".html");
		}
		else
		{
			HtmlPath = HtmlPath_nation;
		}
		if(file.exists())
		{
			String url = catalogstatic.AssetPath + HtmlPath + fileName + ".html";
			webView.loadUrl(url);
		}
		else
		{
			/***
			 *  JP 체크
			 */
			File file_xml = new File("/sdcard/.mcatalog/assets/"+HtmlPath_nation+fileName+".xml");
			if(file_xml.exists() == false)
			{
				file_xml = new File("/sdcard/.mcatalog/assets/"+HtmlPath+fileName+".xml");
			}
			// The XML lookup also tries the nation prefix first, then the language prefix.
			if(file_xml.exists())
			{
				HtmlpagePaser Paser = new HtmlpagePaser(this);
				String BODY = Paser.Paser( catalogstatic.GetPreference_Language(this.getApplicationContext()), Selectmodel_no, SelectViewMode );
				webView.loadDataWithBaseURL("", BODY, "text/html", "UTF-8","");
			}
			else
			{
				String none_html = new String(AssetUtil.openAssetsFileToByte(getApplicationContext(), "common/html/none.html"));
				webView.loadDataWithBaseURL("", none_html, "text/html", "UTF-8","");
			}
		}
		FL_Acc.removeAllViews();
		FL.removeAllViews();
		FL_News.removeAllViews();
		// The main frame gets the new view only after the other two frames are emptied, so exactly
		// one content view is attached.
		FL.addView(webView.getLayout(), new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
	}
	/********************************
	 * 플래시 아님. JQurary로 수정
	 ********************************/	
	public void SelectJquaryView(final int select)
	{		
		// Locks portrait for these pages. Hts mode on a model with iCode_Custom1 of 1 opens the
		// full-screen viewer once; iFlashRunModelSeq remembers the model, so the next visit
		// renders inline.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		findViewById(R.id.imageButtonModels).setVisibility(View.VISIBLE);
		findViewById(R.id.LinearTitleImage).setVisibility(View.GONE);
		if(iCode_Custom1 == 1 && SelectViewMode == 1 && catalohmenu.iFlashRunModelSeq != select)
		{
			StartJQuaryContents(select);
			catalohmenu.iFlashRunModelSeq = select;
		}
		else
		{
			/* 웹뷰 클리어**/
			WebViewInit();
			/** 뉴스창 클리어**/
			findViewById(R.id.accVerticalScrollView).setVisibility(View.GONE);

			int selectLanguageID = catalogstatic.GetPreference_Language(this.getApplicationContext());
			String ModelPath 	= catalogstatic.ModelList.get(select).getModelFolder().toLowerCase().replace("_indi","").replace("/", "");
			/**DB에서 검색 **/
			String strPath = catalohmenu.getPathBySeq(catalogstatic.db, select);
			if(strPath.equals("")==false){
				ModelPath = strPath;
			}
			/**DB에서 검색 **/
			/**ASSET 에서 검색 **/
			String[] sArrModelPath = getModelPath(select);
			if(sArrModelPath[0].equals("")==false)
			{
				ModelPath = sArrModelPath[0];
			}
			// The generic path has no language prefix here; only the nation variant adds
			// "lang_nation_".
			String HtmlPath = "html/" + ModelPath + "/view/";
			String HtmlPath_nation = "html/" + ModelPath + "/view/"+catalogstatic.MultiLanguage.get(selectLanguageID).getCode()+"_"+sNationCode+"_";
			String fileName = "";
			if(SelectViewMode == 1)
			{
				fileName = "hts";
			}
			else if(SelectViewMode == 2)
			{
				fileName = "usp";
			}
			else if(SelectViewMode == 4)
			{
				fileName = "spec";
			}		
			else if(SelectViewMode == 5)
			{
				fileName = "acc";
			}
			else if(SelectViewMode == 7)
			{
				fileName = "contents";
			}
			// The HTML page gets the data file name as its query string, for example "en_usp", or
			// "en_accessory" in accessory mode.
			String xml_filename = catalogstatic.MultiLanguage.get(selectLanguageID).getCode()+"_"+ fileName;
			if(SelectViewMode == 5)
			{
				xml_filename = catalogstatic.MultiLanguage.get(selectLanguageID).getCode()+"_accessory";
			}
			String LanguageName = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
			File file = null;
			/***
			 *  JP 체크
			 */
			file=new File("/sdcard/.mcatalog/assets/"+HtmlPath_nation+fileName+".html");
			if(file.exists() == false)
			{
				file=new File("/sdcard/.mcatalog/assets/"+HtmlPath+fileName+".html");
			}
			else
			{
				HtmlPath = HtmlPath_nation;
			}
			if(file.exists())
			{
				// The query string tells the page which file to load, so the same page is used for
				// every language.
				String url = catalogstatic.AssetPath + HtmlPath + fileName + ".html?" + xml_filename;
				webView.loadUrl(url);
			}
			else
			{
				/***
				 *  JP 체크
				 */
				File file_xml = new File("/sdcard/.mcatalog/assets/"+HtmlPath_nation+fileName+".xml");
				if(file_xml.exists() == false)
				{
					file_xml = new File("/sdcard/.mcatalog/assets/"+HtmlPath+fileName+".xml");
				}
				if(file_xml.exists())
				{
					HtmlpagePaser Paser = new HtmlpagePaser(this);
					String BODY = Paser.Paser( catalogstatic.GetPreference_Language(this.getApplicationContext()), Selectmodel_no, SelectViewMode );
					webView.loadDataWithBaseURL("", BODY, "text/html", "UTF-8","");
				}
				else
				{
					String none_html = new String(AssetUtil.openAssetsFileToByte(getApplicationContext(), "common/html/none.html"));
					webView.loadDataWithBaseURL("", none_html, "text/html", "UTF-8","");
				}
			}
			FL_Acc.removeAllViews();
			FL.removeAllViews();
			FL_News.removeAllViews();
			FL.addView(webView.getLayout(), new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		}
	}
	/********************************
	 * 플래시 아님. JQurary로 수정
	 ********************************/	
	public void SelectFlashView(final int select)
	{
		// Uses the same launch-once rule as SelectJquaryView but also hides the model button;
		// otherwise it hands over to SelectJquaryView.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		findViewById(R.id.imageButtonModels).setVisibility(View.GONE);
		findViewById(R.id.LinearTitleImage).setVisibility(View.GONE);
		// Launches the full-screen viewer the first time hts mode is opened for a model, then
		// records the model in iFlashRunModelSeq.
		if(iCode_Custom1 == 1 && SelectViewMode == 1 && catalohmenu.iFlashRunModelSeq != select)
		{
			StartJQuaryContents(select);
			catalohmenu.iFlashRunModelSeq = select;
		}
		else
		{
			SelectJquaryView(select);
		}
	}
	/********************************
	 * 비디오 , 시장소식 통합
	 ********************************/	
	public void SelectNewsView(final int select)
	{
		// Shared by video (3) and news (6). It loads the server list into webViewNews, optionally
		// builds a top content view in portrait, and records the last seen sequence so the badge
		// clears.
		if(webViewFlash != null)
		{
			webViewFlash.stopLoading();
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			webViewFlash.loadUrl(sErrorUrl);
		}		
		webViewFlash.clearView();
		webViewFlash.setVisibility(View.GONE);
		//
		webViewNews.setVisibility(View.VISIBLE);
		//
		webViewNews.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		ImageView params = (ImageView)findViewById(R.id.reference_news_width2);
		sWidthSize = params.getTag().toString();
		webViewNews.clearCache(true);
		webViewNews.clearHistory();
		webViewNews.clearFocus();
		webViewNews.getSettings().setSupportZoom(true);
		webViewNews.getSettings().setBuiltInZoomControls(true);
		webViewNews.setHorizontalScrollBarEnabled(false);	
		webViewNews.setVerticalScrollBarEnabled(true);
		webViewNews.getSettings().setJavaScriptEnabled(true);
		webViewNews.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// Page scripts reach CalculatorHandler under the name "calc" to open videos, switch lists
		// and open articles.
		webViewNews.addJavascriptInterface(new CalculatorHandler(), "calc");
		webViewNews.setBackgroundColor(Color.WHITE);
		webViewNews.clearView();
		webViewNews.setWebViewClient(new HelloWebViewClient());
		FL.removeAllViews();
		//
		WebSettings s = webViewNews.getSettings();
		// Wide viewport with overview mode lets the server list fit the screen width; zoom
		// controls stay available.
		s.setBuiltInZoomControls(true);
		s.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setSavePassword(false);
		s.setSaveFormData(true);
		s.setJavaScriptEnabled(true);
		s.setGeolocationEnabled(true);
		s.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		s.setDomStorageEnabled(true);
		//
		String ModelPath 	= catalogstatic.ModelList.get(select).getModelFolder().toUpperCase().replace("_INDI","").replace("/", "");
		// Unlike ModelPath, slashes are kept; the value is shown as the title text and sent as the
		// modelcode parameter.
		String ModelName 	= catalogstatic.ModelList.get(select).getModelFolder().toUpperCase().replace("_INDI","");
		/**DB에서 검색 **/
		String strPath = catalohmenu.getPathBySeq(catalogstatic.db, select);
		if(strPath.equals("")==false)
		{
			ModelPath = strPath;
		}
		/**DB에서 검색 **/
		/**ASSET 에서 검색 **/
		String[] sArrModelPath = getModelPath(select);
		if(sArrModelPath[0].equals("")==false)
		{
			ModelPath = sArrModelPath[0];
		}
		int selectLanguageID = catalogstatic.GetPreference_Language(catalogview.this.getApplicationContext());
		String slangCode 	 = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
		//
		String HtmlPath = "html/" + ModelPath + "/html/"+catalogstatic.MultiLanguage.get(selectLanguageID).getCode()+"_";
		String HtmlPath_nation = "html/" + ModelPath + "/html/"+catalogstatic.MultiLanguage.get(selectLanguageID).getCode()+"_"+sNationCode+"_";
		String fileName = "";
		// The file name picks the content for the optional top view; in video and news modes model
		// 67 uses "hts" and every other model uses "usp".
		if(SelectViewMode == 1)
		{
			fileName = "hts";
		}
		else if(SelectViewMode == 2)
		{
			fileName = "usp";
		}
		else if(SelectViewMode == 4)
		{
			fileName = "spec";
		}
		else if(SelectViewMode == 6 
					|| SelectViewMode == 3)
		{
			if(select == 67)
			{
				fileName = "hts";
			}			
			else
			{
				fileName = "usp";
			}
		}
		else if(SelectViewMode == 5)
		{		
			if(select == 67)
			{
				fileName = "hts";
			}else{
				fileName = "usp";
			}
		}else if(SelectViewMode == 6)
		{		
			if(select == 67)
			{
				fileName = "hts";
			}
			else
			{
				fileName = "usp";
			}
		}
		else if(SelectViewMode == 7)
		{
			fileName = "contents";
		}
		/** XML 유무 체크 **/
		File file_xml = new File("/sdcard/.mcatalog/assets/"+ HtmlPath_nation + fileName + ".xml");
		// When there is no nation XML, flash models look in html_flash and other models in html.
		// Finding the nation file switches HtmlPath to the nation prefix.
		if(file_xml.exists() == false)
		{
			if(IsFlash())
			{
				String xmlJquaryPath = "html/" + ModelPath + "/html_flash/"+catalogstatic.MultiLanguage.get(selectLanguageID).getCode()+"_";
				file_xml = new File("/sdcard/.mcatalog/assets/"+xmlJquaryPath + fileName + ".xml");
			}
			else
			{
				file_xml = new File("/sdcard/.mcatalog/assets/"+HtmlPath + fileName + ".xml");
			}
		}
		else
		{
			HtmlPath = HtmlPath_nation;
		}
		/** HTML 유무 체크 **/
		File file_html=new File("/sdcard/.mcatalog/assets/"+HtmlPath_nation+fileName+".html");
		// The HTML file is looked up nation first, then language, the same as in AccWebView.
		if(file_html.exists() == false)
		{
			file_html=new File("/sdcard/.mcatalog/assets/"+HtmlPath+fileName+".html");	
		}
		else
		{
			HtmlPath = HtmlPath_nation;
		}
		/** XML 유무 체크 **/
		findViewById(R.id.accNoneImage2).setVisibility(View.GONE);
		//
		String TitlePath = "/sdcard/.mcatalog/assets/html/"+ModelPath+"/images/title.png";
		// The title image is only replaced when the file exists; otherwise the previous background
		// stays.
		if(	new File(TitlePath).exists())
		{
			findViewById(R.id.accTitleImage2).setBackgroundDrawable(Drawable.createFromPath(TitlePath));
		}
		//
		String TitleLogoPath = "/sdcard/.mcatalog/assets/html/"+ModelPath+"/images/logo_"+slangCode+".png";
		// A per-language logo is preferred over the generic logo.png.
		if(	new File(TitleLogoPath).exists() == false){
			TitleLogoPath = "/sdcard/.mcatalog/assets/html/"+ModelPath+"/images/logo.png";
		}		
		findViewById(R.id.accTitleLogo2).setBackgroundDrawable(Drawable.createFromPath(TitleLogoPath));
		//
		((TextView)findViewById(R.id.txt_acc_modelname2)).setText(ModelName);

		// Video mode loads the video list for this model; the other modes load the notice list.
		if(SelectViewMode == 3)
		{
			sUrlLike= "http://www.portal.example/video/video_list_client.asp?viewport=1&lang="+sNationCode+"&model="+select+"&modelcode="+ModelName+"&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH + "&h="+catalogstatic.DISPLAY_MODE_HEIGHT + "&dest="+sDensity;
		}
		else
		{
			/***
			 * 일본 시장 소식을 위해 다른 아닥을 부른다.
			 ***/
			if(sNationCode.toUpperCase().equals("JP__")){
				// For nation "JP__" the notice list is requested with the nation code and an empty
				// model parameter; other nations send the device language code and the model
				// sequence.
				sUrlLike= "http://www.portal.example/notice/notice_list_client.asp?viewport=1&lang="+sNationCode+"&model=&modelcode="+ModelName+"&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH + "&h="+catalogstatic.DISPLAY_MODE_HEIGHT + "&dest="+sDensity;
				sUrlDefaultNewsList = "http://www.portal.example/notice/notice_list_client.asp?viewport=1&lang="+sNationCode+"&model=&modelcode="+ModelName+"&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH + "&h="+catalogstatic.DISPLAY_MODE_HEIGHT + "&dest="+sDensity;
			}else{
				sUrlLike= "http://www.portal.example/notice/notice_list_client.asp?viewport=1&lang="+catalogstatic.getLanguageCode(getApplicationContext())+"&model="+select+"&modelcode="+ModelName+"&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH + "&h="+catalogstatic.DISPLAY_MODE_HEIGHT + "&dest="+sDensity;
				sUrlDefaultNewsList = "http://www.portal.example/notice/notice_list_client.asp?viewport=1&lang="+catalogstatic.getLanguageCode(getApplicationContext())+"&model="+select+"&modelcode="+ModelName+"&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH + "&h="+catalogstatic.DISPLAY_MODE_HEIGHT + "&dest="+sDensity;
			}
		}
		//
		webViewNews.loadUrl(sUrlLike);
		//

		webViewNews.scrollTo(0, 0);
		news_layout_main.setVisibility(View.VISIBLE);
		//
		boolean IsVisible = true;
		//
		if( this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && ( 
				(SelectViewMode == 6 || SelectViewMode == 3 )))
		{
			// The content view above the list is only built in portrait for modes 3 and 6;
			// otherwise its frame is hidden.
			findViewById(R.id.frameLayout_news).setVisibility(View.VISIBLE);			
			FL_News.setVisibility( View.VISIBLE );
			/* 웹뷰 클리어**/
			if(webView != null)
			{
				webView.stopLoading();
				String sErrorUrl = "file:///android_asset/common/html/error.html";
				webView.loadUrl(sErrorUrl);
			}
			webView = null;
			webView = new HTML5WebView(this);
			webView.setOnKeyListener(this);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.setHorizontalScrollBarEnabled(false);
			webView.setVerticalScrollBarEnabled(false);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 			
			webView.setBackgroundColor(Color.WHITE);
			webView.clearView();
			webView.clearHistory();
			if(IsFlash() && iCode_Custom1 == 1)
			{
				// Flash models load view/video.html with a query such as "en_hts", but only when
				// the XML file was found.
				String url = catalogstatic.AssetPath + "html" +  "/" + ModelPath + "/view/video.html?" + slangCode +"_hts";
				if(file_xml.exists())
				{
					webView.loadUrl(url);
				}
				else
				{
					String none_html = new String(AssetUtil.openAssetsFileToByte(getApplicationContext(),"common/html/none.html"));
					webView.loadDataWithBaseURL("", none_html, "text/html", "UTF-8","");
					IsVisible = false;
				}
			}
			else
			{
				if(file_xml.exists())
				{
					HtmlpagePaser Paser = new HtmlpagePaser(this);
					String BODY = Paser.Paser( catalogstatic.GetPreference_Language(this.getApplicationContext()), Selectmodel_no, SelectViewMode );
					webView.loadDataWithBaseURL("", BODY, "text/html", "UTF-8","");
				}
				else if(file_html.exists())
				{
					String url = catalogstatic.AssetPath + HtmlPath + fileName + ".html";
					webView.loadUrl(url);
				}
				else
				{
					String none_html = new String(AssetUtil.openAssetsFileToByte(getApplicationContext(), "common/html/none.html"));
					webView.loadDataWithBaseURL("", none_html, "text/html", "UTF-8","");
					IsVisible = false;
				}
			}
			/* 웹뷰 클리어**/
			if(IsVisible)
			{
				// When no content was found the layout news view is made invisible; the new
				// content view is still added to the news frame.
				findViewById(R.id.webview_news2).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.webview_news2).setVisibility(View.INVISIBLE);
			}
			FL_News.addView(webView.getLayout(), new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
			
		}
		else
		{
			findViewById(R.id.frameLayout_news).setVisibility( View.GONE );
		}
		/**
		 * 동영상 , 뉴스 마지막 번호 저장
		 */
		if(SelectViewMode == 3)
		{
			// Marks the current last sequence as seen, so SetButtonMotion stops showing the
			// new-item image for this list.
			catalohmenu.setNewsNewCountLastSeq(catalogstatic.db, "VIDEO", Selectmodel_no,sNationCode,checkHandler);
		}
		else
		{
			catalohmenu.setNewsNewCountLastSeq(catalogstatic.db, "NEWS", Selectmodel_no,sNationCode,checkHandler);
		}
		/**
		 * 동영상 , 뉴스 마지막 번호 저장
		 */
		findViewById(R.id.LinearTitleImage).setVisibility(View.VISIBLE);
	}
	/**************************
	 * 상태에 따른 색상
	 *************************/
	void IsShowAndContents(int id,int btn6,int btn5,int btn4)
	{
		// Picks one of three images: btn6 when both the hts and contents flags are set, btn5 when
		// exactly one is set, btn4 when neither is. For example hts shown and contents hidden
		// gives btn5.
		if(catalogstatic.IsShowHtsBtn)
		{
			if(catalogstatic.IsShowContentsBtn)
			{
				findViewById(id).setBackgroundResource(btn6);
			}
			else
			{
				findViewById(id).setBackgroundResource(btn5);
			}
		}
		else
		{
			if(catalogstatic.IsShowContentsBtn)
			{
				findViewById(id).setBackgroundResource(btn5);
			}
			else
			{
				findViewById(id).setBackgroundResource(btn4);
			}
		}
	}
	/**************************************
	 * 다른 프래그먼트로 연결되었을때의 결과
	 ***********************************/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		// Request 1 comes from the news detail screen and request 2 from the full-screen viewers;
		// any other code is ignored.
		switch(requestCode)
		{
		case 1://뉴스 뷰
			if (resultCode == RESULT_OK) //프레그먼트 창 종료
			{
				Bundle localBundle = data.getExtras();
				int iResultCode = localBundle.getInt("result_code");
				// A result code of 1 in news mode reloads the list URL, so changes made in the
				// detail screen show up.
				if(iResultCode == 1 && SelectViewMode == 6)
				{
					webViewNews.loadUrl(sUrlLike);
				}
			}
			break;
		case 2://플래시화면
			if (resultCode == RESULT_OK) //플래시 화면 종료후
			{
				Bundle localBundle = data.getExtras();
				int iResultCode = localBundle.getInt("result_code");
				// Result 1 in hts mode leaves for the menu with the original product mode.
				if(iResultCode == 1)
				{
					if(SelectViewMode == 1)
					{
						super.onBackPressed();
						Intent startintent = new Intent(getApplicationContext(), catalohmenu.class);
						int selectMode = getIntent().getIntExtra("Select_products",0);
						startintent.putExtra("Select_products", selectMode);
						startActivity(startintent);
						finish();
					}
				}
				else if(iResultCode == 2 && SelectViewMode == 1)
				{
					// Result 2 in hts mode renders inline; iFlashRunModelSeq already holds this
					// model, so the viewer is not opened again.
					SettingView(Selectmodel_no, SelectViewMode);
				}
			}
			break;
		}
	}
	/**************************************
	 * 다른 프래그먼트로 연결되었을때의 결과
	 **********************************/
	
	public class ButtonAdapter extends BaseAdapter 
	{
		/**
		 * Draws one Button per ModelNameList entry in the model grid; clicking an active entry
		 * switches the whole screen to that model.
		 */
		Button btn;
		private Context mContext;
		public ButtonAdapter(Context c)
		{
			this.mContext = c;
		}
		//
		public int getCount() 
		{
			return ModelNameList.length;
		}
		//
		public Object getItem(int position) {
			// No item object is returned; the click handler reads ModelNameList directly by
			// position.
			return null;
		}
		
		public long getItemId(int position) {
			return position;
		}
		//
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// New buttons are sized once. On "normal-xhdpi" and "normal-land-xhdpi" screens the
			// height is a third of the reference view's height minus 10, so 330 gives 100; other
			// screens fill the cell.
			if (convertView==null) 
			{
				btn = new Button(mContext);
				ImageView params = (ImageView)findViewById(R.id.reference_news_width2);
				sWidthSize = params.getTag().toString();
				int iHeight = (params.getLayoutParams().height / 3)-10;
				if(sWidthSize.equals("normal-xhdpi") || sWidthSize.equals("normal-land-xhdpi")){				
					btn.setGravity(Gravity.CENTER);
					btn.setTextSize(12);
					btn.setLayoutParams(new GridView.LayoutParams(LayoutParams.FILL_PARENT,iHeight));			
					btn.setPadding(8, 8, 8, 8);
					btn.setBackgroundResource(R.drawable.btn_model_menu_click);
				}else{
					btn.setGravity(Gravity.CENTER);
					btn.setTextSize(12);
					btn.setLayoutParams(new GridView.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));			
					btn.setPadding(8, 8, 8, 8);
					btn.setBackgroundResource(R.drawable.btn_model_menu_click);
				}
			}
			else 
			{
				btn = (Button) convertView;
			}
			btn.setTextColor(0xFFFFFFFF);
			// State code "1" marks a selectable model; any other code greys the button, and the
			// click handler ignores it.
			if(ModelNameList[position].getStateCode().equals("1"))
			{
				btn.setGravity(Gravity.CENTER);
				btn.setBackgroundResource(R.drawable.btn_model_menu_click);
			}
			else
			{
				btn.setBackgroundResource(R.drawable.bg_gray_semi);
			}
			// The position doubles as the view id, so the click handler can find the entry from
			// v.getId() even after the button is recycled.
			btn.setId(position);
			btn.setText(ModelNameList[position].getModelName());
			//
			btn.setOnClickListener(new View.OnClickListener() 
			{
				@Override
				public void onClick(View v) 
				{
					// The click closes the grid and both panels, sets the static button flags from
					// the model's HtsYn and ContentsYn values, picks mode 1 or 2, and renders the
					// new model.
					if(ModelNameList[v.getId()].getStateCode().equals("1"))
					{
						model_layout_view.setVisibility( View.INVISIBLE );
						acc_layout_main.setVisibility( View.GONE );
						news_layout_main.setVisibility( View.GONE );
						//
						int iNumber = ModelNameList[v.getId()].getModelType();
						String sHtsYn = ModelNameList[v.getId()].getHtsYn();
						iCode_AccCustom = ModelNameList[v.getId()].getAccCustom();
						String sContentsYn = ModelNameList[v.getId()].getContentsYn();
						// HtsYn "Y" starts in hts mode with the hts button shown; any other value
						// starts in usp mode with it hidden. The static flags set here drive later
						// calls to SetButtonResource and IsShowAndContents.
						if(sHtsYn.equals("Y")) //HTS
						{
							SelectViewMode = 1;
							catalogstatic.IsShowHtsBtn = true;
							if(sContentsYn.equals("Y"))
							{
								findViewById(R.id.button_how).setVisibility(View.VISIBLE);
								findViewById(R.id.button_how).setBackgroundResource(R.drawable.btn_howtoshow_s);
								findViewById(R.id.button_usp).setBackgroundResource(R.drawable.btn_usp_n);
								findViewById(R.id.button_spec).setBackgroundResource(R.drawable.btn_spec_n2);
								findViewById(R.id.button_movie).setBackgroundResource(R.drawable.btn_video_n);
								//
								if(iCode_AccCustom == 2)
								{
									findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_faq);
								}
								else
								{
									findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_acc);
								}
								//
								findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_n);
								catalogstatic.IsShowContentsBtn = true;
								findViewById(R.id.button_contents).setVisibility(View.VISIBLE);
								findViewById(R.id.button_contents).setBackgroundResource(R.drawable.btn_contents_n);
							}
							else
							{
								findViewById(R.id.button_how).setVisibility(View.VISIBLE);
								findViewById(R.id.button_how).setBackgroundResource(R.drawable.btn_howtoshow_s2);
								findViewById(R.id.button_usp).setBackgroundResource(R.drawable.btn_usp_n2);
								findViewById(R.id.button_spec).setBackgroundResource(R.drawable.btn_spec_n2);
								findViewById(R.id.button_movie).setBackgroundResource(R.drawable.btn_video_n2);
								//
								if(iCode_AccCustom == 2)
								{
									findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_faq_n2);
								}
								else
								{
									findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_acc_n2);
								}
								//
								findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_n);
								catalogstatic.IsShowContentsBtn = false;
								findViewById(R.id.button_contents).setVisibility(View.GONE);
							}
							SelectViewAcc = 8;
						}
						else
						{
							SelectViewMode = 2;
							catalogstatic.IsShowHtsBtn = false;
							if(sContentsYn.equals("Y"))
							{
								findViewById(R.id.button_how).setVisibility(View.GONE);
								findViewById(R.id.button_usp).setBackgroundResource(R.drawable.btn_usp_s2);
								findViewById(R.id.button_spec).setBackgroundResource(R.drawable.btn_spec_n2);
								findViewById(R.id.button_movie).setBackgroundResource(R.drawable.btn_video_n2);
								//
								if(iCode_AccCustom == 2)
								{
									findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_faq_n2);
								}
								else
								{
									findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_acc_n2);
								}
								//
								findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_n);
								catalogstatic.IsShowContentsBtn = true;
								findViewById(R.id.button_contents).setVisibility(View.VISIBLE);
								findViewById(R.id.button_contents).setBackgroundResource(R.drawable.btn_contents_n2);
							}
							else
							{
								findViewById(R.id.button_how).setVisibility(View.GONE);
								findViewById(R.id.button_usp).setBackgroundResource(R.drawable.btn_usp_s3);
								findViewById(R.id.button_spec).setBackgroundResource(R.drawable.btn_spec_n3);
								findViewById(R.id.button_movie).setBackgroundResource(R.drawable.btn_video_n3);
								//
								if(iCode_AccCustom == 2)
								{
									findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_faq_n3);
								}
								else
								{
									findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.btn_acc_n3);
								}
								//
								findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_n);
								catalogstatic.IsShowContentsBtn = false;
								findViewById(R.id.button_contents).setVisibility(View.GONE);
							}

							SelectViewAcc = 8;
						}
						//
						catalohmenu.iFlashRunModelSeq = -1;
						//
						catalogstatic.ViewMenuMode = SelectViewMode;
						// iFlashRunModelSeq was reset to -1 just above, so the new model's first
						// hts visit opens the full-screen viewer.
						SettingView(iNumber, SelectViewMode);
					}
				}
			});
			return btn;
		}
	}
	/**
	 * URL 보내는 함수
	 *
	 */
	public void goNewUrl(String pUrl)
	{
		// Hands the URL to whichever app handles ACTION_VIEW for it.
		Uri uri = Uri.parse( pUrl );
		Intent intent = new Intent(Intent.ACTION_VIEW, uri );
		startActivity(intent);
	}
	/********************************
	 * WEBVIEW SETTING
	 ********************************/
	public void WebViewInit()
	{
		// The old view is stopped and pointed at the error page before it is replaced. Callers
		// must add webView.getLayout() to a frame, or nothing is shown.
		if(webView != null)
		{
			webView.stopLoading();
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			webView.loadUrl(sErrorUrl);
		}
		webView = null;
		/** 웹뷰 설정 **/
		webView = new HTML5WebView(this);
		webView.clearView();
		webView.clearHistory();
		webView.setOnKeyListener(this);		
		// Applies and stores the saved text size on the new view.
		SettingWebviewSize( webTextSelect );
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
	}
	/**
	 * WEBVIEW SAVE
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
		// The browser history of the current web view goes into the bundle; webView must not be
		// null here.
		webView.saveState(outState);
	}
	@Override
	public void onStop()
	{
		super.onStop();
		webView.stopLoading();
		// Clears the update guard, so an update that was cut off does not block the button the
		// next time this screen is shown.
		catalohmenu.isRunningUpdate = false;
		webView.hideCustomView();
		webView.stopLoading();		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer keeps the poll task from opening the popup after this screen is
		// gone.
		timer.cancel();
		if(webViewFlash != null)
		{
			webViewFlash.stopLoading();
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			webViewFlash.loadUrl(sErrorUrl);
		}
		webViewFlash = null;
		//
		catalogstatic.ViewMenuMode = -1;
		if(webView != null)
		{
			webView.hideCustomView();
			webView.stopLoading();
			webView = null;
		}
		// Releases the registered views first, then the whole view tree of the window.
		recycle();
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		System.gc();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		// Stops playback and loading on a configuration change and resets the flash view to the
		// error page.
		super.onConfigurationChanged(newConfig);
		webView.hideCustomView();
		webView.stopLoading();
		if(webViewFlash != null)
		{
			webViewFlash.stopLoading();
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			webViewFlash.loadUrl(sErrorUrl);
		}
	}
	/***
	 * 웹뷰 사이즈 변경
	 * @param Select
	 *  WebSettings.TextSize.SMALLEST
	 *  WebSettings.TextSize.SMALLER
	 *  WebSettings.TextSize.NORMAL
	 *  WebSettings.TextSize.LARGER
	 *  WebSettings.TextSize.LARGEST
	 */
	@Override
	public void SettingWebviewSize(int Select) 
	{   
		// Text size 0 is LARGEST and 4 is SMALLEST, with 1 to 3 in between; any other value gives
		// NORMAL. The choice is saved to preferences and pushed to the URL adapter when it exists.
		webTextSelect = Select;
		catalogstatic.SetPreference_fontsize(catalogview.this.getApplicationContext(), webTextSelect);
		if(SelectUrlAdapter != null)
		{
			SelectUrlAdapter.Set_selectFontsize(Select);
			SelectUrlAdapter.notifyDataSetChanged();
		}
		if(webView != null)
		{
			WebSettings webSettings = webView.getSettings();
			WebSettings.TextSize webTextSize = WebSettings.TextSize.NORMAL;
			switch(Select)
			{
				case 0:
					webTextSize = WebSettings.TextSize.LARGEST;
					break;
				case 1:
					webTextSize = WebSettings.TextSize.LARGER;
					break;
				case 2:
					webTextSize = WebSettings.TextSize.NORMAL;
					break;
				case 3:
					webTextSize = WebSettings.TextSize.SMALLER;
			    	break;
				case 4:
					webTextSize = WebSettings.TextSize.SMALLEST;
					break;
			}
			webSettings.setTextSize(webTextSize);
		}
	}
	/****************************************************************
	 * Language Setting
	 ****************************************************************/
	@Override
	public void SettingLanguage(int Select) 
	{
		// The old language index is read before super.SettingLanguage saves the new one, so both
		// codes can be compared.
		int selectLanguageID = catalogstatic.GetPreference_Language(this.getApplicationContext());
		String sNewNationCode = catalogstatic.MultiLanguage.get(Select).getCode();
		/** Pref 설정 재설정 **/
		super.SettingLanguage(Select);
		String website = catalohmenu.getDescriptBySeq(catalogstatic.db, Selectmodel_no);
		// This local holds the old language code and hides the static nation field within this
		// method.
		String sNationCode = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
		//기존 국가명과다를 경우
		if(sNationCode.toLowerCase().equals("kr") || sNewNationCode.toLowerCase().equals("kr") == true)
		{
			// If either the old or the new language code is "kr", the screen is left for the menu;
			// otherwise this screen relaunches with the same model, mode and scroll position.
			finish();
			Intent startIn = new Intent(this, catalohmenu.class);					
			int SelectMode = getIntent().getIntExtra("Select_products",0);
			startIn.putExtra("Select_products", SelectMode);
			startActivity(startIn);
		}
		else
		{
			finish();
			Intent startIn = new Intent(getApplicationContext(), catalogview.class);					
			int selectMode = getIntent().getIntExtra("Select_products",0);
			startIn.putExtra("Select_products", selectMode);
			startIn.putExtra("Choise_Number", Selectmodel_no);
			startIn.putExtra("Choise_Viewmode", SelectViewMode);
			startIn.putExtra("WebViewX",webView.getScrollX());
			startIn.putExtra("WebViewY",webView.getScrollY());
			startActivity(startIn);
		}
	}
	//
	public int DPFromPixel(int pixel) {
		Context myContext = this.getApplicationContext();
	    Resources myResources = myContext.getResources();
	    DisplayMetrics myMetrics = myResources.getDisplayMetrics();
	    // The integer division runs first: pixel 100, touch slop 16 and density 2 give 100/16 = 6,
	    // then 6 times 2 plus 0.5 = 12.5, which truncates to 12. A touch slop of 0 throws
	    // ArithmeticException.
	    float myTransformedPixelFloat = (pixel/GESTURE_THRESHOLD_DP*myMetrics.density+0.5f);
	    int myTransformedPixelInt = (int) myTransformedPixelFloat;
	    return myTransformedPixelInt;
	}
	/**
	 * 백키 작동
	 */
	@Override
	public void onBackPressed() 
	{
		// In news mode, or with an empty history, back leaves for the menu activity; otherwise the
		// previous mode is re-rendered.
		if(SelectViewMode == 6)
		{
			super.onBackPressed();
			Intent startintent = new Intent(getApplicationContext(), catalohmenu.class);
			int selectMode = getIntent().getIntExtra("Select_products",0);
			startintent.putExtra("Select_products", selectMode);
			startActivity(startintent);
			finish();
		}
		else if(History == null || History.size() == 0)
		{
			super.onBackPressed();
			Intent startintent = new Intent(getApplicationContext(), catalohmenu.class);
			int selectMode = getIntent().getIntExtra("Select_products",0);
			startintent.putExtra("Select_products", selectMode);
			startActivity(startintent);
			finish();
		}
		else
		{
			// The last entry is rendered before it is removed, so SettingView sees the restored
			// mode.
			SelectViewMode = History.get(History.size() - 1);
			SettingView(Selectmodel_no, SelectViewMode);
			History.remove(History.size() - 1);
		}
	}
	/***
	 *  JavaScript 반환
	 *
	 */
	final class CalculatorHandler 
	{
		/**
		 * Called from page scripts through the "calc" interface on webViewNews.
		 */
		public void openYouTube(String LastUrl)
		{ 
			try
			{
				// Uses the last path segment as the video id; for example a URL ending in
				// "/watch/abc" opens "vnd.youtube:abc".
				Uri uri = Uri.parse("vnd.youtube:" + LastUrl.substring(LastUrl.lastIndexOf("/")+1));
				Intent YouTube  = new Intent(Intent.ACTION_VIEW, uri );
				YouTube.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(YouTube);
			}
			catch(Exception e)
			{
				// If the video app cannot be started, the original URL is opened with any
				// ACTION_VIEW handler.
				e.printStackTrace();
				Uri uri = Uri.parse(LastUrl);				
                Intent YouTube  = new Intent(Intent.ACTION_VIEW, uri );
        		YouTube.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(YouTube);
			}
		}
		public void goUrl(String pUrl)
		{
			// An empty URL goes back to the default notice list built by SelectNewsView.
			String s = pUrl.equals("") ? sUrlDefaultNewsList : pUrl;
			webViewNews.loadUrl(s);
		}
		public void goUrlView(String pUrl){
			// Swaps in the model-specific article page and opens it in NewsView with request code
			// 1, so a refresh result reaches onActivityResult.
			String s = pUrl.replace("notice_view_client.asp", "notice_view_model_client.asp");
			Intent intent = new Intent(catalogview.this, NewsView.class);
			Bundle bundle = new Bundle();
			bundle.putString("url", s);
			startActivityForResult(intent.putExtras(bundle), 1);
		}
	};
	private class HelloWebViewClient extends WebViewClient
	{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) 
		{
			return super.shouldOverrideUrlLoading(view, url);
		}
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error in the list view replaces the page with the bundled error page.
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			view.loadUrl(sErrorUrl);
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
		}
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
		}
	}
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{		
		// Soft-left and enter hide the keyboard for ACTV and consume the key; all other keys go on
		// to the web view.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_SOFT_LEFT || keyCode == KeyEvent.KEYCODE_ENTER)
		{
			hideKeyboard(ACTV);
		} 
		else 
		{
			handled = false;
		}
		return handled;
	}	
	/**
	 * 사용한 이미지를 삭제한다.
	 */
	public void recycle()
	{
		for (WeakReference<View> ref : mRecycleList) 
		{
			// ref.get() is whatever the weak reference still holds at this point.
			RecycleUtils.recursiveRecycle(ref.get());
		}
	}
	/**
	 * 질문전 설문 예약 함수
	 */
	private void startTimer()
	{		
		// Ticks start at 0 ms and repeat every 3000 ms. The first tick only sets the flag, and the
		// second opens the popup with the model sequence and cancels the timer, so the popup
		// appears about 3 seconds after onCreate.
		timer.scheduleAtFixedRate(new TimerTask(){
			public void run(){
				// The timer thread reads Selectmodel_no at fire time, so a model switched within
				// those seconds is the one sent.
				if(bIsStartTimer)
				{	
					bIsStartTimer = false;
					timer.cancel();
					Bundle bundle = new Bundle();
					bundle.putInt("ModelSeq", Selectmodel_no);
					Intent intent = new Intent(catalogview.this, QuestionPopup.class);
					startActivity(intent.putExtras(bundle));
				}
				else
				{
					bIsStartTimer = true;
				}
            }
        }, 0,3000);
	}
	/**
	 * 네트워크 전송 가능 여부 함수
	 * @return boolean TRUE: Read Network False: UnReadNetwork
	 */
	boolean checkWifiConnection()
	{
		boolean rBoolean = false;
		//
        ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        
        boolean isWifiConn;
        if(ni == null) 
        {
        	isWifiConn = false;
        }
        else
        {
        	isWifiConn = ni.isConnectedOrConnecting();
        }
        ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isMobileConn; 
        if(ni == null)
        {
        	isMobileConn = false;
        }
        else
        {
        	isMobileConn = ni.isConnectedOrConnecting();
        }
        // True when either Wi-Fi or mobile data is connected or connecting; a missing network info
        // counts as not connected.
        if(isWifiConn || isMobileConn)
        {
        	rBoolean = true;
        }
        return rBoolean;
	}
	
	/**
	 * 사용자 선택 관련 업데이트 함수 모음
	 */
	String sUpdateCountUrl = "";
	/**
	 * sUpdateCountUrl and _sModelCode are rebuilt by SettingView and BTN_MODESELECT and read by
	 * their count threads.
	 */
	String _sModelCode = "";
	/**
	 * Hides the bottom menu and selects usp mode with the scroll reset; it does not re-render the
	 * content.
	 */
	View.OnClickListener BTN_SELECT = new View.OnClickListener() 
	{
        @Override
        public void onClick(View v) 
        {
        	// LinearLayout_Bottom_menu is inherited from the parent activity.
        	LinearLayout_Bottom_menu.setVisibility(View.GONE);
        	SelectViewMode = 2;
    		webviewScrollY = 0;
    		webviewScrollX = 0;
        }
    };
	/**
	 * Created while the activity is built, so its messages run on the main thread, where
	 * repainting buttons is allowed.
	 */
	final Handler checkHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{   
			try
			{
					// Messages carry "flag" and "check" ints in their data bundle; a missing key
					// reads as 0, which matches no case.
					int cmd = msg.getData().getInt("flag");
					int check = msg.getData().getInt("check");
					switch(cmd)
					{
						case CHECK_BUTTON:
							// A fresh database check decides the image: new items show the
							// new-item set; otherwise the button shows as selected when its mode
							// is current and as normal when it is not.
							if(check == CHECK_VIDEO){
								int iLastVideoCheckView = catalohmenu.getNewsNewCheckView(catalogstatic.db, "VIDEO", Selectmodel_no,sNationCode,checkHandler);
								if(iLastVideoCheckView == 1){
									IsShowAndContents(R.id.button_movie,R.drawable.btn_video_nn,R.drawable.btn_video_nn2,R.drawable.btn_video_nn3);
								}else{
									if(SelectViewMode == 3)
									{
										IsShowAndContents(R.id.button_movie,R.drawable.btn_video_s,R.drawable.btn_video_s2,R.drawable.btn_video_s3);
									}else{
										IsShowAndContents(R.id.button_movie,R.drawable.btn_video_n,R.drawable.btn_video_n2,R.drawable.btn_video_n3);
									}
								}
							}else{
								int iLastNewsCheckView = catalohmenu.getNewsNewCheckView(catalogstatic.db, "NEWS", Selectmodel_no,sNationCode,checkHandler);
								if(iLastNewsCheckView == 1){
									findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_nn);
								}else{
									if(SelectViewMode == 6)
									{
										findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_s);
									}else{
										findViewById(R.id.button_news).setBackgroundResource(R.drawable.btn_news_n);
									}
								}
							}
							break;
					}
			}catch(Exception e )
			{
			}            
		}
	};
	
	/**
	 * Handles all seven mode buttons. It rebuilds the tracking URL with a flag for the button,
	 * sets the mode, renders, sends the count on a worker thread, and then repaints the buttons.
	 */
	View.OnClickListener BTN_MODESELECT = new View.OnClickListener() 
	{
        @Override
        public void onClick(View v) 
        {
        	webviewScrollY = 0;
    		webviewScrollX = 0;
    		//
    		String nation_code = sNationCode;
			if(nation_code.equals("")){
				nation_code = catalogstatic.getLanguageCode(getApplicationContext());
			}
			// The model code is looked up for the current model, so the count is tied to the model
			// on screen.
			_sModelCode = catalohmenu.getModelCodeBySeq(catalogstatic.db, Selectmodel_no);
			sUpdateCountUrl = "http://stats.example/service/mcatalog_direct_check.asp";
			sUpdateCountUrl = sUpdateCountUrl + "?model=" + _sModelCode + "&nation=" + nation_code.toUpperCase();
			sUpdateCountUrl = sUpdateCountUrl + "&date=" + catalogstatic.getDateform();
			
			
			// Both panels are hidden first; the news and accessory builders show them again when
			// needed.
			acc_layout_main.setVisibility(View.GONE);
    		news_layout_main.setVisibility(View.GONE);
        	switch (v.getId()) 
        	{
	            case R.id.button_news:
	            	sUpdateCountUrl = sUpdateCountUrl + "&flag=News_cnt";
	            	SelectViewMode = 6;
					SelectNewsView(Selectmodel_no);
	            	break;
				case R.id.button_how:
					sUpdateCountUrl = sUpdateCountUrl + "&flag=Hts_cnt";
					SelectViewMode = 1;
					if(IsFlash())
					{
						SelectJquaryView(Selectmodel_no);
					}
					else
					{
						SelectWebView(Selectmodel_no);
					}
		    		SelectViewAcc = 8;
					break;
				case R.id.button_usp:
					sUpdateCountUrl = sUpdateCountUrl + "&flag=Usp_cnt";
					SelectViewMode = 2;
					if(IsFlash())
					{
						SelectJquaryView(Selectmodel_no);
					}
					else
					{
						SelectWebView(Selectmodel_no);
					}
		    		SelectViewAcc = 8;
					break;
				case R.id.button_movie:
					sUpdateCountUrl = sUpdateCountUrl + "&flag=Video_cnt";
					SelectViewMode = 3;
					SelectNewsView(Selectmodel_no);
					break;
				// Without flash the spec mode opens the portal web page instead of local files.
				case R.id.button_spec:
					sUpdateCountUrl = sUpdateCountUrl + "&flag=Spec_cnt";
					SelectViewMode = 4;
					if(IsFlash())
					{
						SelectJquaryView(Selectmodel_no);
					}
					else
					{
						gotoWebSite(Selectmodel_no);
					}
		    		SelectViewAcc = 8;
		    	    break;
				case R.id.button_acc_up:
					sUpdateCountUrl = sUpdateCountUrl + "&flag=Acc_cnt";
					SelectViewMode = 5;					
					// Accessory rendering follows the same rule as SettingView: flash first, then
					// the web view for iCode_AccCustom 1 or 2, else the native list.
					if(IsFlash() == true)
					{
						SelectJquaryView(Selectmodel_no);
					}
					else if(iCode_AccCustom == 1 || iCode_AccCustom == 2)
					{
						SelectWebView(Selectmodel_no);
					}
					else
					{
						AccWebView(Selectmodel_no);
					}
		    		break;
				case R.id.button_contents:
					sUpdateCountUrl = sUpdateCountUrl + "&flag=Contents";
					SelectViewMode = 7;
					if(IsFlash())
					{
						SelectJquaryView(Selectmodel_no);
					}
					else
					{
						SelectWebView(Selectmodel_no);
					}
					SelectViewAcc = 8;
				    break;
	            // An unknown id keeps the current mode and sends the count URL with no flag.
	            default:
			}
			new Thread(new Runnable()
	    	{
	    		@Override
				public void run() 
	    		{
	    			CatalogCountUpdate countUpdate = new CatalogCountUpdate();
					try 
					{
						String sReturn = countUpdate.UpdateCountDirect(sUpdateCountUrl);
						// A reply other than "OK" stores the count locally under the type for the
						// current mode; modes outside 1 to 7 store nothing.
						if(sReturn.toUpperCase().equals("OK") == false){
							/** 업데이트 실패시 증가*/
							switch(SelectViewMode)
							{
								case 1:
									catalohmenu.setStaticCountData(catalogstatic.db,catalogstatic.STATIC_HTS,_sModelCode,sNationCode);
									break;
								case 2:
									catalohmenu.setStaticCountData(catalogstatic.db,catalogstatic.STATIC_USP,_sModelCode,sNationCode);
									break;
								case 3:
									catalohmenu.setStaticCountData(catalogstatic.db,catalogstatic.STATIC_VIDEO,_sModelCode,sNationCode);
									break;
								case 4:	
									catalohmenu.setStaticCountData(catalogstatic.db,catalogstatic.STATIC_SPEC,_sModelCode,sNationCode);
									break;
								case 5:
									catalohmenu.setStaticCountData(catalogstatic.db,catalogstatic.STATIC_ACC,_sModelCode,sNationCode);
									break;
								case 6:
									catalohmenu.setStaticCountData(catalogstatic.db,catalogstatic.STATIC_NEWS,_sModelCode,sNationCode);
									break;
								case 7:
									catalohmenu.setStaticCountData(catalogstatic.db,catalogstatic.STATIC_CONTENTS,_sModelCode,sNationCode);
								break;
							}
						}
					} catch (Exception e) 
					{
						e.printStackTrace();
					}
	    		}
	    	}).start();
			//
			catalogstatic.ViewMenuMode = SelectViewMode;
			// ViewMenuMode is kept in step with the current mode before the buttons are repainted.
			SetButtonMotion();
       }
    };
}
