/*
 * Adapts SaveUrlYouTube items to url_list_item rows showing the reformatted title and a thumbnail.
 * A thumbnail already saved in the app's files directory under the item's image name is decoded at
 * once. Otherwise a new thread downloads it there through WebFileDownLoader and, on success, posts
 * to a handler created on the thread running getView. The handler decodes the file into the row if
 * the row's tag still names that image. Set_selectFontsize picks a text size from a preset table
 * scaled by screen height, and the last row shows an extra gap view.
 */
package ixnodex.CustomClass;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import ixnodex.actvity.R;

public class UrlAdapter extends ArrayAdapter<SaveUrlYouTube> {

	private Context mContext;
	private int SelectFontsize = 20;

	public UrlAdapter(Context context,int textViewResourceId,
			ArrayList<SaveUrlYouTube> objects) {
		super(context, textViewResourceId, objects);
		mContext = context;
		
	}

	/**
	 * Maps a choice from 0 to 4 to a preset size. Any other value leaves Textsize at 0, giving a
	 * zero font size.
	 */
	public void Set_selectFontsize(int SelectFontsize){
		
		float scale = 2;
		boolean screenlarge = false;

		int screenOrientation = mContext.getResources().getConfiguration().orientation;
		int Textsize = 0; 
		
		float Width_set = 0; 
		float Height_set = 0;
		
		// Scales are measured against 480x800 in portrait and
		// 800x480 in landscape.
		if(screenOrientation == Configuration.ORIENTATION_PORTRAIT){
			screenlarge = mContext.getResources().getDisplayMetrics().widthPixels>=800;
			Height_set = mContext.getResources().getDisplayMetrics().heightPixels/800.f; // height/800 , width/480
			Width_set = mContext.getResources().getDisplayMetrics().widthPixels/480.f;
		}
		else{
			screenlarge = mContext.getResources().getDisplayMetrics().widthPixels>=1024;
			Height_set = mContext.getResources().getDisplayMetrics().heightPixels/480.f; // height/480 , width/800
			Width_set = mContext.getResources().getDisplayMetrics().widthPixels/800.f;
		}

		// The table used depends only on whether catalogstatic.DISPLAY_MODE_WIDTH is below 480.
		if(catalogstatic.DISPLAY_MODE_WIDTH < 480){
			switch(SelectFontsize){
				case 0:Textsize = 40;break;
				case 1:Textsize = 35;break;
				case 2:Textsize = 30;break;
				case 3:Textsize = 10;break;
				case 4:Textsize = 5;break;
			}
		}
		else{
			switch(SelectFontsize){
				case 0:Textsize = 15;break;
				case 1:Textsize = 12;break;
				case 2:Textsize = 10;break;
				case 3:Textsize = 10;break;
				case 4:Textsize = 5;break;
			}
		}
		
		
		// The size scales with screen height only. A 1280 px tall portrait screen gives a height
		// ratio of 1.6, so preset 15 becomes 24.
		this.SelectFontsize = (int)(Textsize*Height_set);
		if(screenlarge){
			SelectFontsize = (int)(SelectFontsize*scale);
		}
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {

			v = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.url_list_item, null);
			
		}
		SaveUrlYouTube SaveUrlYouTubeItem = this.getItem(position);
		//configuration UI
		TextView TextViewTitle = (TextView) v.findViewById(R.id.textView1);
		final ImageView ImageViewThumbnail = (ImageView) v.findViewById(R.id.imageView_thumnail);
		final ProgressBar PB = (ProgressBar) v.findViewById(R.id.progressBar1);	
		
		if(this.getCount()==0)
			TextViewTitle.setText("Will be updated soon.") ;
		TextViewTitle.setText(SaveUrlYouTubeItem.getTitle());
	    
