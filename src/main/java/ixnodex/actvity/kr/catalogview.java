/*
 * Shows one catalog model in a portrait screen with five tabbed views. The usp, video and spec
 * tabs show web pages built from model files on external storage, or an online product page for
 * spec. The accessory tab shows an image gallery listed in a per-model XML file, and the news tab
 * shows a script-enabled news web view. onCreate loads the model list into a slide-in button grid,
 * restores the model and mode through Restore, and wires the tabs to BTN_MODESELECT.
 * BTN_MODESELECT calls the per-mode view builder and then SetButtonMotion to repaint the tab
 * images. SelectViewMode, Selectmodel_no and the scroll fields are shared by all these paths.
 * Background threads report view counts to a remote server and fall back to local counters when
 * the reply is not OK, while checkHandler repaints the video and news tabs when new items are
 * flagged.
 */
package ixnodex.actvity.kr;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import samsung.activity.down.UpdateZip;
import samsung.activity.service.CatalogCountUpdate;

import ixnodex.CustomClass.HTML5WebView;
import ixnodex.CustomClass.SaveUrlYouTube;
import ixnodex.CustomClass.UrlAdapter;
import ixnodex.CustomClass.catalogstatic;
import ixnodex.Util.AlertUtil;
import ixnodex.Util.NetworkUtil;
import ixnodex.actvity.NewsView;
import ixnodex.actvity.PassWord;
import ixnodex.actvity.R;
import ixnodex.actvity.SamsungCatalogActivity;
import ixnodex.actvity.catalohmenu;
import ixnodex.domain.ModelInfoEx;
import ixnodex.domain.VideoInfo;
import ixnodex.domain.badge.RequestBadgeReduce;
import ixnodex.service.ServerRequestor;
import ixnodex.xml.BuildHtmlHandler;
import ixnodex.xml.HtmlpagePaser;
import ixnodex.xml.Parser;

public class catalogview extends SamsungCatalogActivity implements View.OnKeyListener{

	/**
	 * Container for the accessory gallery. AccWebView and PopUpSelect show it; tab clicks and
	 * model clicks hide it again.
	 */
	private LinearLayout acc_layout_main;
	/**
	 * Container for the news web view; SelectNewsView shows it and every tab or model click sets
	 * it to GONE first.
	 */
	private LinearLayout news_layout_main;
	/**
	 * Holds one ImageView per ACCESSORY entry; AccWebView empties it before refilling, so repeated
	 * visits never stack old images.
	 */
	private LinearLayout linearLayout_Acclist;
	/**
	 * Holds one ImageView per OPTIONAL entry, emptied and refilled the same way as the accessory
	 * row.
	 */
	private LinearLayout linearLayout_Optionlist;	
	/**
	 * Paged horizontal strip; SetPage moves it to page 1 or page 2.
	 */
	private HorizontalScrollView TopScrollView;
	/**
	 * Frame holding the current content view. Each view builder calls removeAllViews before adding
	 * its own view, so at most one content view is attached at a time.
	 */
	private FrameLayout FL;
	/**
	 * Stays null until PopUpSelect builds the video list; SettingWebviewSize checks it before
	 * pushing a new font size.
	 */
	private UrlAdapter SelectUrlAdapter;
	/**
	 * Title and link pairs for the current model's videos, rebuilt on each PopUpSelect call.
	 */
	private ArrayList<SaveUrlYouTube> SaveUrlList;
	
	/**
	 * Filled in onCreate with the scaled touch slop from ViewConfiguration. DPFromPixel divides by
	 * it.
	 */
	public static int GESTURE_THRESHOLD_DP;
	
	/**
	 * Static, so the most recently tapped video link outlives this activity instance; the list
	 * click handler writes it and then reads it back to build the intent.
	 */
	private static String LastUrl;
	//AutoSuggestion
	private AutoCompleteTextView ACTV;
	
	private final String TAG = "ixnodex.actvity.kr.catalogview";
	/**
	 * Page passed to SetPage by INIT: 2 for model numbers below 2, otherwise 1.
	 */
	private int PageIndex = 1;
	private int PageMax = 2;
	/**
	 * Request code for the password screen; onActivityResult opens the news view when that screen
	 * returns RESULT_OK.
	 */
	private static final int REQUEST_CODE_PASSWORD = 3;

	/**
	 * Only message flag that checkHandler acts on; other flag values are ignored.
	 */
	public static final int CHECK_BUTTON = 1;
	/**
	 * check value meaning the video tab should be repainted; any other check value repaints the
	 * news tab.
	 */
	public static final int CHECK_VIDEO = 2;
	public static final int CHECK_NEWS = 3;
	/**
	 * Reset to false by SettingView on every model or mode change.
	 */
	public static boolean isInternet = false;
	/**
	 * Static nation code used in new-item queries and count URLs. onCreate sets it from the
	 * IP_NATION preference, falling back to the device language code.
	 */
	public static String sNationCode = "";
	private Animation bounceIn;
	private Animation bounceOut;
	/**
	 * Map returned by getLastNonConfigurationInstance; Restore reads the same keys that
	 * onRetainNonConfigurationInstance writes.
	 */
	private HashMap<String, Integer> retainedState = null;
	private ArrayList<Integer> History;
	
	/**
	 * Sequence number of the model shown. It serves both as an index into catalogstatic.ModelList
	 * and as the key for database lookups.
	 */
	private int Selectmodel_no = 1;
	private int SelectLanguage = 0;
	/**
	 * Set to 8 on most tab and model changes and carried through the retained-state map.
	 */
	private int SelectViewAcc = 8;
	/**
	 * Current tab: 2 usp, 3 video, 4 spec, 5 accessory, 6 news. An intent value of -1 means no tab
	 * was requested, and Restore then falls back to 2.
	 */
	private int SelectViewMode = 2; //default usp view 
	
	/**
	 * Scroll offset to restore, in page units. WebViewInit multiplies it by webView.getScale() one
	 * second after creating a view, and tab clicks reset it to 0.
	 */
	private int webviewScrollX = 0;
    private int webviewScrollY = 0;
    
    /**
     * Product mode from the product_mode preference. It selects the model list, the update
     * sequence keys and the badge index.
     */
    public int iSelect_Mode;
    
    /**
     * One entry per model row from the database; ButtonAdapter draws one button per entry.
     */
    public ModelInfoEx ModelNameList[];
    ButtonAdapter adapterButton = null;

	LinearLayout model_layout_view;
	GridView modelGridView;
	int iNumber;
	ProgressDialog progressBarUp;	
	/**
	 * News web view taken from the layout, not created in code, so it is never placed in FL.
	 */
	public WebView webViewNews;
	TextView txt_new_count = null;
	/**
	 * Fallback used by CalculatorHandler.goUrl when the page passes an empty string.
	 */
	public String sUrlDefaultNewsList = "";
	
	/**
	 * News list address reloaded by onActivityResult when NewsView returns result_code 1.
	 */
	public String sUrlLike = "";
	/**
	 * Read from the tag of a reference image in the layout and sent as the width parameter of the
	 * news list request.
	 */
	public String sWidthSize = "";
	/**
	 * Upper-cased language code passed to the local count store when the server does not confirm a
	 * count.
	 */
	public String sLanguage = "";
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	// Portrait is forced here, so the portrait-only touch block in AccWebView applies on each
	// device that honours the request.
	super.onCreate(savedInstanceState);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	setContentView(R.layout.view_kr);
	// makeNationReset is called when either shared list is missing; the MultiLanguage lookup a few
	// lines below needs that list.
	if(catalogstatic.MultiLanguage == null || catalogstatic.ModelList==null)
	makeNationReset();
	int selectLanguageID=0;
	// Font size is read early because Restore, called below, may reach WebViewInit, which applies
	// webTextSelect to the web view.
	this.webTextSelect = catalogstatic.GetPreference_fontsize(getApplicationContext());
	selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
	String ExLanguage = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
	// sLanguage keeps the real code, taken before the empty-code substitution below.
	sLanguage = ExLanguage.toUpperCase();
	// An empty language code is replaced by a single space before it is used as the language
	// argument for the model query.
	if (ExLanguage.equals("")) ExLanguage = " ";
	
	String LocalNation = catalogstatic.getLanguageCode(this.getApplicationContext());
	
	SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);	
	// A stored IP_NATION value overrides the device language code; without one the local code is
	// used.
	sNationCode = pref.getString("IP_NATION",LocalNation);

	DisplayMetrics metrics = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	
	// sDensity starts as the scaled density here; SelectNewsView later overwrites it with a width
	// ratio.
	sDensity = metrics.scaledDensity;
	// A web view exists from the start so the lifecycle methods and
	// onRetainNonConfigurationInstance have one even before WebViewInit replaces it.
	webView = new HTML5WebView(this);
	
	History = new ArrayList<Integer>();
	acc_layout_main=   (LinearLayout)this.findViewById(R.id.linearLayout_acc_main);
	news_layout_main=   (LinearLayout)this.findViewById(R.id.linearLayout_news_main);
	linearLayout_Acclist = (LinearLayout)this.findViewById(R.id.linearLayout_acc);
	linearLayout_Optionlist = (LinearLayout)this.findViewById(R.id.linearLayout_option);

	TopScrollView  =(HorizontalScrollView) findViewById(R.id.horizontalScrollView_topItem);
	
	FL = (FrameLayout)this.findViewById(R.id.frameLayout1);
	HSV_Acc = (HorizontalScrollView)this.findViewById(R.id.accScrollView);
	HSV_Opt = (HorizontalScrollView)this.findViewById(R.id.optScrollView);
	
	// White backgrounds behind the two gallery rows, with smooth scrolling for the scrollTo calls
	// made after filling them.
	HSV_Acc.setBackgroundColor(Color.rgb(255, 255, 255));
	HSV_Opt.setBackgroundColor(Color.rgb(255, 255, 255));
	HSV_Acc.setSmoothScrollingEnabled(true);
	HSV_Opt.setSmoothScrollingEnabled(true);
	
	// Both panels stay hidden until a mode explicitly shows one.
	this.acc_layout_main.setVisibility(View.GONE);
	this.news_layout_main.setVisibility(View.GONE);
	
	// All five tab buttons share BTN_MODESELECT, which branches on the clicked view's id.
	findViewById(R.id.button_movie).setOnClickListener(BTN_MODESELECT);	
	findViewById(R.id.button_spec).setOnClickListener(BTN_MODESELECT);
	findViewById(R.id.button_usp).setOnClickListener(BTN_MODESELECT);
	findViewById(R.id.button_acc_up).setOnClickListener(BTN_MODESELECT);
	findViewById(R.id.button_news).setOnClickListener(BTN_MODESELECT);
	
	this.webTextSelect = catalogstatic.GetPreference_fontsize(getApplicationContext());
	
	// Restore must run after the views above are looked up, because it reaches SettingView and the
	// view builders that use FL, the gallery rows and the panels.
	this.Restore();
	GESTURE_THRESHOLD_DP = ViewConfiguration.get(getApplicationContext()).getScaledTouchSlop();
	 // Product mode defaults to the home mode when the preference is absent.
	 iSelect_Mode = pref.getInt("product_mode",catalogstatic.Product_mode_home);	 
	  // set model menu
		
	 Cursor mCursor = catalohmenu.getModel(catalogstatic.db,iSelect_Mode,ExLanguage);
	 int i=0;
	 
	 // The array is sized from the static count set by catalohmenu.getModel, and the loop fills
	 // one entry per cursor row. With a count of 0 the array is empty and the grid shows no
	 // buttons.
	 ModelNameList = new ModelInfoEx[catalohmenu.iModelCount];
	 if(catalohmenu.iModelCount>0){		
		mCursor.moveToFirst();
		do { 
			ModelNameList[i] = new ModelInfoEx();
			ModelNameList[i].setModelName(mCursor.getString(mCursor.getColumnIndex("ModelName")));
			// The row _id is stored as the model type; the grid click handler reads it back as the
			// model number passed to SettingView.
			ModelNameList[i].setModelType(Integer.toString(mCursor.getInt(mCursor.getColumnIndex("_id"))));
			ModelNameList[i].setHtsYn(mCursor.getString(mCursor.getColumnIndex("HtsYn")));
			// StateCode "1" marks a model as selectable; ButtonAdapter greys out and ignores every
			// other value.
			ModelNameList[i].setStateCode(mCursor.getString(mCursor.getColumnIndex("StateCode")));			
			i++;
		}while(mCursor.moveToNext());	
	 }
	 model_layout_view   = (LinearLayout)this.findViewById(R.id.linearLayout_model_list);
	 modelGridView = (GridView) findViewById(R.id.model_gridview);
	 adapterButton = new ButtonAdapter(getApplicationContext());
	 modelGridView.setAdapter(adapterButton);

	 // Slides the model list down from 472 pixels above its place to its final position over 300
	 // ms.
	 bounceIn = new TranslateAnimation(
		        Animation.ABSOLUTE, 0.0f, 
		        Animation.ABSOLUTE, 0.0f, 
		        Animation.ABSOLUTE, -472.0f, 
		        Animation.ABSOLUTE, 0.0f);
	 
	 // Reverse of bounceIn: moves the list from its place to 472 pixels above, with an anticipate
	 // interpolator that pulls back slightly before moving.
	 bounceOut = new TranslateAnimation(
		        Animation.ABSOLUTE, 0.0f, 
		        Animation.ABSOLUTE, 0.0f, 
		        Animation.ABSOLUTE, 0.0f, 
		        Animation.ABSOLUTE, -472.0f);
		    bounceIn.setDuration(300);
	bounceIn.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.linear_interpolator));

	bounceOut.setDuration(300);
	bounceOut.setInterpolator(AnimationUtils.loadInterpolator(this, android.R.anim.anticipate_interpolator));
	
	 // Paints the tab images for the mode that Restore settled on.
	 this.SetButtonMotion();
	 
	 // Update button. The static isRunningUpdate flag lets only one update run at a time;
	 // cancelling the progress dialog clears the flag and closes this screen.
	 findViewById(R.id.imageButtonUpdate).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				if (catalohmenu.isRunningUpdate == false){
					catalohmenu.isRunningUpdate = true;
					ImageView ani_Btn= (ImageView)findViewById(R.id.imageButtonUpdate);
					 // Switches the button back to its static image so the update-available
					 // animation stops while the update runs.
					 ani_Btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_update_count));
					
						progressBarUp= ProgressDialog.show(catalogview.this, "", "Loading..", true,true, new DialogInterface.OnCancelListener(){
		
							@Override
							public void onCancel(DialogInterface dialog) {
								catalohmenu.isRunningUpdate = false;
								finish();
							}});				 
						 // Network work runs off the main thread. It reports the badge reduction,
						 // checks for inserted and updated content, then reopens the menu for the
						 // same product mode.
						 new Thread(new Runnable(){
							@Override
							public void run() {
							
								// GCM Registration //
								final String regid = GCMRegistrar.getRegistrationId(getApplicationContext());
								
								// Now Send Information //
								final RequestBadgeReduce params = new RequestBadgeReduce(catalogview.this);
								// The badge request carries the push registration id, the PRODUCT
								// type and the product mode as its index.
								params.setDv_regid(regid);
								params.setM_gubun(RequestBadgeReduce.BadgeReduceType.PRODUCT);
								params.setIdx(String.valueOf(iSelect_Mode));
								
								ServerRequestor.requestBypassServerError(catalogview.this, params, catalohmenu.RESPONSE_BADGE_COUNT);
								
								SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
								// Generic sequence keys are the default. Each listed product mode
								// replaces them with its own suffixed keys, for example phone mode
								// reads InSeq1 and UpSeq1, and -1 is used when a key is absent.
								int iInsertedSeq = pref.getInt("InSeq", -1); 
								int iUpdatedSeq = pref.getInt("UpSeq", -1);
								
								switch (iSelect_Mode)
								{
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
									case catalogstatic.Product_mode_camera:
										iInsertedSeq = pref.getInt("InSeq7", -1);
										iUpdatedSeq = pref.getInt("UpSeq7", -1);
										break;
								}			
								
								String pInsertUrl = "http://update-server.example/SAMSUNG//mcatalog_nation_insert.asp";
								// The query sends the product mode, the last known sequence and
								// the language code, so the server can reply relative to what this
								// device already holds.
								pInsertUrl += "?type=" + iSelect_Mode + "&seq=" + iInsertedSeq + "&lang=" + catalogstatic.getLanguageCode(getApplicationContext());
								String pUpdateUrl = "http://update-server.example/SAMSUNG//mcatalog_nation_update.asp";
								pUpdateUrl += "?type=" + iSelect_Mode + "&seq=" + iUpdatedSeq + "&lang=" + catalogstatic.getLanguageCode(getApplicationContext());
								
								UpdateZip up = new UpdateZip();
								try {
									
									// INSERT is checked before UPDATE. An exception from the first
									// check skips the second, and both failures are only printed
									// before the menu is reopened.
									up.CheckUpdate(pInsertUrl, iInsertedSeq, iSelect_Mode, "INSERT", false, getApplicationContext());		
									up.CheckUpdate(pUpdateUrl, iUpdatedSeq, iSelect_Mode, "UPDATE", false, getApplicationContext());
									
								} catch (Exception e) {
									e.printStackTrace();
								} 
									
								// INIT and start main //
								finish();
								
								// The menu is reopened with the product mode so it shows the same
								// product list.
								Bundle bundle = new Bundle();
								bundle.putInt("Select_products",iSelect_Mode);
				
								Intent intent = new Intent(catalogview.this, catalohmenu.class);
								startActivity(intent.putExtras(bundle));
								
								// Clearing the flag here, after the activity switch, lets the next
								// update start; onStop also clears it.
								catalohmenu.isRunningUpdate = false;
							}
							
						}).start();
				}
		} });		 
		 // Toggles the model grid. The visibility is set right after starting the animation, so
		 // the slide plays on a view that already has its final visibility.
		 findViewById(R.id.imageButtonModels).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(model_layout_view.getVisibility() == View.VISIBLE){
					model_layout_view.startAnimation(bounceOut);
					model_layout_view.setVisibility(View.INVISIBLE);
				}else{
					model_layout_view.startAnimation(bounceIn);
					model_layout_view.setVisibility(View.VISIBLE);
				}
		}});
			// Logo returns to the home product list: the product_mode preference is reset to home
			// before the menu opens with Select_products 10.
			findViewById(R.id.imageView_logo).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
					prefer.edit().putInt("product_mode",catalogstatic.Product_mode_home).commit();
					Intent intent = new Intent(getApplicationContext(), catalohmenu.class);
					intent.putExtra("Select_products",10);
					startActivity(intent);
					finish();
			}});
			 SettingLayoutImage();
			 SetBottommenu(this.getClass().getSimpleName());
			 
			 // hide news review for other language.
				String sNationCode = catalogstatic.getLanguageCode(this.getApplicationContext());
				if (sNationCode.toUpperCase().equals("GB")
						|| sNationCode.toUpperCase().equals("KR"))
				{
					findViewById(R.id.button_news).setVisibility(View.VISIBLE);
				}
				else
				{
					findViewById(R.id.button_news).setVisibility(View.GONE);
				}
				
				// A news_view_pass of 1 opens the news tab once on entry. Storing 2 stops the
				// automatic opening next time, while BTN_MODESELECT still skips the password for
				// any value of 1 or more.
				if (pref.getInt("news_view_pass", 0) == 1)
				{
					SharedPreferences.Editor prefEdit = pref.edit();
					prefEdit.putInt("news_view_pass", 2);
					prefEdit.commit();
					
					SelectViewMode = 6;
					this.SetButtonMotion();
					
					// Runs after Restore has already shown another view, so the news view replaces
					// it.
					this.SelectNewsView(this.Selectmodel_no);
					// Restore always reaches SettingView, which leaves sUpdateCountUrl ending in
					// "&flag=Hts_cnt&flag2=View_Cnt". Cutting at "&flag=" and appending News_cnt
					// turns "...&date=D&flag=Hts_cnt&flag2=View_Cnt" into
					// "...&date=D&flag=News_cnt".
					final String sNewsCountUrl = sUpdateCountUrl.substring(0, sUpdateCountUrl.indexOf("&flag=")) + "&flag=News_cnt";
					new Thread(new Runnable() {

						@Override
						public void run() {
							CatalogCountUpdate countUpdate = new CatalogCountUpdate();
							
							try
							{
								String sReturn = countUpdate.UpdateCountDirect(sNewsCountUrl);
								
								// Any reply other than OK, compared case-insensitively, records
								// the news view in the local counter instead.
								if(!sReturn.toUpperCase().equals("OK")){
									catalohmenu.setStaticCountData(catalogstatic.db, catalogstatic.STATIC_NEWS, _sModelCode, sLanguage);
								}
								
							}catch(Exception e)
							{
								e.printStackTrace();
							}
							
						}}).start();					
				}
    }
    
    /**
     * Page 1 scrolls to x=1 and page 2 to the strip's full width; any other value leaves the strip
     * where it is.
     */
    public void SetPage( int Page ){
    	switch(Page){
    	case 1:
    		this.TopScrollView.scrollTo(1, 0);		
    		break;
    	case 2:
    		this.TopScrollView.scrollTo(TopScrollView.getWidth(),0);    		
    		break;
    	}
    }
    
    @Override public void onWindowFocusChanged(boolean hasFocus   ) {
    	int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
		catalogstatic.MultiLanguage.get(selectLanguageID).getCode().toUpperCase();
		ImageView ani_Btn ; 
    	// Runs on both gaining and losing focus. The update button animates when pending updates
    	// exist and none is running; otherwise it shows the static image.
    	if( catalohmenu.UpdateCount > 0 && catalohmenu.isRunningUpdate == false )
    	{			
						ani_Btn= (ImageView)findViewById(R.id.imageButtonUpdate);
						ani_Btn.setBackgroundDrawable(getResources().getDrawable(R.anim.anim_btn_update));
						AnimationDrawable ani_Btn_Drawable = (AnimationDrawable)ani_Btn.getBackground();	
						ani_Btn_Drawable.start();
    	}else{
				ani_Btn= (ImageView)findViewById(R.id.imageButtonUpdate);
				ani_Btn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_update_count));
    	}
    	
    	
    }
    
    @Override
    public Object onRetainNonConfigurationInstance() {
	    // Keys must match those read in Restore. Scroll offsets are taken raw from the web view,
	    // and the restore step later multiplies them by its own scale.
	    HashMap<String, Integer> map = new HashMap<String, Integer>();
	    map.put("Selectspec", Selectmodel_no);
	    map.put("SelectViewMode", SelectViewMode);
	    map.put("SelectViewAcc", SelectViewAcc);
	    map.put("webTextSelect", webTextSelect);
	    map.put("webviewScrollX", webView.getScrollX());
	    map.put("webviewScrollY", webView.getScrollY());
	    
	    return map;
    }

    /**
     * Restores the model, mode, font size and scroll either from state retained across a
     * configuration change or from the launching intent, then shows the content through
     * SettingView.
     */
    private void Restore() {
    	
	SelectLanguage = catalogstatic.GetPreference_Language(this.
			getApplicationContext());
	Object mHashMap = getLastNonConfigurationInstance();
	if (mHashMap != null) {
		// The cast relies on onRetainNonConfigurationInstance having returned a HashMap of Integer
		// values; a missing key would fail when unboxed.
		retainedState = (HashMap<String, Integer>) mHashMap;
	
	    Selectmodel_no = retainedState.get("Selectspec");
	    SelectViewMode = retainedState.get("SelectViewMode");
	    SelectViewAcc = retainedState.get("SelectViewAcc");
	    this.webTextSelect = retainedState.get("webTextSelect");
	    webviewScrollX  = retainedState.get("webviewScrollX");
	    webviewScrollY  = retainedState.get("webviewScrollY");
	    // A retained mode of -1 is treated as the usp tab.
	    if( this.SelectViewMode == -1 )SelectViewMode = 2;
	    this.SettingView(Selectmodel_no, SelectViewMode);
	} else {
	    Intent IntentSelect = getIntent();
	    // Model number defaults to 1 and mode to -1 when the intent lacks them.
	    Selectmodel_no = IntentSelect.getIntExtra("Choise_Number", 1);
	    SelectViewMode = IntentSelect.getIntExtra("Choise_Viewmode", -1);
	    // Only INIT depends on the -1 check; the scroll extras and the SettingView call after it
	    // run on every launch.
	    if (SelectViewMode == -1)
		this.INIT();
		webviewScrollX  = IntentSelect.getIntExtra("WebViewX", 0);
		webviewScrollY  = IntentSelect.getIntExtra("WebViewY", 0);
		this.SettingView(Selectmodel_no, SelectViewMode);
	}	
    }

    // Select initial WebMode.
    public void INIT() {
	this.SelectViewMode = 2;
	// Model numbers below 2 open on page 2, and all others on page 1; for example model 1 gives
	// PageIndex 2.
	if(Selectmodel_no <2){
		PageIndex =2;	
	}else{
		PageIndex =1;
	}
	SetPage(PageIndex);
	this.SetButtonMotion();
    }

    /**
     * Paints each tab's on or off image for the current mode; modes outside 2 to 6 leave the
     * images as they were. The video and news tabs, when not selected, then switch to their
     * new-item image if the database reports unseen items.
     */
    void SetButtonMotion() {
	switch (SelectViewMode) {
	case 2:
	    findViewById(R.id.button_usp)
		    .setBackgroundResource(R.drawable.tmenu1_on);
	    findViewById(R.id.button_spec)
		    .setBackgroundResource(R.drawable.tmenu3_off);
	    findViewById(R.id.button_movie)
		    .setBackgroundResource(R.drawable.tmenu2_off);
	    findViewById(R.id.button_acc_up)
		    .setBackgroundResource(R.drawable.tmenu4_off);
	    findViewById(R.id.button_news)
	    	.setBackgroundResource(R.drawable.tmenu5_off);
	    break;

	case 3:
	    findViewById(R.id.button_usp)
		    .setBackgroundResource(R.drawable.tmenu1_off);
	    findViewById(R.id.button_spec)
		    .setBackgroundResource(R.drawable.tmenu3_off);
	    findViewById(R.id.button_movie)
		    .setBackgroundResource(R.drawable.tmenu2_on);
	    findViewById(R.id.button_acc_up)
		    .setBackgroundResource(R.drawable.tmenu4_off);
	    findViewById(R.id.button_news)
	    	.setBackgroundResource(R.drawable.tmenu5_off);
	    break;

	case 4:
	    findViewById(R.id.button_usp)
		    .setBackgroundResource(R.drawable.tmenu1_off);
	    findViewById(R.id.button_spec)
		    .setBackgroundResource(R.drawable.tmenu3_on);
	    findViewById(R.id.button_movie)
		    .setBackgroundResource(R.drawable.tmenu2_off);
	    findViewById(R.id.button_acc_up)
		    .setBackgroundResource(R.drawable.tmenu4_off);
	    findViewById(R.id.button_news)
    		.setBackgroundResource(R.drawable.tmenu5_off);
	    break;

	case 5:
	    findViewById(R.id.button_usp)
		    .setBackgroundResource(R.drawable.tmenu1_off);
	    findViewById(R.id.button_spec)
		    .setBackgroundResource(R.drawable.tmenu3_off);
	    findViewById(R.id.button_movie)
		    .setBackgroundResource(R.drawable.tmenu2_off);
	    findViewById(R.id.button_acc_up)
		    .setBackgroundResource(R.drawable.tmenu4_on);
	    findViewById(R.id.button_news)
	    	.setBackgroundResource(R.drawable.tmenu5_off);
	    break;
	    
	case 6:
	    findViewById(R.id.button_usp)
		    .setBackgroundResource(R.drawable.tmenu1_off);
	    findViewById(R.id.button_spec)
		    .setBackgroundResource(R.drawable.tmenu3_off);
	    findViewById(R.id.button_movie)
		    .setBackgroundResource(R.drawable.tmenu2_off);
	    findViewById(R.id.button_acc_up)
		    .setBackgroundResource(R.drawable.tmenu4_off);
	    findViewById(R.id.button_news)
	    	.setBackgroundResource(R.drawable.tmenu5_on);
	    break;
	}
	// The selected tab is skipped so its on image is not replaced by the new-item image.
	if (SelectViewMode != 3)
	{
		if (catalohmenu.getNewsNewCheckView(catalogstatic.db, "VIDEO", Selectmodel_no,
				catalogview.sNationCode, checkHandler) == 1)
		{
			findViewById(R.id.button_movie).setBackgroundResource(
					R.drawable.tmenu2_new_off);
		}
		else
		{
			findViewById(R.id.button_movie).setBackgroundResource(
					R.drawable.tmenu2_off);
		}
	}
	if (SelectViewMode != 6)
	{
		if (catalohmenu.getNewsNewCheckView(catalogstatic.db, "NEWS", Selectmodel_no,
				catalogview.sNationCode, checkHandler) == 1)
		{
			findViewById(R.id.button_news).setBackgroundResource(
					R.drawable.tmenu5_new_off);
		}
		else
		{
			findViewById(R.id.button_news).setBackgroundResource(
					R.drawable.tmenu5_off);
		}
	}
    }

    /**
     * Builds the video list for a model, or shows the model's placeholder image when one exists
     * for the current language.
     */
    public void PopUpSelect(int Select) {
	// Folder name is upper-cased with "_INDI" and slashes removed; for example "abc_indi/" becomes
	// "ABC". A non-empty path from the database replaces it.
	String ModelPath = catalogstatic.ModelList.get(Select).
			getModelFolder().toUpperCase().replace("_INDI", "").replace("/", "");
	
	String strPath =  catalohmenu.getPathBySeq(catalogstatic.db, Select);	
	if ( !strPath.equals("") ) ModelPath = strPath; 

	String ModelName = catalogstatic.ModelList.get(Select).getModelFolder().toUpperCase().replace("_INDI", "");
	
	// none image show //
	int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
	String slangCode = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
	String file_name_none = "none_"+slangCode+".png";
	
	String sfile_none_Path = "/sdcard/.mcatalog/" + "assets/html/"
			+ ModelPath + "/images/" + file_name_none;

	File file_none = new File(sfile_none_Path);	
	
	// show the none image instead of the video list when it exists //
	if( file_none.exists() ){
		FL.removeAllViews();
		
		findViewById(R.id.accNoneImage).setBackgroundDrawable(Drawable.createFromPath(sfile_none_Path));			
		findViewById(R.id.accNoneImage).setVisibility(View.VISIBLE);
		this.findViewById(R.id.LinearAccAccesory).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.LinearAccOptional).setVisibility(View.INVISIBLE);			
		acc_layout_main.setVisibility(View.VISIBLE);
		news_layout_main.setVisibility(View.GONE);
	}else{
	
	acc_layout_main.setVisibility(View.INVISIBLE);
	news_layout_main.setVisibility(View.GONE);
	SaveUrlList = new ArrayList<SaveUrlYouTube>();
	
	// Get SelectUrl -  

	 Parser XMLParser = new Parser();
	 // Parse mode 3 reads video.xml from the catalog folder on external storage; only entries
	 // whose model number equals Select go into the list.
	 XMLParser.setContext(this);
	 InputStream in = null;
	 try {
			in = new FileInputStream("/sdcard/.mcatalog/"+"video.xml");
			ArrayList<VideoInfo> objList = (ArrayList<VideoInfo>)XMLParser.parse(3,in);
			// The whole parsed list is also stored in catalogstatic.VideoList for other screens.
			catalogstatic.VIDEO_LINK = new String[objList.size()];
			catalogstatic.VideoList = objList;  
			for(int i =0; i< objList.size();i++){
				int iModelNumber = catalogstatic.VideoList.get(i).getModelNumber();
				if(Select ==iModelNumber){
					SaveUrlList.add(new SaveUrlYouTube(
							catalogstatic.VideoList.get(i).getVideoTitle(),
							catalogstatic.VideoList.get(i).getVideoLink()));
				}
			}
			
		} catch (IOException e1) {
			// On a read failure the list stays empty, and an empty ListView is still attached
			// below.
			e1.printStackTrace();
		}
	 final ArrayList<SaveUrlYouTube> finalSaveUrlList  = SaveUrlList;
	SelectUrlAdapter = new UrlAdapter(this, R.layout.url_list_item,SaveUrlList);
	ListView UrlListView  = new ListView(this);
	UrlListView.setAdapter(SelectUrlAdapter);
	// Font size is pushed into the adapter so list text matches the web text size.
	SelectUrlAdapter.Set_selectFontsize(webTextSelect);
	SelectUrlAdapter.notifyDataSetChanged();
	UrlListView.setCacheColorHint(Color.alpha(0));
	UrlListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// The tapped row index selects from the same list the adapter shows, so positions line up.
		catalogview.LastUrl = finalSaveUrlList.get(arg2).getUrl();
		
		Log.i(catalogview.this.TAG ,"Build.VERSION.SDK_INT =  "+Build.VERSION.SDK_INT);
		// From API level 11 the link's last path segment is handed to the video app: a link ending
		// in "/abc123" becomes "vnd.youtube:abc123". Older versions load the full link into a
		// fresh web view.
		if (Build.VERSION.SDK_INT >= 11) { // For HoneyCom
			try{
				Uri uri = Uri.parse("vnd.youtube:"
						+ catalogview.LastUrl.substring(catalogview.LastUrl
								.lastIndexOf("/") + 1));
				Log.i(catalogview.this.TAG ,"Honycom: "+catalogview.LastUrl.substring(catalogview.LastUrl
						.lastIndexOf("/") + 1));
				Intent YouTube = new Intent(Intent.ACTION_VIEW, uri);
				YouTube.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(YouTube);
			}catch(Exception e){
				e.printStackTrace();
			}
		} else {
			WebViewInit();	
			webView.loadUrl(catalogview.LastUrl);

		}
		
	}});
	FL.removeAllViews();
	FL.addView(UrlListView, new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			ViewGroup.LayoutParams.FILL_PARENT));
	}

    	
}
    
    

    /**
     * Switches to a model: starts the new-item check and the view-count report in background
     * threads, resets the gallery views, then shows the view for the current mode.
     */
    public void SettingView(int select, int SelectViewMode) {

    	// News Update Count Checking
		new Thread(new Runnable()
    	{

			@Override
			public void run() {

				// Last seen video and news sequences are sent so the server can report newer
				// items; checkHandler receives the result and repaints the tabs.
				int iLastVideoSeq = catalohmenu.getNewsNewCountLastSeq(catalogstatic.db, "VIDEO", select, catalogview.sNationCode, checkHandler);
				int iLastNewsSeq = catalohmenu.getNewsNewCountLastSeq(catalogstatic.db, "NEWS", select, catalogview.sNationCode, checkHandler);
				
				String pInsertUrl = "http://update-server.example/SAMSUNG//mcatalog_newscount.asp";
				pInsertUrl += "?model_seq=" + select +
					"&video_seq=" + iLastVideoSeq +
					"&news_seq=" + iLastNewsSeq +
					"&lang=" + catalogview.sNationCode;
				
				UpdateZip up = new UpdateZip();
				
				try
				{
					up.CheckNewsNew(pInsertUrl, select, catalogview.sNationCode, iLastVideoSeq, iLastNewsSeq,  checkHandler);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				
			}}).start();
    	
    // The field is set before any view is built, so the builders and later tab clicks use the new
    // model.
    isInternet = false;
	this.Selectmodel_no = select;
	FL.removeAllViews();
	
	// Gallery scroll area is hidden here; AccWebView shows it again for the accessory tab.
	findViewById(R.id.accVerticalScrollView).setVisibility(View.GONE);

	this.findViewById(R.id.LinearAccAccesory).setVisibility(View.INVISIBLE);
	this.findViewById(R.id.LinearAccOptional).setVisibility(View.INVISIBLE);

	this.findViewById(R.id.button_usp).setVisibility(View.VISIBLE);

	/**
	 * Update Start
	 */
	String nation_code = sNationCode;
	// An empty static nation code falls back to the device language code in the count URL.
	if(nation_code.equals(""))
	{ 
		nation_code = catalogstatic.getLanguageCode(getApplicationContext());
	}
	_sModelCode = catalohmenu.getModelCodeBySeq(catalogstatic.db, Selectmodel_no);
	
	sUpdateCountUrl = "http://update-server.example/SAMSUNG/mcatalog_direct_check.asp";
	sUpdateCountUrl = sUpdateCountUrl +
					"?model=" + _sModelCode +
		 			"&nation=" + nation_code;
	
	sUpdateCountUrl = sUpdateCountUrl +
					  "&date=" + catalogstatic.getDateform();

	// Opening a model counts both a usp view and a general view in one request; on a non-OK reply
	// both local counters are raised.
	sUpdateCountUrl = sUpdateCountUrl + "&flag=Hts_cnt&flag2=View_Cnt";
	
	new Thread(new Runnable() {

		@Override
		public void run() {
			CatalogCountUpdate countUpdate = new CatalogCountUpdate();
			
			try
			{
				String sReturn = countUpdate.UpdateCountDirect(sUpdateCountUrl);
				
				if(!sReturn.toUpperCase().equals("OK"))
				{			
					catalohmenu.setStaticCountData(catalogstatic.db, catalogstatic.STATIC_USP, _sModelCode, sLanguage); //USM
					catalohmenu.setStaticCountData(catalogstatic.db, catalogstatic.STATIC_VIEW, _sModelCode, sLanguage);
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		
	}).start();
	
	/** Update End **/
	
	findViewById(R.id.button_how).setVisibility(View.GONE);

	// Dispatch reads the field this.SelectViewMode, not the parameter of the same name, so callers
	// set the field first. Modes 2, 4 and -1 all go to SelectWebView, which loads the local spec
	// page for mode 4 rather than the online one.
	if (this.SelectViewMode == 3) {
	    SelectWebView(select);
	} else if (this.SelectViewMode == 5) {
	    AccWebView(select);
	} else if (this.SelectViewMode == 6) {	    
	    SelectNewsView(select);
	} else {
		 SelectWebView(select);
	}
    }

    /**
     * Fills the accessory tab: title images, subtitle images chosen by width, language and product
     * mode, then two rows of images named in the model's accessory XML.
     */
    public void AccWebView(int select) {

	findViewById(R.id.frameLayout_acc).setVisibility(View.GONE);
	
	// The width of the layout's accItems template decides the touch rule below, and every gallery
	// image reuses these same parameters.
	ViewGroup.LayoutParams rParams = this.findViewById(R.id.accItems).getLayoutParams();
	
	findViewById(R.id.accVerticalScrollView).setVisibility(View.VISIBLE);
	
	// in portrait with the normal item widths the vertical scroll view swallows touches
	if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT &&
			SelectViewMode == 5 && 
			( rParams.width != 121 && rParams.width != 161 ) ){
		// Returning true consumes every touch on the vertical scroll view.
		findViewById(R.id.accVerticalScrollView).setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}});
	}

	FL.removeAllViews();
	
	ArrayList<String> acc = new ArrayList<String>();
	ArrayList<String> optional = new ArrayList<String>();
	
	// Same folder derivation as PopUpSelect: upper-cased, "_INDI" and slashes removed, replaced by
	// a non-empty database path.
	String ModelPath = catalogstatic.ModelList.get(select).
			getModelFolder().toUpperCase().replace("_INDI", "").replace("/", "");
	
	String strPath =  catalohmenu.getPathBySeq(catalogstatic.db, select);	
	if ( !strPath.equals("") ) ModelPath = strPath; 
	
	String ModelName = catalogstatic.ModelList.get(select).getModelFolder().toUpperCase().replace("_INDI", "");
	
	boolean isAccesory = false;
	boolean isOption = false;
	
	// none image show //
	int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
	String slangCode = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
	String file_name_none = "none_"+slangCode+".png";
	
	String sfile_none_Path = "/sdcard/.mcatalog/" + "assets/html/"
			+ ModelPath + "/images/" + file_name_none;

	File file_none = new File(sfile_none_Path);	
	
	// A placeholder image for the current language replaces the whole gallery, and both rows are
	// hidden.
	if( file_none.exists() ){
		findViewById(R.id.accNoneImage).setBackgroundDrawable(Drawable.createFromPath(sfile_none_Path));			
		findViewById(R.id.accNoneImage).setVisibility(View.VISIBLE);
		this.findViewById(R.id.LinearAccAccesory).setVisibility(View.GONE);
		this.findViewById(R.id.LinearAccOptional).setVisibility(View.GONE);			
	}else{
		findViewById(R.id.accNoneImage).setVisibility(View.GONE);
	
	String sPath ="/sdcard/.mcatalog/" + "assets/html/"
			+ ModelPath + "/accessory/images/";
	
	
	// TitleImage 에 Title Image를 Setting 합니다. //
	String TitleGalPath = "/sdcard/.mcatalog/" + "assets/html/"
			+	ModelPath	+ "/images/title_gallery.png"; 
	// The gallery title image is set only when the file exists; otherwise the view keeps its
	// previous background.
	File titleGallery = new File(TitleGalPath);	 
	
		if( titleGallery.exists() ){
			findViewById(R.id.accTitleKor).setBackgroundDrawable(Drawable.createFromPath(TitleGalPath));
		}
		
		findViewById(R.id.linearLayout_acc_title).setVisibility(View.VISIBLE);
		findViewById(R.id.accTitleKor).setVisibility(View.VISIBLE);
		findViewById(R.id.accTitleImage).setVisibility(View.GONE);		
		findViewById(R.id.accTitleLogo).setVisibility(View.GONE);
		findViewById(R.id.txt_acc_modelname).setVisibility(View.GONE);
		
		String TitlePath = "/sdcard/.mcatalog/" + "assets/html/"
				+	ModelPath	+ "/images/title.png";
		
		if( new File(TitlePath).exists() ){
			findViewById(R.id.accTitleImage).setBackgroundDrawable(Drawable.createFromPath(TitlePath));
		}
		
		String TitleLogoPath = "/sdcard/.mcatalog/" + "assets/html/"
				+	ModelPath	+ "/images/logo_"+slangCode+".png";

		File titleLogo = new File(TitleLogoPath);

		// A language-specific logo such as logo_en.png is preferred, falling back to logo.png.
		if (!titleLogo.exists()) {
			
			TitleLogoPath = "/sdcard/.mcatalog/" + "assets/html/"
					+	ModelPath	+ "/images/logo.png";
			
		}

		findViewById(R.id.accTitleLogo).setBackgroundDrawable(Drawable.createFromPath(TitleLogoPath));	
		// logo End //
		
		// model name //
		TextView tv_acc = (TextView)findViewById(R.id.txt_acc_modelname);
		tv_acc.setText(ModelName);
		// model name End //
		
		ViewGroup.LayoutParams params_kr = this.findViewById(R.id.acc_subtitle1_kr).getLayoutParams();
		// Both subtitles take the layout parameters of the acc_subtitle1_kr reference view before
		// their background width is measured.
		this.findViewById(R.id.acc_subtitle1).setLayoutParams(params_kr);
		this.findViewById(R.id.acc_subtitle2).setLayoutParams(params_kr);	
		
		// An intrinsic width of 300 selects the large subtitle images, and any other width the
		// regular ones.
		int acc_width = findViewById(R.id.acc_subtitle1).getBackground().getIntrinsicWidth();
		
		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		// The product mode preference is re-read into the shared ViewMenuMode, which picks
		// gallery_tit3 for tablet, phone and note modes and gallery_tit2 for the rest.
		catalogstatic.ViewMenuMode = pref.getInt("product_mode", catalogstatic.Product_mode_home);		
		if(  acc_width == 300 ) {
			// For language KR with model 51 the first subtitle uses the device image; all other
			// cases use gallery_tit1.
			if( slangCode.toUpperCase().equals("KR")&& select == 51 ){			
				findViewById(R.id.acc_subtitle1).setBackgroundResource(R.drawable.stit_device_large);
				findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.stit_screen_large);
				if( catalogstatic.ViewMenuMode== catalogstatic.Product_mode_tablet || catalogstatic.ViewMenuMode== catalogstatic.Product_mode_phone || catalogstatic.ViewMenuMode== catalogstatic.Product_mode_note)
				{
					findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.gallery_tit3);
				}
				else
					findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.gallery_tit2);
			}else{			
				findViewById(R.id.acc_subtitle1).setBackgroundResource(R.drawable.gallery_tit1);
				if( catalogstatic.ViewMenuMode== catalogstatic.Product_mode_tablet || catalogstatic.ViewMenuMode== catalogstatic.Product_mode_phone || catalogstatic.ViewMenuMode== catalogstatic.Product_mode_note)
				{
					findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.gallery_tit3);
				}
				else
					findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.gallery_tit2);				
			}			
		}else{				
			if( slangCode.toUpperCase().equals("KR")&& select == 51 ){			
				findViewById(R.id.acc_subtitle1).setBackgroundResource(R.drawable.stit_device);
				findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.stit_screen);
				if( catalogstatic.ViewMenuMode== catalogstatic.Product_mode_tablet || catalogstatic.ViewMenuMode== catalogstatic.Product_mode_phone || catalogstatic.ViewMenuMode== catalogstatic.Product_mode_note)
				{
					findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.gallery_tit3);
				}
				else
					findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.gallery_tit2);
			}else{			
				findViewById(R.id.acc_subtitle1).setBackgroundResource(R.drawable.gallery_tit1);
				if( catalogstatic.ViewMenuMode== catalogstatic.Product_mode_tablet || catalogstatic.ViewMenuMode== catalogstatic.Product_mode_phone || catalogstatic.ViewMenuMode== catalogstatic.Product_mode_note)
				{
					findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.gallery_tit3);
				}
				else
					findViewById(R.id.acc_subtitle2).setBackgroundResource(R.drawable.gallery_tit2);				
			}
		}				
		
		
		Parser XMLParser = new Parser();
	 	XMLParser.setContext(this);
	 	Document obj_doc = null;
	 	InputStream obj_is;
	 
	 	try {
	 		// 모델별 악세사리 정보들이 담긴 accessory_ko(en, ja...).xml을 읽어들입니다. //
	 		String sXmlPath = "/sdcard/.mcatalog/" + "assets/html/"
	 		+ ModelPath + "/accessory/accessory_"+slangCode+".xml";
	 		
	 		// accessory_<lang>.xml is preferred, and the generic accessory.xml is used when it is
	 		// missing.
	 		File FileXML = new File(sXmlPath);
	 		
	 		if( !FileXML.exists() ){
		 		sXmlPath = "/sdcard/.mcatalog/" + "assets/html/"
		 		+ ModelPath + "/accessory/accessory.xml";
		 	}
	 			
	 		obj_is = new FileInputStream(sXmlPath);	
	 		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	 		// the file lives on shared storage, so entity references are not expanded
	 		factory.setExpandEntityReferences(false);
	 		DocumentBuilder doc_builder;
	 		
	 	try {	
	 		doc_builder = factory.newDocumentBuilder();
	 		// A parse error leaves obj_doc null, so both lists stay empty and neither row is
	 		// refilled.
	 		obj_doc = doc_builder.parse(obj_is);	
	 	} catch (SAXException e) {
	 		e.printStackTrace();
	 	} catch (ParserConfigurationException e) {
	 		e.printStackTrace();
	 	}			
	 			
		// accessory.xml의 내용을 읽어 들입니다. //
	 	if( obj_doc != null) {			
	 		Element feed = obj_doc.getDocumentElement();
	 		NodeList accList = feed.getElementsByTagName("ACCESSORY");		
	 		// Each element's text becomes an image path: "<ACCESSORY>case01</ACCESSORY>" maps to
	 		// ".../accessory/images/case01.png".
	 		for (int i = 0; i < accList.getLength(); i++) {
	 			isAccesory = true;
	 			String value = sPath + accList.item(i).getFirstChild().getNodeValue() + ".png";	 			
	 			acc.add(value);
	 		}

	 		NodeList optList = feed.getElementsByTagName("OPTIONAL");
	 		for (int i = 0; i < optList.getLength(); i++) {
	 			isOption = true;
	 			String value = sPath + optList.item(i).getFirstChild().getNodeValue() + ".png";
	 			optional.add(value);
	 			}
	 		}
	 	} catch (IOException e1) {
	 		// A missing XML file lands here as an IOException, and the rows are not refilled.
	 		e1.printStackTrace();
	 	}
	 	
	 	if (isAccesory) {	 		
	 		linearLayout_Acclist.removeAllViews();
	 		 		
	 		for(int i=0; i < acc.size(); i++) {	 			 			
	 			
	 			ImageView ACCVIEW = new ImageView(this);	 			
	 			ACCVIEW.setImageDrawable(Drawable.createFromPath(acc.get(i)));
	 			ViewGroup.LayoutParams params = this.findViewById(R.id.accItems).getLayoutParams();
	 			// Every image shares the same LayoutParams object taken from the accItems
	 			// template.
	 			ACCVIEW.setLayoutParams(params);
	 			linearLayout_Acclist.addView(ACCVIEW);			
	 		}
	 		this.findViewById(R.id.LinearAccAccesory).setVisibility(View.VISIBLE);
			
	 		// Posting the reset puts it behind the layout pass for the new children, so the row
	 		// starts at its left edge.
	 		HSV_Acc.postDelayed(new Runnable() {
				@Override
				public void run() {
					HSV_Acc.scrollTo(0, 0);
				}
			}, 0L);
	 	}
	 	
	 	if(isOption) {			
	 		linearLayout_Optionlist.removeAllViews();		// 이미 데이터가 add 되어있으면 remove 시킵니다.
	 		
	 		for(int i=0; i < optional.size(); i++) {
	 			
	 			ImageView ACCVIEW = new ImageView(this);	 			
 			
				ACCVIEW.setImageDrawable(Drawable.createFromPath(optional.get(i)));
				ViewGroup.LayoutParams params = this.findViewById(R.id.accItems).getLayoutParams();
				ACCVIEW.setLayoutParams(params);
				linearLayout_Optionlist.addView(ACCVIEW);		// scrollview속의 Layout에 add 시킵니다.
	 		}
	 		this.findViewById(R.id.LinearAccOptional).setVisibility(View.VISIBLE);
			
	 		HSV_Opt.postDelayed(new Runnable() {
				@Override
				public void run() {
					HSV_Opt.scrollTo(0, 0);
				}
			}, 0L);
	 	}
	}
		// The panel is shown both for the placeholder image and for the gallery.
		this.acc_layout_main.setVisibility(View.VISIBLE);
    }

	/**
	 * Shows the online product page for the model's sequence number in a new web view;
	 * BTN_MODESELECT checks connectivity before calling this.
	 */
	public void gotoWebSite(int select) {
		WebViewInit();
		findViewById(R.id.accVerticalScrollView).setVisibility(View.GONE);
		String url = String.format("http://product-info.example/app_api/view_product.asp?seq=%s", select);
		this.WebViewInit();
		webView.loadUrl(url);
		FL.removeAllViews();
		FL.addView(webView.getLayout(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

	}

	/**
	 * Loads the page for the current mode from one of three sources, in this order: a placeholder
	 * page when the language's none image exists, a prepared HTML file on external storage, or
	 * HTML generated by HtmlpagePaser.
	 */
	public void SelectWebView(int select) {
		WebViewInit();
		findViewById(R.id.accVerticalScrollView).setVisibility(View.GONE);
		
		Log.i("viewTest SelectWebView select : " ,""+select);
		Log.i("viewTest SelectWebView SelectWebView : " ,""+catalogstatic.ModelList.size());
		for(int i = 0; i < catalogstatic.ModelList.size(); i ++){
			Log.i("viewTest SelectWebView catalogstatic.ModelList : " ,""+catalogstatic.ModelList.get(i));
		}
		int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
		
		// This builder lower-cases the folder and removes "_indi", unlike the other builders,
		// because the result forms an HTML file path.
		String ModelPath = catalogstatic.ModelList.get(select).
				getModelFolder().toLowerCase().replace("_indi", "").replace("/", "");
		
		String strPath = catalohmenu.getPathBySeq(catalogstatic.db, select);
		Log.i("viewTest SelectWebView SelectWebView : " ,""+selectLanguageID);
		Log.i("viewTest SelectWebView ModelPath : " ,""+ModelPath);
		Log.i("viewTest SelectWebView strPath : " ,""+strPath);
		if ( !strPath.equals("") ) ModelPath = strPath; 
		// Example: folder "abc_indi/", language "en", mode 2 give "html/abc/html/en_" plus "usp",
		// checked as "/sdcard/.mcatalog/assets/html/abc/html/en_usp.html".
		String HtmlPath = "html/"+ModelPath+"/html/"+catalogstatic.MultiLanguage.get(selectLanguageID).getCode()+"_";
		Log.i("viewTest SelectWebView HtmlPath : " ,""+HtmlPath);
		
		String fileName="";
		// Modes 5 and 6 leave fileName empty, but SettingView and the tab handler send those modes
		// to other builders.
		if(SelectViewMode == 1){
			fileName="hts";
		}else if(SelectViewMode == 2){
			fileName="usp";
		}else if(SelectViewMode == 3){
			fileName="video";
		}else if(SelectViewMode == 4){
			fileName="spec";
		}
		
		Log.i("viewTest SelectWebView fileName : " ,""+fileName);
		String slangCode = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
		String file_name_none = "none_"+slangCode+".png";
		String sfile_none_Path = "/sdcard/.mcatalog/" + "assets/html/"
				+ ModelPath + "/images/" + file_name_none;
		Log.i("viewTest SelectWebView sfile_none_Path : " ,""+sfile_none_Path);
		if( new File(sfile_none_Path).exists() ){			
			BuildHtmlHandler htmlHandler = new BuildHtmlHandler(this.getApplicationContext(),true,selectLanguageID,select);
			String BODY = htmlHandler.BuildNone(ModelPath, file_name_none);
			// Both this task and the one WebViewInit posts use 1000 ms, and this one is posted
			// later, so it runs after the restore and leaves the page at the top.
			webView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Log.e("VIEW","webviewScrollX  "+(int)(webviewScrollX*webView.getScale())+"  webviewScrollY  "+(int)(webviewScrollY*webView.getScale()));
					webView.scrollTo(0,0);
				}
			},1000);
			webView.loadDataWithBaseURL("", BODY, "text/html", "UTF-8", "");
			
		}else if(new File("/sdcard/.mcatalog/" + "assets/"+HtmlPath+fileName+".html").exists()){
					
					// Only the "indi" language resets the scroll for prepared files; other
					// languages keep the offset restored by WebViewInit.
					if(catalogstatic.MultiLanguage.get(selectLanguageID).getCode().toLowerCase().equals("indi")){
					webView.postDelayed(new Runnable() 
				{
					
					@Override
					public void run() {
						Log.e("VIEW","webviewScrollX  "+(int)(webviewScrollX*webView.getScale())+"  webviewScrollY  "+(int)(webviewScrollY*webView.getScale()));
						webView.scrollTo(0,0);
					}
				},1000);
				}
		// The page is loaded through catalogstatic.AssetPath, not through the file path checked
		// above.
		String url = catalogstatic.AssetPath+HtmlPath+fileName+".html";
				
		webView.loadUrl(url);
		}else {
			HtmlpagePaser Paser = new HtmlpagePaser(this);
			String BODY = Paser.Paser(catalogstatic.GetPreference_Language(this.
					getApplicationContext()), this.Selectmodel_no, SelectViewMode);
			webView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					Log.e("VIEW","webviewScrollX  "+(int)(webviewScrollX*webView.getScale())+"  webviewScrollY  "+(int)(webviewScrollY*webView.getScale()));
					webView.scrollTo(0,0);
				}
			},1000);
			webView.loadDataWithBaseURL("", BODY, "text/html", "UTF-8", "");
		}
		FL.removeAllViews();
		FL.addView(webView.getLayout(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));

		// Opening the video tab stores the latest video sequence as seen and clears its new-item
		// mark.
		if (SelectViewMode == 3)
		{
			// store the last video seq and clear the new mark
			catalohmenu.setNewsNewCountLastSeq(catalogstatic.db, "VIDEO", Selectmodel_no , sNationCode, checkHandler);
			findViewById(R.id.button_movie).setBackgroundResource(R.drawable.tmenu2_off);
		}
	}

    /**
     * Sets up the layout's news web view, with scripts, zoom, a JavaScript bridge named calc and
     * an error page, then loads the news list for the model sized to this screen.
     */
    public void SelectNewsView(int select)
    {
    	findViewById(R.id.webview_flash2).setVisibility(View.GONE);
    	findViewById(R.id.webview_news2).setVisibility(View.VISIBLE);
    	findViewById(R.id.linearLayout_news_title).setVisibility(View.VISIBLE);

    	webViewNews = (WebView)findViewById(R.id.webview_news2);
    	// Zoom settings are applied again further down through the same settings object.
    	webViewNews.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);   	
    
    	ImageView params = (ImageView)findViewById(R.id.reference_news_width2);
    	sWidthSize = params.getTag().toString();

    	// Cache and history are cleared so each visit fetches the list afresh and back navigation
    	// does not return to a previous model's pages.
    	webViewNews.clearCache(true);
    	webViewNews.clearHistory();
    	webViewNews.clearFocus();
    	
    	webViewNews.setInitialScale(100);
    	webViewNews.getSettings().setSupportZoom(true);
    	webViewNews.getSettings().setBuiltInZoomControls(true);
    	
    	webViewNews.setHorizontalScrollBarEnabled(false);
		webViewNews.setVerticalScrollBarEnabled(true);

		webViewNews.getSettings().setJavaScriptEnabled(true);
		webViewNews.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// Page scripts can call goUrl, goUrlView and goOpenUrl on the CalculatorHandler instance
		// through the name calc.
		webViewNews.addJavascriptInterface(new CalculatorHandler(), "calc");
		webViewNews.setBackgroundColor(Color.WHITE);
		webViewNews.setWebViewClient(new HelloWebViewClient());

		// The news view lives in its own panel, so FL is only emptied and nothing is added to it.
		FL.removeAllViews();

		WebSettings settings = webViewNews.getSettings();

		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		
		settings.setUseWideViewPort(true);  
	    settings.setLoadWithOverviewMode(true);

		settings.setSavePassword(false);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true); // enable javascript

		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

		settings.setDomStorageEnabled(true);

    	String ModelPath = catalogstatic.ModelList.get(select).getModelFolder().toUpperCase().replace("_INDI", "").replace("/", "");    	
    	String strPath =  catalohmenu.getPathBySeq(catalogstatic.db, select);	
    	if ( !strPath.equals("") ) ModelPath = strPath; 
    	
    	String ModelName = catalogstatic.ModelList.get(select).getModelFolder().toUpperCase().replace("_INDI", "");
    	
    	// none image show //
    	int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
    	String slangCode = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
    	String file_name_none = "none_"+slangCode+".png";
    	
    	String sfile_none_Path = "/sdcard/.mcatalog/" + "assets/html/"
    			+ ModelPath + "/images/" + file_name_none;

    	File file_none = new File(sfile_none_Path);	
    	
    	// With a placeholder image nothing is loaded; the scroll reset and panel display after the
    	// block still run.
    	if( file_none.exists() ){
    		
    		findViewById(R.id.accNoneImage2).setBackgroundDrawable(Drawable.createFromPath(sfile_none_Path));			
    		findViewById(R.id.accNoneImage2).setVisibility(View.VISIBLE);
    	}else{
    		findViewById(R.id.accNoneImage2).setVisibility(View.GONE);
    	
    	
    	// TitleImage 에 Title Image를 Setting 합니다. //
    	
    	String TitlePath = "/sdcard/.mcatalog/" + "assets/html/"
    	+	ModelPath	+ "/html/images/usp_01.png";
    	
    	
    		if( new File(TitlePath).exists() ){
    			findViewById(R.id.accTitleImage2).setBackgroundDrawable(Drawable.createFromPath(TitlePath));
    		}
    		
    	findViewById(R.id.accTitleLogo2).setVisibility(View.GONE);
    	findViewById(R.id.txt_acc_modelname2).setVisibility(View.GONE);
    	
    	DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int width = metrics.widthPixels;
		int height = metrics.heightPixels;
		float scaledDensity = metrics.scaledDensity;
		// Example: width 1080 px with scaled density 3 gives 1080 / 3 / 800 = 0.45, sent as the
		// dest parameter.
		sDensity = width/scaledDensity/800.f;
    	
    	// Both addresses are built from the same parts: language, model number, model folder name,
    	// reference width, display mode size, the ratio above and the pixel size.
    	sUrlLike = "http://product-info.example/notice/notice_list_client.asp?lang="+catalogstatic.getLanguageCode(getApplicationContext())+"&model="+select+"&modelcode="+ModelName+"&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH+"&h="+catalogstatic.DISPLAY_MODE_HEIGHT+"&dest="+sDensity+"&wpx="+width+"&hpx="+height;
    	sUrlDefaultNewsList = "http://product-info.example/notice/notice_list_client.asp?lang="+catalogstatic.getLanguageCode(getApplicationContext())+"&model="+select+"&modelcode="+ModelName+"&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH+"&h="+catalogstatic.DISPLAY_MODE_HEIGHT+"&dest="+sDensity+"&wpx="+width+"&hpx="+height;
    	webViewNews.loadUrl(sUrlLike);
	}
    	webViewNews.scrollTo(0, 0); 
    	news_layout_main.setVisibility(View.VISIBLE);
    	
    	// Opening the news tab stores the latest news sequence as seen and clears its new-item
    	// mark.
    	if (SelectViewMode == 6)
		{
			catalohmenu.setNewsNewCountLastSeq(catalogstatic.db, "NEWS", Selectmodel_no , sNationCode, checkHandler);
			findViewById(R.id.button_news).setBackgroundResource(R.drawable.tmenu5_off);
		}
    }
  
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
    	
    	// Request 1 comes from CalculatorHandler.goUrlView opening NewsView; request 3 comes from
    	// the password screen.
    	switch(requestCode) {
    	case 1 :{
    		if (resultCode == RESULT_OK) {
        		int resultCodeFromNewsView = data.getExtras().getInt("result_code");
        		// NewsView reports result_code 1 when the list should be reloaded, and this
        		// applies only while the news tab is still selected.
        		if(resultCodeFromNewsView == 1 && SelectViewMode == 6)
        			webViewNews.loadUrl(sUrlLike);
    		} 
    		break;
    	}
    	case REQUEST_CODE_PASSWORD: {    		
    		if (resultCode == RESULT_OK)
    		{   
    			SelectNewsView(Selectmodel_no);
    		}
    		break;
    	}
    	}
    }


    /**
     * Hands the address to whichever app handles ACTION_VIEW for it.
     */
    public void goNewUrl(String pUrl){
		Uri uri = Uri.parse(pUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);	
    }

    /**
     * Replaces the shared web view with a new one on each call, reapplies the key listener and
     * text size, and schedules the scroll restore.
     */
    public void WebViewInit() {
	webView = null;
	webView = new HTML5WebView(this);
	webView.setOnKeyListener(this);

	this.SettingWebviewSize(this.webTextSelect);
	
	webView.getSettings().setJavaScriptEnabled(true);
	webView.setVerticalScrollBarEnabled(false);
	// restore the previous scroll position once the page has loaded
	webView.postDelayed(new Runnable() {
		
		@Override
		public void run() {
			Log.e("VIEW","webviewScrollX  "+(int)(webviewScrollX*webView.getScale())+"  webviewScrollY  "+(int)(webviewScrollY*webView.getScale()));
			// Target y is the stored offset times the scale, capped at (content height minus view
			// height minus 300) times the scale. Example: offset 2000 at scale 1.5 gives 3000, and
			// content 1800 with height 800 caps it at 1050.
			int WebviewContentsHeight = (int)(webviewScrollY*webView.getScale());
			int WebViewMaxContents = (int)((webView.getContentHeight()-webView.getHeight()-300)*webView.getScale());
			if(WebviewContentsHeight >WebViewMaxContents )
					WebviewContentsHeight = WebViewMaxContents;
			// scrollBy moves relative to the current position, which is the top of a freshly
			// loaded page.
			webView.scrollBy((int)(webviewScrollX*webView.getScale()),WebviewContentsHeight);
		}
	},1000);
       
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	// The current web view's history and state are written into the saved bundle.
	webView.saveState(outState);
    }

    @Override
    public void onStop() {
		super.onStop();
		webView.stopLoading();
		// Clearing the flag when the screen stops lets the update button start a new update later.
		catalohmenu.isRunningUpdate = false;
		webView.hideCustomView();
		webView.stopLoading();
    }

    @Override
    protected void onDestroy() {
	// -1 resets the shared menu mode once this screen is gone.
	catalogstatic.ViewMenuMode = -1;
	webView.hideCustomView();
	webView.stopLoading();
	super.onDestroy();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    	// Any full-screen custom view is hidden and loading stops.
    	webView.hideCustomView();
    	webView.stopLoading();    	
    }


	@Override
	public void SettingWebviewSize(int Select) {
		webTextSelect = Select;
		catalogstatic.SetPreference_fontsize(this.getApplicationContext(), webTextSelect);

		if (this.SelectUrlAdapter != null) {
			SelectUrlAdapter.Set_selectFontsize(Select);
			SelectUrlAdapter.notifyDataSetChanged();
		}
		if (this.webView != null) {
			WebSettings webSettings = webView.getSettings();
			WebSettings.TextSize webTextSize = WebSettings.TextSize.NORMAL;
			switch (Select) {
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

	@Override
	public void SettingLanguage(int Select) {
		// Read before super.SettingLanguage runs, so this is the language in effect when the
		// change began.
		int selectLanguageID = catalogstatic
				.GetPreference_Language(getApplicationContext());
		String sNewNationCode = catalogstatic.MultiLanguage.get(Select).getCode();
		super.SettingLanguage(Select);

		// 이미 catalog view 인상태이고 단순 언어 바꾸기의 경우
		String sModelCode = catalohmenu.getDescriptBySeq(catalogstatic.db, this.Selectmodel_no);
		
		String sNationCode = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
		
		if(sNationCode.toLowerCase().equals("kr") || sNewNationCode.toLowerCase().equals("kr")  ){
			//re list model set.
			finish();
			Intent startIn = new Intent(this, catalohmenu.class);
			int SelectMode = getIntent().getIntExtra("Select_products", 0);

			startIn.putExtra("Select_products", SelectMode);
			startActivity(startIn);
		}else{
			//in nation list Refresh.			
			String[] arrModelCode = sModelCode.split("=");
			
			// The description is split on "=" and is used only with at least three parts. Example:
			// "x=en|de=ABC" gives the language list "en|de" and the model code "ABC".
			int iTemp = -1;
			int iIsNofile = 0;
			
			if (arrModelCode.length > 2)
			{
				String[] arrLang = arrModelCode[1].split("\\|");
				for(int i=0; i<arrLang.length; i++)
				{
					if(arrLang[i].toLowerCase().equals(sNationCode.toLowerCase()))
					{
						// If the language is in the model's list the current model is kept;
						// otherwise the model code in the third part is looked up.
						iTemp = Selectmodel_no;
						break;
					}
				}
				
					if (iTemp == -1)
				{
					iTemp = catalohmenu.getSeqByModelCode(catalogstatic.db, arrModelCode[2]);
				}
			
				if (iTemp != -1) {
					// A state code of 1 means the found model can be shown, and only then is it
					// made the current model.
					iIsNofile = catalohmenu.getStateCodeBySeq(catalogstatic.db, iTemp);
				}
		
				if (iIsNofile == 1) Selectmodel_no = iTemp;
			}
			// With no showable model the menu opens with the current model, mode and scroll. A
			// description with fewer than three parts skips this and goes to the else branch,
			// which reopens this screen.
			if(iIsNofile != 1 && arrModelCode.length > 2)
			{
				finish();
				Intent startIn = new Intent(this, catalohmenu.class);
				int SelectMode = getIntent().getIntExtra("Select_products", 0);
				startIn.putExtra("Select_products", SelectMode);
				
				startIn.putExtra("Choise_Number", Selectmodel_no);
				
				startIn.putExtra("Choise_Viewmode", this.SelectViewMode);
				
				startIn.putExtra("WebViewX", webView.getScrollX());
				startIn.putExtra("WebViewY", webView.getScrollY());
				startActivity(startIn);
			}else{
				finish();
				Intent startIn = new Intent(getApplicationContext(), catalogview.class);
				int SelectMode = getIntent().getIntExtra("Select_products", 0);
				startIn.putExtra("Select_products", SelectMode);
				
				startIn.putExtra("Choise_Number", Selectmodel_no);
				
				startIn.putExtra("Choise_Viewmode", this.SelectViewMode);
				
				startIn.putExtra("WebViewX", webView.getScrollX());
				startIn.putExtra("WebViewY", webView.getScrollY());
				startActivity(startIn);
			}
		}
	}

	/**
	 * Integer division comes first: pixel 100 with a slop of 16 gives 6, and density 2 then gives
	 * 12.5, truncated to 12.
	 */
	public int DPFromPixel(int pixel)
	{
		Context context = getApplicationContext();
		
        float scale = context.getResources().getDisplayMetrics().density;
        
        return (int) (pixel/GESTURE_THRESHOLD_DP * scale + 0.5f);
	}
	
	/**
	 * News web view client: logs each navigation and then applies the default handling.
	 */
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.e(TAG, "url" + url);

			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			// Any load error replaces the page with the error page bundled in the app's assets.
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			
			view.loadUrl(sErrorUrl);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
	}
	
	/**
	 * Methods the news page's scripts call through the calc name.
	 */
	final class CalculatorHandler {
		public void goUrl(String pUrl) {
			// An empty address reloads the default news list.
			if(pUrl.equals("")) pUrl = sUrlDefaultNewsList;
			webViewNews.loadUrl(pUrl);
		}
		
		public void goUrlView(String pUrl) {			
			
			// Swaps the plain article page for its model version before opening it in NewsView;
			// the result comes back to onActivityResult as request 1.
			String pNewUrl = pUrl.replace("notice_view_client.asp", "notice_view_model_client.asp");
			
			// open view
			Intent intent = new Intent(catalogview.this, NewsView.class);
			
			Bundle bundle = new Bundle();
			bundle.putString("url", pNewUrl);	
			startActivityForResult(intent.putExtras(bundle), 1);
		}
		
		/**
		 * Opens the address in an external app.
		 */
		public void goOpenUrl(String pUrl) {
			Uri uri = Uri.parse(pUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// After the default back handling, the menu opens again with the same product mode and
		// this screen finishes.
		super.onBackPressed();
		
		// 새로운 intent를 생성 catalohmenu로의 전환을 위한 intent생성
		Intent startintent = new Intent(getApplicationContext(),
				catalohmenu.class);
		int selectMode = getIntent().getIntExtra("Select_products", 0);
		startintent.putExtra("Select_products", selectMode);
		startActivity(startintent);
		finish();
	}
	
	@Override
	public boolean onKey(View arg0, int keyCode, KeyEvent event) {

		// Registered on each new web view by WebViewInit; returning false lets the web view handle
		// the key itself.
		boolean bResult = false;
		if (keyCode == 1 && keyCode == 66) {
			bResult = true;
			this.hideKeyboard(ACTV);
		}

		return bResult;
	}
	
	/**
	 * Hides the bottom menu and resets to the usp tab with the scroll at the top.
	 */
	View.OnClickListener BTN_SELECT = new View.OnClickListener(){ 	// Button Click Motion
		public void onClick(View v) {
			LinearLayout_Bottom_menu.setVisibility(View.GONE);
			SelectViewMode = 2;
			webviewScrollY = 0;
			webviewScrollX = 0;
		}
	};
	
	/**
	 * Shared by SettingView, the onCreate news count, BTN_MODESELECT and their background threads;
	 * each count thread reads it when it runs.
	 */
	String sUpdateCountUrl =  "";
	/**
	 * Model code for the current model, used in the count URL and the local count fallback.
	 */
	String _sModelCode =  "";
	View.OnClickListener BTN_MODESELECT = new View.OnClickListener(){ 	// Button Click Motion
		public void onClick(View v) {
			// Scroll is reset so the newly selected tab starts at the top.
			webviewScrollY = 0;
			webviewScrollX = 0;
			acc_layout_main.setVisibility(View.GONE);
			news_layout_main.setVisibility(View.GONE);
			
			/**
			 * Start update
			 */
			
			String nation_code = catalogview.sNationCode;
			if(nation_code.equals(""))
			{ 
				nation_code = catalogstatic.getLanguageCode(getApplicationContext());
			}
			_sModelCode = catalohmenu.getModelCodeBySeq(catalogstatic.db, Selectmodel_no);
			
			// Every tab click builds the count URL afresh and each case appends its own flag, for
			// example "&flag=Spec_cnt".
			sUpdateCountUrl = "http://update-server.example/SAMSUNG/mcatalog_direct_check.asp";
			sUpdateCountUrl = sUpdateCountUrl +
							"?model=" + _sModelCode +
				 			"&nation=" + nation_code;
			
			sUpdateCountUrl = sUpdateCountUrl +
							  "&date=" + catalogstatic.getDateform();
		
			
			switch (v.getId()) {
			case  R.id.button_usp :
				{
					sUpdateCountUrl = sUpdateCountUrl + "&flag=Usp_cnt";
					SelectViewMode = 2;
					SelectWebView(Selectmodel_no);
					SelectViewAcc = 8;
				}
				break;

			case  R.id.button_spec : 
				// With no network the spec tab shows an alert and returns before changing the
				// mode, counting or repainting tabs.
				if (!NetworkUtil.isNetworkConnected(catalogview.this)) {
					AlertUtil.alert(catalogview.this, R.string.network_disconnected);
					return;
				}				
				sUpdateCountUrl = sUpdateCountUrl + "&flag=Spec_cnt";
				SelectViewMode = 4;
				gotoWebSite(Selectmodel_no);
				SelectViewAcc = 8;
				break;

			case  R.id.button_movie :
				sUpdateCountUrl = sUpdateCountUrl + "&flag=Video_cnt";
				
				// Video uses SelectWebView with mode 3, which loads the video HTML page.
				SelectViewMode = 3;								
				SelectWebView(Selectmodel_no);	
				SelectViewAcc = 8;
				break;

			case  R.id.button_acc_up :
				sUpdateCountUrl = sUpdateCountUrl + "&flag=Acc_cnt";
				
				SelectViewMode= 5;
				AccWebView(Selectmodel_no);
				
				break;
			case R.id.button_news:
				
				sUpdateCountUrl = sUpdateCountUrl + "&flag=News_cnt";

				// Mode becomes 6 even when the password screen opens, so the tab repaint and count
				// below treat news as selected.
				SelectViewMode = 6;
				// news 는 비밀번호 걸어야 합니다.
				int newsViewPass = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE).getInt("news_view_pass", 0);
				// A stored pass of 1 or more skips the password screen.
				if (newsViewPass >= 1)
				{
					SelectNewsView(Selectmodel_no);
				}
				else
				{
					Intent intent = new Intent(catalogview.this, PassWord.class);
					intent.putExtra("news_view_mode", 6);
					intent.putExtra("news_product_no", Selectmodel_no);
					intent.putExtra("global_use_opt", true);
					
					// On success onActivityResult opens the news view.
					startActivityForResult(intent, REQUEST_CODE_PASSWORD);
				}
				break;
				
			}

			/**
			 * Update Start
			 */
			Runnable countTask = new Runnable() {
				
				// The fallback switch reads SelectViewMode when the thread runs, not when the
				// click happened.
				@Override
				public void run() {			
					CatalogCountUpdate countUpdate = new CatalogCountUpdate();	
					
					try
					{
						
						String sReturn = countUpdate.UpdateCountDirect(sUpdateCountUrl);
						
						// count locally when the server did not accept the update
						if(!sReturn.toUpperCase().equals("OK"))
						{
							switch(SelectViewMode){
								case 2: 
									catalohmenu.setStaticCountData(catalogstatic.db, catalogstatic.STATIC_USP,_sModelCode,sLanguage); //USM
									break;
								case 3: 
									catalohmenu.setStaticCountData(catalogstatic.db, catalogstatic.STATIC_VIDEO,_sModelCode,sLanguage);//VIDEO
									break;
								case 4: 
									catalohmenu.setStaticCountData(catalogstatic.db, catalogstatic.STATIC_SPEC,_sModelCode,sLanguage);//SPEC
									break;
								case 5: 
									catalohmenu.setStaticCountData(catalogstatic.db, catalogstatic.STATIC_ACC,_sModelCode,sLanguage);//ACCESSORY
									break;
								case 6:
									catalohmenu.setStaticCountData(catalogstatic.db, catalogstatic.STATIC_NEWS,_sModelCode,sLanguage);//NEWS
									break;
							}					
						}				
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			};
			  new Thread(countTask).start();
			/** Update End **/

		 catalogstatic.ViewMenuMode = SelectViewMode; 
		 // Repaints the tabs for the new mode, including the new-item images on the other tabs.
		 SetButtonMotion();
		}
	};
	
	
	/**
	 * Created on the main thread with an activity field, so its messages are handled on that
	 * thread. It reads "flag" and "check" from the message data and repaints one tab.
	 */
	final Handler checkHandler = new Handler(){
		public void handleMessage(Message msg){
			int flag = msg.getData().getInt("flag");
			int check = msg.getData().getInt("check");
			switch(flag){
			case  CHECK_BUTTON:
				
				if (check == CHECK_VIDEO)
				{
					// The database is asked again instead of trusting the message, and the
					// selected tab returns to its on image when nothing new remains.
					int iVideoNewFlag = catalohmenu.getNewsNewCheckView(catalogstatic.db, "VIDEO", Selectmodel_no, catalogview.sNationCode, checkHandler);
					
					if(iVideoNewFlag == 1)
					{
						findViewById(R.id.button_movie).setBackgroundResource(R.drawable.tmenu2_new_off);
					}
					else
					{
						if ( SelectViewMode == 3){
							catalogview.this.findViewById(R.id.button_movie).setBackgroundResource(R.drawable.tmenu2_on);				
						} else 
							catalogview.this.findViewById(R.id.button_movie).setBackgroundResource(R.drawable.tmenu2_off);				
					}
				}
				else
				{
					int iNewsNewFlag = catalohmenu.getNewsNewCheckView(catalogstatic.db, "NEWS", Selectmodel_no, catalogview.sNationCode, checkHandler);

					if(iNewsNewFlag == 1)
					{
						findViewById(R.id.button_news).setBackgroundResource(R.drawable.tmenu5_new_off);
					}
					else
					{
						if ( SelectViewMode == 6){
							catalogview.this.findViewById(R.id.button_news).setBackgroundResource(R.drawable.tmenu5_on);				
						} else 
							catalogview.this.findViewById(R.id.button_news).setBackgroundResource(R.drawable.tmenu5_off);				
					}
				}
				break;
			}
		}
	};
	
	
	/**
	 * Scales a view from nothing to full size about the display centre over 1000 ms, keeping the
	 * final frame.
	 */
	public class ViewAnim extends Animation{
	    
	    public void ViewAnimation2(){
	        
	    }
	 
	    @Override
	    public void initialize(int width, int height, int parentWidth, 
	                               int parentHeight) {
	        super.initialize(width, height, parentWidth, parentHeight);
	        setDuration(1000);
	        setFillAfter(true);
	        setInterpolator(new LinearInterpolator());          
	    }
	 
	    @Override
	    protected void applyTransformation(float interpolatedTime, 
	                                            Transformation t) {
	        final Matrix matrix = t.getMatrix();
	        matrix.setScale(interpolatedTime, interpolatedTime);
	 
	        Display disp = getWindowManager().getDefaultDisplay();
	     DisplayMetrics metrics = new DisplayMetrics();
	     disp.getMetrics(metrics);
	     int centerX =  (int)(disp.getWidth() / 2);
	     int centerY= (int)(disp.getHeight() / 2);
	     // Translating by minus the centre before scaling and back after makes the centre the
	     // fixed point of the scale.
	     matrix.preTranslate(-centerX , -centerY);
	     matrix.postTranslate(centerX , centerY);
	    }  
	}  
	
	// model button adapter
    public class ButtonAdapter extends BaseAdapter
    {
        /**
         * Holds the button most recently built or reused, which getView returns.
         */
        Button btn;
        
        private Context mContext;

        public ButtonAdapter(Context c)
        {
        	
            mContext = c;
        }

        public int getCount()
        {
            // One button per model loaded in onCreate.
            return ModelNameList.length;
        }

        public Object getItem(int position)
        {
            return null;
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // A recycled view keeps its text size, padding and layout; only colour, background,
            // id, text and listener are reset below.
            if (convertView == null)
            {
                
            	btn = new Button(mContext);            	
            	btn.setGravity(Gravity.CENTER);
            	btn.setTextSize(12);
            	btn.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
                btn.setPadding(8, 8, 8, 8);
                btn.setBackgroundResource(R.drawable.btn_model_menu_click);                
            }
            else
            {
                btn = (Button) convertView;
            }

            btn.setTextColor(Color.WHITE);
            
            
            // StateCode "1" draws the normal button; every other value draws a grey one that
            // ignores clicks.
            if(ModelNameList[position].getStateCode().equals("1")){            
            	btn.setGravity(Gravity.CENTER);
 
                btn.setBackgroundResource(R.drawable.btn_model_menu_click);
            }else{         	
            	btn.setBackgroundResource(R.drawable.bg_gray_semi);
            }            
         
            // The id is the array position, so the click handler can find the model again from the
            // view.
            btn.setId(position);

            btn.setText(ModelNameList[position].getModelName());
            
            btn.setOnClickListener(new View.OnClickListener() 
            {
                public void onClick(View v){
                	
                	// Clicks on models whose StateCode is not "1" do nothing.
                	if(ModelNameList[v.getId()].getStateCode().equals("1"))
                	{
                		model_layout_view.setVisibility(View.INVISIBLE);
	            		
	            		iNumber = ModelNameList[v.getId()].getModelType();
	            		String strHtsYn = ModelNameList[v.getId()].getHtsYn();
	            		
	            		acc_layout_main.setVisibility(View.GONE);
	            		news_layout_main.setVisibility(View.GONE);
	            		// The tab images are set directly to the usp layout instead of through
	            		// SetButtonMotion.
	            		SelectViewMode = 2;	            		
				findViewById(R.id.button_how).setVisibility(View.GONE);
				findViewById(R.id.button_usp).setBackgroundResource(R.drawable.tmenu1_on);
				findViewById(R.id.button_spec).setBackgroundResource(R.drawable.tmenu3_off);
				findViewById(R.id.button_movie).setBackgroundResource(R.drawable.tmenu2_off);
				findViewById(R.id.button_acc_up).setBackgroundResource(R.drawable.tmenu4_off);
				findViewById(R.id.button_news).setBackgroundResource(R.drawable.tmenu5_off);	            		
	            		catalogstatic.IsShowHtsBtn = false;
	            		
	            		SelectViewAcc = 8;   
	            		catalogstatic.ViewMenuMode = SelectViewMode;	            		
	            		// The model type read from the entry is passed as the model number, and
	            		// mode 2 shows the usp page.
	            		SettingView(iNumber, SelectViewMode);
                	}
                }
            });
            
            return btn;
        }
    }
}
