/*
 * Fetches poll state from a path under the stats server, saves the reply's sequence number in the
 * DATA_INFO preferences, and writes each poll's flag into the PollYn column of TBL_CATALOG.
 * getJsonWebData downloads the text, and JsonParse walks its "poll" array. setPollYnCode runs one
 * UPDATE per entry on the shared catalogstatic.db and opens that handle with the static context if
 * none exists yet.
 */
package samsung.activity.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONArray;
import org.json.JSONObject;

import samsung.activity.down.SQLiteHelper;

import ixnodex.CustomClass.catalogstatic;

public class CheckPollPopup {
	/**
	 * Static, so it holds the context of the most recently constructed instance for all instances
	 * and for setPollYnCode. A constructor must have run before setPollYnCode is called while the
	 * database handle is still null.
	 */
	static Context mContext;
	
	public CheckPollPopup(Context context){
		mContext = context;
	}

	public void getJsonWebData(String sUrl){
		String result = "";
		try {
			String sHttpJsonUrl = "http://stats.example/catalog/";
			sHttpJsonUrl += sUrl;
			URL url = new URL(new URL(sHttpJsonUrl), sHttpJsonUrl);
			String strEncod = url.toString();

			url = new URL(strEncod);
			URLConnection cnc = url.openConnection();
			cnc.connect();

			InputStream raw = cnc.getInputStream();

			StringBuffer outString = new StringBuffer();

			byte[] buf = new byte[16 * 1024];

			while (true) {
				int numread = raw.read(buf);
				if (numread <= 0) {
					break;
				}
				String result1 = new String(buf, 0, numread);
				outString.append(result1);
			}
			raw.close();

			result = outString.toString();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		JsonParse(result);	
	}

	private boolean JsonParse(String jString) {
		boolean rtnBool = false;
		try {
			if (!jString.equals("")) {
				JSONObject jObject = new JSONObject(jString);
				String Seq = jObject.getString("seq");

				SharedPreferences pref = mContext.getSharedPreferences("DATA_INFO",Context.MODE_PRIVATE);
				String PollPopupSeq = pref.getString("PollPopupSeq", "0");
				SharedPreferences.Editor prefEdit = pref.edit();
				prefEdit.putString("PollPopupSeq", Seq);

				// The cast requires "poll" to be an array; any other type throws, and the catch
				// below stops the whole parse.
				JSONArray arrObj = (JSONArray) jObject.get("poll");
				for (int i = 0; i < arrObj.length(); i++) {
					JSONObject obj = arrObj.getJSONObject(i);

					// pollseq must be an integer string. If parsing fails, the loop stops, rows
					// already updated stay updated, and the preference commit is skipped.
					String PollSeq = obj.getString("pollseq");
					String Flag = obj.getString("flag");
					
					//유무 처리
					setPollYnCode(Integer.parseInt(PollSeq), Flag);
				}

				// The new sequence is saved only after every poll row has been updated.
				prefEdit.commit();
			}
		} catch (Exception e) {
			e.toString();
		}
		return rtnBool;
	}
	
	public static void setPollYnCode(int pSeq,String sFlag) {
		
		//DB 처리
		if(catalogstatic.db == null)
		{
			catalogstatic.db = (new SQLiteHelper(mContext)).getWritableDatabase();
		}	
			
		StringBuffer sBuffer = new StringBuffer();
		sBuffer.append("UPDATE ");
		sBuffer.append("TBL_CATALOG");
		sBuffer.append(" SET PollYn=? ");	    
	    // The id is an int, so it is appended directly; for example, pSeq 12 gives "UPDATE
	    // TBL_CATALOG SET PollYn=?  where _id=12".
	    sBuffer.append(" where _id=" + pSeq);
	    // The flag is bound to the single ? placeholder. An id with no matching row updates
	    // nothing and raises no error.
	    catalogstatic.db.execSQL(sBuffer.toString(), new Object[] { sFlag });

	}	
	

	
}