		// The tag is set before any loading starts so the handler can tell whether this row still
		// shows the same item.
		ImageViewThumbnail.setTag(SaveUrlYouTubeItem.getImageName());
		// A saved file counts as the cache; its presence alone decides whether a download is
		// started.
		if((new File(mContext.getFilesDir()+"/"+SaveUrlYouTubeItem.getImageName())).isFile()){
			ImageViewThumbnail.setImageBitmap(BitmapFactory.decodeFile(mContext.getFilesDir()+"/"+SaveUrlYouTubeItem.getImageName()));
			ImageViewThumbnail.setVisibility(View.VISIBLE);
			PB.setVisibility(View.GONE);
			}
	    else{
	    	// A Handler built with no arguments uses the current thread's Looper. When the list
	    	// calls getView on the UI thread, the image is therefore decoded and set there.
	    	final Handler SetImage = new Handler(){// handler when downloading image
	    		@Override
	    		public void handleMessage(Message msg){
	    			// A row recycled for another item before this download finished keeps its own image.
	    			if(SaveUrlYouTubeItem.getImageName().equals(ImageViewThumbnail.getTag())){
	    			ImageViewThumbnail.setImageBitmap(BitmapFactory.decodeFile(mContext.getFilesDir()+"/"+SaveUrlYouTubeItem.getImageName()));
	    			ImageViewThumbnail.setVisibility(View.VISIBLE);
	    			PB.setVisibility(View.GONE);
	    			}
	    			super.handleMessage(msg);
	    		}
	    	};
	    	// Each bind of an uncached row starts its own thread. A failed download sends no
	    	// message, so the row keeps whatever image and progress state it already had.
	    	Thread Loadimage = new Thread(new Runnable(){
	    		@Override
	    		public void run() {
	    			if(WebFileDownLoader(SaveUrlYouTubeItem.getImageUrl(),  mContext.getFilesDir()+"/"+SaveUrlYouTubeItem.getImageName())){
	    				SetImage.sendEmptyMessage(0);
	    			}
	    		}
	    		});
	    	Loadimage.start();
	    }

		TextViewTitle.setTextSize(SelectFontsize);
		// Only the last row shows the gap view; every other row hides it, including recycled ones.
		if( position == this.getCount()-1 )
			v.findViewById(R.id.linearLayout_gap).setVisibility(View.VISIBLE);
		else v.findViewById(R.id.linearLayout_gap).setVisibility(View.GONE);
		
		return v;
	}
	static class DownloaderDrawable extends ColorDrawable{

	}
	/**
	 * The download result is ignored, and whatever file sits at the path is decoded afterwards.
	 * decodeFile returns null if no file can be decoded.
	 */
	public Bitmap getBitmapImage(String DownloadUrl,String DownLoadFileSavePath)
	  {

	   try
	   {
	    WebFileDownLoader(DownloadUrl, DownLoadFileSavePath);
	   }
	   catch(Exception e)
	   {
	   
	   }
	  return BitmapFactory.decodeFile(DownLoadFileSavePath);
	 }
	  
	public boolean WebFileDownLoader(String DownloadUrl,String DownLoadFileSavePath)
	{
	  
	  File DownLoadFileName = new File(DownLoadFileSavePath);
	  InputStream UrlInputStream = null;
	  OutputStream Out = null;
	  try
	  {
	   // The connection is opened before any old file is deleted, so an unreachable URL leaves an
	   // existing copy in place.
	   UrlInputStream = new URL(DownloadUrl).openStream();
	   if (DownLoadFileName.isFile())
	   {
	    DownLoadFileName.delete();
	   }
	   
	   Out = new FileOutputStream(DownLoadFileName);
	   int value = -1;   
	   // Copies one byte at a time until read returns -1, flushing after each byte.
	   while( (value = UrlInputStream.read()) != -1){
	    Out.write(value);
	    Out.flush();
	   }
	   // True is returned only after the whole body is copied; the finally block still closes both
	   // streams.
	   return true;
	  }
	  catch (NullPointerException e)
	  {
	   e.printStackTrace();
	  }
	  catch (MalformedURLException e)
	  {
	   e.printStackTrace();
	  }
	  catch (IOException e)
	  {
	   e.printStackTrace();
	   // A download cut off part way leaves no truncated file to be taken as cached.
	   if (Out != null) DownLoadFileName.delete();
	  }
	  finally
	  {
	   try
	   {
	    if (Out != null) Out.close();
	    if (UrlInputStream != null) UrlInputStream.close();
	   }
	   catch (IOException e)
	   {
	   }
	  }
	  return false;
	}

}
