/*
 * Shows a web page in a WebView and lets the page's script drive the app through two JavaScript
 * bridges. The page URL is built from a path saved in the "DATA_INFO" preferences plus the screen
 * size and density. onCreate records the display size in catalogstatic, copies the saved model
 * type into "product_mode", hides the inherited menu views and calls initWeb; with no Wi-Fi or
 * mobile link it jumps straight to catalohmenu instead. The "calc" bridge (CalculatorHandler)
 * opens links, reloads the view, stores popup choices in preferences and hands off to a catalog
 * view through SetClick or back to catalohmenu. The "actionscript" bridge (DownloadHandler) saves
 * a file and posts progress to handler, which drives progressLoadDialog and opens the finished
 * file. HelloWebViewClient keeps progressBar in step with page loads and loads a local error page
 * when a load fails.
 */
package ixnodex.actvity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import ixnodex.CustomClass.catalogstatic;

public class NewPopup  extends SamsungCatalogActivity {

	 /**
	  * Starts at 1 and is overwritten in onCreate from the "NewPopupModelType" preference. It is
	  * passed as the "Select_products" extra to the catalog screens this activity opens.
	  */
	 static int iTempModelType =1;
	 /**
	  * Horizontal progress dialog built in initWeb. Only handler shows, updates and hides it,
	  * while a bridge download is running.
	  */
	 public ProgressDialog progressLoadDialog;
	 /**
	  * Spinner created at the end of onCreate, then shown and hidden by HelloWebViewClient as
	  * pages start, finish or fail.
	  */
	 ProgressDialog progressBar;
    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        setContentView(R.layout.news_gloabal);
        
        // When either shared list is still null, the inherited makeNationReset runs before later
        // code reads it; SetClick indexes MultiLanguage.
        if(catalogstatic.MultiLanguage == null ||  catalogstatic.ModelList == null){         
        	makeNationReset();
        }
        
        WindowManager manager = (WindowManager)getSystemService(Context.WINDOW_SERVICE );
        catalogstatic.DISPLAY_MODE_WIDTH = manager.getDefaultDisplay().getWidth() ;
        catalogstatic.DISPLAY_MODE_HEIGHT = manager.getDefaultDisplay().getHeight() ;

        int tempInt = manager.getDefaultDisplay().getHeight();
        
        // Swaps the two values so that width always holds the shorter side. For example, 800x480
        // is stored as width 480, height 800.
        if(catalogstatic.DISPLAY_MODE_WIDTH > tempInt)
        {
        	catalogstatic.DISPLAY_MODE_HEIGHT = catalogstatic.DISPLAY_MODE_WIDTH;
        	catalogstatic.DISPLAY_MODE_WIDTH = tempInt;
        }
        SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO",MODE_PRIVATE);
        // The model type is kept as a string. A non-numeric stored value makes parseInt throw
        // here, and onCreate stops.
        String iModelType = pref.getString("NewPopupModelType","1");
        iTempModelType = Integer.parseInt(iModelType);
        
        // Mirrors the same value as an int under "product_mode". commit writes synchronously,
        // before the page or any handoff can read it.
        SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO",MODE_PRIVATE);
    	SharedPreferences.Editor prefEdit = prefer.edit();
        prefEdit.putInt("product_mode", iTempModelType);
    	prefEdit.commit();
    /*  LAYOUT HIDDEN  */
        linearLayoutHiddenMenu = (LinearLayout) findViewById(R.id.linearLayout_hidden_menu);
        // The layout is shared with other screens, so the menu, checkbox, image, home button and
        // header are hidden for this page.
        linearLayoutHiddenMenu.setVisibility(View.GONE);
        chkbox = (CheckBox) findViewById(R.id.checkView);
        chkbox.setVisibility(View.GONE);
        findViewById(R.id.imageView2).setVisibility(View.GONE);
        imgbtn = (ImageButton) findViewById(R.id.imageButtonHome);
        imgbtn.setVisibility(View.GONE);
        
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Despite its name, densityDpi holds the pixel width. sDensity is the width in scaled
        // units divided by 800; for example, 480 px at scaledDensity 1.5 gives 320 / 800 = 0.4.
        // scaledDensity also follows the user's font-size setting.
        int densityDpi = dm.widthPixels;
        float mDensity = dm.scaledDensity;
        sDensity = (densityDpi/mDensity) / 800f;
        
        findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
        
        ImageView btnId =(ImageView)findViewById(R.id.reference_news_width); 
        // The width parameter comes from the tag of a view in the layout resource, so the layout
        // decides it. A view without a tag makes toString throw.
        sWidthSize =  btnId.getTag().toString();
        
        // With no stored path, the default "" leaves the URL at the site root.
        String NewPopupUrl = pref.getString("NewPopupUrl","");
        
        // Fixed wildcard lang/model/modelcode values are followed by the same width, w, h and dest
        // parameters that the bridge methods append to their URLs.
        sUrlLike = "http://www.products.example/"+NewPopupUrl+"?lang=*&model=*&modelcode=*&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH+"&h="+catalogstatic.DISPLAY_MODE_HEIGHT+"&dest="+sDensity;
        initWeb();
        // progressBar is assigned right after initWeb. The page callbacks that use it reach this
        // thread only after onCreate returns.
        progressBar=ProgressDialog.show(NewPopup.this,"","loading..",true,false);
        
        // With neither network connected, the page is skipped. catalohmenu opens with the model
        // type, and this screen closes.
        if(!checkWifiConnection())
        {
			Intent i = new Intent(NewPopup.this,catalohmenu.class);
			i.putExtra("Select_products", iTempModelType);
			startActivity(i);
			finish();
        }
    }
    
    @Override
    boolean checkWifiConnection()
    {
    	// Returns true when Wi-Fi or mobile data is connected or connecting. A null NetworkInfo
    	// for a type counts as not connected.
    	boolean rBoolean = false;
    	ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	boolean isWifiConn = (ni == null) ? false : ni.isConnectedOrConnecting();
    	ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    	boolean isMobileConn = (ni == null) ? false : ni.isConnectedOrConnecting();
    	if(isWifiConn || isMobileConn)
    	{
    		rBoolean = true;
    	}
    	return rBoolean;
    }
    
    public void initWeb()
    {
        mWebView =(WebView)findViewById(R.id.webview_news);
        // Zoom is fixed: far default zoom, 100% initial scale, and no zoom gestures or controls,
        // so the page lays itself out using the w/h/dest values sent in the URL.
        mWebView.getSettings().setDefaultZoom(ZoomDensity.FAR);
        mWebView.setInitialScale(100);
        
        mWebView.clearHistory();
        mWebView.clearFocus();
        
        mWebView.getSettings().setSupportZoom(false);
        
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(true);

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        // Page script reaches these objects as window.calc and window.actionscript, and their
        // public methods are what the page may call.
        mWebView.addJavascriptInterface(new CalculatorHandler(),"calc");
        mWebView.addJavascriptInterface(new DownloadHandler(),"actionscript");
        // The settings object is kept in s so that onConfigurationChanged can change zoom later.
        s = mWebView.getSettings();
        s.setBuiltInZoomControls(false);
        s.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS);
        s.setLoadWithOverviewMode(true);
        s.setSavePassword(false);
        s.setSaveFormData(true);
        s.setJavaScriptEnabled(true);
        s.setLoadsImagesAutomatically(true);
        s.setGeolocationEnabled(true);
        s.setGeolocationDatabasePath("/data/data/ixnodex.actvity/databases/");
        
        // The page load starts here; progressLoadDialog is only built now and stays hidden until a
        // download reports progress.
        mWebView.loadUrl(sUrlLike);
        mWebView.setBackgroundColor(Color.WHITE);
        mWebView.setWebViewClient(new HelloWebViewClient());
        progressLoadDialog  = new ProgressDialog(this);
        progressLoadDialog.setMessage("loading..");
        progressLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }
    
    final class CalculatorHandler {
    	/**
    	 * Called from page script as calc.goOpenUrl. pUrl is appended directly after the host and
    	 * the added parameters begin with "&", so it must start with "/" and already carry a
    	 * query; for example, "/a.asp?id=3" becomes host/a.asp?id=3&width=…. The result opens in
    	 * an outside viewer, and this screen stays open.
    	 */
    	public void goOpenUrl(String pUrl) {
    		String sUrl = "http://www.products.example"+pUrl+"&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH+"&h="+catalogstatic.DISPLAY_MODE_HEIGHT+"&dest="+sDensity;
    		Uri uri = Uri.parse(sUrl); 
    		Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
    		startActivity(intent); 
    	}
    	public void goUrl(String pUrl) {
    		
    		String s = "http://www.products.example/notice/notice_list_client.asp?lang=*&model=*&modelcode=*&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH+"&h="+catalogstatic.DISPLAY_MODE_HEIGHT+"&dest="+sDensity;
    		
    		// An empty argument loads the notice list built above. Any other value is loaded into
    		// this WebView exactly as given.
    		if(!pUrl.equals("")) {
    			s = pUrl;
    		}
    		mWebView.loadUrl(s); 
    	}
    	public void goUrlView(String pUrl) {
            Intent intent = new Intent(NewPopup.this, NewsView.class);

            Bundle bundle = new Bundle();

            bundle.putString("url", pUrl);
            
            // The URL goes under "url" with request code 1; onActivityResult returns for every
            // code, so NewsView's result changes nothing here.
            startActivityForResult(intent.putExtras(bundle), 1);	
    	}
    	public void closeActivity() {
    		
			Intent i = new Intent(getApplicationContext(),catalohmenu.class);
			i.putExtra("Select_products", iTempModelType);
        	// With CLEAR_TOP plus SINGLE_TOP, an existing catalohmenu in the back stack is brought
        	// forward and the screens above it are cleared; otherwise a new one starts.
        	i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
    	}
    	
    	public void notView() {

    		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO",MODE_PRIVATE);
    		SharedPreferences.Editor prefEdit = pref.edit();
    		// Sets "NewPopupFlag" to "0", then returns to catalohmenu the same way closeActivity
    		// does.
    		prefEdit.putString("NewPopupFlag","0");
    		
    		prefEdit.commit();
    		Intent i = new Intent(getApplicationContext(),catalohmenu.class);
    		i.putExtra("Select_products", iTempModelType);
        	i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(i);
    		finish();
    		
		}
    	
    	public void viewContent() {
    		
    		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO",MODE_PRIVATE);
    		// Reads the product code saved by viewContent(code, modelType) or viewContentMulti. If
    		// none is saved, it uses "0".
    		String ProductSeq = pref.getString("NewPopupCode","0");
    		
    		// Element 0 of the result is a state code and element 1 a custom value. State 1 opens
    		// the product through SetClick; any other state, or an exception thrown by SetClick,
    		// returns to catalohmenu.
    		int[] arrInt = catalohmenu.getProductInfoBySeq(catalogstatic.db,Integer.parseInt(ProductSeq));
    		int iStateCode = arrInt[0];
    		int iCode_Custom1 = arrInt[1];
    		
    		if(iStateCode == 1)
    		{
    			try
    			{
    				SetClick(Integer.parseInt(ProductSeq),iCode_Custom1);
    			}
    			catch(Exception e)
    			{
    				Intent i = new Intent(getApplicationContext(),catalohmenu.class);
    				i.putExtra("Select_products", iTempModelType);
    	        	i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	    		startActivity(i);
    	    		finish();
    			}
    		}
    		else
    		{
    			Intent i = new Intent(getApplicationContext(),catalohmenu.class);
				i.putExtra("Select_products", iTempModelType);
	        	i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(i);
				finish();
    		}
    		
    		
    	}
    	
    	public void viewContent(String code,String modelType) {
    		
    		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO",MODE_PRIVATE);
    		SharedPreferences.Editor prefEdit = pref.edit();
    		// Saves the code and model type so that the no-argument viewContent can reopen the
    		// same product. iTempModelType is not updated here, so the launched screen gets the
    		// type read in onCreate.
    		prefEdit.putString("NewPopupCode",code);
    		prefEdit.putString("NewPopupModelType",modelType);
    		prefEdit.commit();

    		
    		int[] arrInt = catalohmenu.getProductInfoBySeq(catalogstatic.db,Integer.parseInt(code));
    		int iStateCode = arrInt[0];
    		int iCode_Custom1 = arrInt[1];
    		
    		if(iStateCode == 1)
    		{
    			try
    			{
    				SetClick(Integer.parseInt(code),iCode_Custom1);
    			}
    			catch(Exception e)
    			{
    				Intent i = new Intent(getApplicationContext(),catalohmenu.class);
    				i.putExtra("Select_products", iTempModelType);
    	        	i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	    		startActivity(i);
    	    		finish();
    			}
    		}
    		else
    		{
    			Intent i = new Intent(getApplicationContext(),catalohmenu.class);
				i.putExtra("Select_products", iTempModelType);
	        	i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(i);
				finish();
    		}
    		
    	}
    	
    	/**
    	 * Stores the same two preferences and then follows the same path as viewContent(code,
    	 * modelType).
    	 */
    	public void viewContentMulti(String code,String modelType) {
    		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO",MODE_PRIVATE);
    		SharedPreferences.Editor prefEdit = pref.edit();
    		prefEdit.putString("NewPopupCode",code);
    		prefEdit.putString("NewPopupModelType",modelType);
    		prefEdit.commit();
    		
    		int[] arrInt = catalohmenu.getProductInfoBySeq(catalogstatic.db,Integer.parseInt(code));
    		int iStateCode = arrInt[0];
    		int iCode_Custom1 = arrInt[1];
    		
    		if(iStateCode == 1)
    		{
    			try
    			{
    				SetClick(Integer.parseInt(code),iCode_Custom1);
    			}
    			catch(Exception e)
    			{
    				Intent i = new Intent(getApplicationContext(),catalohmenu.class);
    				i.putExtra("Select_products", iTempModelType);
    	        	i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    	        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	    		startActivity(i);
    	    		finish();
    			}
    		}
    		else
    		{
    			Intent i = new Intent(getApplicationContext(),catalohmenu.class);
				i.putExtra("Select_products", iTempModelType);
	        	i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(i);
				finish();
    		}
    		
    	}
    }
    
    public void SetClick(int click, int pCustom1){
    	
    	// Resets catalohmenu's iPage_Usp to 0 before the catalog view opens.
    	catalohmenu.iPage_Usp = 0;
    	
    	
    	int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());    
    	
    	// The saved language preference indexes MultiLanguage. A code of "KR", in any case, opens
    	// the kr catalog view without the Custom1 extra; every other language opens catalogview
    	// with it.
    	if(catalogstatic.MultiLanguage.get(selectLanguageID).getCode().toUpperCase().equals("KR"))
    	{
        	Intent IntentBase = new Intent(NewPopup.this, ixnodex.actvity.kr.catalogview.class);
        	IntentBase.putExtra("Choise_Number", click);
        	Intent intent = getIntent();
        	IntentBase.putExtra("Select_products", iTempModelType);
	    	startActivity(IntentBase);
	    	finish();
    	}
    	else
    	{
        	Intent IntentBase = new Intent(NewPopup.this, catalogview.class);
        	IntentBase.putExtra("Choise_Number", click);
        	IntentBase.putExtra("Select_products", iTempModelType);
        	IntentBase.putExtra("Custom1", pCustom1);
        	
	    	startActivity(IntentBase);
	    	finish();

    	}

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Every request code falls to default, so results from NewsView are ignored.
    	switch(requestCode)
    	{
    		default:
    			return;
    	}
    }
    
    final class DownloadHandler {
    		public void downloadFile(String pfileNameUrl) {
    	    	// pfileNameUrl is a path under the site root. Resolving the URL against itself on
    	    	// the next line yields the same absolute string.
    	    	String fileUrl="http://www.products.example/"+pfileNameUrl;
    	        try {
					fileUrl=new URL(new URL(fileUrl),fileUrl).toString();
    	             URL url=new URL(fileUrl);
    	             URLConnection cn=url.openConnection();
    	             cn.connect();
    	             InputStream stream=cn.getInputStream();
    	             // The content length is -1 when the server sends none, and that value becomes
    	             // the progress dialog's maximum.
    	             long max_total = cn.getContentLength();

					// The file goes into /sdcard/download/ under the text after the last "/" in
					// the URL, query included. An existing file with that name is truncated and
					// overwritten.
					new File("/sdcard/download/").mkdirs();
    	             String filename=fileUrl.substring(fileUrl.lastIndexOf("/")+1);
    	             File outputFile=new File("/sdcard/download/",filename);
    	             outputFile.createNewFile();
    	             FileOutputStream out=new FileOutputStream(outputFile);
    	             byte buf[]=new byte[16384];
    	             int iread =0;
    	             // Reads in 16 KB chunks until read returns 0 or -1. Each chunk posts a flag-1
    	             // message whose "read" is the count before that chunk; for example, two full
    	             // chunks report 0 and then 16384.
    	             do {
    	                  int numread=stream.read(buf);
    	                  
    	                  if(numread <=0) {                      
    	                      break;
    	                  }
    	                  out.write(buf, 0, numread);
    	                  
    	                  Message msg = handler.obtainMessage();
    	                  Bundle b = new Bundle();
    	                  b.putInt("flag",1);
    	                  b.putInt("total",(int)max_total);
    	                  b.putInt("read",iread);
    	                  msg.setData(b);
    	                  handler.sendMessage(msg);
    	                  
    	                  iread =iread+numread;
    	                  
    	             } while(true);
    	             stream.close();
    	             out.close();

					// After the streams close, a flag-0 message carries the file name and reports
					// read equal to total, which completes the bar.
					Message msg = handler.obtainMessage();
					Bundle b = new Bundle();
					b.putInt("flag",0);
					b.putInt("total",(int)max_total);
					b.putInt("read",(int)max_total);
					b.putString("filename",filename);
					msg.setData(b);
					handler.sendMessage(msg);

    	        } catch (MalformedURLException e) {
    	             e.printStackTrace();
    	         } catch (IOException e) {
    	             e.printStackTrace();
    	         }
    	         
    	        }
    	}
    /**
     * The handler is created with the activity on the main thread, so handleMessage runs there
     * even when messages are posted from the bridge call.
     */
    final Handler handler = new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
			int max_total =msg.getData().getInt("total");
			int iRead =msg.getData().getInt("read");
			
    	int flag =msg.getData().getInt("flag");
    	String filename =msg.getData().getString("filename");
    	// Flag 1 shows the download dialog. Any other flag hides it and opens the saved file in a
    	// viewing app.
    	if(flag ==1)
    	{
    		progressLoadDialog.show();
    	}
    	else
    	{
    		progressLoadDialog.hide();
    		try{
    		String fileUrl = "/sdcard/download/" + filename;
    	    MimeTypeMap MIMETYPEMAP = null;
    	    File fi = new File(fileUrl);
    	    MIMETYPEMAP = MimeTypeMap.getSingleton();
    	    // The extension is the text after the last dot, in lower case; for example,
    	    // "Guide.PDF" gives "pdf". A name with no dot makes the whole name the extension.
    	    String fileExtension = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
    	    String mimeType = MIMETYPEMAP.getMimeTypeFromExtension(fileExtension);
    	    Intent i = new Intent();
    	  	// setFlags below replaces the whole flag set, so only CLEAR_TOP stays on the intent.
    	  	i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    	    i.setAction(Intent.ACTION_VIEW);
    	    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	    if(mimeType != null) {
    	    i.setDataAndType(Uri.fromFile(fi), mimeType);

    	    } else {
    	    i.setDataAndType(Uri.fromFile(fi), "application/*");
    	    }
    	    startActivity(i);
    		}catch(Exception e)
    		{
    			e.printStackTrace();
    		}
    	}
    	// Max and progress are set after either branch, so the last message sets the final values
    	// even after the dialog is hidden.
    	progressLoadDialog.setMax(max_total);
    	progressLoadDialog.setProgress(iRead);
    	}
    };

   private class HelloWebViewClient extends WebViewClient {
    	//외부페이지가 안열리게 하기..
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A link to another site opens outside, away from this view's script bridges.
                if (!"www.products.example".equals(Uri.parse(url).getHost())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                // A same-host link is loaded in this view and scrolled to the top. Returning true
                // means the WebView does not also handle the link itself.
                view.loadUrl(url);
                view.scrollTo(0, 0);
                return true;
            }
            
            @Override
			public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					try{
						// Any exception from the dialog is ignored, so a page event never
						// interrupts loading.
						if(progressBar.isShowing())
							progressBar.hide();
					}catch(Exception e)
					{
						
					}
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    
                    try{
                    	if(!progressBar.isShowing())
                    		progressBar.show();
					}catch(Exception e)
					{
						
					}
            }
            @Override
            public void onReceivedError(WebView view, int errorCode,
                            String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    try{
                    	if(progressBar.isShowing())
                    			progressBar.hide();
					}catch(Exception e)
					{
						
					}
                    
                    // A failed load is replaced with the bundled error page from the app's assets.
                    String sErrorUrl = "file:///android_asset/common/html/error.html";
                    
                    view.loadUrl(sErrorUrl);
            }
    }


        /**
         * Opens any URL in an outside viewer. This method belongs to the activity, not to a bridge
         * object, so page script cannot reach it.
         */
        public void goNewUrl(String pUrl)
        {
    		Uri uri = Uri.parse(pUrl); 
    		Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
    		startActivity(intent); 
        }
        
        
        private WebView mWebView;
        private LinearLayout linearLayoutHiddenMenu;
      	private ImageButton imgbtn;
        private CheckBox chkbox;
      	/**
      	 * Settings shared by initWeb, which fills them in, and onConfigurationChanged, which
      	 * changes their zoom.
      	 */
      	WebSettings s;
        @Override
        public void onBackPressed() {
            // The default back handling is replaced. Loading stops, the error page is loaded, and
            // catalohmenu is brought forward before this screen finishes.
            if (progressBar.isShowing())
                progressBar.hide();

            	String sErrorUrl = "file:///android_asset/common/html/error.html";
                
                
                mWebView.stopLoading();
                mWebView.loadUrl(sErrorUrl);
    	        	        	
        	Intent i = new Intent(getApplicationContext(),catalohmenu.class);
			i.putExtra("Select_products", iTempModelType);
        	i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			finish();
        }
        
        @Override
        protected void onDestroy() {
        	// Sets catalogstatic.ViewMenuMode to -1 when this screen is destroyed.
        	catalogstatic.ViewMenuMode = -1;
			// Dismisses rather than hides the spinner, so it is not left attached to a destroyed
			// window.
			if( progressBar != null && progressBar.isShowing() ){
            	progressBar.dismiss(); 
			}
			String sErrorUrl = "file:///android_asset/common/html/error.html";
            
            
            mWebView.stopLoading();
            mWebView.loadUrl(sErrorUrl);
            
            
			super.onDestroy();
			// The WebView reference is cleared only after super.onDestroy, once the error-page
			// load has been requested.
			mWebView = null;
			System.gc();
		}

        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            super.onConfigurationChanged(newConfig);
            // Any configuration change delivered here switches the default zoom to CLOSE.
            s.setDefaultZoom(ZoomDensity.CLOSE);
        }

        @Override
        protected void onPause() {
            super.onPause();
            // Each pause replaces the pending transition with the push-left animation pair.
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        }

        /**
         * Set in onCreate from the layout tag, then appended as the width parameter to every URL
         * built here.
         */
        private String sWidthSize="";
        private String sUrlLike="";

}
