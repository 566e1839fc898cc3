/*
 * Acts as the start-up screen. On first run it copies bundled default content into local storage
 * behind a progress dialog. On later runs it goes straight to the next screen while one background
 * thread checks for app and content updates and uploads usage statistics. onCreate forces the
 * language and nation preferences, opens the database shared through catalogstatic and resets
 * download states, then branches on the "CopyFileFlag37" preference, which is -1 until the copy
 * completes. The copy thread reports to loadHandler, whose completion message stores that flag and
 * chooses the next activity; the later-run worker calls NewAppVersionCheck, DownloadUpdate and
 * StaticViewUpdate in that order.
 */
package ixnodex.actvity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;

import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import samsung.activity.down.SQLiteHelper;
import samsung.activity.down.UpdateZip;
import samsung.activity.service.CatalogCountUpdate;
import samsung.activity.service.CatalogService;
import samsung.activity.service.CheckNewPopup;
import samsung.activity.service.CheckPollPopup;
import samsung.activity.service.VersionCheck;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.Util.ServerUtil;
import ixnodex.actvity.update1.Selelct_mode;

public class catalogExtract extends SamsungCatalogActivity {
	/**
	 * Holds the server registration task only while it runs; onPostExecute clears it.
	 */
	private AsyncTask<Void, Void, Void> mRegisterTask;
	/**
	 * Copy of the CopyFileFlag37 preference read in onCreate; below zero means the bundled content
	 * has not been copied yet. It is also passed to UpdateZip.CopyFileDefault.
	 */
	public int	iCopyFileSeq	= -1;
	public long lastTime = 0;
	/**
	 * Taken at the end of onCreate and saved as the LastTime preference once the update worker
	 * finishes.
	 */
	public long curTime = 0;

	/**
	 * Incremented just before the copy thread starts and reset to 0 in onResume.
	 */
	private int i = 0;
	/**
	 * Static, so a copy thread started by an earlier instance in the same process is still visible
	 * here; each use checks isAlive before interrupting it.
	 */
	static Thread loadThread = null;
	public boolean IsNewCountCheck = true;
	public HorizontalScrollView HSV;
	/**
	 * Reset to false on every onCreate.
	 */
	public static boolean bIsPasswordPass = false;
	// 프로그래스바를 보여주는 resource
	static final int PROGRESS_DIALOG	= 0;
	// 완료를 알려주는 Message
	public static final int FLAG_LOAD_COMPLETE	= 14;
	/**
	 * Values carried in the "flag" field of messages sent to loadHandler.
	 */
	public static final int FLAG_APK_COMPLETE	= 15;
	public static final int FLAG_PROGRESS		= 4;
	/**
	 * Static and created only on the first-run path; loadHandler and the cancel dialog both use
	 * this same instance.
	 */
	public static ProgressDialog progressLoadDialog;	
	/**
	 * Built without a Looper argument on the main thread, so messages posted by the copy thread
	 * are handled on the UI thread where the dialog can be touched. Each message bundle carries
	 * "flag" and "total", and the maximum is reapplied from catalogstatic.iExtract_Progress_Max on
	 * every message, so the bar tracks whatever total that shared field holds at that moment.
	 */
	final Handler loadHandler	= new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int flag	= msg.getData().getInt("flag");
			int total	= msg.getData().getInt("total");			
			progressLoadDialog.setMax(catalogstatic.iExtract_Progress_Max);	// 최대값 재정의
			
			switch (flag) {
				case FLAG_PROGRESS:
					// total is the absolute progress value, not an increment.
					progressLoadDialog.setProgress(total);
					break;
				case FLAG_LOAD_COMPLETE:
					progressLoadDialog.dismiss();
					SharedPreferences prefer = catalogExtract.this.getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);					
					SharedPreferences.Editor prefEdit = prefer.edit();					
					// Setting the flag to 1 makes every later launch take the skip path in
					// onCreate and start the update worker.
					prefEdit.putInt("CopyFileFlag37", 1);
					prefEdit.commit();
					
