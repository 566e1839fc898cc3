/*
 * Shows a notice list from the news host in a WebView sized to the screen, and routes every link
 * either into that WebView or out to other apps. onCreate records the display size, builds the
 * start URL and calls initWeb, which sets up the WebView, registers two script bridges and loads
 * the page. The bridges open, view or download items. The downloader reports progress through the
 * handler on the main thread, which at the end opens the saved file. isNewsPage decides what may
 * load in place, for both bridge calls and link taps.
 */
package ixnodex.actvity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.domain.badge.RequestBadgeReduce;
import ixnodex.service.ServerRequestor;

public class News_gloabal extends SamsungCatalogActivity {
	
	private static final String TAG = News_gloabal.class.getSimpleName();
	/**
	 * Only http or https links to this host, compared without case, load inside the WebView.
	 */
	private static final String NEWS_HOST = "www.news-portal.example";
	private static final String ASSET_PREFIX = "file:///android_asset/";
	
	public WebView   mWebView;
	public ViewGroup layout_top;
	/**
	 * Width value read from the tag of a layout image. onCreate fills it and it is appended to
	 * every news URL.
	 */
	public String    sWidthSize = "";
	/**
	 * Start URL, built in onCreate before initWeb loads it.
	 */
	public String    sUrlLike   = "";
	ProgressDialog    progressBar; 
	public ProgressDialog progressLoadDialog;
	WebSettings    settings;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When either static table is missing, makeNationReset runs before the screen is built.
		if( catalogstatic.MultiLanguage == null || catalogstatic.ModelList == null) {
			makeNationReset();
		}
		
		Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		catalogstatic.DISPLAY_MODE_WIDTH  = display.getWidth();
		catalogstatic.DISPLAY_MODE_HEIGHT = display.getHeight();
		int tempInt = display.getHeight();
		// Forces width to be the shorter side so the URL parameters do not depend on orientation,
		// e.g. a 1920x1080 landscape report becomes w=1080, h=1920.
		if( catalogstatic.DISPLAY_MODE_WIDTH > tempInt ) {
			catalogstatic.DISPLAY_MODE_HEIGHT = catalogstatic.DISPLAY_MODE_WIDTH;
			catalogstatic.DISPLAY_MODE_WIDTH  = tempInt;
		}
		
