package ixnodex.actvity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import ixnodex.CustomClass.catalogstatic;

public class NewsView extends SamsungCatalogActivity  {
	
	private static final String TAG = NewsView.class.getSimpleName();
	public WebView mWebView;
	public ViewGroup layout_top;
	public String sWidthSize = "";
	public String sUrlLike = "";
	
	ProgressDialog progressBar;
public ProgressDialog progressLoadDialog;
	
	 final Handler handler = new Handler() {
	        public void handleMessage(Message msg) {
	        	int max_total = msg.getData().getInt( "total" );
	        	int iRead = msg.getData().getInt( "read" );
	            int flag = msg.getData().getInt( "flag" );
	            String  filename = msg.getData().getString( "filename" );
	            
	            if(flag == 1){
	            	progressLoadDialog.show();
	            }else{
	            	progressLoadDialog.hide();
	            	
	            	try{
						String fileUrl =  "/sdcard/download/"+ filename;
						File fi = new File(fileUrl);
						MimeTypeMap mtm = MimeTypeMap.getSingleton();
	            		String fileExtension = filename.substring(filename.lastIndexOf(".")+1,filename.length()).toLowerCase();
	            		String mimeType = mtm.getMimeTypeFromExtension(fileExtension);
	            		
	            		Intent intent = new Intent();
	            		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setAction(android.content.Intent.ACTION_VIEW);
	            		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            		
	            		if(mimeType != null){
	        				intent.setDataAndType(Uri.fromFile(fi), mimeType);
	        			}else{
	        				intent.setDataAndType(Uri.fromFile(fi), "application/*");
	        			}
	            		
	            		startActivity(intent); 
			            
						}catch (Exception e) {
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
			if(catalogstatic.MultiLanguage == null || catalogstatic.ModelList == null){
				makeNationReset();
			}
			
			//해상도 재설정
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			catalogstatic.DISPLAY_MODE_WIDTH = display.getWidth(); 
			catalogstatic.DISPLAY_MODE_HEIGHT = display.getHeight(); 
			catalogstatic.DISPLAY_MODE_WIDTH_YUN = display.getWidth(); 
			int tempInt = display.getHeight(); 
			if(catalogstatic.DISPLAY_MODE_WIDTH > tempInt){  
		       
		        	 catalogstatic.DISPLAY_MODE_HEIGHT = catalogstatic.DISPLAY_MODE_WIDTH;
		        	 catalogstatic.DISPLAY_MODE_WIDTH  = tempInt;  
		        }
		
		 
		
			setContentView(R.layout.news_gloabal);
			
			 String pUrl = getIntent().getStringExtra("url"); //인텐트에 담겨져 있는 정보가 있어면 url이라는 키값을 담아온다.
			
			 layout_top = (ViewGroup)findViewById(R.id.relativeLayout1);
			 findViewById(R.id.imageView2).setVisibility(View.GONE); //레이아웃화면을 GONE
			 layout_top.setVisibility(View.GONE); //레이아웃화면을 GONE
			 
			 	DisplayMetrics metrics = new DisplayMetrics();
		        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			 
			    int width = metrics.widthPixels;//화면의 가로사이즈 얻
			    float density = metrics.scaledDensity;
			    sDensity = (width/density)/800;  
		 
			    ImageView mImageView		= (ImageView)findViewById(R.id.reference_news_width);	
			  
			    sWidthSize = mImageView.getTag().toString();
			    
				
			   sUrlLike = "http://www.newsportal.example"+pUrl+"&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH +"&h="+catalogstatic.DISPLAY_MODE_HEIGHT +"&dest="+sDensity;
			 Log.d(TAG, "sUrlLike : "+sUrlLike);
			
			
			 initWeb();

			 //프로그래스 창(채리창)을 초기화한다.
			 progressBar = ProgressDialog.show(this, "", "loading..", true,
						false);
			 
			 SetBottommenu(this.getClass().getSimpleName()); 
			 
			 findViewById(R.id.imageButtonHome).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
						
					}
				});
		}; //end onCreate 
		
		
		public void initWeb(){
	    	 mWebView = (WebView)findViewById(R.id.webview_news); //웹뷰 id를 가져온다. url보여주기 위해 
	    	 
			 
			 mWebView.setInitialScale(100); //압축된 페이지를 화면에 맞게 자동으로 줄심으로써, 페이지를 보기 편하게 만들어준다. (기본값=0)
			 
			 /*해당 세팅 매핑
			 	getGeolocationDatabasePath() : 지오로케이션 데이터베이스가 위치한 장소를 가져온다.
				getAllowFileAccess() : 컨텐트 제공자의 리소스를 접근하는지 살핀다.
			 */
			 
			 mWebView.getSettings().setSupportZoom(true); //웹뷰가 줌(확대 및 축소) 지원 여부설정
			 mWebView.getSettings().setBuiltInZoomControls(true); //웹뷰가 줌을 위해 화면에 표시 줌컨트롤(확대 및 축소를 위해 필요한 버튼) 유무 설정
			 
			 //** 양쪽 스크롤바를 표시하지 않음
			 mWebView.setHorizontalScrollBarEnabled(false); //수평 스크롤바의 유무 알림
			 mWebView.setVerticalScrollBarEnabled(false); //수직 스크롤바의 유무 알림
			 
			 
			 mWebView.getSettings().setJavaScriptEnabled(true); //웹뷰 자바스크립트 지원 여부 설정(비활성화시 해당자원은 보이지 않는다.)
			 mWebView.getSettings().setAllowFileAccess(true); //컨텐트 제공자의 리소스를 접근하는지 살핀다.
			 mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //window.open() 자동으로 여궁을 처리하는지 살핀다.
			 mWebView.addJavascriptInterface(  new CalculatorHandler() , "calc");
			 mWebView.addJavascriptInterface(new DownloadHandler() , "actionscript");
			 mWebView.setWebChromeClient(new SimpleWebChromeClient());//웹뷰에서 호출되는 자바스크립트의 경고대화상자등을 구현
			 
			 WebSettings s =  mWebView.getSettings();
			 s.setBuiltInZoomControls(true);					//화면 줌 기능 및 동작 설정
			 s.setLayoutAlgorithm(LayoutAlgorithm.NARROW_COLUMNS); // WebView에 내용이 들어있을 때 화면을 자동으로 조왤하여 화면에 표시 (뷰를 좁은 화면에 표시)
			 s.setUseWideViewPort(true); 							// HTML의 viewport meta 태그에서 width가 명시되어 있거나 HTML의 width가 화면 너비보다 넓을 경우 가로 width 조절 가능 (true시 html의 뷰포트 설정을 따른다.)
			 s.setLoadWithOverviewMode(true);						// WebView에 content가 load될 때 가로/세로 크기에 맞게 display (디폴트 거짓)
			 s.setSavePassword(false);								// ID,PW 입력 필드 사용 시 PW 저장 유무 설정
			 s.setSaveFormData(true);								// a WebView should use its database to save information entered in forms. 
			 s.setJavaScriptEnabled(true);							// JavaScript 동작 여부 설정
			 s.setLoadsImagesAutomatically(true);					// 이미지 로드 유무 설정
			 s.setGeolocationEnabled(true);							// gps시 위치정보 관련 설정
			 s.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");  // 위치정보 사용 path 설정
			 s.setDomStorageEnabled(true);							// 로컬 스토리지 사용 유무 설정
			 
			 mWebView.loadUrl(sUrlLike); //사용할 url을 웹뷰에 로딩
			 mWebView.setBackgroundColor(Color.WHITE);  
			 mWebView.setWebViewClient(new HelloWebViewClient()); //웹뷰클라이언트 상속받은 메소들를 오버라이딩
			 
			 progressLoadDialog = new ProgressDialog(this) ;	// 프로그래스다이얼로그창 생성
			    progressLoadDialog.setMessage("Downloading...");
			    progressLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		}
		
