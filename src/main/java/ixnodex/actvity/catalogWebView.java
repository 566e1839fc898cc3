/*
 * Shows a web page from the link URL extra in a WebView, with a bottom menu whose buttons store a
 * product mode and go back to the catalohmenu screen. Pages can call Java through two script
 * bridges: "calc" opens or loads catalog URLs, and "actionscript" downloads a file. A download
 * writes the file under /sdcard/download while it posts progress Messages to handler. For each
 * message, handler updates a progress dialog, and on the final message it opens the saved file in
 * a viewer chosen by its MIME type. A separate loading dialog is shown when a page starts and
 * hidden when it finishes or fails, and onNewIntent reuses the same view for a new URL.
 */
package ixnodex.actvity;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.Util.LayoutUtil;
import ixnodex.Util.StringUtil;

public class catalogWebView extends SamsungCatalogActivity implements View.OnClickListener {
	
    /**
     * Both extras are read in onCreate and again in onNewIntent. The selection value is one of the
     * button tags 0, 1, 3, 9 or 10.
     */
    public static final String EXTRA_LINK_URL = "linkUrl";
    public static final String EXTRA_SELECTION = "selection"; 

     private WebView webView;
     
     /**
      * This request code is compared in onActivityResult to choose the branch that hands a picked
      * file back through mUploadMessage.
      */
     private final static int FILECHOOSER_RESULTCODE = 1;
     private ValueCallback<Uri> mUploadMessage;

     ProgressDialog progressBar;
     /**
      * The horizontal download dialog is created once in onCreate, and handler shows it, hides it
      * and updates its progress.
      */
     public ProgressDialog progressLoadDialog;
     
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         setContentView(R.layout.web_view);
        
      findViewById(R.id.imageView_logo).setOnClickListener(new View.OnClickListener()
 	    {
 			@Override
 			public void onClick(View v) {
 				SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
 				SharedPreferences.Editor sp = prefer.edit();
 				sp.putInt("product_mode", catalogstatic.Product_mode_home);
 				sp.commit();
 				startActivity(new Intent(catalogWebView.this, catalohmenu.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
 				finish();
 			}
 	    });
      
      	View view = findViewById(R.id.button_menu_home);
 		// Each tag is the product mode that onClick stores, and bindSelection uses the same
 		// numbers to highlight the button: home 10, tablet 0, note 3, phone 1, gear 9.
 		view.setTag(10);
 		view.setOnClickListener(this);
 		view = findViewById(R.id.button_bottom_tablet);
 		view.setTag(0);
 		view.setOnClickListener(this);
 		view = findViewById(R.id.button_menu_note);
 		view.setTag(3);
 		view.setOnClickListener(this);
 		view = findViewById(R.id.button_bottom_phone);
 		view.setTag(1);
 		view.setOnClickListener(this);
 		view = findViewById(R.id.button_bottom_gear);
 		view.setTag(9);
 		view.setOnClickListener(this);
 		
 		SetBottommenu(this.getClass().getSimpleName());

        // A missing extra gives -1, which matches no case in bindSelection, so no button is
        // highlighted.
        final int selection = getIntent().getIntExtra(EXTRA_SELECTION, -1);
		bindSelection(selection);

         webView = (WebView) findViewById(R.id.webview);  
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
             setConfigurationAfterJellyBean();
         }
         webView.getSettings().setAllowFileAccess(true);
         webView.getSettings().setSaveFormData(true);
         webView.getSettings().setNeedInitialFocus(false);
         webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
         webView.getSettings().setBuiltInZoomControls(true);
         webView.getSettings().setSupportZoom(true);
         webView.getSettings().setJavaScriptEnabled(true);
         webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
         webView.getSettings().setDomStorageEnabled(true);
         webView.getSettings().setLoadsImagesAutomatically(true);
         webView.getSettings().setSupportMultipleWindows(false);
         webView.getSettings().setLoadWithOverviewMode(true);
         webView.getSettings().setUseWideViewPort(true);
         webView.getSettings().setAppCacheEnabled(true);
         webView.getSettings().setDatabaseEnabled(true);
         webView.getSettings().setGeolocationEnabled(true);
         webView.getSettings().setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
    	 
    	 // Pages reach CalculatorHandler as "calc" and DownloadHandler as "actionscript".
    	 // JavaScript must be enabled, as it is above, for these calls to work.
    	 webView.addJavascriptInterface(new CalculatorHandler(), "calc");
    	 webView.addJavascriptInterface(new DownloadHandler(), "actionscript");
           
         webView.setWebViewClient(new HelloWebViewClient());
         webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

         String url = getIntent().getStringExtra(EXTRA_LINK_URL);
         // With a null or empty URL, nothing is loaded, and the loading dialog stays up until Back
         // hides it.
         if (!StringUtil.isNullOrEmpty(url)) {
             webView.loadUrl(url);
         }
         
         DisplayMetrics metrics = new DisplayMetrics();
         getWindowManager().getDefaultDisplay().getMetrics(metrics);
         // Screen width in scaled pixels divided by 800 gives the value sent as "dest" in catalog
         // URLs. For example, 1600 pixels at scaledDensity 2 gives 800 / 800 = 1.
         sDensity = (metrics.widthPixels / metrics.scaledDensity) / 800;
         progressLoadDialog = new ProgressDialog(this);
         progressLoadDialog.setMessage("Downloading...");
         progressLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
     progressBar = ProgressDialog.show(this, "", "loading..", true, false);
     
     }

