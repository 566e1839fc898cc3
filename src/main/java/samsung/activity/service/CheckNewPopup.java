/*
 * Fetches a JSON description of a new popup from a path under the stats server and saves it in the
 * DATA_INFO preferences. getJsonWebData downloads the reply text and hands it to JsonParse.
 * JsonParse stores seq, url, code and modeltype, and sets NewPopupFlag to "1" when the sequence
 * differs from the one saved before. A network failure leaves the reply empty, so nothing is
 * written.
 */
package samsung.activity.service;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class CheckNewPopup {
	/**
	 * Used only to open the DATA_INFO preferences.
	 */
	Context mContext;
	
	public CheckNewPopup(Context context){
		mContext = context;
	}

	/**
	 * The download blocks on network I/O, so this must be called off the Android main thread.
	 */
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
				String Url= jObject.getString("url");
				String Code = jObject.getString("code");
				String ModelType = jObject.getString("modeltype");
				
				SharedPreferences pref = mContext.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
				// The default is "0" when nothing was saved. For example, a stored "5" and a
				// server seq of "6" set the flag to "1", while receiving "6" again leaves the flag
				// as it was without clearing it.
				String NewPopupSeq = pref.getString("NewPopupSeq", "0");
				SharedPreferences.Editor prefEdit = pref.edit();
				prefEdit.putString("NewPopupSeq", Seq);
				prefEdit.putString("NewPopupUrl", Url);
				prefEdit.putString("NewPopupCode", Code);
				prefEdit.putString("NewPopupModelType", ModelType);
				
				if(!NewPopupSeq.equals(Seq))
				{
					prefEdit.putString("NewPopupFlag", "1");
				}
				// Nothing is saved unless all four keys parse: a missing key throws before this
				// commit, and the catch discards the pending edits.
				prefEdit.commit();	
			}
		} catch (Exception e) {
			e.toString();
		}
		return rtnBool;
	}	
	
}
