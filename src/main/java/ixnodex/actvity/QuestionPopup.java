/*
 * Shows a poll web page for one catalog model in a WebView and lets the page's scripts drive the
 * activity through a bridge object registered as "calc". onCreate stores the screen size in
 * catalogstatic with the shorter side as width, and computes sDensity. It then builds the poll URL
 * from nation code, model sequence, size and density, and loads it through initWeb.
 * HelloWebViewClient keeps links to the site host and bundled assets inside the WebView and sends
 * all others to an external viewer. It also toggles the loading spinner and swaps in a bundled
 * error page when a load fails. When the page closes or dismisses the poll, the model's PollYn
 * column in TBL_CATALOG is set to 'N'.
 */
package ixnodex.actvity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.io.File;

import ixnodex.CustomClass.catalogstatic;

public class QuestionPopup extends SamsungCatalogActivity {

      private LinearLayout linearLayoutHiddenMenu;
     private RelativeLayout layout_top;
     private ImageView imgview;
     private ImageButton imgbtn;
     private CheckBox chkbox;
     private WebView mWebView;
     WebSettings webSettings;
     
     private String sWidthSize = ""; 
     public ProgressDialog progressLoadDialog;
     
     static int iTempModelType = 1;
     private String sUrlLike = "";
     static int Seq = 0;
     
     ProgressDialog progressBar;
     
     /**
      * Each message carries total, read, flag and filename. Flag 1 shows the download progress
      * dialog. Any other flag hides it and opens the named file from the download folder with a
      * viewer chosen by extension. Max and progress are updated after either branch.
      */
     final Handler handler = new Handler() {
         @Override
         public void handleMessage(Message msg) {
             int max_total = msg.getData().getInt("total");
             int iRead = msg.getData().getInt("read");
             int flag = msg.getData().getInt("flag");
             String filename = msg.getData().getString("filename");
             
             if(flag == 1)
             {
                 progressLoadDialog.show();
             }
             else
             {
                 // download finished: open the file with a viewer matching its extension
                 progressLoadDialog.hide();
                 try {
                     String fileUrl = "/sdcard/download/" + filename;
                     File file = new File(fileUrl);
                     MimeTypeMap mtm = MimeTypeMap.getSingleton();
                     String fileExtension = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
                     String mimeType = mtm.getMimeTypeFromExtension(fileExtension);
                     
                     Intent intent = new Intent();
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     intent.setAction(Intent.ACTION_VIEW);
                     intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                     if(mimeType != null)
                         intent.setDataAndType(Uri.fromFile(file), mimeType);
                     else
                         intent.setDataAndType(Uri.fromFile(file), "application/*");
                     startActivity(intent);
                 } catch(Exception e) {
                     e.printStackTrace();
                 }
             }
             
             progressLoadDialog.setMax(max_total);
             progressLoadDialog.setProgress(iRead);
         }
     };
     
