/*
 * Shows a downloaded catalog's intro.html in a WebView in portrait, and closes itself when the
 * page asks to, the user presses back, or loading fails. onCreate makes sure the shared catalog
 * data is loaded, stores the display size in catalogstatic, builds the page URL from the folder
 * extra, the chosen language and the screen width, and calls initWeb only when the file exists
 * under the catalog root. Each exit stops the WebView, points it at the bundled error page, clears
 * mWebView and, except on load errors, returns result_code 2 before finishing.
 */
package ixnodex.actvity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import samsung.activity.down.RecycleUtils;

import ixnodex.CustomClass.catalogstatic;

public class JquaryView extends SamsungCatalogActivity {
	public WebView mWebView;
	public String sUrlLike = "";
	public String sFileName = "";
	public ImageView img_top;
	public RelativeLayout layout_top;
	
	/**
	 * Views that onDestroy passes to RecycleUtils; weak references keep this list from holding
	 * views alive on its own.
	 */
	public List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The language lookup below reads MultiLanguage, so the shared data must be rebuilt first
		// when it is missing.
		if(catalogstatic.MultiLanguage == null || catalogstatic.ModelList == null)
			makeNationReset();
		
		setContentView(R.layout.news_gloabal);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		findViewById(R.id.linearLayout_hidden_menu).setVisibility(View.GONE);
		findViewById(R.id.imageView2).setVisibility(View.GONE);
		findViewById(R.id.relativeLayout1).setVisibility(View.GONE);

		Intent oIntent = getIntent();
		String sFolder = oIntent.getStringExtra("url");
		
		Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		catalogstatic.DISPLAY_MODE_WIDTH = display.getWidth();
		catalogstatic.DISPLAY_MODE_HEIGHT = display.getHeight();
		
    	 int t = display.getHeight();
    	 
    	 // keep width as the shorter side
    	 if(catalogstatic.DISPLAY_MODE_WIDTH > t){
			catalogstatic.DISPLAY_MODE_HEIGHT = catalogstatic.DISPLAY_MODE_WIDTH;
			catalogstatic.DISPLAY_MODE_WIDTH = t;
    	 }
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		int width = dm.widthPixels; // 디스플레이의 가로 너비
		
		
		int nSelectedLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
		String sLangCode = catalogstatic.MultiLanguage.get(nSelectedLanguageID).getCode();
		
		// With language code "en" and a 720-pixel-wide screen the query becomes
		// "intro.html?en_hts&width=720", so the page gets both values from its URL.
		sUrlLike = "file://" + Environment.getExternalStorageDirectory() + "/.mcatalog/" + sFolder + "/view/" + "intro.html?" + sLangCode + "_hts&width=" + width;
		sFileName = "intro.html";
		
		String sFile = "/sdcard/.mcatalog/"+sFolder+"/view/"+sFileName;
		File oFile = new File(sFile);
		
		// The page is shown only if the file exists and resolves inside the catalog root;
		// otherwise the activity ends at once with result_code 2.
		if(oFile.exists() && isInsideFolder(new File("/sdcard/.mcatalog"), oFile))
		{
			initWeb();
		}
		else
		{
			if (mWebView != null) {
				mWebView.stopLoading();
				mWebView.loadUrl("file:///android_asset/common/html/error.html");
			}
			
			mWebView = null;
			
			Intent oResultIntent = new Intent();
			oResultIntent.putExtra("result_code", 2);
			setResult(RESULT_OK, oResultIntent);
			
			finish();
		}
	}
	
	/**
	 * Canonical paths resolve ".." and links, so a folder extra of "../x" maps to /sdcard/x and
	 * fails the prefix test; the trailing separator keeps a sibling such as /sdcard/.mcatalogX
	 * from matching. Any IOException counts as outside.
	 */
	private static boolean isInsideFolder(File oBase, File oFile) {
		try {
			String sBasePath = oBase.getCanonicalPath() + File.separator;
			return oFile.getCanonicalPath().startsWith(sBasePath);
		} catch (IOException e) {
			return false;
		}
	}
	
	public void initWeb(){
		mWebView = (WebView)findViewById(R.id.webview_news);
		mRecycleList.add(new WeakReference<View>(mWebView));
		
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.loadUrl("file:///android_asset/common/html/error.html");
		}
		
		WebSettings webSet = mWebView.getSettings();  // 사용자 환경  설정 객체  생성
		webSet.setUseWideViewPort(true);
		webSet.setJavaScriptEnabled(true);
		webSet.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		
		// A scale of 1 percent starts the page zoomed out as far as allowed, so the wide viewport
		// fits the screen.
		mWebView.setInitialScale(1);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		// Page script reaches CalculatorHandler through the global name "calc", as in
		// calc.closeJquary().
		mWebView.addJavascriptInterface(new CalculatorHandler(), "calc");
		mWebView.setWebViewClient(new HelloWebViewClient());
		mWebView.loadUrl(this.sUrlLike); // 페이지 로딩 for HTML
		  
		mWebView.setBackgroundColor(Color.WHITE); // 첫 화면은 하얀 화면	
	}
	
	/**
	 * Lets page script close the activity the same way the back key does.
	 */
	final class CalculatorHandler {
        public void closeJquary() {
        	if (mWebView != null) {
				mWebView.stopLoading();
				mWebView.loadUrl("file:///android_asset/common/html/error.html");
			}
			
        	mWebView = null;
        	
    		Intent oResultIntent = new Intent();
    		oResultIntent.putExtra("result_code", 2);
    		setResult(RESULT_OK, oResultIntent);
    		
        	finish();
        }
    }
	
	private class HelloWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			view.scrollTo(0,0);
		    return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon){
			super.onPageStarted( view, url, favicon ) ;
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl){
			super.onReceivedError(view, errorCode, description, failingUrl);
			view.loadUrl("file:///android_asset/common/html/error.html");
			
			finish();
		}
	}
	
	@Override
	public void onBackPressed(){
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.loadUrl("file:///android_asset/common/html/error.html");
		}
		
		mWebView = null;
		
		Intent oResultIntent = new Intent();
		oResultIntent.putExtra("result_code", 2);
		setResult(RESULT_OK, oResultIntent);
		
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if (mWebView != null) {
			mWebView.stopLoading();
			mWebView.loadUrl("file:///android_asset/common/html/error.html");
		}
		
		mWebView = null;
		
		this.recycle();
		// After the tracked views, the whole tree under the decor view is recycled too.
		RecycleUtils.recursiveRecycle(this.getWindow().getDecorView());
		System.gc();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		super.onConfigurationChanged(newConfig);

	    // The WebView is switched to the error page and the field cleared, so later handlers skip
	    // it.
	    if (mWebView != null) {
	        mWebView.stopLoading();
	        mWebView.loadUrl("file:///android_asset/common/html/error.html");
	    }
	    
		mWebView = null;
	}
	
	public void recycle() {
	
		for (WeakReference<View> oView : mRecycleList) {
			// A view already collected yields null from get(), which is passed on to RecycleUtils
			// as is.
			RecycleUtils.recursiveRecycle(oView.get());
		}
	}
}
