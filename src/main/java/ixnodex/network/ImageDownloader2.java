/*
 * Shows a two-state image on an ImageButton, with one bitmap for the pressed state and another for
 * every other state, taken from a static cache keyed by the first URL; on a miss it starts a
 * background task for the URL pair instead. While a task runs, the button holds a transparent
 * placeholder drawable that weakly points at that task. A later call for the same button can then
 * find that task and either cancel it or leave it running.
 */
package ixnodex.network;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.ImageButton;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ImageDownloader2 {
	public static final int IMAGE_CACHE_LIMIT_SIZE = 100; 
	public static HashMap<String, Bitmap[]> mImageCache = new HashMap<String, Bitmap[]>();
	
	public static void download(String url, String url2,
			ImageButton imageView) {
		// Only the first URL is the key; each entry is read as index 0 for the normal image and
		// index 1 for the pressed one.
		Bitmap[] imgs = mImageCache.get(url);
		if (imgs != null) {
			StateListDrawable sld = new StateListDrawable();
			sld.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(imageView.getContext().getResources(), imgs[1]));// pressed
			sld.addState(new int[] { -android.R.attr.state_pressed }, new BitmapDrawable(imageView.getContext().getResources(), imgs[0]));// default 
			imageView.setImageDrawable(sld);
		} else if (cancelPotentialDownload(url, url2, imageView)) {
			
			// Clears the whole cache rather than evicting single entries: with 101 entries the
			// next miss empties it before starting a new task.
			if (mImageCache.size() > IMAGE_CACHE_LIMIT_SIZE) {
				mImageCache.clear();
			}
			
			ImageDownloaderTask2 task = new ImageDownloaderTask2(url, url2, imageView);
			DownloadedDrawable downloadedDrawable = new DownloadedDrawable(task);
			// Installing the placeholder is what lets cancelPotentialDownload find this task on
			// the next call for the same button.
			imageView.setImageDrawable(downloadedDrawable);
			task.execute(url, url2);
		}
	}
		
	
	/**
	 * Returns false only when the button already waits on a task for the same URL pair, so no
	 * duplicate starts; a task for another pair is cancelled and true is returned, as when there
	 * is no task at all.
	 */
	private static boolean cancelPotentialDownload(String url, String url2, ImageButton imageView) {
		boolean result = true;
		
		ImageDownloaderTask2 bitmapDownloaderTask = getBitmapDownloaderTask(imageView);
		if (bitmapDownloaderTask != null ) {
			String bitmapUrl = bitmapDownloaderTask.url;
			String bitmapUrl2 = bitmapDownloaderTask.url2;
			
			if (bitmapUrl == null || !bitmapUrl.equals(url) || !bitmapUrl2.equals(url2)) {
				bitmapDownloaderTask.cancel(true);
			} else {
				result = false;
			}
		} 
		
		return result;
	}
	
	private static ImageDownloaderTask2 getBitmapDownloaderTask(ImageButton  imageView) {
		if (imageView != null ) { 
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof DownloadedDrawable) {
				DownloadedDrawable downloadedDrawable = (DownloadedDrawable)drawable;
				return downloadedDrawable.getBitmapDownloaderTask();
			}
		}
		return null;
	}
	
	public static class DownloadedDrawable extends ColorDrawable {
		/**
		 * Weak so the drawable does not keep a task alive; once the task is collected the getter
		 * gives null and the button counts as having no pending download.
		 */
		private final WeakReference<ImageDownloaderTask2> bitmapDownloaderTaskReference;
		
		public DownloadedDrawable(ImageDownloaderTask2 bitmapDownloaderTask) {
			super(Color.TRANSPARENT);
			
			bitmapDownloaderTaskReference = new WeakReference<ImageDownloaderTask2>(bitmapDownloaderTask);
		}
		
		public ImageDownloaderTask2 getBitmapDownloaderTask() {
			return bitmapDownloaderTaskReference.get();
		}
	}
}
