/*
 * Builds a web view with JavaScript, DOM storage and geolocation turned on, and wraps it in a
 * frame tree. The view sits in the main_content frame of an inflated custom_screen layout, and
 * that layout fills a new outer FrameLayout that callers get from getLayout and put on screen. The
 * inner chrome client moves full-screen custom views into the fullscreen_custom_content frame and
 * hides the web view until they are hidden again; mCustomView marks that state for the back key
 * and inCustomView. The web view client hands YouTube watch links to another app by intent. The
 * context must be an Activity, since init, the title and progress updates and the dialogs use it
 * as one.
 */
package ixnodex.CustomClass;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import ixnodex.actvity.R;

 public class HTML5WebView extends WebView {
	 static final String LOGTAG = "HTML5WebView";
	 /**
	  * Each constructor creates this client before calling init, because init installs it with
	  * setWebChromeClient; creating it later would install null.
	  */
	 private MyWebChromeClient mWebChromeClient;
	 public HTML5WebView(Context context) {
		 super(context);
		 Log.i(LOGTAG, "HTML5WebView(Context context)");
		 mWebChromeClient = new MyWebChromeClient();
		 init(context);
	 }
	
	 public HTML5WebView(Context context, AttributeSet attrs) {
		 super(context, attrs);
		 Log.i(LOGTAG, "HTML5WebView(Context context, AttributeSet attrs)");
		 mWebChromeClient = new MyWebChromeClient();
		 init(context);
	 }
	
	 public HTML5WebView(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
		 Log.i(LOGTAG, "HTML5WebView(Context context, AttributeSet attrs, int defStyle)");
	     mWebChromeClient = new MyWebChromeClient();
		 init(context);
	 }
	 /**
	  * Time in milliseconds of the last accepted touch release. Starting at 0 lets the first tap
	  * through.
	  */
	 private long onTouchtime = 0;
	 private Context mContext;
	 private FrameLayout mLayout;
	 private FrameLayout mBrowserFrameLayout;
	 private FrameLayout mContentView;
	 private FrameLayout mCustomViewContainer;
	 private View mCustomView;
	 private WebChromeClient.CustomViewCallback mCustomViewCallback;
	 /**
	  * Shared layout params that make a child fill its parent in both directions.
	  */
	 static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS =  new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	 
	 private void init(Context context) {
		 Log.i(LOGTAG, "--------------------init----------------------");
		 mContext = context;
		 // The cast throws ClassCastException unless the context is an Activity.
		 Activity a = (Activity) mContext;
		 mLayout = new FrameLayout(context);
		 mBrowserFrameLayout = (FrameLayout) LayoutInflater.from(a).inflate(R.layout.custom_screen, null);
		 mContentView = (FrameLayout) mBrowserFrameLayout.findViewById(R.id.main_content);
		 mCustomViewContainer = (FrameLayout) mBrowserFrameLayout.findViewById(R.id.fullscreen_custom_content);
		 mLayout.addView(mBrowserFrameLayout, COVER_SCREEN_PARAMS);
		 
		 setWebChromeClient(mWebChromeClient);
		 setWebViewClient(new MyWebViewClient());
		 WebSettings settings = getSettings();
		 settings.setBuiltInZoomControls(true);
		 settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		 settings.setUseWideViewPort(true);
		 settings.setLoadWithOverviewMode(true);
		 settings.setSavePassword(false);
		 settings.setSaveFormData(true);
		 settings.setJavaScriptEnabled(true);

		 settings.setGeolocationEnabled(true);
		 settings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		 settings.setDomStorageEnabled(true);
		 
		 // Replaces an "Android 2.2" token in the default user agent with "Android 2.1"; a string
		 // without that token is kept unchanged.
		 String UserAgent = settings.getUserAgentString().replace("Android 2.2","Android 2.1");
		 settings.setUserAgentString(UserAgent);
		 settings.setDefaultTextEncodingName("utf-8");
		 this.setFocusable(true);
		 this.requestFocus();
		 // The web view goes into mContentView, so it appears only once the frame returned by
		 // getLayout is attached to a window.
		 mContentView.addView(this);
		 
	 }

	 public FrameLayout getLayout() {
		 return mLayout;
	 }	
	 
	 public boolean inCustomView() {
		 return (mCustomView != null);
	 }
	
	 /**
	  * Delegates to the chrome client, which does nothing when no custom view is showing.
	  */
	 public void hideCustomView() {
	     mWebChromeClient.onHideCustomView();
	 }
	 
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
	     // Back first steps through page history while no custom view is showing. Otherwise it
	     // closes any custom view and still passes the key to the superclass.
	     if (keyCode == KeyEvent.KEYCODE_BACK) {
	         if ((mCustomView == null) && canGoBack()){
	             goBack();
	             return true;
	         }
	         hideCustomView();
	     }
	     return super.onKeyDown(keyCode, event);
	 }
	 
	 @Override
	 public boolean onTouchEvent(MotionEvent event) {
		 switch (event.getAction()) {
		 	case MotionEvent.ACTION_UP:{ 
		 		// swallow a second tap released within one second of the last one
		 		long nowTime = System.currentTimeMillis();
		 		if ((nowTime - onTouchtime) < 1000) {
		 			return true;	
		 		}
		 		// Only an accepted release resets the timer. With releases at 1000, 1600 and 2100
		 		// ms, the one at 1600 is swallowed (600 < 1000) and the timer stays at 1000, so
		 		// 2100 is accepted.
		 		onTouchtime = System.currentTimeMillis();
		 	
		 		break; }
		 }
			return super.onTouchEvent(event);
	}

	private class MyWebChromeClient extends WebChromeClient {
		public MyWebChromeClient() { Log.i(LOGTAG, "MyWebChromeClient");}
		 @Override
		 public void onCloseWindow(WebView window) {
			 Log.i(LOGTAG, "onCloseWindow");
		     super.onCloseWindow(window);
		 }
		 @Override
		 public void onConsoleMessage(String message, int lineNumber, String sourceID) {
			 Log.i(LOGTAG, "onConsoleMessage"+message);
		     super.onConsoleMessage(message, lineNumber, sourceID);
		 }

		 @Override
		 public void onShowCustomView(View view, CustomViewCallback callback) {
			 Log.i(LOGTAG, "here in on ShowCustomView");
			 Log.i(LOGTAG, "here in on ShowCustomView"+ callback.toString());
			 // Clearing any current custom view first means a new one replaces it rather than
			 // stacking on it.
			 onHideCustomView();
			 HTML5WebView.this.setVisibility(View.GONE);
			 if (mCustomView != null) {
	            // Still showing something
	        	 Log.i(LOGTAG, " callback.onCustomViewHidden();");
	            callback.onCustomViewHidden();
	            return;
			 } else {
				 // The view, its callback and the visible container are recorded together;
				 // onHideCustomView undoes all of them.
				 mCustomViewContainer.addView(view);
				 mCustomView = view;
				 mCustomViewCallback = callback;
				 mCustomViewContainer.setVisibility(View.VISIBLE);
	        }
		 }
		 
		 @Override
		 public void  onHideCustomView() {
			 Log.i(LOGTAG, "onHideCustomView");
        	 if (mCustomView == null)
				return;
			
        	 // The view is removed and the field cleared before the callback tells the web view it
        	 // is gone. Only then is the web view shown again.
        	 mCustomView.setVisibility(View.GONE);
        	 mCustomViewContainer.removeView(mCustomView);
        	 mCustomView = null;
        	 mCustomViewContainer.setVisibility(View.GONE);
        	 mCustomViewCallback.onCustomViewHidden();
	            // Show the content view.
        	 HTML5WebView.this.setVisibility(View.VISIBLE);
        	 Log.i(LOGTAG, "set it to webVew");
		 }
		 
		 @Override
		 public Bitmap getDefaultVideoPoster() {
		    Log.i(LOGTAG, "here in on getDefaultVideoPoster");
		    return mDefaultVideoPoster;
		 
		   }
		
		 private Bitmap mDefaultVideoPoster;
		 private View mVideoProgressView;
		 @Override
		 public View getVideoLoadingProgressView() {
		  // The progress view is inflated on first request and the same instance is returned
		  // afterwards.
		  if (mVideoProgressView == null) {
		      LayoutInflater inflater = LayoutInflater.from(HTML5WebView.this.mContext);
		      mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
		  }
		  return mVideoProgressView;
		 }
		
		 /**
		  * Shows each page title as the activity title.
		  */
		 @Override
		 public void onReceivedTitle(WebView view, String title) {
		     ((Activity) mContext).setTitle(title);
		 }
		 
		 /**
		  * Page progress of 0..100 is scaled to the window's 0..10000 progress range; for example,
		  * 50 becomes 5000.
		  */
		 @Override
		 public void onProgressChanged(WebView view, int newProgress) {
		     ((Activity) mContext).getWindow().setFeatureInt(Window.FEATURE_PROGRESS, newProgress*100);
		 }

		 /**
		  * Each way out of the dialog (OK, Cancel or dismissal) calls the callback once. Retain is
		  * passed as false, so the origin is asked again next time.
		  */
		 @Override
		 public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
		     new AlertDialog.Builder(mContext)
		         .setMessage("Share your location with " + origin + "?")
		         .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
		             @Override
		             public void onClick(DialogInterface dialog, int which) {
		                 callback.invoke(origin, true, false);
		             }
		         })
		         .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
		             @Override
		             public void onClick(DialogInterface dialog, int which) {
		                 callback.invoke(origin, false, false);
		             }
		         })
		         .setOnCancelListener(new DialogInterface.OnCancelListener() {
		             @Override
		             public void onCancel(DialogInterface dialog) {
		                 callback.invoke(origin, false, false);
		             }
		         })
		         .show();
		 }
	}	

	private class MyWebViewClient extends WebViewClient {
			@Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			 	boolean handled = false;
			 	
	        	Log.i(LOGTAG, "shouldOverrideUrlLoading: "+url);
	        	try{
	        		// A YouTube watch link gives the text between the first "=" and the first "&" as
	        		// the video id; any other link, or one with no "&", loads normally.
	        		if(!url.contains("youtube.com/watch")) return false;
	        		Uri uri = Uri.parse("vnd.youtube:"+url.substring(url.indexOf("=")+1,url.indexOf("&")));
	        		Log.i(LOGTAG, "shouldOverrideUrlLoading2: "+url.substring(url.indexOf("=")+1,url.indexOf("&")));
		    		Intent YouTube  = new Intent(Intent.ACTION_VIEW,uri);
		    		YouTube.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		mContext.startActivity(YouTube);
		    		handled = true; // so the web view does not load it itself
	        	}
	        	 catch(Exception e){
	        		 e.printStackTrace();
	    		  }
	        	return handled;
	        }
			
			/**
			 * Passes every resource load straight to the default handling.
			 */
			@Override
			public void onLoadResource (WebView view, String url ){
				
				super.onLoadResource(view, url);
			}
	}
}
