/*
 * Shows a catalog's intro page from external storage in a full-screen web view and returns to the
 * caller with result_code 2 whenever the intro ends. onCreate records the display size in shared
 * catalogstatic fields and builds the page URL in sUrlLike. It calls initWeb only if intro.swf
 * exists inside the catalog root; otherwise it finishes at once. Ending by back press, by the page
 * calling closeFlash through the "calc" bridge, or by a load error all stop the view and drop
 * mWebView, and onDestroy recycles the views tracked in mRecycleList.
 */
package ixnodex.actvity;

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

/**
 * 카탈로그 인트로 플래시 화면을 웹뷰로 보여주는 액티비티 클래스
 * 
 */
public class FlashView extends SamsungCatalogActivity
{

		
	public RelativeLayout layout_top;
	public WebView mWebView;
	
	public ImageView img_top;
	
	/**
	 * Built in onCreate before initWeb runs, because initWeb loads this URL as its last step.
	 */
	public String sUrlLike = "";
	
	public String sFileName = "";
	
	 /**
	  * Holds weak references so the list does not keep views alive, and recycle() walks it on
	  * destroy.
	  */
	 public List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();

	


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Rebuilds the shared static catalog data when either list is null before anything else
		// depends on it.
		if(catalogstatic.MultiLanguage==null||catalogstatic.ModelList==null){
			makeNationReset();
		}
		
		
		setContentView(R.layout.news_gloabal);
		
		
		
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		
		findViewById(R.id.linearLayout_hidden_menu).setVisibility(View.GONE);
		findViewById(R.id.imageView2).setVisibility(View.GONE);
		findViewById(R.id.relativeLayout1).setVisibility(View.GONE);
		String pUrl = this.getIntent().getStringExtra("url");
		
		Display d = ( (WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		// The two statics end up with the shorter side as width and the longer as height, whatever
		// the current rotation.
		catalogstatic.DISPLAY_MODE_WIDTH = d.getWidth();
		catalogstatic.DISPLAY_MODE_HEIGHT = d.getHeight();

		int tempInt = d.getHeight();

		// 가로 화면일 때 너비와 높이를 바꿔서 저장

		if (catalogstatic.DISPLAY_MODE_WIDTH > tempInt) {
			catalogstatic.DISPLAY_MODE_HEIGHT = catalogstatic.DISPLAY_MODE_WIDTH;
			catalogstatic.DISPLAY_MODE_WIDTH = tempInt;

		}
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		float scaledDensity = metrics.scaledDensity;
		// Logical width in dp divided by 800; for example, 1080 px at scaledDensity 3.0 gives 360
		// / 800 = 0.45, which is passed to the page as dest.
		float mDisWidth = widthPixels
				/ scaledDensity / 800;
		int HeightSize = catalogstatic.DISPLAY_MODE_HEIGHT;
		
		sFileName = "intro.swf";
		sUrlLike = "file://" + Environment.getExternalStorageDirectory() + "/.mcatalog/" + pUrl
				+ "/flash/page.html?flag=intro&url=" + sFileName + "&w=" + catalogstatic.DISPLAY_MODE_WIDTH + "&h=" + HeightSize + "&dest=" + mDisWidth;
		
		
		// Filesystem path to the intro file, checked for existence before the page that plays it
		// is loaded.
		String sFilePath = "/sdcard/.mcatalog/" + pUrl
                + "/flash/" +sFileName;
		File file = new File(sFilePath);
		
		// Canonical paths reject a pUrl such as "../x" that would resolve outside the catalog
		// root.
		if (file.exists() && isInsideFolder(new File("/sdcard/.mcatalog/"), file)) 
		{
			initWeb();
			
		}else{
			
			
			// mWebView is still null on this first-create path, so only the result and finish take
			// effect.
			if (mWebView != null) {
				mWebView.stopLoading();
				String sErrorUrl = "file:///android_asset/common/html/error.html";
				mWebView.loadUrl(sErrorUrl);
			}
			mWebView = null;
			Intent data = new Intent();
			data.putExtra("result_code", 2);
			this.setResult(RESULT_OK, data);
			finish();
			
			
			
		}
		
		
	}
	
	/**
	 * Canonicalising resolves ".." and symlinks before comparison. The appended separator stops a
	 * sibling like ".mcatalogX" from passing as a prefix match, and any IOException counts as
	 * outside.
	 */
	private static boolean isInsideFolder(File base, File file) {
		try {
			String basePath = base.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(basePath);
		} catch (IOException e) {
			return false;
		}
	}
	
	public void initWeb()
	{	
		

		
		// Registered for recycle() as soon as it is found, so onDestroy can release it.
		mWebView = (WebView) FlashView.this.findViewById(R.id.webview_news);
		mRecycleList.add(new WeakReference<View>(mWebView));
		
		// Loads the local error page and clears the view before configuring, so no earlier content
		// remains when sUrlLike loads.
		if(mWebView!=null){
			mWebView.stopLoading();
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			mWebView.loadUrl(sErrorUrl);

		}
		
		
		mWebView.clearView();
		
		mWebView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR); 
		mWebView.setInitialScale(100); 
		mWebView.getSettings().setSupportZoom(false); // 화면 확대를 지원하지 않음
		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.setHorizontalScrollBarEnabled(false);
		mWebView.setVerticalScrollBarEnabled(false);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setAllowFileAccess(true); 
		mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	
		// Exposes closeFlash to page script as calc.closeFlash(), letting the intro end itself.
		mWebView.addJavascriptInterface( new CalculatorHandler(), "calc");
		mWebView.setWebViewClient(new HelloWebViewClient());
		
		
		
		
		
		WebSettings settings = mWebView.getSettings();
		settings.setBuiltInZoomControls(false);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setSaveFormData(true);
	    settings.setJavaScriptEnabled(true);
		settings.setLoadsImagesAutomatically(true);
		settings.setGeolocationEnabled(true);
		settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		settings.setDomStorageEnabled(true);
		mWebView.loadUrl(sUrlLike);

		mWebView.setBackgroundColor(Color.WHITE);
	}
	
	
	

	
	final class CalculatorHandler
  {
  CalculatorHandler()
  {
  }

