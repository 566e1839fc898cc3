/*
 * Fetches a JSON document from a server URL and copies its code, file, msg and type strings into
 * the first four slots of the caller's array, in that order. The call blocks the calling thread
 * until the whole body is read. Any failure is only printed and leaves the array as it was.
 */
package samsung.activity.service;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

public class VersionCheck {

	public void CheckUpdate(String mServerURL,String arrRtn[])
	{		
			try {
				URL url = null;
				URL base = new URL(mServerURL);
				// The string has already parsed as an absolute URL, so resolving it against itself
				// gives the same URL.
				mServerURL = new URL(base,mServerURL).toString();					
				url = new URL(mServerURL);	
			    URLConnection conn = url.openConnection();
			    conn.connect();
			    InputStream in = conn.getInputStream();
			    java.io.ByteArrayOutputStream output = new java.io.ByteArrayOutputStream();
			    
					 	    
					    byte[] buf2  = new byte[4096];
					    
					 // Reads in chunks of up to 4096 bytes until read returns -1.
					 while (true){
				    	int len2 = in.read(buf2);
				    	if(len2 == -1) {break;}
				      output.write(buf2, 0, len2); 
				      }
					 in.close();
					 
					    // ByteArrayOutputStream.toString decodes the bytes with the platform's
					    // default charset.
					    String sJSON = output.toString();	
					    JsonParse(sJSON, arrRtn);
				
				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			catch(Exception e){
				e.printStackTrace();
			}
		
	}
	/**
	 * The array must have at least four slots. getString throws on a missing key, and all four
	 * keys are read before any write, so a bad document leaves the array unchanged.
	 */
	private void JsonParse(String jString, String arrRtn[]) throws Exception{
		String versioncode, filename, message, type;
		JSONObject jObject = new JSONObject(jString);
		versioncode = jObject.getString("code");
		filename = jObject.getString("file");
		message = jObject.getString("msg");
		type = jObject.getString("type");
		arrRtn[0] = versioncode;
		arrRtn[1] = filename;
		arrRtn[2] = message;
		arrRtn[3] = type;
	}
	
}