     @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);
        
        if(catalogstatic.MultiLanguage == null || catalogstatic.ModelList == null)
		{
			makeNationReset();
		}
        
        WindowManager w = ((WindowManager)getSystemService(Context.WINDOW_SERVICE));  
         Display d = w.getDefaultDisplay();  
         catalogstatic.DISPLAY_MODE_WIDTH = d.getWidth();  
         catalogstatic.DISPLAY_MODE_HEIGHT = d.getHeight();  
             
         // Swaps the values so width holds the shorter side. Example: a 1280x800 landscape display
         // is stored as width 800, height 1280.
         int tempInt = d.getHeight();  
             
         if(catalogstatic.DISPLAY_MODE_WIDTH > tempInt)  
         {  
           catalogstatic.DISPLAY_MODE_HEIGHT = catalogstatic.DISPLAY_MODE_WIDTH;  
           catalogstatic.DISPLAY_MODE_WIDTH = tempInt;  
         }  
           
           
           
         SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
           
         DisplayMetrics metrics = new DisplayMetrics();  
          getWindowManager().getDefaultDisplay().getMetrics(metrics);  
          
          // This variable holds the width in pixels. Example: 1080 px at scaledDensity 3.0 gives
          // 360 / 800 = 0.45 for sDensity.
          int density = metrics.widthPixels;  
          float fDensity =metrics.scaledDensity;  
          sDensity = (density/fDensity)/800f;  
          
          
          // Model sequence, 0 when absent. It goes into the poll URL and is later passed to
          // setPollYnCode.
          Seq = getIntent().getIntExtra("ModelSeq", 0);
          
            
          
          String localNationCode = catalogstatic.getLanguageCode(getApplicationContext());
          // A stored IP_NATION takes precedence over the device's language code.
          String sNationCode = pref.getString("IP_NATION", localNationCode);
          sUrlLike = "http://www.site.example/poll/poll.asp?nationcode="+sNationCode+"&model="+Seq+"&width="+sWidthSize+"&w=" + catalogstatic.DISPLAY_MODE_WIDTH + "&h=" + catalogstatic.DISPLAY_MODE_HEIGHT + "&dest=" + sDensity; 
          
           initWeb();
           // Indeterminate, non-cancelable spinner (arguments true, false), hidden again in
           // onPageFinished or onReceivedError.
           progressBar = ProgressDialog.show(this, "", "loading..", true, false);
           
          
           // If neither Wi-Fi nor mobile data is connected or connecting, the activity closes
           // right after the load has started.
           if(!checkWifiConnection()){
            finish();
           }
           
    }
    
    

    
    
    
    
        
    /**
     * Returns true if either the Wi-Fi or the mobile network is connected or connecting. A null
     * NetworkInfo counts as not connected.
     */
    boolean checkWifiConnection(){
 	   boolean rBoolean = false;
 	   boolean isWifiConn = false;
     	boolean isMobileConn = false;
        ConnectivityManager ConnMgr = ((ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE));
        NetworkInfo networkInfo = ConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        isWifiConn = networkInfo == null ? false : networkInfo.isConnectedOrConnecting();

        networkInfo = ConnMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        isMobileConn = networkInfo == null ? false : networkInfo.isConnectedOrConnecting();
        
        if(isWifiConn || isMobileConn) rBoolean = true;
        
        return rBoolean;
    }

    public void initWeb(){
        mWebView = (WebView) findViewById(R.id.webview_news);
        mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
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
        // Public methods of CalculatorHandler become callable from page script as
        // calc.methodName(...).
        mWebView.addJavascriptInterface(new CalculatorHandler(), "calc");
        

        mWebView.setBackgroundColor(0x00000000);
        // Layer type 1 is View.LAYER_TYPE_SOFTWARE.
        mWebView.setLayerType( 1, null );
        webSettings = mWebView.getSettings();
      
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setSaveFormData(true);
        
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/ixnodex.actvity/databases/");
        
        mWebView.loadUrl( sUrlLike );
        mWebView.setBackgroundColor(0xFFFFFFFF);
        mWebView.setWebViewClient(new HelloWebViewClient());
        
        // The handler dereferences progressLoadDialog, so this method must run before any message
        // reaches it.
        progressLoadDialog = new ProgressDialog(this); 
        
        progressLoadDialog.setMessage("loading..");
        progressLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        
        
    }
    
    /**
     * Runs the UPDATE on the shared catalogstatic.db. pSeq is an int appended straight into the
     * WHERE clause, so only a numeric id can appear there.
     */
    public static void setPollYnCode(int pSeq){

        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("UPDATE ");
        sBuffer.append("TBL_CATALOG");
        sBuffer.append(" SET PollYn='N' ");
        sBuffer.append(" where _id="+pSeq);

        catalogstatic.db.execSQL(sBuffer.toString());
		
	}
    
    
    final class CalculatorHandler
    {
    	public void goOpenUrl(String pUrl)
    	{
    		// pUrl is a path and query appended to the site host. Because the extra parameters
    		// start with '&', pUrl is expected to already contain '?'. Example: "/poll/r.asp?id=3"
    		// becomes "…/poll/r.asp?id=3&width=&w=800…".
    		String sUrl = "http://www.site.example"+pUrl+ "&width="+sWidthSize+"&w=" + catalogstatic.DISPLAY_MODE_WIDTH + "&h=" + catalogstatic.DISPLAY_MODE_HEIGHT + "&dest=" + sDensity;
            Uri uri = Uri.parse(sUrl);
    		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    		startActivity(intent);
    	}

        public void goUrlView(String pUrl)
        {
           Intent intent = new Intent(QuestionPopup.this, NewsView.class);
           Bundle bundle = new Bundle();
           bundle.putString("url", pUrl);
           // Request code 1 opens NewsView with the URL in the "url" extra. onActivityResult takes
           // no action on the result.
           startActivityForResult(intent.putExtras(bundle), 1);
        }
        public void closeActivity()
        {
            // closeActivity and notView do the same thing: mark this model's poll as done, then
            // close with the slide animation.
            QuestionPopup.setPollYnCode(Seq);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 
            
        }

        public void notView()
        {
            QuestionPopup.setPollYnCode(Seq);
            finish();
            overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); 
        }
        public void goUrl(String pUrl)
        {
        	String url = "";
        	
        	// An empty argument opens the notice list. Non-site URLs go to an external viewer, and
        	// site URLs load in place.
        	if(pUrl.equals(""))
        	{
        		url = "http://www.site.example/notice/notice_list_client.asp?lang=*&model=*&modelcode=*&width="+sWidthSize+"&w=" + catalogstatic.DISPLAY_MODE_WIDTH + "&h=" + catalogstatic.DISPLAY_MODE_HEIGHT + "&dest=" + sDensity;
        	}

        	else
        	{
        		url = pUrl;
        	}
        	
        	if(!isSiteUrl(url))
        	{
        		try { goNewUrl(url); } catch(Exception e) { e.printStackTrace(); }
        		return;
        	}
        	
        	mWebView.loadUrl(url);
        }
    }
    
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
       switch (requestCode) {
       case 1: {
        break;
       }

       default:

       break;
       }
      }

      public void goNewUrl(String pUrl) {
       Uri uri = Uri.parse(pUrl);
       Intent intent = new Intent(Intent.ACTION_VIEW, uri);
       startActivity(intent);
      }

      private boolean isSiteUrl(String pUrl) {
       if(pUrl == null) return false;
       if(pUrl.startsWith("file:///android_asset/")) return true;
       Uri uri = Uri.parse(pUrl);
       String scheme = uri.getScheme();
       return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
               && "www.site.example".equalsIgnoreCase(uri.getHost());
      }
    
      private class HelloWebViewClient extends WebViewClient {
         @Override
         public boolean shouldOverrideUrlLoading(WebView view, String url) {
             // Returning true in every case means the WebView never navigates on its own. Site
             // URLs are loaded explicitly and scrolled to the top, and all others leave the app.
             if(!isSiteUrl(url)) {
                 try { goNewUrl(url); } catch(Exception e) { e.printStackTrace(); }
                 return true;
             }
             view.loadUrl(url);  
             view.scrollTo(0, 0);
             return true;   
         }   
         
	 	@Override
	 	public void onPageFinished(WebView view, String url) {
	 		super.onPageFinished(view, url);
	 		
	 		   try { if(progressBar.isShowing()) progressBar.hide(); } catch(Exception e) {};
	 	}

     	@Override
     	public void onPageStarted(WebView view, String url, Bitmap favicon) {
     		super.onPageStarted(view, url, favicon);
     		
     		   try { if(!progressBar.isShowing()) progressBar.show(); } catch(Exception e) {};
     	}

     	@Override
     	public void onReceivedError(WebView view, int errorCode,
     			String description, String failingUrl) {
     		super.onReceivedError(view, errorCode, description, failingUrl);
     		
     		try { if(progressBar.isShowing()) progressBar.hide(); } catch(Exception e) {};
     		   // A failed load is replaced by the bundled error page. Since isSiteUrl accepts
     		   // asset URLs, links on that page stay inside the WebView.
     		   String sErrorUrl = "file:///android_asset/common/html/error.html";
     		   view.loadUrl(sErrorUrl);
     	}
     	
     }

     @Override
     public void onBackPressed() {
    	 
    	 if(progressBar != null && progressBar.isShowing())
    		 progressBar.hide();
    	 
    	 String sErrorUrl = "file:///android_asset/common/html/error.html";
    	 // Stops the remote page and swaps in the local error page before finishing, so the poll
    	 // page does not keep running.
    	 mWebView.stopLoading();
   	   	 mWebView.loadUrl(sErrorUrl);
    	 finish();
     }
     
     @Override
 	protected void onDestroy() {
    	 
    	 // dismiss, unlike hide in the other paths, removes the dialog window before the
    	 // activity's window goes away.
    	 if(progressBar != null && progressBar.isShowing())
    		 progressBar.dismiss();
    	 
    	 String sErrorUrl = "file:///android_asset/common/html/error.html";
    	 mWebView.stopLoading();
   	   	 mWebView.loadUrl(sErrorUrl);
    	 
         super.onDestroy();
         mWebView = null;
         System.gc(); 
 		
     }
     
     @Override
 	public void onConfigurationChanged(Configuration newConfig) {
 		super.onConfigurationChanged(newConfig);
 	        // Resets the zoom density whenever the configuration changes, for example on rotation.
 	        webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
 	}
     
     @Override
     protected void onPause() {
     	super.onPause();
     	overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
     }
     
}