     @Override
     protected void onNewIntent(Intent intent) {
         super.onNewIntent(intent);
         final int selection = intent.getIntExtra(EXTRA_SELECTION, -1);
		 // The new intent is not stored with setIntent, so the link check in
		 // shouldOverrideUrlLoading still reads the URL from the intent that first created this
		 // activity.
		 bindSelection(selection);
         String url = intent.getStringExtra(EXTRA_LINK_URL);
         if (!StringUtil.isNullOrEmpty(url)) {
             webView.loadUrl(url);
         }
     }
     
    private void bindSelection(int which) {
     // highlight the bottom menu button for the selected mode
     switch (which) {
     case 0x0:
         findViewById(R.id.button_bottom_tablet).setBackgroundResource(R.drawable.fmenu4_on);
         break;
     case 0x1:
         findViewById(R.id.button_bottom_phone).setBackgroundResource(R.drawable.fmenu3_on);
         break;
     case 0x3:
         findViewById(R.id.button_menu_note).setBackgroundResource(R.drawable.fmenu2_on);
         break;
     case 0x9:
         findViewById(R.id.button_bottom_gear).setBackgroundResource(R.drawable.fmenu5_on);
         break;
     case 0xA:
         findViewById(R.id.button_menu_home).setBackgroundResource(R.drawable.fmenu1_on);
         break;
    }
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.button_menu_home:
		case R.id.button_menu_note:		
		case R.id.button_bottom_phone:
		case R.id.button_bottom_tablet:
		case R.id.button_bottom_gear:		
            // The product mode comes from the tag set in onCreate, not from the view id.
            // SINGLE_TOP and CLEAR_TOP reuse a catalohmenu already on the stack instead of adding
            // another one.
            int selection = Integer.parseInt(v.getTag().toString());
			
			SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
			SharedPreferences.Editor sp = prefer.edit();
            sp.putInt("product_mode", selection);
            sp.commit();
            startActivity(new Intent(this, catalohmenu.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));	
            finish();
                
            break;
        default:
			break;
		}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (null == mUploadMessage) return;
            // A missing result intent or any result other than RESULT_OK is passed on as null. The
            // callback is then cleared so that it receives a value only once.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        }
    }

    @Override
    protected void onDestroy() {
        // The loading dialog is dismissed here so that it does not outlive the activity's window.
        if (progressBar != null && progressBar.isShowing()) {
            progressBar.dismiss();
        }
        webView = null;
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
    	// Back first hides the loading dialog, then steps back through the WebView's history, and
    	// finishes the activity only when there is no earlier page.
    	if(progressBar.isShowing()) {
    		progressBar.hide();
    	}
    	
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private class HelloWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link to a site other than the page's own or the notices' opens outside, away from
            // this view's script bridges.
            String host = Uri.parse(url).getHost();
            // The allowed host comes from the launch intent's link URL, so a link whose host
            // matches either that URL or the catalog site stays inside the view.
            if (!"www.catalog-app.example".equals(host) && !Uri.parse(getIntent().getStringExtra(EXTRA_LINK_URL)).getHost().equals(host)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            view.loadUrl(url);
            // The page is loaded here and the method returns true, so the view scrolls back to the
            // top for each followed link.
            view.scrollTo(0, 0);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            
            try {
            	// Failures in showing or hiding the dialog are ignored so that a page callback
            	// cannot throw out of the WebView client.
            	if (progressBar.isShowing()) {
	                progressBar.hide();
	            }
            } catch(Exception e) {
            }
            
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            
            try {
            	if (!progressBar.isShowing()) {
	                progressBar.show();
	            }
            } catch(Exception e) {
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            
            try {
            	if (progressBar.isShowing()) {
	                progressBar.hide();
	            }
            } catch(Exception e) {
            }
            
            // On any load error, the view replaces the page with a bundled error page after hiding
            // the loading dialog.
            String sErrorUrl = "file:///android_asset/common/html/error.html";
            
        	view.loadUrl(sErrorUrl);
        }
    }
    
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void setConfigurationAfterJellyBean() {
        // Pages loaded from file URLs cannot read other files or other origins, while content URIs
        // stay readable.
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false); 
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowContentAccess(true);
    }   
    
    /**
     * This handler is created with the activity on the main thread, so DownloadHandler, which runs
     * in a bridge call, passes its progress through Messages to the dialog here.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
               int max_total = msg.getData().getInt("total");
               int iRead = msg.getData().getInt("read");
               int flag = msg.getData().getInt("flag");
               String filename = msg.getData().getString("filename");

               // A flag of 1 means a chunk was written, and the dialog is only shown. Any other
               // flag means the download has ended, so the file is opened.
               if(flag==1) {
            	   progressLoadDialog.show();
               } else {
            	   progressLoadDialog.hide();
            	   
            	   try {
            		   
            		   
            		   	String fileUrl = "/sdcard/download/"+filename;
	                	File fi = new File(fileUrl);
	                	MimeTypeMap mtm = MimeTypeMap.getSingleton();
	                	// The file extension is the text after the last dot, lower-cased:
	                	// "Manual.PDF" gives "pdf", which is looked up as application/pdf.
	                	String fileExtension = filename.substring(filename.lastIndexOf(".") + 1, filename.length()).toLowerCase();
	                	String mimeType = mtm.getMimeTypeFromExtension(fileExtension);

	                	Intent intent = new Intent();
	                	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        			intent.setAction(android.content.Intent.ACTION_VIEW);
	        			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        			if(mimeType!=null) intent.setDataAndType(Uri.fromFile(fi), mimeType);
	        			else intent.setDataAndType(Uri.fromFile(fi), "application/*");
	        			
	        			startActivity(intent);
                   } catch(Exception e) {
                  	 e.printStackTrace();
                   }
               }
               // The maximum and progress are set after every message. The final message sends
               // read equal to total, which fills the bar.
               progressLoadDialog.setMax(max_total);
               progressLoadDialog.setProgress(iRead);
        }
    };
    
    final class CalculatorHandler {
    	
        public void goOpenUrl(String pUrl) {
        	
        	String sWidthSize = LayoutUtil.getSizeName(catalogWebView.this);
        	// The page supplies the path and query after the site host, and the screen size name,
        	// display width and height and the density value are added. The result opens outside
        	// this view, in whichever app handles the link.
        	String sUrl = "http://www.catalog-app.example"+pUrl+"&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH+"&h="+catalogstatic.DISPLAY_MODE_HEIGHT+"&dest="+sDensity;
           
        	final Uri uri = Uri.parse( sUrl );
       	    final Intent intent = new Intent( Intent.ACTION_VIEW, uri );
       	    
       	    startActivity( intent );
	    }
        
        public void goUrl(String pUrl) {
        	String sWidthSize = LayoutUtil.getSizeName(catalogWebView.this);
        	// an empty url opens the notice list
        	String s = pUrl.equals("") ? "http://www.catalog-app.example/notice/notice_list_client.asp?lang=*&model=*&modelcode=*&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH+"&h="+catalogstatic.DISPLAY_MODE_HEIGHT+"&dest="+sDensity : pUrl; 
        	// A non-empty pUrl is loaded into this WebView as given, with no parameters added.
        	webView.loadUrl(s);
	    }
	    
	    public void goUrlView(String pUrl) {
	    	Intent intent = new Intent(catalogWebView.this, NewsView.class);
	    	Bundle bundle = new Bundle();
	    	bundle.putString("url", pUrl);
	    	// The URL is passed to NewsView in a Bundle, and that screen is started for a result
	    	// with request code 1.
	    	startActivityForResult(intent.putExtras(bundle), 1);
	    }
    }
    
    final class DownloadHandler {
    	
    	public void downloadFile(String pfileNameUrl) {
	    	
	    	// The page passes a path relative to the site root, such as "files/manual.pdf".
	    	String fileUrl = "http://www.catalog-app.example/"+pfileNameUrl;
	    	
	    	try {
				// Resolving the URL against itself gives the same address in normalized form, and
				// a malformed one throws here before any connection is made.
				fileUrl = new URL(new URL(fileUrl), fileUrl).toString();
	    		URL url = new URL(fileUrl);
	    	    URLConnection cn = url.openConnection();
	    	    cn.connect();
	    	    InputStream stream = cn.getInputStream();
	    	    // The content length is the progress maximum. It can be -1 when the server does
	    	    // not send a length.
	    	    long max_total = cn.getContentLength();

	    	    // 다운로드 경로를 지정
	    	    new File("/sdcard/download/").mkdirs();
	    	    // The saved file takes the name after the last slash, so "files/manual.pdf"
	    	    // becomes "manual.pdf", and an existing file with that name is overwritten.
	    	    String filename = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
	    	    
	    	    File outputFile = new File("/sdcard/download/", filename);
	    	    outputFile.createNewFile();
	    	    FileOutputStream out = new FileOutputStream(outputFile);
	    	    byte buf[] = new byte[16384];
	    	    int iread = 0;
	    	    do {
	    	    	
	    	    	int numread = stream.read(buf);
	    	    	// A read of zero or -1 bytes ends the loop, and the data is copied in blocks
	    	    	// of up to 16384 bytes.
	    	    	if (numread <= 0) {
	    	    		break;
	    	    	}
	    	    	out.write(buf, 0, numread);

	               Message msg = handler.obtainMessage();
	               Bundle b = new Bundle();
	               b.putInt("flag", 1);
	               b.putInt("total", (int)max_total);
	               // Each progress message reports the bytes written before the current chunk,
	               // because iread is increased only after the message is sent.
	               b.putInt("read", iread);

	               msg.setData(b);
	               handler.sendMessage(msg);
	               
	    	        iread += numread;
	    	    } while (true);
	    	    
	    	    stream.close();
	    	    out.close();
	    	    
	           Message msg = handler.obtainMessage();
	           Bundle b = new Bundle();
	           // This final message carries flag 0 and the file name, which makes handler hide the
	           // dialog and open the saved file.
	           b.putInt("flag", 0);
	           b.putInt("total", (int)max_total);
	           b.putInt("read", (int)max_total);
	           b.putString("filename", filename);
	           msg.setData(b);
	           handler.sendMessage(msg);
	           }
	    	catch (MalformedURLException e) {
	    	    e.printStackTrace();
	    	   } catch (IOException e) {
	    	    e.printStackTrace();
	    	   }
	    	
	    }
    }
    
}
