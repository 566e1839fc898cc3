/*
 * Runs as an Android background service that, from creation on, uploads locally stored catalog
 * statistics every interval milliseconds and clears the uploaded rows once the server accepts
 * them. onCreate opens the shared catalogstatic.db handle if none exists and starts the timer.
 * Each tick starts a new thread that stamps LastTime in the DATA_INFO preferences and then runs
 * the view upload followed by the download-time upload. Each upload reads its table through a
 * cursor, builds a JSON payload, sends it, and resets the table through catalohmenu only when the
 * reply's "code" equals OK, ignoring case. An empty table gives an empty payload, and no request
 * is sent.
 */
package samsung.activity.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import samsung.activity.down.SQLiteHelper;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.catalohmenu;

public class CatalogService extends Service{ 
    /**
     * Created with the service and cancelled in onDestroy. A cancelled Timer cannot schedule
     * again, so the schedule lasts only as long as this instance.
     */
    private Timer timer = new Timer();  
    /**
     * Period of the upload timer in milliseconds. It is read once when startTimer schedules the
     * task, so calling setInterval after onCreate does not change a schedule that is already
     * running.
     */
    private int interval; 
   
    
    @Override 
    public IBinder onBind(Intent intent) { 
        return null; 
    } 
   
    @Override 
    public void onCreate() { 
        super.onCreate(); 
        interval = 3600000; // 1 * 60 * 60 * 1000
 
         
        //DB 처리
        if(catalogstatic.db == null)
        {
        	// The handle is opened only when no other component has set it yet. The first task
        	// runs at once, and every query and reset in this service uses this handle, so it has
        	// to exist before startTimer.
        	catalogstatic.db = (new SQLiteHelper(this)).getWritableDatabase();
        }        
        
        startTimer(); 
    } 
   
    @Override 
    public void onDestroy() { 
        timer.cancel(); 
        super.onDestroy(); 
    } 
   
    public int getInterval() { 
        return interval; 
    } 
   
    public void setInterval(int interval) { 
        this.interval = interval; 
    } 
   
   
    private void startTimer(){ 
        // A delay of 0 runs the first upload as soon as the service starts. At a fixed rate, later
        // runs are timed from that first start rather than from when the previous run ended.
        timer.scheduleAtFixedRate(new TimerTask() { 
                 
                //인터벌 간격으로 실행하는 합수 
                @Override 
                public void run() {    
                	
                	// The work goes on a fresh thread so the Timer thread returns right away and a
                	// slow upload does not hold up the schedule.
                	Thread thread = new Thread(new Runnable(){
                        @Override
                        public void run() {
                        
                			Long curTime = System.currentTimeMillis();
                			SharedPreferences prefer = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
                			SharedPreferences.Editor prefEdit = prefer.edit();
                			// LastTime records when the tick began. It is stored before either
                			// upload, so it is written even if both uploads fail.
                			prefEdit.putLong("LastTime", curTime);
                			prefEdit.commit();	
                        
		                    //카탈로그 통계데이타 전송
		            		StaticViewUpdate();
		            		// Runs only after the view upload has returned on the same thread, so
		            		// the two uploads of one tick never overlap.
		            		StaticDownTimeUpdate();
		                    
                        }});
                    thread.start();
                    
                     
                } 
        }, 0, getInterval());//Timer 실행주기 설정 
    } 
    
	@Override
	public void onStart(Intent intent, int startId) {
		
		
		
		super.onStart(intent, startId);
	}    
	