		public void goNewUrl(String pUrl){
			Uri uri = Uri.parse(pUrl); //파싱해오고
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			this.startActivity(intent);
		}

		
		final class CalculatorHandler { //내부 클래스를 생성해 메소드를 작성한다.
			 
			public void goOpenUrl(String pUrl) //goOpenUrl
		     {                              
				
				String sUrl = "http://www.newsportal.example"+pUrl +"&width="+ sWidthSize;

					Uri uri = Uri.parse(sUrl);
					 
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				 
					startActivity(intent);
		     }
			
			 
			 public void goUrl(String pUrl) //goUrl
		     {                              

			 if(pUrl.equals(""))
			 {
				 pUrl = "http://www.newsportal.example/notice/notice_list_client.asp?lang=*&model=*&modelcode=*&width="+sWidthSize+"&w="+catalogstatic.DISPLAY_MODE_WIDTH +"&h="+catalogstatic.DISPLAY_MODE_HEIGHT ; //pUrl is empty.
			 }
			
				final String sUrl = pUrl;
				runOnUiThread(new Runnable() { public void run() { mWebView.loadUrl(sUrl); } });
		     }
			 
			 public void goUrlView(String pUrl) //goview
		     {                              
				
				final String sUrl = "http://www.newsportal.example"+pUrl +"&width="+ sWidthSize;
				
				runOnUiThread(new Runnable() { public void run() { mWebView.loadUrl(sUrl); } });
			}
		}
 