					SharedPreferences pref = catalogExtract.this.getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
					// onCreate writes SetLanguage=1 before the copy starts, so the SelectLanguage
					// branch runs only if that value was removed or lowered in the meantime.
					int iSelectLang = pref.getInt("SetLanguage", -1);
					if(iSelectLang < 0)
					{
						Intent i = new Intent(catalogExtract.this, SelectLanguage.class);
						startActivity(i);
						finish();
					}
					else
					{
						String NewPopupFlag = pref.getString("NewPopupFlag", "0");
						// NewPopupFlag "1" opens the popup screen only when some network is up;
						// otherwise the menu opens, and either way this screen finishes.
						if(NewPopupFlag.equals("1")){
				        	if(checkWifiConnection()){
				        		startActivity(new Intent(catalogExtract.this, NewPopup.class));
				        		finish();
				        	} else {
				        		Intent i = new Intent(catalogExtract.this, catalohmenu.class);
								startActivity(i);
								finish();
				        	}
				        }
				        else
				        {
				        	Intent i = new Intent(catalogExtract.this, catalohmenu.class);
							startActivity(i);
							finish();
				        }
					}
					
					break;
			}
		}
	};

	/**
	 * Weak references, so views and bitmaps held in these lists can still be garbage collected.
	 */
	public List<WeakReference<View>> mRecycleList = new ArrayList<WeakReference<View>>();
	public List<WeakReference<Bitmap>> mRecycleBitmap = new ArrayList<WeakReference<Bitmap>>();

	final static int STATE_RUNNING	= 1;
	final static int STATE_DONE		= 0;

	Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extract);
		// gcm 관련 경과
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);

		final String regId = GCMRegistrar.getRegistrationId(this);
		// An empty id means the device has no GCM registration yet, so registration starts
		// asynchronously. Otherwise the existing id is sent to the app server off the main thread,
		// and a rejected registration unregisters locally so the next launch registers again.
		if (regId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			/**
			 * 서버로도 등록해준다
			 */
			final Context extract = this;
			mRegisterTask = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					// Register on our server
					boolean registered = ServerUtil.register(extract, regId);
					if (!registered) {
						GCMRegistrar.unregister(extract);
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {
					mRegisterTask = null;
				}
			};
			mRegisterTask.execute(null, null, null);
		}
		
		// Stores the dimensions in portrait order, with the smaller side as width: a 1280x800
		// landscape report becomes WIDTH 800 and HEIGHT 1280.
		Display disp = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		catalogstatic.DISPLAY_MODE_WIDTH = disp.getWidth();
		catalogstatic.DISPLAY_MODE_HEIGHT = disp.getHeight();

		int tempInt = disp.getHeight();
		if (catalogstatic.DISPLAY_MODE_WIDTH > tempInt)	{
			catalogstatic.DISPLAY_MODE_HEIGHT = catalogstatic.DISPLAY_MODE_WIDTH;
			catalogstatic.DISPLAY_MODE_WIDTH = tempInt;
		}
		// Shared launch state is reset on each start so values left by a previous session in the
		// same process are not reused.
		catalogstatic.ViewMenuMode = -1;
		
		catalogstatic.bAppUpgradeCheck = true;
		catalogstatic.IsAppUpProgressStart = false;
		Selelct_mode.loadThread = null;
		bIsPasswordPass = false;
		 
		makeNation();
		
		// The database is opened once per process and shared through catalogstatic; it must exist
		// before setResetStateCode runs SQL against it.
		if(catalogstatic.db == null) {
			SQLiteHelper helper = new SQLiteHelper(this);
			catalogstatic.db = helper.getWritableDatabase();	
		}
		
		setResetStateCode();
		
		// 서비스 등록
		Intent mIntentService = new Intent(this, CatalogService.class); 
		startService(mIntentService);
		
		
		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		// Overwrites the language, nation and product mode on every launch, whatever was stored
		// before.
		pref.edit().putInt("SetLanguage", 1).putInt("IDX_NATION", 35).putString("IP_NATION", "kr").putInt("product_mode", catalogstatic.Product_mode_home).commit();
		catalogstatic.SetPreference_Language(getApplicationContext(), 35);	 
		// Read after the write above; that write does not touch this key, so the stored copy flag
		// survives.
		iCopyFileSeq = pref.getInt("CopyFileFlag37", -1);

		pref.getString("IP_NATION", "");
		String sNationCode ="kr"; //강제로 한국어로 해주는 부분
		
		int iSelectLang = pref.getInt("SetLanguage", -1);		
		lastTime = pref.getLong("LastTime", 0);
		
		SharedPreferences.Editor prefEdit = pref.edit();
		// news_view_pass is cleared to 0 on every launch.
		prefEdit.putInt("news_view_pass", 0);
		prefEdit.commit();

		// On a full version's first run, the insert and update sequence counters are seeded with
		// fixed starting values. DownloadUpdate later sends CheckInSeq and CheckUpSeq as the seq
		// parameter, so these seeds are where the first check starts.
		if(catalogstatic.bIsFullVersion == true && iCopyFileSeq < 0) {
			prefEdit.putInt("InSeq", 145);
			prefEdit.putInt("CheckInSeq", 145);
			prefEdit.putInt("InSeq0", 145);
			prefEdit.putInt("InSeq1", 145);
			prefEdit.putInt("InSeq2", 145);
			prefEdit.putInt("InSeq3", 145);
			prefEdit.putInt("UpSeq0", 419);
			prefEdit.putInt("UpSeq1", 419);
			prefEdit.putInt("UpSeq2", 419);
			prefEdit.putInt("UpSeq3", 419);
			prefEdit.commit();
		}
		
		// Every first run seeds the update counters; CheckInSeq is seeded only in the full-version
		// block above, and without it DownloadUpdate reads -1.
		if(iCopyFileSeq < 0) {
			prefEdit.putInt("CheckUpSeq", 419);
			prefEdit.putInt("UpSeq", 419);			
			prefEdit.commit();
		}
		
		try	{
			// Checks for a new popup at launch with the stored sequence; any failure is only
			// logged so start-up continues.
			CheckNewPopup newpopup = new CheckNewPopup(getApplicationContext());
			String NewPopupSeq= pref.getString("NewPopupSeq","0");
			String sNewPopupUrl= "checknewpopup2.asp?seq="+NewPopupSeq;
			
			newpopup.getJsonWebData(sNewPopupUrl);
		} catch(Exception e) {
			e.printStackTrace();
		}

		if(iCopyFileSeq < 0)
		{					
			progressLoadDialog = new ProgressDialog(this);
			progressLoadDialog.setMessage("Extracting Contents...Please Wait.");
			progressLoadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressLoadDialog.setProgress(0);
			// Cancelling the dialog with the back key dismisses it and asks through cancel()
			// whether to quit.
			progressLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{						
				@Override
				public void onCancel(DialogInterface dialog)
				{
					cancel(false);
				}
			});
			progressLoadDialog.show();
			
			// interrupt only requests a stop, so if the old thread is still alive at the next
			// check no new copy starts and the dialog just receives its maximum.
			if(loadThread != null && loadThread.isAlive()) {
				loadThread.interrupt();
			}	
			
			i++;
			
			if(loadThread == null || !loadThread.isAlive())
			{
				loadThread = new Thread(new Runnable()
				{	
					@Override
					public void run()
					{
						String pInsertUrl = "";
														
						try
						{
							pInsertUrl = "file:///android_asset/copyfolder/default_file.json";
							UpdateZip up = new UpdateZip();
							// Reads the bundled JSON asset and copies the listed content,
							// receiving the handler and dialog so it can post progress and the
							// completion message.
							up.CopyFileDefault(pInsertUrl, iCopyFileSeq, "INSERT", getApplicationContext(), loadHandler, progressLoadDialog);
						} catch (Exception e)
						{
							e.printStackTrace();
						}					
						// After the copy the thread idles in 1 ms sleeps until interrupted, so
						// isAlive stays true for onStop and the back handler. SystemClock.sleep
						// keeps the interrupt status, so the loop ends on the next check.
						while(!Thread.interrupted())
							SystemClock.sleep(1);
					}
				});
				loadThread.start();
			}
			else
			{
				// Progress 최대값 확실하게 줌
				progressLoadDialog.setMax(catalogstatic.iExtract_Progress_Max);	
			}
		}
		else
		{
			// Later launches route straight to the next screen, with the same language and popup
			// rules as loadHandler's completion case.
			if(iSelectLang < 0)
			{
				Intent i = new Intent(catalogExtract.this, SelectLanguage.class);
				startActivity(i);
				finish();
			}
			else
			{
				if(sNationCode.toLowerCase().equals("kr"))
				{
					SharedPreferences pref1 = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
					String NewPopupFlag = pref1.getString("NewPopupFlag", "0");
					if(NewPopupFlag.equals("1")){
						if(checkWifiConnection()){
							startActivity(new Intent(catalogExtract.this, NewPopup.class));
						} else {
							startActivity(new Intent(catalogExtract.this, catalohmenu.class));
						}
					} else {
						startActivity(new Intent(catalogExtract.this, catalohmenu.class));
					}							
				}
				else
				{
					startActivity(new Intent(catalogExtract.this, Selelct_mode.class));
				}
				// Finishing removes this screen from the back stack.
				finish();
			}
		}
		curTime = System.currentTimeMillis();
		// Only launches after a completed copy (flag 1) start the update worker; the first run,
		// with the flag at -1, skips it.
		if(iCopyFileSeq > 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs in order: version check, content updates and counters, saving LastTime,
					// then the statistics upload.
					NewAppVersionCheck();							
					DownloadUpdate();	
					SharedPreferences prefer = catalogExtract.this.getApplicationContext().getSharedPreferences("DATA_INFO",
							Context.MODE_PRIVATE);
					SharedPreferences.Editor prefEdit = prefer.edit();
					prefEdit.putLong("LastTime", curTime);
					prefEdit.commit();
					StaticViewUpdate();
				}
			}).start();
		}
	}
	
	@Override
	boolean checkWifiConnection(){
		boolean rBoolean = false;
		boolean isWifiConn = false;
		boolean isMobileConn = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		isWifiConn = (ni==null)? false: ni.isConnectedOrConnecting();
		
		ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		isMobileConn = (ni==null)? false: ni.isConnectedOrConnecting();
		
		if(isWifiConn || isMobileConn)	rBoolean = true;
		
		return rBoolean;
	}
	
	void NewAppVersionCheck()
	{
		String[] arrRtn = new String[4];
		String pInsertUrl = "http://catalog.example/SAMSUNG/newversioncheck.asp";
		VersionCheck vc = new VersionCheck();
		// CheckUpdate fills arrRtn by position: version code, APK name, message and button type,
		// matching the assignments below.
		vc.CheckUpdate(pInsertUrl, arrRtn);
		try
		{
			// A null first entry leaves the stored values unchanged. A non-numeric code throws
			// NumberFormatException, which the outer catch swallows, skipping the APK cleanup as
			// well.
			if (arrRtn[0] == null)
			{
			}
			else
			{
				catalogstatic.NewVersionCode = Integer.parseInt(arrRtn[0]);
				catalogstatic.ApkName = arrRtn[1];
				catalogstatic.NewVersionMessage = arrRtn[2];
				catalogstatic.NewVersionButtonType = Integer.parseInt(arrRtn[3]);
				SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
				SharedPreferences.Editor prefEdit = pref.edit();
				prefEdit.putString("app_apk", catalogstatic.ApkName);				
				prefEdit.putInt("new_versioncode", catalogstatic.NewVersionCode);
				prefEdit.putString("app_msg", catalogstatic.NewVersionMessage);
				prefEdit.putInt("app_button_type", catalogstatic.NewVersionButtonType);
				prefEdit.commit();
			}

			SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
			int iNewVersionCode = pref.getInt("new_versioncode", 0);
			catalogstatic.ApkName = pref.getString("app_apk", "");

			// Stays 1 if the package lookup fails.
			int iCurrVersionCode = 1;
			try {
				iCurrVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			} catch (PackageManager.NameNotFoundException e) 	{
				e.printStackTrace();
			} 

			// When the advertised version equals the installed one, the downloaded APK is no
			// longer needed and is deleted.
			if(iNewVersionCode == iCurrVersionCode && !catalogstatic.ApkName.equals("")) {
				File downloadDir = new File("/sdcard/download/");
				File outputFile = new File(downloadDir, catalogstatic.ApkName);
				String downloadDirPath = downloadDir.getCanonicalPath() + File.separator;
				// Comparing canonical paths keeps the delete inside the download folder: a stored
				// name such as "../x.apk" resolves outside it and fails startsWith.
				if (outputFile.getCanonicalPath().startsWith(downloadDirPath) && outputFile.exists())
				{
					outputFile.delete();
				}		
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	void DownloadUpdate()
	{
		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		String NewPopupSeq= pref.getString("NewPopupSeq","0");
		String PollPopupSeq=pref.getString("PollPopupSeq","0");

		// -1 when the counter was never seeded.
		int iInsertedSeq = pref.getInt("CheckInSeq", -1);
		int iUpdatedSeq = pref.getInt("CheckUpSeq", -1);
		
		String pInsertUrl = "http://catalog.example/SAMSUNG/mcatalog_nation_insert.asp";
		pInsertUrl	+= "?seq=" + iInsertedSeq + "&lang=" + catalogstatic.getLanguageCode( getApplicationContext() );
		
		String pUpdateUrl = "http://catalog.example/SAMSUNG/mcatalog_nation_update.asp";
		pUpdateUrl	+= "?seq=" + iUpdatedSeq + "&lang=" + catalogstatic.getLanguageCode( getApplicationContext() );
	
		Log.d(catalogExtract.class.getSimpleName(), "download pInsertUrl : " + pInsertUrl);
		Log.d(catalogExtract.class.getSimpleName(), "download pUpdateUrl : " + pUpdateUrl);
		Log.i("jwhTest", "download pInsertUrl : " + pInsertUrl);
		Log.i("jwhTest", "download pUpdateUrl : " + pUpdateUrl);

		UpdateZip up = new UpdateZip();
		try {
			// Insert runs before update; an exception in the first skips the second because both
			// share one try block.
			up.CheckUpdate(pInsertUrl, iInsertedSeq, -1, "INSERT", true, getApplicationContext());
			up.CheckUpdate(pUpdateUrl, iUpdatedSeq, -1, "UPDATE", true, getApplicationContext());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		int selectLanguageID = catalogstatic.GetPreference_Language(getApplicationContext());
		// The uppercased language code labels the local run-count row written when the server call
		// fails.
		String ExLanguage = catalogstatic.MultiLanguage.get(selectLanguageID).getCode();
		String sLanguage = ExLanguage.toUpperCase();

		String localNationCode = catalogstatic.getLanguageCode(getApplicationContext());
		
		SharedPreferences pref2 = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		// onCreate stores "kr" under IP_NATION, so this normally yields that value; an empty value
		// falls back to the language code.
		String nation_code = pref2.getString("IP_NATION", localNationCode);
		
		if ( nation_code.equals("") ) {
			nation_code = catalogstatic.getLanguageCode( getApplicationContext() );
		}
		
		String _sModelCode = Build.MODEL;
		
		String sUpdateCountUrl = "http://catalog.example/SAMSUNG/mcatalog_direct_check.asp";
		sUpdateCountUrl += "?nation=" + nation_code.toUpperCase();
		sUpdateCountUrl += "&date=" + catalogstatic.getDateform();
		// The one-argument URLEncoder.encode uses the platform default charset, so spaces in model
		// names become '+'.
		sUpdateCountUrl += "&flag=Run_cnt&model=" + URLEncoder.encode(_sModelCode);
		Log.i("jwhTest", "download sUpdateCountUrl : " + sUpdateCountUrl);
		
		CatalogCountUpdate countUpdate = new CatalogCountUpdate();
		try {
			String sReturn = countUpdate.UpdateCountDirect(sUpdateCountUrl);
			// 서버 전송에 실패하면 로컬 DB에 실행 횟수를 남긴다
			if(!sReturn.toUpperCase().equals("OK"))
			{
				catalohmenu.setStaticCountData(catalogstatic.db, catalogstatic.STATIC_RUN_COUNT, Build.MODEL, sLanguage);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try
		{
			/*
			 * NewPopup 생성
			 */
			CheckNewPopup newpopup = new CheckNewPopup(getApplicationContext());
			// Popup checks send the sequence numbers stored in preferences, defaulting to "0".
			String sNewPopupUrl= "checknewpopup2.asp?seq="+NewPopupSeq;
			newpopup.getJsonWebData(sNewPopupUrl);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		try
		{
			/*
			 * PollPopup 생성
			 */
			CheckPollPopup pollpopup = new CheckPollPopup(getApplicationContext());
			String sNewPopupUrl= "checkpollpopup.asp?seq="+PollPopupSeq;
			pollpopup.getJsonWebData(sNewPopupUrl);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	public void StaticViewUpdate()
	{
		// Sends the whole local statistics table as one JSON payload in the form field jsondata.
		String jString = getJSonString();
		String sReturn ="";
		if(!jString.equals(""))
		{
			try
			{
				String fileUrl = "http://catalog.example/SAMSUNG/log_update.asp";
				String parameter = "jsondata="+jString;
				
				sReturn =  getJson(fileUrl, parameter);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}	
			String strCode = "";
			String strNation= "";
			if(!sReturn.equals(""))
			{
				try
				{
					// The reply must be an object with "code" and "nation". A parse failure leaves
					// strCode empty, so the local table is kept and sent again on a later launch.
					JSONObject jObject= new JSONObject(sReturn);
					strCode = jObject.getString("code");
					strNation = jObject.getString("nation"); 	
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if(strCode.toUpperCase().equals("OK"))
				{
					// Clearing after an "OK" stops the same rows from being uploaded twice.
					catalohmenu.setResetStaticCountData(catalogstatic.db);
				}
			}
		}
		
	}
	
	/**
	 * Posts the parameters as a form body and returns the response with each line ended by "\n";
	 * any failure is logged and yields "".
	 */
	public String getJson(String urlServer, String parameters) {
		HttpURLConnection connection = null;
		String response = "";

		try {
			URL url = new URL(urlServer);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestMethod("POST");

			OutputStreamWriter request = new OutputStreamWriter(
					connection.getOutputStream());
			request.write(parameters);
			request.flush();
			request.close();

			InputStreamReader isr = new InputStreamReader(
					connection.getInputStream());
			BufferedReader reader = new BufferedReader(isr);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}

			response = sb.toString();
			isr.close();
			reader.close();
		} catch (Exception e) {
			Log.e("Error: ", e.getMessage());
		}

		return response;
	}
	
	/**
	 * Returns every statistics row, oldest RegDate first.
	 */
	public Cursor getStaticData() {
		StringBuffer sBuffer = new StringBuffer();

		// 모든 데이타 표시
		sBuffer.append("SELECT * FROM ");
		sBuffer.append("TBL_CATALOG_STATIC");
		sBuffer.append(" ORDER BY ");
		sBuffer.append("RegDate");
		sBuffer.append(" ASC");

		Cursor cursor = catalogstatic.db.rawQuery(sBuffer.toString(), null);
		return cursor;
	}
	
	/**
	 * Builds one object per statistics row as hand-written JSON text with every value quoted as a
	 * string, then parses it into a JSONArray and wraps it with a sequence code and nation code.
	 */
	public String getJSonString() {
		String sNationCode = catalogstatic.getLanguageCode(catalogExtract.this.getApplicationContext());

		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The sequence code is the device id followed by the current milliseconds, so device "X"
		// at time 123456 gives "X123456".
		String SeqCode = telManager.getDeviceId()+System.currentTimeMillis();

		Cursor cursor = getStaticData();
		// On an empty table moveToFirst fails, isAfterLast is true, the loop is skipped and the
		// array stays "[]".
		cursor.moveToFirst();

		JSONArray mJsonArray = null;
		StringBuilder jsonStr = new StringBuilder();
		jsonStr.append("[");

		while(!cursor.isAfterLast()) {
			String sLang = cursor.getString(cursor.getColumnIndex("Lang"));
			String sRegDate = cursor.getString(cursor.getColumnIndex("RegDate"));

			String sModelCode = cursor.getString(cursor.getColumnIndex("ModelCode"));
			String sView = cursor.getString(cursor.getColumnIndex("View"));
			String sHts = cursor.getString(cursor.getColumnIndex("Hts"));
			String sUsp = cursor.getString(cursor.getColumnIndex("Usp"));
			String sVideo = cursor.getString(cursor.getColumnIndex("Video"));
			String sSpec = cursor.getString(cursor.getColumnIndex("Spec"));
			String sAcc = cursor.getString(cursor.getColumnIndex("Acc"));
			String sNews = cursor.getString(cursor.getColumnIndex("News"));
			String sRunCnt = cursor.getString(cursor.getColumnIndex("RunCnt"));
			String sDownCnt = cursor.getString(cursor.getColumnIndex("DownCnt"));
			
			String sAppHCnt = cursor.getString(cursor.getColumnIndex("AppHCnt"));
			String sAppMCnt = cursor.getString(cursor.getColumnIndex("AppMCnt"));
			String sAppLCnt = cursor.getString(cursor.getColumnIndex("AppLCnt"));
			String sAppYCnt = cursor.getString(cursor.getColumnIndex("AppYCnt"));
			
			String sGNewsCnt = cursor.getString(cursor.getColumnIndex("GNewsCnt"));
			
			String sContents = cursor.getString(cursor.getColumnIndex("Contents"));
			
			// Adds a comma before every element except the first, detected by the buffer still
			// holding only "[".
			if(!jsonStr.toString().equals("[")) jsonStr.append(",");
           	jsonStr.append("{\"Date\":\"" + sRegDate + "\", \"ModelCode\":\"" + sModelCode + "\", \"Lang\":\"" + sLang);	
           	jsonStr.append("\", \"View\":\"" + sView + "\", \"Hts\":\"" + sHts + "\", \"Usp\":\"" + sUsp + "\", \"Video\":\"" + sVideo);				
           	jsonStr.append("\", \"Spec\":\"" + sSpec + "\", \"Acc\":\"" + sAcc + "\", \"News\":\"" + sNews + "\", \"RunCnt\":\"" + sRunCnt);
			jsonStr.append("\", \"DownCnt\":\"" + sDownCnt);
           	jsonStr.append("\", \"AppHCnt\":\"" + sAppHCnt);
           	jsonStr.append("\", \"AppMCnt\":\"" + sAppMCnt);
           	jsonStr.append("\", \"AppLCnt\":\"" + sAppLCnt);
           	jsonStr.append("\", \"AppYCnt\":\"" + sAppYCnt);
           	jsonStr.append("\", \"GNewsCnt\":\"" + sGNewsCnt);
           	jsonStr.append("\", \"Contents\":\"" + sContents + "\"}");
			cursor.moveToNext();
		}
		jsonStr.append("]");
		
		try {
			// If the text does not parse, mJsonArray stays null, and org.json's put with a null
			// value removes the key, so the payload then has no arrlist.
			mJsonArray = new JSONArray(jsonStr.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		JSONObject mJsonObject = new JSONObject();
		try {
			mJsonObject.put("seqcode", SeqCode);
			mJsonObject.put("nationcode", sNationCode);
			mJsonObject.put("arrlist", mJsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return mJsonObject.toString();
	}
	
	/**
	 * Sends postPara as the jsondata query parameter of a GET, URL-encoding it only when
	 * flagEncoding is set. It reads the body in 4096-byte chunks and decodes it with the default
	 * charset; it returns "" on malformed-URL or I/O errors, and other exceptions propagate.
	 */
	public static String getJson(String serverUrl, String postPara, boolean flagEncoding)
	throws Exception {
		URLConnection cn;
		try {
			String _postPara = (flagEncoding) ? URLEncoder.encode(postPara) : postPara;
			URL url_temp = new URL(serverUrl);
			// Resolving an absolute URL against itself gives back the same URL text.
			String url_temp2 = new URL(url_temp, serverUrl).toString();
			url_temp = new URL(url_temp2+"?jsondata="+_postPara);   

			cn = url_temp.openConnection();
			cn.connect();
				
			InputStream stream = cn.getInputStream();
			java.io.ByteArrayOutputStream outString = new java.io.ByteArrayOutputStream();
			byte b[] = new byte[4096];
			for (int n; (n = stream.read(b)) != -1;) {
				outString.write(b, 0, n);
			}

			return outString.toString();
		}       
		catch (MalformedURLException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Run on every launch before any download starts: rows in state 3 return to 0 and rows in
	 * state 4 return to -1, so states left by an earlier run start again from these values.
	 */
	public static void setResetStateCode()
	{
		StringBuffer sBuffer = new StringBuffer();
		
		// 최외곽 업데이트 중 -> 업데이트 준비로 설정
		sBuffer.append("UPDATE ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" SET StateCode='0' ");
		sBuffer.append(" where StateCode='3'");
		catalogstatic.db.execSQL(sBuffer.toString());
		
		sBuffer.setLength(0);
		sBuffer.append("UPDATE ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" SET StateCode='-1' ");
		sBuffer.append(" where StateCode='4'");
		catalogstatic.db.execSQL(sBuffer.toString());
	}
	/**
	 * Sets AccCustom to 2 on the single row whose _id is 121.
	 */
	public static void setResetTestCode()
	{
		StringBuffer sBuffer = new StringBuffer();
		
		sBuffer.append("UPDATE ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" SET AccCustom=2 ");
		sBuffer.append(" where _id=121");
		catalogstatic.db.execSQL(sBuffer.toString());
	}
	/**
	 * Moves every row in state 2 back to state 0.
	 */
	public static void setResetOldStateCode()
	{
		StringBuffer sBuffer = new StringBuffer();
		
		sBuffer.append("UPDATE ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" SET StateCode='0' ");
		sBuffer.append(" where StateCode='2'");
		catalogstatic.db.execSQL(sBuffer.toString());
	}
	
	/**
	 * Shows the quit prompt in the stored language, with QuitText indexed by the language
	 * preference. OK finishes and ends the process; CANCEL shows the progress dialog again, since
	 * cancelling it had dismissed it.
	 */
	protected void cancel(boolean b) {
		int nation = catalogstatic.GetPreference_Language(catalogExtract.this);
		new AlertDialog.Builder(catalogExtract.this)
			.setMessage(catalogstatic.QuitText[nation])
			.setPositiveButton("OK", new DialogInterface.OnClickListener(){
	    			public void onClick(DialogInterface dialog, int which) {
	    				
	    				catalogExtract.this.finish();
	    				 System.exit(0);

	    			}
			}).setNegativeButton("CANCEL", new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which) {
							if(progressLoadDialog != null)
							{
								progressLoadDialog.show();
							}
						}
			})
			.show();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// If the copy is still inside CopyFileDefault, the interrupt flag stays set and the idle
		// loop after it exits at once.
		if(loadThread != null && loadThread.isAlive()) {
			loadThread.interrupt();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		i = 0;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/*
	 *  백버튼을 눌렀을때의 동작.
	 */
	@Override
	public void onBackPressed() {
		int nation = catalogstatic.GetPreference_Language(catalogExtract.this);
		new AlertDialog.Builder(catalogExtract.this)
		.setMessage(catalogstatic.QuitText[nation])
		.setPositiveButton("OK", new DialogInterface.OnClickListener(){
	    			public void onClick(DialogInterface dialog, int which) {
	    				if(loadThread != null && loadThread.isAlive()) {
	    					loadThread.interrupt();	    				
	    					System.exit(0);
	    				}
	    			}
		})
		.setNegativeButton("CANCEL",null)
		.show();
	}
}