	/**
	 * Sends every row of TBL_CATALOG_STATIC as a POST form body and clears the table only after
	 * the server reports OK.
	 */
	public void StaticViewUpdate()
	{
    	String jString = getJSonString();
    	String sReturn = "";		
		    	
    	if(!jString.equals(""))
    	{
			try {
				
				String fileUrl = "http://stats.example/CATALOG/log_update.asp";
				// The JSON is appended without URL encoding; the download-time upload, by
				// contrast, passes true to have its payload encoded.
				String parameter = "jsondata=" + jString;
				
				sReturn = getJson(fileUrl, parameter);
			} catch (Exception e) {
				e.printStackTrace();
			}	
			
			String strCode = "";					
			// An empty reply means getJson failed. The table is then kept as it is, so the same
			// rows are sent again on the next tick.
			if(!sReturn.equals(""))
			{
				try {
					JSONObject jObject = new JSONObject(sReturn);
					strCode = jObject.getString("code");					
				} catch (Exception e) {
					e.printStackTrace();
				}	

				// Upper-casing means "ok" and "Ok" are also accepted. A missing or unreadable code
				// leaves strCode empty, and nothing is reset.
				if(strCode.toUpperCase().equals("OK"))
				{
					//전송된 데이터 리셋
					catalohmenu.setResetStaticCountData(catalogstatic.db);
				} 					
			}			
			
    	}
	}	
	