		final class DownloadHandler { //내부 클래스를 생성해 메소드를 작성한다.
				 
			public void downloadFile(String pfileNameUrl){
				
					String fileUrl = "http://www.newsportal.example/"+pfileNameUrl;
				
					try{
				
						fileUrl = new URL(new URL(fileUrl), fileUrl).toString();
						URL url = new URL(fileUrl);
							
						URLConnection cn = url.openConnection();
						cn.connect();
							
						InputStream stream = cn.getInputStream();
							
						long max_total = cn.getContentLength();
							
						new File("/sdcard/download/").mkdirs();
							
						String filename = fileUrl.substring(fileUrl.lastIndexOf("/")+1); 
						File outputFile = new File("/sdcard/download/", filename);
							
						outputFile.createNewFile();
							
						FileOutputStream out = new FileOutputStream(outputFile);
						byte buf[] = new byte[16384];	
						int numread, iread =0;	
						while((numread = stream.read(buf)) > 0){
								out.write(buf, 0, numread);
								Message msg = handler.obtainMessage();
								Bundle b = new Bundle();
					            b.putInt( "flag", 1 );
					            b.putInt( "total", (int)max_total);
					            b.putInt( "read", iread ); //read byte size
					            msg.setData( b );
					            handler.sendMessage( msg );
							
					            iread += numread;
						}
				
						
							
						stream.close(); // 스트림을 닫음
						out.close(); // 스트림을 닫음
						
						
						Message msg = handler.obtainMessage();
						Bundle b = new Bundle();
						b.putInt( "flag", 0 );
						b.putInt( "total", (int)max_total);
						b.putInt( "read", (int)max_total ); //read byte size
						b.putString(   "filename",filename);
						
			            	
			            
						msg.setData( b );
						handler.sendMessage( msg );
						
					}catch (MalformedURLException e ) {
						e.printStackTrace();
					}catch (IOException e) {
						e.printStackTrace();
					}
			}
			
	 }
		   
		
		private class HelloWebViewClient extends WebViewClient { //웹사이트에서 웹뷰가 호출되었을때, 각종 이벤트 처리
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { //WebView 새로운 URL이 로드되는 것을 처리
				// A link to another site opens outside, away from this view's script bridges.
				if (!"www.newsportal.example".equals(Uri.parse(url).getHost())) {
					goNewUrl(url);
					return true;
				}
				view.loadUrl(url); //url뷰를 로드한다.
				view.scrollTo(0, 0); //스크롤을 가로 0 세로 0값을 준다
				return true; //허용시 true
			}
			
			@Override
			public void onPageFinished(WebView view, String url) { //페이지가 끝났을때 프로그래스 창(받음창)을 종료한다.
				 super.onPageFinished(view, url);
				 
				 try{
					 if(progressBar.isShowing())
				  		 progressBar.hide();
				 }catch(Exception e){
					 
				 }
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) { 
				 super.onPageStarted(view, url, favicon);
				 
				 try{
					 if(!progressBar.isShowing())
				  		 progressBar.show();
				 }catch(Exception e){
					 
				 }
			}		 
			
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				 super.onReceivedError(view, errorCode, description, failingUrl);
				 
				 try{
					 if (progressBar.isShowing())
				  		 progressBar.hide();
				 }catch(Exception e){
					 
				 }
				
				 
				 String sErrorUrl = "file:///android_asset/common/html/error.html";//오류페이지로 이동한다.
				 view.loadUrl(sErrorUrl);
				
			}
		}
		
		private class SimpleWebChromeClient extends WebChromeClient{ //핸들러 설정
			public void onShowCustomView(View view, CustomViewCallback callback){
				super.onShowCustomView(view, callback);
				Log.w("Cheome","In OnShowCustomView"); //태그와 메시지를 출력한다.
			}
		}
		
		
		@Override
		public void onBackPressed() {
			 if (progressBar.isShowing())
		  		 progressBar.hide();
			
			Intent data = new Intent();
			data.putExtra("result_code", 1);
			
			setResult(Activity.RESULT_OK, data);
			finish();
		}
		
		@Override
		protected void onDestroy() { //종료(더이상 사용되지 않는다, 소멸자)
			 if (progressBar.isShowing())
		  		 progressBar.dismiss();
			
			 String sErrorUrl = "file:///android_asset/common/html/error.html";
			 mWebView.stopLoading();
			 mWebView.loadUrl(sErrorUrl);
			 super.onDestroy();
		}
		
		
		@Override
		public void onConfigurationChanged(Configuration newConfig) { //구성이 변경에 대한 강제로 처리
     	    super.onConfigurationChanged(newConfig); 
		};
		
		
	}
