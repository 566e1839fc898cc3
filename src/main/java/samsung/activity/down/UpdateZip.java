package samsung.activity.down;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONArray;
import org.json.JSONObject;

import ixnodex.CustomClass.catalogstatic;
import ixnodex.actvity.catalogExtract;
import ixnodex.actvity.catalohmenu;
import ixnodex.domain.ModelInfo;

public class UpdateZip {

	/**
	 * Shared by every instance and assigned only while null, so the context from the first
	 * CheckUpdate or CopyFileDefault call stays in use for preferences and assets.
	 */
	static Context mContext;
	/**
	 * Downloads a JSON object with VideoSeq and NewsSeq and flags the matching
	 * TBL_CATALOG_NEWSCOUNT row for each sequence that is newer than the caller's last one. If the
	 * download fails, jString stays empty, the JSONObject constructor throws, and the catch at the
	 * end swallows it, so no handler message is sent. A non-numeric VideoSeq likewise ends the
	 * method before either message is sent.
	 */
	public void CheckNewsNew(String fileUrl, int pModelSeq, String pLanguage, int iLastVideoSeq, int iLastNewsSeq, Handler handler) throws Exception{
		String jString ="";
		try {
			
			// Resolves the string against itself, which yields the same absolute URL. A relative
			// or malformed string throws MalformedURLException from the inner constructor instead.
			URL createUrl = new URL(new URL(fileUrl), fileUrl);
			fileUrl = createUrl.toString();
			URL url = new URL(fileUrl);
			URLConnection cn = url.openConnection();
			cn.connect();
			InputStream stream = cn.getInputStream();
			java.io.ByteArrayOutputStream outString = new java.io.ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;


			while ((n = stream.read(b)) != -1) {
				outString.write(b, 0, n);
			}

			// Decodes the collected bytes with the platform default charset.
			jString = outString.toString();			
			
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
        try {
			JSONObject jObject = new JSONObject(jString);
			String VideoSeq = jObject.getString("VideoSeq");
			String NewsSeq = jObject.getString("NewsSeq");
			// Example: iLastVideoSeq 5 and VideoSeq "7" set LastSeq=7 and CheckView=1 on the VIDEO
			// row for pModelSeq. The language is bound through the ? parameter, while the numbers
			// are appended into the SQL text.
			if(iLastVideoSeq < Integer.parseInt(VideoSeq)) {
				StringBuffer sBuffer = new StringBuffer();
				sBuffer.append("UPDATE ");
				sBuffer.append("TBL_CATALOG_NEWSCOUNT");
				sBuffer.append(" SET LastSeq=");
				sBuffer.append(VideoSeq);
				sBuffer.append(", CheckView=1");
				sBuffer.append(" where Seq_id=");
				sBuffer.append(pModelSeq);
				sBuffer.append(" and Lang=?");
				sBuffer.append(" and Flag='");
				sBuffer.append("VIDEO");
				sBuffer.append("'");				
				catalogstatic.db.execSQL(sBuffer.toString(), new Object[] { pLanguage });				
			}
			// Sent whether or not the update ran; the receiver sees check 2 after the video step
			// and check 3 after the news step.
			Message msg = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("flag", 1);
			b.putInt("check", 2);
			msg.setData(b);
			handler.sendMessage(msg);
			if(iLastNewsSeq < Integer.parseInt(NewsSeq)) {				
				StringBuffer sBuffer = new StringBuffer();
				sBuffer.append("UPDATE ");
				sBuffer.append("TBL_CATALOG_NEWSCOUNT");
				sBuffer.append(" SET LastSeq=");
				sBuffer.append(NewsSeq);
				sBuffer.append(", CheckView=1");
				sBuffer.append(" where Seq_id=");
				sBuffer.append(pModelSeq);
				sBuffer.append(" and Lang=?");
				sBuffer.append(" and Flag='");
				sBuffer.append("NEWS");
				sBuffer.append("'");				
				catalogstatic.db.execSQL(sBuffer.toString(), new Object[] { pLanguage });				
			}
			Message msg2 = handler.obtainMessage();
			Bundle b2 = new Bundle();
			b2.putInt("flag", 1);
			b2.putInt("check", 3);
			msg2.setData(b2);
			handler.sendMessage(msg2);
			
		} catch (Exception e) {
			
		}
	}
	
	/**
	 * Returns an empty string on every normal path. A network failure returns before the database
	 * is touched, while JSON or database errors from JsonParse propagate to the caller.
	 */
	public String CheckUpdate(String fileUrl,int pSeq_Id, int pSelectMode, String pFlag, boolean bIsOnlyData, Context pContext) throws Exception {
		
		if(mContext==null)
			mContext = pContext;
        String jString = "";
        try {
			URL createUrl = new URL(new URL(fileUrl), fileUrl);
			fileUrl = createUrl.toString();
			URL url = new URL(fileUrl);
			URLConnection cn = url.openConnection();
			cn.connect();
			InputStream stream = cn.getInputStream();
			java.io.ByteArrayOutputStream outString = new java.io.ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;

			while ((n = stream.read(b)) != -1) {
				outString.write(b, 0, n);
			}
			jString = outString.toString();

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return "";
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		
		JsonParse(jString,pSeq_Id,pSelectMode,pFlag,bIsOnlyData);
		
		return "";
	}
	
	/**
	 * Processes each "root" entry whose Seq is greater than the Seq argument. With sFlag "INSERT"
	 * it adds new model rows; with any other flag it applies entries as updates to the row named
	 * by UpdateSeq. iUpdateCount counts every entry that passes the sequence check, including ones
	 * later skipped, and any count above zero triggers makemodel.
	 */
	private void JsonParse(String jString, int Seq, int pSelectMode, String sFlag, boolean bIsOnlyData) throws Exception
	{
        JSONObject jObject = new JSONObject(jString);
		JSONArray menuitemArray = jObject.getJSONArray("root");
		String tempStateCode;
		int oldStateCode;
		int iUpdateCount = 0;

		SharedPreferences pref = mContext.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE);
		int loop = menuitemArray.length();
		// needReflush is set whenever the array is non-empty, even if no entry turns out to be
		// newer than Seq.
		if(loop>0){
			pref.edit().putBoolean("needReflush", true).commit();
		}
		for (int i = 0; i < loop; i++) {
			String _id = menuitemArray.getJSONObject(i).getString("Seq");

			// Example: with Seq 10 and entries 9, 10 and 11, only entry 11 is processed.
			if( Seq < Integer.parseInt(_id))
			{
				boolean bool = false;
				iUpdateCount++;
				if(sFlag.equals("INSERT")) {
					String NumSeq = menuitemArray.getJSONObject(i).getString("NumSeq");
					String ModelName = menuitemArray.getJSONObject(i).getString("ModelName");
					String ModelCode = menuitemArray.getJSONObject(i).getString("ModelCode");
					String Path = menuitemArray.getJSONObject(i).getString("Path");
					String Description = menuitemArray.getJSONObject(i).getString("Description");
					String ModelType = menuitemArray.getJSONObject(i).getString("ModelType");
					String DisplayYn = menuitemArray.getJSONObject(i).getString("DisplayYn");
					String ExLanguage = menuitemArray.getJSONObject(i).getString("ExLanguage");
					String HtsYn = menuitemArray.getJSONObject(i).getString("HtsYn");
					String StateCode = menuitemArray.getJSONObject(i).getString("StateCode");
					String Custom1 = menuitemArray.getJSONObject(i).getString("Custom1").toString();
					String ContentsYn = menuitemArray.getJSONObject(i).getString("ContentsYn");
					String AccCustom = menuitemArray.getJSONObject(i).getString("AccCustom");
					// Slashes are stripped from ModelCode before it is stored.
					ModelCode = ModelCode.replace("/", "");
					String PollYn = menuitemArray.getJSONObject(i).getString("PollYn");
					String ThumbPath;
					if(pref.getString("IP_NATION"	,"").toUpperCase().equals("KR"))
					{
						// The remote zip sits under REMOTE_THUMB_PATH plus Path; unzip extracts it
						// into the same relative folder under /sdcard/.mcatalog/.
						ThumbPath = "http://catalog-content.example/"	+ catalogstatic.REMOTE_THUMB_PATH + Path + ".zip";
					}
					else
					{
						ThumbPath = "http://catalog-content.example/"	+ catalogstatic.REMOTE_THUMB_PATH + Path + ".zip";
					}

					// In data-only mode nothing is downloaded and StateCode is forced to "-1", so
					// the row is stored as not downloaded.
					if(bIsOnlyData) {
						bool = true;
						StateCode = "-1";
					} else {
						// An already extracted png for this Path counts as success, so the zip is
						// not fetched again.
						String sFileName = "/sdcard/.mcatalog/" + catalogstatic.REMOTE_THUMB_PATH + Path + ".png";
		                File file = new File(sFileName);
						if(file.exists()) {
							bool = true;
						} else {
							bool = this.unzip( ThumbPath );
						}
						oldStateCode = catalohmenu.getStateCodeBySeq(catalogstatic.db, Integer.parseInt(_id));
						// Existing row that is not downloaded yet: refresh its data and skip the insert
						if(oldStateCode==-1){
							try {
								ContentValues cv = new ContentValues();
								cv.put("NumSeq", NumSeq);
								cv.put("ModelName", ModelName);
								cv.put("ModelCode", ModelCode);
								cv.put("Path", Path);
								cv.put("Description", Description);
								cv.put("ModelType", ModelType);
								cv.put("DisplayYn", DisplayYn);
								cv.put("ExLanguage", ExLanguage);
								cv.put("HtsYn", HtsYn);
								cv.put("StateCode", StateCode);
								cv.put("Custom1", Custom1);
								cv.put("ContentsYn", ContentsYn);
								cv.put("AccCustom", Integer.parseInt(AccCustom));
								cv.put("PollYn", PollYn);
								cv.put("Favorites", "N");
								// The update keeps the existing _id and resets Favorites to "N".
								// Advancing InSeq for the mode lets a later run start past this
								// entry, and the continue skips the insert path while iUpdateCount
								// stays incremented.
								catalogstatic.db.update("TBL_CATALOG", cv,"_id=" + _id, null);
								SharedPreferences.Editor prefEdit = mContext.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE).edit();

								if(pSelectMode>-1) {
									prefEdit.putInt("InSeq"+pSelectMode, Integer.parseInt(_id));
								}	
					
								prefEdit.commit();
							} catch (Exception e) {
							}
							continue;
						}
					}
					
					// A false result from unzip leaves the entry unsaved and the preferences
					// unchanged, so the next run with the same Seq tries it again.
					if(bool)
					{
						try {
							String sReturn = catalohmenu.getModelCodeBySeq(catalogstatic.db, Integer.parseInt(_id));
							// The insert runs only when the lookup returns an empty string for
							// this id; the preference below advances either way.
							if(sReturn.equals("")) {
								ContentValues cv = new ContentValues();
								cv.put("_id", _id);
								cv.put("NumSeq", NumSeq);
								cv.put("ModelName", ModelName);
								cv.put("ModelCode", ModelCode);
								cv.put("Path", Path);
								cv.put("Description", Description);
								cv.put("ModelType", ModelType);
								cv.put("DisplayYn", DisplayYn);
								cv.put("ExLanguage", ExLanguage);
								cv.put("HtsYn", HtsYn);
								cv.put("StateCode", StateCode);
								cv.put("Custom1", Custom1);
								cv.put("ContentsYn", ContentsYn);
								cv.put("AccCustom", Integer.parseInt(AccCustom));
								cv.put("PollYn", PollYn);
								
								catalogstatic.db.insert("TBL_CATALOG", null, cv);
							} 
							SharedPreferences.Editor prefEdit = mContext.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE).edit();
							// Example: in a full run with pSelectMode 2 and _id 15, "InSeq2"
							// becomes 15. A data-only run records CheckInSeq instead.
							if(bIsOnlyData) {
								prefEdit.putInt("CheckInSeq",  Integer.parseInt(_id));
							} else {
								if(pSelectMode>-1) {
									prefEdit.putInt("InSeq"+pSelectMode, Integer.parseInt(_id));
								}
							}
							prefEdit.commit();
							
						} catch (Exception e) {
						}
					}
				} else {

					// UpdateSeq is the _id of the TBL_CATALOG row to change, while _id here is the
					// sequence of this change record.
					String UpdateSeq = menuitemArray.getJSONObject(i).getString("UpdateSeq");
					String NumSeq = menuitemArray.getJSONObject(i).getString("NumSeq");
					String ModelName = menuitemArray.getJSONObject(i).getString("ModelName");
					String ModelCode = menuitemArray.getJSONObject(i).getString("ModelCode");
					String Path = menuitemArray.getJSONObject(i).getString("Path");
					String Description = menuitemArray.getJSONObject(i).getString("Description");
					String ModelType = menuitemArray.getJSONObject(i).getString("ModelType");
					String DisplayYn = menuitemArray.getJSONObject(i).getString("DisplayYn");
					String ExLanguage = menuitemArray.getJSONObject(i).getString("ExLanguage");
					String HtsYn = menuitemArray.getJSONObject(i).getString("HtsYn");
					String StateCode = menuitemArray.getJSONObject(i).getString("StateCode");
					String Custom1 = menuitemArray.getJSONObject(i).getString("Custom1").toString();
					String ContentsYn = menuitemArray.getJSONObject(i).getString("ContentsYn");
					String AccCustom = menuitemArray.getJSONObject(i).getString("AccCustom");
					String PollYn = menuitemArray.getJSONObject(i).getString("PollYn");
					
					// Keeps the server's original value, because StateCode may be replaced by the
					// old state below. The column is omitted only when the server itself sent
					// "-1".
					tempStateCode = StateCode;
					ModelCode = ModelCode.replace("/", "");
					String ThumbPath;
					if(pref.getString("IP_NATION"	,"").toUpperCase().equals("KR")) {
						ThumbPath = "http://catalog-content.example/"	+ catalogstatic.REMOTE_THUMB_PATH + Path + ".zip";
					} else {
						ThumbPath = "http://catalog-content.example/"	+ catalogstatic.REMOTE_THUMB_PATH + Path + ".zip";
					}

					if(bIsOnlyData) {
						bool = true;
					} else {
	                	// Unlike the insert branch, a full run always downloads the zip here,
	                	// without checking for an existing png.
	                	bool = this.unzip( ThumbPath );
					}

					if(bool)
					{
						SharedPreferences.Editor prefEdit = mContext.getSharedPreferences("DATA_INFO", Context.MODE_PRIVATE).edit();
						if(bIsOnlyData) {
							// A data-only run skips entries at or below the UpSeq recorded for
							// this ModelType, which a full run already applied, and only records
							// CheckUpSeq.
							int iUpdatedSeq = pref.getInt("UpSeq"	+ ModelType, -1);
							if(Integer.parseInt(_id)<=iUpdatedSeq){
								prefEdit.putInt("CheckUpSeq",  Integer.parseInt(_id));
								prefEdit.commit();
								continue;
							}
						} else {
							// A full run skips entries at or below CheckUpSeq, which a data-only
							// run already wrote. Example: with CheckUpSeq 20, _id 18 and
							// pSelectMode 1, it stores UpSeq1=18 and updates nothing.
							int iCheckUpSeq = pref.getInt("CheckUpSeq", -1);
							if( Integer.parseInt(_id) <= iCheckUpSeq && pSelectMode>-1 ) {
								prefEdit.putInt("UpSeq"+pSelectMode, Integer.parseInt(_id));
								prefEdit.commit();
								continue;
							}
						}
						
						// An old state of 0 or -1 overrides the server's StateCode; any other old
						// value keeps the server's value.
						oldStateCode = catalohmenu.getStateCodeBySeq(catalogstatic.db, Integer.parseInt(UpdateSeq));
						if(oldStateCode==0)
							StateCode = "0";
						else if(oldStateCode==-1)
							StateCode = "-1";

						ContentValues cv = new ContentValues();
						cv.put("NumSeq", NumSeq);
						cv.put("ModelName", ModelName);
						cv.put("ModelCode", ModelCode);
						cv.put("Path", Path);
						cv.put("Description", Description);
						cv.put("ModelType", ModelType);
						cv.put("DisplayYn", DisplayYn);
						cv.put("ExLanguage", ExLanguage);
						cv.put("HtsYn", HtsYn);
						cv.put("ContentsYn", ContentsYn);
						cv.put("AccCustom", Integer.parseInt(AccCustom));
						cv.put("PollYn", PollYn);
				
						// -- 모델 업데이트 시 StateCode 가 -1이면 기존 StateCode 를 유지
						if(tempStateCode.equals("-1"))
						{
						} 
						else
						{
							cv.put("StateCode", StateCode);
						}
						cv.put("Custom1", Custom1);
						// Targets the row named by UpdateSeq; if no such row exists, the update
						// changes nothing.
						catalogstatic.db.update("TBL_CATALOG", cv,"_id=" + UpdateSeq, null);
						
						
						if(bIsOnlyData) {
							prefEdit.putInt("CheckUpSeq",  Integer.parseInt(_id));
							prefEdit.commit();
						} else {							
							if(pSelectMode>-1){
								prefEdit.putInt("UpSeq"+pSelectMode, Integer.parseInt(_id));
				            	prefEdit.commit();
							}
						}
						prefEdit.commit();

					}
				}
			}
		}
		if(iUpdateCount>0) {
			this.makemodel();
		}
	}
	
	/**
	 * Rebuilds catalogstatic.ModelList so that the list index equals each row's _id, padding gaps
	 * with blank ModelInfo objects. It remaps ModelType "0" to "2" and "2" to "3", and leaves
	 * other types unchanged. An empty cursor yields an empty list and an empty MODEL array.
	 */
	void makemodel() {
		Cursor mCursor = catalohmenu.getMakeModel(catalogstatic.db);
        ArrayList<ModelInfo> ArrayModelInfo = new ArrayList<ModelInfo>();

		if(mCursor.getCount() > 0) {
			mCursor.moveToFirst();
			do {
				ModelInfo tmpModelInfo = new ModelInfo();
                String sModelType = mCursor.getString(mCursor.getColumnIndex("ModelType"));
                // The else-if ensures a "0" turned into "2" is not turned again into "3".
                if(sModelType.equals("0"))
                	sModelType = "2";
                else if(sModelType.equals("2"))
                	sModelType = "3";
			        	
				tmpModelInfo.setModelFolder(mCursor.getString(mCursor.getColumnIndex("ModelCode")));
				tmpModelInfo.setModelName(mCursor.getString(mCursor.getColumnIndex("ModelName")));
				tmpModelInfo.setModelType(sModelType);
				while (ArrayModelInfo.size() < mCursor.getInt(mCursor.getColumnIndex("_id"))) ArrayModelInfo.add(new ModelInfo());
				ArrayModelInfo.add(tmpModelInfo);				
						
			} while (mCursor.moveToNext());		
		}
		// MODEL holds the name for each list slot, including the padded blank ones.
		catalogstatic.MODEL = new String[ArrayModelInfo.size()];
		for(int a=0; a<ArrayModelInfo.size(); a++) {
			catalogstatic.MODEL[a] = ArrayModelInfo.get(a).getModelName();
		}
		catalogstatic.ModelList = ArrayModelInfo;
	}

	
	/**
	 * Saves the URL's last path segment under /sdcard/.mcatalog/ plus REMOTE_THUMB_PATH. Returns
	 * true once the whole stream is copied and false after a URL or I/O failure.
	 */
	public boolean HttpDownload(String fileUrl) {
		boolean bReturn = false;
        try {
			URL createUrl = new URL(new URL(fileUrl), fileUrl);
			fileUrl = createUrl.toString();
			URL url = new URL(fileUrl);
			URLConnection cn = url.openConnection();
			cn.connect();
			InputStream stream = cn.getInputStream();
			File outputDir = new File("/sdcard/.mcatalog/" + catalogstatic.REMOTE_THUMB_PATH);
			outputDir.mkdirs();

 			int pos = fileUrl.lastIndexOf("/");
            String filename = fileUrl.substring(pos + 1);
			File outputFile = new File("/sdcard/.mcatalog/" + catalogstatic.REMOTE_THUMB_PATH,filename);
            outputFile.createNewFile();
			FileOutputStream out = new FileOutputStream(outputFile);

			byte buf[]=new byte[16384];
			do{
				int numread = stream.read(buf);
				
				if(numread <= 0){
					break;
				}
				out.write(buf, 0, numread);
			} while(true);
			stream.close();
			out.close();
			
			return true;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bReturn;
		
	}

	/**
	 * Downloads the zip, extracts its entries beside it and deletes the archive. The result is the
	 * download's outcome, or false if opening or extracting the local zip throws. If the download
	 * failed and no local zip exists, ZipFile throws, and false is returned.
	 */
	public boolean unzip(String fileUrl) { 
		try {
			boolean bool = this.HttpDownload(fileUrl);

			// Recomputes the same local file name HttpDownload used, so both methods must derive
			// it from the last "/" in the same URL.
			int pos = fileUrl.lastIndexOf("/");
			String filename = fileUrl.substring(pos+1);
			
			String fullZipFile = "/sdcard/.mcatalog/" + catalogstatic.REMOTE_THUMB_PATH + filename;
			ZipFile zip = new ZipFile(fullZipFile);
			
			Enumeration<? extends ZipEntry> e = zip.entries();

			while (e.hasMoreElements()) {
				ZipEntry entry = e.nextElement();
				InputStream is = zip.getInputStream(entry);
				String name = entry.getName();
				
				File outputFile = new File("/sdcard/.mcatalog/" + catalogstatic.REMOTE_THUMB_PATH + name);
				String outputPath = outputFile.getCanonicalPath();
				// Entries whose canonical path leaves the thumbnail folder, for example ones
				// containing "../", are skipped rather than written.
				if (!isInsideFolder(outputFile, "/sdcard/.mcatalog/" + catalogstatic.REMOTE_THUMB_PATH)) {
					is.close();
					continue;
				}
				
				// Splits the canonical path into parent folder and file name so nested entries get
				// their folders created. Example: entry "a/b.png" gives folder ".../a" and name
				// "b.png".
				name = outputPath.substring(outputPath.lastIndexOf("/")+1);
				outputPath = outputPath.substring(0,outputPath.lastIndexOf("/"));
				File outputDir = new File(outputPath);
				outputDir.mkdirs();
				
				File outputFile2 = new File(outputPath, name);
				outputFile2.createNewFile();
				FileOutputStream out = new FileOutputStream(outputFile2);
			
				byte buf[]=new byte[16384];
				do{
					int numread = is.read(buf);
					
					if(numread <= 0){
						break;
					}
					out.write(buf, 0, numread);
				} while(true);
				is.close();
				out.close();
			}
			File theZipFile = new File(fullZipFile);
 			theZipFile.delete();
 			
			return bool; 
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		return false;
		
	}
	/**
	 * Compares canonical paths with a trailing separator. Example: with base "/x/thumb",
	 * "/x/thumb/a.png" passes, while "/x/thumbEvil/a.png" and "/x/thumb" itself do not.
	 */
	private static boolean isInsideFolder(File file, String folder) throws IOException {
		String basePath = new File(folder).getCanonicalPath();
		String filePath = file.getCanonicalPath();
		return filePath.startsWith(basePath + File.separator);
	}

	/**
	 * Reads the bundled default_file.json asset fully into a string, then unpacks and applies the
	 * defaults through CopyDefaultJsonParse. A read error is swallowed, leaving the string empty
	 * or partial, and the later JSON parse then throws to the caller.
	 */
	public String CopyFileDefault(String fileUrl,int pSeq_Id, String pFlag,Context pContext, Handler handler,ProgressDialog pDialog) throws Exception {
		
		if(mContext==null)
			mContext = pContext;
        String jString ="";
        
		AssetManager assetManager = mContext.getResources().getAssets();
		AssetManager.AssetInputStream stream = (AssetManager.AssetInputStream) assetManager.open("copyfolder/default_file.json");
        try {
			java.io.ByteArrayOutputStream outString = new java.io.ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;

			while ((n = stream.read(b)) != -1) {
				outString.write(b, 0, n);
			}

			jString = outString.toString();			

		} catch (Exception e) {
		}

        
        CopyDefaultJsonParse(jString,pSeq_Id,pFlag,handler,pDialog);
		return "";
	}
	
	/**
	 * Unzips the bundled default archive first and writes rows only if that succeeds. For each
	 * newer entry with flag "INSERT", it attempts an insert, which SQLiteDatabase.insert rejects
	 * by returning -1 when the _id exists, and then updates the same row with the same values.
	 * Other flags write nothing but still send the completion message.
	 */
	private void CopyDefaultJsonParse(String jString, int Seq, String sFlag, Handler handler, ProgressDialog pDialog) throws Exception
	{
		
		String DefaultPath = "copyfolder/default_file.zip";
		boolean bool = unzipAsset(DefaultPath, handler, pDialog);

		if(bool){
	        JSONObject jObject = new JSONObject(jString);
			JSONArray menuitemArray = jObject.getJSONArray("root");
			String Favorites = "N";
			
			for (int i = 0; i < menuitemArray.length(); i++) {
				String _id = menuitemArray.getJSONObject(i).getString("Seq");
				if( Seq < Integer.parseInt(_id))
				{
					if(sFlag.equals("INSERT"))
					{
						String NumSeq = menuitemArray.getJSONObject(i).getString("NumSeq");
						String ModelName = menuitemArray.getJSONObject(i).getString("ModelName");
						String ModelCode = menuitemArray.getJSONObject(i).getString("ModelCode");
						String Path = menuitemArray.getJSONObject(i).getString("Path");
						String Description = menuitemArray.getJSONObject(i).getString("Description");
						String ModelType = menuitemArray.getJSONObject(i).getString("ModelType");
						String DisplayYn = menuitemArray.getJSONObject(i).getString("DisplayYn");
						String ExLanguage = menuitemArray.getJSONObject(i).getString("ExLanguage");
						String HtsYn = menuitemArray.getJSONObject(i).getString("HtsYn");
						String StateCode = menuitemArray.getJSONObject(i).getString("StateCode");
						String Custom1 = menuitemArray.getJSONObject(i).getString("Custom1").toString();
						String ContentsYn = menuitemArray.getJSONObject(i).getString("ContentsYn");
						String AccCustom = menuitemArray.getJSONObject(i).getString("AccCustom");
						String PollYn = menuitemArray.getJSONObject(i).getString("PollYn");
						try {
							ContentValues cv = new ContentValues();
							cv.put("_id", _id);
							cv.put("NumSeq", NumSeq);
							cv.put("ModelName", ModelName);
							cv.put("ModelCode", ModelCode);
							cv.put("Path", Path);
							cv.put("Description", Description);
							cv.put("ModelType", ModelType);
							cv.put("DisplayYn", DisplayYn);
							cv.put("ExLanguage", ExLanguage);
							cv.put("HtsYn", HtsYn);
							cv.put("StateCode", StateCode);
							cv.put("Custom1", Custom1);
							cv.put("ContentsYn", ContentsYn);
							cv.put("AccCustom", AccCustom);
							cv.put("PollYn", PollYn);
							cv.put("Favorites", Favorites);
							catalogstatic.db.insert("TBL_CATALOG", null, cv);
							
						} catch (Exception e) {
						}
						try {
							ContentValues cv = new ContentValues();
							cv.put("NumSeq", NumSeq);
							cv.put("ModelName", ModelName);
							cv.put("ModelCode", ModelCode);
							cv.put("Path", Path);
							cv.put("Description", Description);
							cv.put("ModelType", ModelType);
							cv.put("DisplayYn", DisplayYn);
							cv.put("ExLanguage", ExLanguage);
							cv.put("HtsYn", HtsYn);
							cv.put("ContentsYn", ContentsYn);
							cv.put("AccCustom", AccCustom);
							cv.put("PollYn", PollYn);
							cv.put("Favorites", Favorites);
							// In the full version the server's StateCode is always written.
							// Otherwise it is written only when the server sent "2", and other
							// values leave the column as it was inserted or stored before.
							if(catalogstatic.bIsFullVersion)
							{
								cv.put("StateCode", StateCode);
							}
							else
							{
								if(StateCode.equals("2"))
								{
									int oldStateCode = catalohmenu.getStateCodeBySeq(catalogstatic.db, Integer.parseInt(_id));
									
									// Example: incoming "2" with old state 1 stays "2", old -1 or
									// -2 becomes "-1", and old 0 becomes "0". Any other old value
									// keeps "2", unless the png check below sets "-1".
									if(oldStateCode==1)
										StateCode = "2";
									else if(oldStateCode==-1 || oldStateCode==-2){
										StateCode = "-1";
									}
									else if(oldStateCode==0)
										StateCode = "0";
									
									// This check uses the fixed "thumb" folder rather than
									// REMOTE_THUMB_PATH; a missing png marks the model as not
									// downloaded.
									String ThumbPath = "/sdcard/.mcatalog/thumb/" + Path +".png";
									
									File file = new File(ThumbPath);
									if(!file.exists()) {
										StateCode = "-1";
									}
									cv.put("StateCode", StateCode);
								}
							}
							
							cv.put("Custom1", Custom1);
							catalogstatic.db.update("TBL_CATALOG", cv,"_id=" + _id, null);
						} catch (Exception e) {
						}
					}
				}
			}
			// After the rows are written, 5000 is added to the running total and sent with
			// FLAG_LOAD_COMPLETE.
			total = total + 5000;
			// Sent only when the default archive was unpacked successfully.
			Message msg = handler.obtainMessage();
			Bundle b = new Bundle();
			b.putInt("flag", catalogExtract.FLAG_LOAD_COMPLETE);
			b.putInt("total", total);
			msg.setData(b);
			handler.sendMessage(msg);
		}
		
	}
	
	
	
	/**
	 * max_total is the progress maximum. total is a running byte count shared by AssetDownload,
	 * unzipAsset and CopyDefaultJsonParse, and nothing here resets it, so a second run continues
	 * from the first run's value.
	 */
	long max_total = 0;
	int total = 0;
	/**
	 * Copies an asset to /sdcard/.mcatalog/ under its last path segment, sending FLAG_PROGRESS
	 * after each chunk. It returns true after a full copy and false on an I/O error.
	 */
	public boolean AssetDownload(String fileUrl, Handler handler, ProgressDialog progressDialog) {
		boolean bReturn = false;
        try {
			
			AssetManager assetManager = mContext.getResources().getAssets();
			AssetManager.AssetInputStream stream = (AssetManager.AssetInputStream) assetManager.open(fileUrl);
			// Twice the count available() reports, which leaves room on the progress scale for
			// extraction, where unzipAsset adds each entry's compressed size to the same total.
			max_total = stream.available()*2;
			
			progressDialog.setMax((int)max_total);
			catalogstatic.iExtract_Progress_Max = (int)max_total;	
			File outputDir = new File("/sdcard/.mcatalog/");
			outputDir.mkdirs();
			
			int pos = fileUrl.lastIndexOf("/");
	        String filename = fileUrl.substring(pos + 1);
			File outputFile = new File("/sdcard/.mcatalog/",filename);
		    outputFile.createNewFile();
			FileOutputStream out = new FileOutputStream(outputFile);
			
			byte buf[]=new byte[16384];
			do{
				int numread = stream.read(buf);
				
				if(numread <= 0){
					break;
				}
				out.write(buf, 0, numread);
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("flag", catalogExtract.FLAG_PROGRESS);
				// The total is sent before this chunk's size is added, so each message trails the
				// bytes written by one chunk. Example: with 16384-byte reads, the first message
				// carries 0 and the second 16384.
				b.putInt("total", total);
				msg.setData(b);
				handler.sendMessage(msg);
				total = total + numread;
			} while(true);
			stream.close();
			out.close();
			return true;

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bReturn;
		
	}

	/**
	 * Copies the asset zip out with AssetDownload, then extracts its entries under
	 * /sdcard/.mcatalog/ and deletes the archive. It sends FLAG_PROGRESS after each entry and
	 * returns the copy's result, or false if extraction throws.
	 */
	public boolean unzipAsset(String fileUrl, Handler handler, ProgressDialog pDialog) { 
		boolean bool;
		try {
			bool = this.AssetDownload(fileUrl, handler,pDialog);
			int pos = fileUrl.lastIndexOf("/");
			String filename = fileUrl.substring(pos+1);
			
			String fullZipFile = "/sdcard/.mcatalog/" + filename;
			ZipFile zip = new ZipFile(fullZipFile);
			
			Enumeration<? extends ZipEntry> e = zip.entries();

			while (e.hasMoreElements()) {
				ZipEntry entry = e.nextElement();
				InputStream is = zip.getInputStream(entry);
				String name = entry.getName();
				
				File outputFile = new File("/sdcard/.mcatalog/" + name);
				long cSize = entry.getCompressedSize();
				
				String outputPath = outputFile.getCanonicalPath();
				// Skips entries whose canonical path would fall outside /sdcard/.mcatalog/.
				if (!isInsideFolder(outputFile, "/sdcard/.mcatalog/")) {
					is.close();
					continue;
				}
				
				name = outputPath.substring(outputPath.lastIndexOf("/")+1);
				outputPath = outputPath.substring(0,outputPath.lastIndexOf("/"));
				File outputDir = new File(outputPath);
				outputDir.mkdirs();
				File outputFile2 = new File(outputPath, name);
				outputFile2.createNewFile();
				FileOutputStream out = new FileOutputStream(outputFile2);
			
				byte buf[]=new byte[16384];
				do{
					int numread = is.read(buf);
					
					if(numread <= 0){
						break;
					}
					out.write(buf, 0, numread);
				} while(true);
				is.close();
				out.close();
				// As in AssetDownload, the total is sent before this entry's compressed size is
				// added.
				Message msg = handler.obtainMessage();
				Bundle b = new Bundle();
				b.putInt("flag", catalogExtract.FLAG_PROGRESS);
				b.putInt("total", total);
				msg.setData(b);
				handler.sendMessage(msg);
				total = (int) (total + cSize);

			}
			File theZipFile = new File(fullZipFile);
 			theZipFile.delete();
			return bool; 
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
		return false;
		
	}

}