	/**
	 * Sends every row of TBL_CATALOG_DOWNLOAD_TIME as a URL-encoded GET query and clears that
	 * table only when the reply's code is OK.
	 */
	public void StaticDownTimeUpdate()
	{
		String sReturn = "";
		String jString = getDownTimeJSonString();
		String strCode = "";		

		if(!jString.equals(""))
		{

			try {
				// Passing true URL-encodes the payload before it is attached as the jsondata query
				// parameter.
				sReturn = getJson("http://stats.example/CATALOG/down_time_update.asp", jString, true);
			
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
	    	if(!sReturn.equals(""))
	    	{
				try {
					JSONObject jObject = new JSONObject(sReturn);
					strCode = jObject.getString("code");					
				} catch (JSONException e) {
					e.printStackTrace();
				}		    	
		    	
		    	if(strCode.toUpperCase().equals("OK"))
		    	{
		    		catalohmenu.setResetDownloadTimeData(catalogstatic.db);
		    	}				
				
	    	}
		}
	
	}		
	
	/**
	 * The caller owns the returned cursor. Rows come back oldest RegDate first, so records are
	 * sent in date order.
	 */
	public Cursor getStaticData()
	{
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT * FROM ");
		sBuffer.append("TBL_CATALOG_STATIC");
		sBuffer.append(" ORDER BY RegDate ASC");	
	    
		return catalogstatic.db.rawQuery(sBuffer.toString(), null);
	}			
	
	/**
	 * Rows come back in Seq order, and the caller must close the cursor.
	 */
	public Cursor getDownloadTimeData()
	{
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("SELECT * FROM ");
		sBuffer.append("TBL_CATALOG_DOWNLOAD_TIME");
		sBuffer.append(" ORDER BY Seq");	
	    
		return catalogstatic.db.rawQuery(sBuffer.toString(), null);
	}		
	
	public String getDownTimeJSonString()
	{
		
		String localNationCode = catalogstatic.getLanguageCode(getApplicationContext());
		SharedPreferences pref = getApplicationContext().getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);			
		// The nation code comes from the IP_NATION preference when one was saved, and falls back
		// to the device language code from catalogstatic otherwise.
		String sNationCode = pref.getString("IP_NATION", localNationCode);		
		
		Cursor cursor = getDownloadTimeData();
		cursor.moveToFirst();
		JSONArray mJsonArray = null;
		StringBuilder jsonStr = new StringBuilder();
		
		jsonStr.append("[");
				
		while(!cursor.isAfterLast())
		{
			String sModelCode = cursor.getString(cursor.getColumnIndex("ModelCode"));
			String sStartTime = cursor.getString(cursor.getColumnIndex("StartTime"));
			String sEndTime = cursor.getString(cursor.getColumnIndex("EndTime"));
			String sFlag = cursor.getString(cursor.getColumnIndex("Flag"));

			// A comma goes before every record except the first, which is detected by the builder
			// still holding only "[". For example, two rows give "[{…},{…}]".
			if(!jsonStr.toString().equals("["))
			{
				jsonStr.append(",");
			}	
			
			// Values are written as raw text inside quotes, so a NULL column shows up as the
			// string "null".
			jsonStr.append("{\"ModelCode\":\"" + sModelCode+ "\", \"StartTime\":\"" + sStartTime + "\", \"EndTime\":\"" + sEndTime+ "\", \"Flag\":\"" + sFlag + "\"}");
			cursor.moveToNext();
		}
		cursor.close();
				
		jsonStr.append("]");

		try {
			mJsonArray = new JSONArray(jsonStr.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		//전송처리 - JSOS로 바꾸기 
		JSONObject mJsonObject = new JSONObject();
		try {
			mJsonObject.put("nationcode", sNationCode);
			mJsonObject.put("arrlist", mJsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A text of exactly "[]" means the table had no rows. Returning an empty string tells
		// StaticDownTimeUpdate to skip the request.
		if(jsonStr.toString().equals("[]")){
			return "";
		}
		else
		{
			return mJsonObject.toString();
		}		
	}
	
	
	public String getJSonString() {
		String localNationCode = catalogstatic.getLanguageCode(getApplicationContext());
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device id is followed by the current time in milliseconds. A null device id gives
		// the text null followed by the digits.
		String SeqCode = telManager.getDeviceId() + System.currentTimeMillis();
		
		Cursor cursor = getStaticData();
		// On an empty table, moveToFirst leaves the cursor after the last row, so the loop is
		// skipped and the array text stays "[]".
		cursor.moveToFirst();
		JSONArray mJsonArray = null;
		StringBuilder jsonStr = new StringBuilder();
		
		jsonStr.append("[");
		
		while(!cursor.isAfterLast())
		{
			String sLang = cursor.getString(cursor.getColumnIndex("Lang"));
			String sRegDate = cursor.getString(cursor.getColumnIndex("RegDate"));
			String sModelCode = cursor.getString(cursor.getColumnIndex("ModelCode"));
			String sView1 = cursor.getString(cursor.getColumnIndex("View"));
			String sHts1 = cursor.getString(cursor.getColumnIndex("Hts"));
			String sUsp1 = cursor.getString(cursor.getColumnIndex("Usp"));
			String sVideo1 = cursor.getString(cursor.getColumnIndex("Video"));
			String sSpec1 = cursor.getString(cursor.getColumnIndex("Spec"));
			String sAcc1 = cursor.getString(cursor.getColumnIndex("Acc"));
			String sNews1 = cursor.getString(cursor.getColumnIndex("News"));
			String sRunCnt1 = cursor.getString(cursor.getColumnIndex("RunCnt"));
			String sDownCnt1 = cursor.getString(cursor.getColumnIndex("DownCnt"));
			String sAppHCnt1 = cursor.getString(cursor.getColumnIndex("AppHCnt"));
			String sAppMCnt1 = cursor.getString(cursor.getColumnIndex("AppMCnt"));
			String sAppLCnt1 = cursor.getString(cursor.getColumnIndex("AppLCnt"));
			String sAppYCnt1 = cursor.getString(cursor.getColumnIndex("AppYCnt"));
			String sGNewsCnt1 = cursor.getString(cursor.getColumnIndex("GNewsCnt"));
			String sContents1 = cursor.getString(cursor.getColumnIndex("Contents"));

			if(!jsonStr.toString().equals("["))
			{
				jsonStr.append(",");
			}	
			
			jsonStr.append("{\"Date\":\"" + sRegDate + "\", \"ModelCode\":\"" + sModelCode + "\", \"Lang\":\"" + sLang);
			jsonStr.append("\", \"View\":\"" + sView1 + "\", \"Hts\":\"" + sHts1 + "\", \"Usp\":\"" + sUsp1 + "\", \"Video\":\"" + sVideo1);
			jsonStr.append("\", \"Spec\":\"" + sSpec1 + "\", \"Acc\":\"" + sAcc1 + "\", \"News\":\"" + sNews1 + "\", \"RunCnt\":\"" + sRunCnt1);
			jsonStr.append("\", \"DownCnt\":\"" + sDownCnt1);
			jsonStr.append("\", \"AppHCnt\":\"" + sAppHCnt1);
			jsonStr.append("\", \"AppMCnt\":\"" + sAppMCnt1);
			jsonStr.append("\", \"AppLCnt\":\"" + sAppLCnt1);
			jsonStr.append("\", \"AppYCnt\":\"" + sAppYCnt1);
			jsonStr.append("\", \"GNewsCnt\":\"" + sGNewsCnt1);
			jsonStr.append("\", \"Contents\":\"" + sContents1 + "\"}");
			cursor.moveToNext();
		}
						
		jsonStr.append("]");

		try {
			mJsonArray = new JSONArray(jsonStr.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		//전송처리 - JSOS로 바꾸기 
		JSONObject mJsonObject = new JSONObject();
		try {
			mJsonObject.put("seqcode", SeqCode);
			mJsonObject.put("nationcode", localNationCode);
			mJsonObject.put("arrlist", mJsonArray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty table gives an empty string, so StaticViewUpdate sends nothing.
		if(jsonStr.toString().equals("[]")){
			return "";
		}
		else
		{
			return mJsonObject.toString();
		}
	}	
	
	
	
	/**
	 * Sends parameters as the body of a form POST and returns the reply text. On any exception it
	 * logs the error and returns an empty string, which the callers treat as failure.
	 */
	public String getJson(String urlServer , String parameters){
	
	      try {
	            URL url = new URL(urlServer);           
	           
	            // 전송 시작///
	            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
	            // setDoOutput(true) is needed before getOutputStream can supply the request body.
	            conn.setDoOutput(true);
	            // 헤더정보포함
	           
	            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
	            conn.setRequestMethod("POST");
	            OutputStreamWriter output = new OutputStreamWriter(conn.getOutputStream());
	            output.write(parameters);      
	            output.flush();
	            output.close();
	            ///전송관련 기본 설정 및 전송
	                       
	            // 받아온 JSON을 읽기위한 버퍼
	            InputStreamReader isr = new InputStreamReader(conn.getInputStream());
	            BufferedReader reader = new BufferedReader(isr);
	            StringBuilder builder = new StringBuilder();
	            String str;
	            // readLine strips line endings, so each line gets "\n" added back; JSONObject
	            // skips this as whitespace when parsing.
	            while ((str = reader.readLine()) != null) { // json형식으로 읽어오기
	                builder.append(str + "\n");
	            }
	            //실제 받아온 JSON값
	            String json = builder.toString();   //받아온 JSON값을 문자열 형식으로 변환  ,최대한 가공 안한 상태입니다.
	            isr.close();
	            reader.close();
	            return json;
	           

	        } catch (Exception e) { // 에러발생시 Exception 처리
	            Log.e("Error: ", e.getMessage()); // 에러발생시 에러내용을 출력
	            return "";
	        }
	       

	}
	
	
	//앱반 받은 데이터를 전송
	public static String getJson(String ServerUrl, String postPara, boolean flagEncoding) throws Exception {
		// Same GET-with-jsondata request as the static getJson in CatalogCountUpdate. It returns
		// the reply body, or an empty string when the address is malformed or I/O fails; other
		// exceptions reach the caller.
		String HttpJsonUrl = "";

			try {

				if(flagEncoding == true)
				{
					postPara = URLEncoder.encode(postPara);
				}
				
			    // An absolute address resolved against itself is unchanged, so this step only
			    // parses and validates it.
			    URL url = new URL(new URL(ServerUrl), ServerUrl);
				String strEncod = url.toString();				
				
				HttpJsonUrl = strEncod  + "?jsondata=" + postPara;
				url = new URL(HttpJsonUrl);

				URLConnection cnc = url.openConnection();
				cnc.connect();

				InputStream raw = cnc.getInputStream();
				StringBuffer outString = new StringBuffer();
				byte[] buf = new byte[4 * 1024];

				while (true) {
					int numread = raw.read(buf);
					if (numread == -1)
						break;
					outString.append(new String(buf, 0, numread));					
				}
				
				return outString.toString();
			} 
			catch (MalformedURLException e) {
				e.printStackTrace();
			} 
			catch (IOException e) {
				e.printStackTrace();
			} 
			

			return "";
	}	
	
	
	
}