    /**
     * Ends the intro exactly as a back press does: the view is stopped, result_code 2 is set and
     * the activity finishes.
     */
    public void closeFlash()
    {
    	// The page's script calls this on its bridge thread; the web view is touched on the UI thread.
    	runOnUiThread(new Runnable() { public void run() {
    	if (mWebView != null) {
			mWebView.stopLoading();
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			mWebView.loadUrl(sErrorUrl);
		}
		mWebView = null;
		Intent data = new Intent();
		data.putExtra("result_code", 2);
		FlashView.this.setResult(RESULT_OK, data);
		FlashView.this.finish();
    	} });
  }
  
  
  }
	
	
	
	private class HelloWebViewClient extends WebViewClient {
		 
	/**
	 * Keeps every navigation inside this view, scrolled to the top, and returning true stops the
	 * system from opening another app.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		view.scrollTo(0, 0);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * Shows the local error page and finishes without calling setResult, unlike the other exit
	 * paths.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		String sErrorUrl = "file:///android_asset/common/html/error.html";
		view.loadUrl(sErrorUrl);
		FlashView.this.finish();
	}
}

	/**
	 * Sets the same result_code 2 as closeFlash before finishing, so the caller sees one outcome
	 * for both exits.
	 */
	@Override
	public void onBackPressed() {
		
		if (mWebView != null) {
			mWebView.stopLoading();
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			mWebView.loadUrl(sErrorUrl);
		}
		mWebView = null;
		Intent data = new Intent();
		data.putExtra("result_code", 2);
		this.setResult(RESULT_OK, data);
		
		
		finish();

	}
	/**
	 * Drops the view, then recycles the tracked views and the whole decor tree; System.gc() is
	 * only a hint to collect the freed bitmaps.
	 */
	protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
			mWebView.stopLoading();
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			mWebView.loadUrl(sErrorUrl);
		}
		mWebView = null;
        recycle();
        		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
        System.gc();
	};
	/**
	 * Stops the page and drops the reference, so later exits skip the stop step because mWebView
	 * is null.
	 */
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    
	    if (mWebView != null) {
			mWebView.stopLoading();
			String sErrorUrl = "file:///android_asset/common/html/error.html";
			mWebView.loadUrl(sErrorUrl);
		}
		mWebView = null;

	};
    /**
     * ref.get() is null once a view has been collected; that value is passed on as is.
     */
    public void recycle() {
        
        for (WeakReference<View> ref : mRecycleList) {
            RecycleUtils.recursiveRecycle(ref.get());
        }
    }
}
