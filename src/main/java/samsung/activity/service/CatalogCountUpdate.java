/*
 * Sends catalog statistics to a stats server and reads plain text replies over HTTP GET.
 * UpdateCountDirect returns whatever an address sends back. StaticViewUpdate gets a request body
 * from getJSonString, sends it through getJson as a URL-encoded jsondata query parameter, and
 * takes the "code" field from the server's JSON reply. The class holds no state, so its methods
 * can be called in any order, and network or parse failures are printed and turned into an empty
 * result.
 */
package samsung.activity.service;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogCountUpdate {

	/**
	 * Returns the whole response body as text, or an empty string if the address is malformed or
	 * the connection or read fails.
	 */
	public String UpdateCountDirect(String ServerUrl) {
		String sReturnCode = "";
		try {
			// Resolving an absolute address against itself gives the same address back, so this
			// step only parses it; a bad address throws MalformedURLException here.
			URL url = new URL(new URL(ServerUrl), ServerUrl);
			String strEncod = url.toString();

			URL out = new URL(strEncod);
			URLConnection cnc = out.openConnection();
			cnc.connect();
			InputStream raw = cnc.getInputStream();

			StringBuffer outString = new StringBuffer();

			byte[] buf = new byte[4 * 1024];

			// Reads 4 KB at a time until read returns -1 at end of stream, and decodes each chunk
			// with the platform default charset.
			while (true) {
				int numread = raw.read(buf);
				if (numread == -1)
					break;
				outString.append(new String(buf, 0, numread));
			}

			sReturnCode = outString.toString();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sReturnCode;
	}

	/**
	 * Returns the reply's "code" value, or an empty string when the request fails, because an
	 * empty sReturn makes the JSONObject constructor throw and strCode keeps its initial value.
	 */
	public String StaticViewUpdate(String SeqCode,String sNationCode,String sLang,String sRegDate,String sModelCode) {

		String sReturn = "";
		String jString = getJSonString(SeqCode,sNationCode,sLang,sRegDate,sModelCode);
		String strCode = "";

		if (!jString.equals("")) {

			try {
				sReturn = getJson(
						"http://stats.example/CATALOG/log_update.asp",
						jString, true);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// JSON string -> JSON object
				JSONObject jsonMainNode = new JSONObject(sReturn);
				strCode = jsonMainNode.getString("code");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return strCode;
	}	

	/**
	 * Builds {"seqcode":…, "nationcode":…, "arrlist":[{…}]} with one record: Date, ModelCode and
	 * Lang come from the arguments and the count fields are empty strings. The record is written
	 * as raw text, so an argument that contains a double quote makes the array parse fail and
	 * leaves mJsonArray null, and put then leaves "arrlist" out. A null argument is written as the
	 * text null inside quotes.
	 */
	public String getJSonString(String SeqCode,String sNationCode,String sLang,String sRegDate,String sModelCode) {
		JSONArray mJsonArray = null;
		StringBuilder jsonStr = new StringBuilder();
		String sView = "";
		String sHts = "";
		String sUsp = "";
		String sVideo = "";
		String sSpec = "";
		String sAcc = "";
		String sNews = "";
		String sRunCnt = "";
		String sDownCnt = "";
		String sAppHCnt = "";
		String sAppMCnt = "";
		String sAppLCnt = "";
		String sAppYCnt = "";
		String sGNewsCnt = "";
		String sContents = "";		
		jsonStr.append("[");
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
		jsonStr.append("]");

		try {
			mJsonArray = new JSONArray(jsonStr.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 전송처리 - JSOS로 바꾸기 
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
	
	
	//앱반 받은 데이터를 전송
	public static String getJson(String ServerUrl, String postPara, boolean flagEncoding) throws Exception {
		String HttpJsonUrl = "";

		try {

			// Encoding makes the JSON safe to place after ?jsondata= in the address; for example,
			// a quote becomes %22 and a space becomes +.
			if (flagEncoding) {
				postPara = URLEncoder.encode(postPara);
			}

			URL url = new URL(new URL(ServerUrl), ServerUrl);
			String strEncod = url.toString();

			HttpJsonUrl = strEncod + "?jsondata=" + postPara;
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

			// Only MalformedURLException and IOException are turned into an empty string; any
			// other exception reaches the caller, which is why the method declares throws
			// Exception.
			return outString.toString();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}

	}
	
	
}
