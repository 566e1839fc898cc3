/*
 * Downloads an image from url, saves it as a PNG under DCIM/Camera on external storage, and
 * reports back to the given Handler. The Message has what set to 1 and carries an ArrayList of a
 * Boolean success flag and the file's absolute path, and it is sent whether or not the download
 * worked.
 */
package ixnodex.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class ChatImageDownThread implements Runnable{

	final String TAG = "DownThread";
	String url = "";
	Handler mainHandler;
	public ChatImageDownThread(Handler handler, String url) {
		super();
		this.mainHandler = handler;
		this.url = url;
	}

	@Override
	public void run() {
		boolean check = false;
    	int idx = url.lastIndexOf('/');
		// Takes the last path segment and strips the query prefix, e.g.
		// ".../download-file?filename=a.png" gives "a.png".
		String fileName = url.substring(idx+1).replace("download-file?filename=", "");
		
		String sdPath = "";
		
		if (Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED)) {
			sdPath = Environment.getExternalStorageDirectory()
					.getAbsolutePath();
		}
		
		String DirectoryName = "DCIM/Camera";
		
		File dic = new File(Environment.getExternalStorageDirectory(),
				DirectoryName);

		if (!dic.exists()) {
			dic.mkdirs();
		}
		
		File file = new File(sdPath+"/"+DirectoryName, fileName);
		
		if(file.exists()){
			file.delete();
		}
		
		if(!file.exists()){
    		try {
    			file.createNewFile();
    			FileOutputStream ostream = new FileOutputStream(file);
    			URL uRL = new URL(url);
        		InputStream stream = uRL.openStream();
        		// decodeStream returns null for data it cannot decode; compress then throws, and
        		// the catch leaves check false.
        		Bitmap bitmap = BitmapFactory.decodeStream(stream);
        		stream.close();
        		// PNG is lossless, so the quality value of 50 has no effect.
        		bitmap.compress(Bitmap.CompressFormat.PNG, 50, ostream);
        		ostream.flush();
        		ostream.close();
        		check = true;
    			
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	}
		
		ArrayList<Object> arr = new ArrayList<Object>();
		arr.add(check);
		arr.add(file.getAbsolutePath());
		Message msg = Message.obtain();
		msg.what=1;
		msg.obj = arr;
		mainHandler.sendMessage(msg);
	}

}
