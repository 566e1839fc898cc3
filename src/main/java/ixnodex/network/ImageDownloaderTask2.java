package ixnodex.network;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageButton;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Downloads a button's normal (url) and pressed (url2) images, caches them in
 * ImageDownloader2.mImageCache as {off, on} and has ImageDownloader2 set them on the button.
 */
public class ImageDownloaderTask2 extends AsyncTask<String, Void, Bitmap[]> {
	String url;
	String url2;
	private final WeakReference<ImageButton> imageViewReference;

	public ImageDownloaderTask2(String url, String url2, ImageButton imageView) {
		this.url = url;
		this.url2 = url2;
		imageViewReference = new WeakReference<ImageButton>(imageView);
	}

	@Override
	protected Bitmap[] doInBackground(String... params) {
		try {
			Bitmap off = ImageThreadLoader.readBitmapFromNetwork(new URL(url));
			Bitmap on = ImageThreadLoader.readBitmapFromNetwork(new URL(url2));
			if (off == null || on == null) {
				return null;
			}
			return new Bitmap[] { off, on };
		} catch (MalformedURLException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap[] imgs) {
		if (isCancelled() || imgs == null) {
			return;
		}
		ImageDownloader2.mImageCache.put(url, imgs);
		ImageButton imageView = imageViewReference.get();
		if (imageView != null && imageView.getDrawable() instanceof ImageDownloader2.DownloadedDrawable
				&& ((ImageDownloader2.DownloadedDrawable) imageView.getDrawable()).getBitmapDownloaderTask() == this) {
			// the images are cached now, so download() sets them as it does for any cached pair
			ImageDownloader2.download(url, url2, imageView);
		}
	}
}