		setContentView(R.layout.news_gloabal);
		findViewById(R.id.imageView_logo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stores the home product mode with a synchronous commit before the menu is
				// started. The menu is brought back with CLEAR_TOP and SINGLE_TOP, and this screen
				// finishes.
				SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefEdit = prefer.edit();
				prefEdit.putInt("product_mode", catalogstatic.Product_mode_home);
				prefEdit.commit();
				startActivity(new Intent(News_gloabal.this, catalohmenu.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP ));
				finish();
			}
		});
		
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float realWidth = metrics.widthPixels;
        float scaleRatio = metrics.scaledDensity;
        // Width in scaled units divided by 800, e.g. 1080 px at scaledDensity 3 gives 1080/3/800 =
        // 0.45, sent as the dest parameter.
        sDensity = realWidth/scaleRatio/800;
		
        // Set to 6 while this screen is open; onDestroy sets it back to -1.
        catalogstatic.ViewMenuMode = 6;
        layout_top = ((ViewGroup)findViewById(R.id.relativeLayout1));
        ImageView testImage = (ImageView) findViewById(R.id.reference_news_width);
        // getTag must not return null here, or toString throws.
        sWidthSize = testImage.getTag().toString();
        sUrlLike = "http://www.news-portal.example/notice/notice_list_client.asp?lang=kr&model=*&modelcode=*" +
        		"&width="+sWidthSize+"&w=" 
                +catalogstatic.DISPLAY_MODE_WIDTH+"&h="+catalogstatic.DISPLAY_MODE_HEIGHT+"&dest="+sDensity;
        // Must run after sUrlLike is built, because initWeb loads it.
        initWeb();
        
        progressBar = ProgressDialog.show(    this, "",   "loading..", true, false);   
        SetBottommenu(getClass().getSimpleName());
        findViewById(R.id.imageButtonHome).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	public void initWeb() {
		mWebView = (WebView) findViewById(R.id.webview_news);
		this.mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
		this.mWebView.setInitialScale(100);
		this.mWebView.clearHistory();
		this.mWebView.clearFocus();
		this.mWebView.getSettings().setSupportZoom(true);
		this.mWebView.getSettings().setBuiltInZoomControls(true);
		this.mWebView.setHorizontalScrollBarEnabled(false);
		this.mWebView.setVerticalScrollBarEnabled(true);
		this.mWebView.getSettings().setJavaScriptEnabled(true);
		this.mWebView.getSettings().setAllowFileAccess(true);
		this.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		
		// Page scripts call these methods as calc.* and actionscript.*. They run on the WebView's
		// bridge thread, not the main thread.
		this.mWebView.addJavascriptInterface(new CalculatorHandler(), 	"calc");
		
		// ActionScript to Java-Script
		this.mWebView.addJavascriptInterface(new DownloadHandler(), "actionscript");
		
		// Kept in a field so onConfigurationChanged can change the zoom later.
		settings = this.mWebView.getSettings();
		settings.setBuiltInZoomControls(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(false);
		settings.setSaveFormData(true);
		settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		// enable navigator.geolocation 
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		
		mWebView.loadUrl(sUrlLike);
		mWebView.setBackgroundColor(Color.WHITE);
		// Set after loadUrl, but the load happens asynchronously, so the first page still goes
		// through this client.
		mWebView.setWebViewClient(new HelloWebViewClient());
		
		// Horizontal dialog that the handler shows and updates while DownloadHandler copies a
		// file.
		progressLoadDialog = new ProgressDialog(this);
		progressLoadDialog.setMessage("Downloading...");
		progressLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	}
	
	final class CalculatorHandler {
		 /**
		  * Prefixes the host to a relative path and appends the same display parameters, then
		  * hands the result to an outside viewer rather than this WebView.
		  */
		 public void goOpenUrl(String pUrl) {
			 String sUrl = "http://www.news-portal.example" + pUrl+"&width="+sWidthSize+"&w=" 
		               +catalogstatic.DISPLAY_MODE_WIDTH+"&h="+catalogstatic.DISPLAY_MODE_HEIGHT+"&dest="+sDensity;
			 Log.d(TAG, "sUrl : " + sUrl);
	        Uri uri = Uri.parse(sUrl);            
	        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
	        startActivity(intent);
		 }
		 public void goUrl(String pUrl) {
			 // An empty argument falls back to the list page with lang=*, unlike the lang=kr start
			 // URL.
			 if(pUrl.equals(""))
				 pUrl = "http://www.news-portal.example/notice/notice_list_client.asp?lang=*&model=*&modelcode=*&width="+sWidthSize+"&w=" 
	               +catalogstatic.DISPLAY_MODE_WIDTH+"&h="+catalogstatic.DISPLAY_MODE_HEIGHT+"&dest="+sDensity;
			 Log.d(TAG, "url : " + pUrl);
			 if (isNewsPage(pUrl)) {
				 mWebView.loadUrl(pUrl);
			 } else {
				 openExternal(pUrl);
			 }
		 }
		 public void goUrlView(String pUrl){
			 
			 Intent intent   = new Intent(News_gloabal.this, NewsView.class);
			 // A notice-view link is rewritten to the model view for the same Seq, e.g.
			 // ".../notice/notice_view_client.asp?Seq=12" gives
			 // "/notice/notice_view_model_client.asp?Seq=12". Any other value is passed to
			 // NewsView unchanged.
			 if(pUrl != null && pUrl.trim().length() > 0 && pUrl.indexOf("/notice/notice_view_client.asp")  > -1){
				 Uri uri    = Uri.parse(pUrl.trim());
				 String seq  = uri.getQueryParameter("Seq");
				 intent.putExtra("url" 			, "/notice/notice_view_model_client.asp?Seq="+seq);
				 // Only a non-blank Seq sends the request that lowers the news badge count for
				 // this device's registration id.
				 if(null != seq && seq.trim().length() > 0) {
					 String regId 		= GCMRegistrar.getRegistrationId(News_gloabal.this);
					 RequestBadgeReduce news = new RequestBadgeReduce(News_gloabal.this);
	                 news.setDv_regid(regId);
	                 news.setM_gubun(RequestBadgeReduce.BadgeReduceType.NEWS);
	                 news.setIdx(seq);
	                 
	                 ServerRequestor.requestBypassServerError(News_gloabal.this, news, catalohmenu.RESPONSE_BADGE_COUNT);
				 }
			 }else{
				 intent.putExtra("url" 			, pUrl);
			 }
			 Log.d(TAG, "pUrl :" + pUrl);
			 startActivity(intent);
		 }
	}
	
	final class DownloadHandler {
		public void downloadFile(String pfileNameUrl) {
			String fileUrl      = "http://www.news-portal.example/" + pfileNameUrl;
			try {
				// Resolving the URL against itself yields the same address in java.net.URL's
				// normalized form.
				fileUrl = new URL(new URL(fileUrl),fileUrl).toString();
	        	URL url            = new URL(fileUrl); 
	        	URLConnection cn   = url.openConnection();
				cn.connect();
				InputStream stream = cn.getInputStream();
				// URLConnection returns -1 when the server sends no length, and that value is
				// passed on as the progress maximum.
				long max_total     = cn.getContentLength(); 
				// 폴더 생성
				File path = new File("/sdcard/download/");
				path.mkdirs();
				// File Name
				String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
				File outputFile = new File("/sdcard/download/", filename);
				outputFile.createNewFile();
				FileOutputStream out = new FileOutputStream(outputFile);
				byte buf[] = new byte[16384];
				int iread, iread_total = 0, totalread = 0;
				while ((iread = stream.read(buf)) > 0) {
					out.write(buf, 0, iread);
					iread_total += iread;
	                // Use message to message passing
	                final Message msg  = handler.obtainMessage();
	                final Bundle  b    = new Bundle();
	                b.putInt("flag", 1);
	                b.putInt("total", (int)max_total);
	                b.putInt("read", totalread);
	                msg.setData(b);
	                handler.sendMessage(msg);
	                totalread =iread_total;
				}
				stream.close();
				out.close();
                // The final flag-0 message reports the full length and carries the file name so
                // the handler can open the file.
                final Message msg  = handler.obtainMessage();
                final Bundle  b    = new Bundle();
                b.putInt("flag"    , 0);
                b.putInt("total"   , (int)max_total);
                b.putInt("read"    , (int)max_total);
                b.putString("filename"    , filename);
                msg.setData(b);
                handler.sendMessage(msg);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	public void goNewUrl(String pUrl) {
		Uri uri 		 = Uri.parse(pUrl);
		Intent intent   = new Intent(Intent.ACTION_VIEW, uri);
		this.startActivity(intent);
	}
	
	private boolean isNewsPage(String pUrl) {
		if (pUrl == null) {
			return false;
		}
		if (pUrl.startsWith(ASSET_PREFIX)) {
			return pUrl.indexOf("..") < 0;
		}
		Uri uri = Uri.parse(pUrl);
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& NEWS_HOST.equalsIgnoreCase(uri.getHost());
	}
	
	/**
	 * With no app able to handle the link, the exception is only printed.
	 */
	private void openExternal(String pUrl) {
		try {
			goNewUrl(pUrl);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	// 핸들러 설정
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	int max_total= msg.getData().getInt("total");
        	int iRead  = msg.getData().getInt("read");
        	int flag   = msg.getData().getInt("flag");
        	String filename   = msg.getData().getString("filename");
        	if(flag == 1) {
        		progressLoadDialog.show();
        	}else {
        		progressLoadDialog.hide();
        	    try {
        	    	String fileUrl = "/sdcard/download/" + filename;  
        	    	File fi = new File(fileUrl);  
        	    	MimeTypeMap mtm = MimeTypeMap.getSingleton();  
        	    	String fileExtension = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();  
        	    	String mimeType = mtm.getMimeTypeFromExtension(fileExtension);  
        	    	Intent intent = new Intent();  
        	    	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        	    	intent.setAction(android.content.Intent.ACTION_VIEW);  
        	    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
        	    	if (mimeType != null) {  
        	    	intent.setDataAndType(Uri.fromFile(fi), mimeType);  
        	    	} else {  
        	    	intent.setDataAndType(Uri.fromFile(fi), "application/*");  
        	    	}  
        	    	startActivity(intent); 
        	    }catch(Exception eEx){
        	    	eEx.printStackTrace();
        	    }
            }
        	// Runs for both flags, so the finished message sets the progress to the full length.
        	progressLoadDialog.setMax(max_total);
        	progressLoadDialog.setProgress(iRead);
        }
    };
	
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d(TAG, "load url : " + url);
			if (isNewsPage(url)) {
				view.loadUrl(url);
				view.scrollTo(0, 0);
			} else {
				openExternal(url);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			try {
				 if (progressBar.isShowing()) {
					 progressBar.hide();
	        	  }
			} catch (Exception e) {
			}
			
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
			try {
				 if (!progressBar.isShowing()) {
					 progressBar.show();
	        	  }
			} catch (Exception e) {
			}
			
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);

			try {
				 if (progressBar.isShowing()) {
					 progressBar.hide();
	        	  }
			} catch (Exception e) {
			}
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			view.loadUrl(sErrorUrl);
		}
	}

	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		 // No request code is handled.
		 switch (requestCode) {
		 default:
			 break;
		 }
	 }

    @Override
    public void onBackPressed() {
        if (progressBar.isShowing()) {
       	 progressBar.hide();
       }
    	String sErrorUrl = "file:///android_asset/common/html/error.html";
    	mWebView.stopLoading();
		mWebView.loadUrl(sErrorUrl);
        this.finish();
    }
    
    @Override
    protected void onDestroy() {
        	// Resets the value set in onCreate, so other screens no longer see this one as active.
        	catalogstatic.ViewMenuMode = -1;
            if (progressBar.isShowing()) {
            	progressBar.dismiss();
           }
        	String sErrorUrl = "file:///android_asset/common/html/error.html";
        	mWebView.stopLoading();
    		mWebView.loadUrl(sErrorUrl);
            super.onDestroy();
            // Cleared only after super.onDestroy, so the calls above still have a view to act on.
            mWebView = null;
            System.gc();
    }


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Toast.makeText(News_gloabal.this, "Update Complete", Toast.LENGTH_SHORT);
		// After a configuration change the WebView zooms in to CLOSE, from the FAR default set in
		// initWeb.
		settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
	}
}
