/*
 * Loads bitmaps from URLs on one background worker and hands them to listeners through a Handler
 * bound to the Looper of the thread that built the loader. loadImage returns a softly cached
 * bitmap at once, or queues the URL with its listener and returns null. The worker drains the
 * queue, downloading each miss in turn, caching it and posting the result, or posting the default
 * image when the download fails. Soft references let the garbage collector drop cached bitmaps
 * under memory pressure, so a hit can vanish between checks.
 */
package ixnodex.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

public class ImageThreadLoader {
	private final HashMap<String, SoftReference<Bitmap>> Cache = new HashMap<String, SoftReference<Bitmap>>();

	private final java.util.List<QueueItem> Queue = java.util.Collections.synchronizedList(new ArrayList<QueueItem>());
	/**
	 * Created with the loader, so it posts to that thread's Looper; the loader must be built on a
	 * thread that has one, normally the main thread.
	 */
	private final Handler handler = new Handler();
	private QueueRunner runner = new QueueRunner();
	/**
	 * One thread runs the one runner; it is replaced once terminated, since a Java thread cannot
	 * be started twice.
	 */
	private Thread thread = new Thread(runner);

	public interface ImageLoadedListener {
		public void imageLoaded(Bitmap imageBitmap);
	}

	private final class QueueItem {
		public URL url;
		public ImageLoadedListener listener;
	}

	private Bitmap defaultImage;

	private class QueueRunner implements Runnable {
		public void run() {
			synchronized (this) {
				while (Queue.size() > 0) {
					final QueueItem item = Queue.remove(0);
					// A hit needs all three: key present, reference stored and bitmap not yet
					// collected.
					if (Cache.containsKey(item.url.toString()) && Cache.get(item.url.toString()) != null && Cache.get(item.url.toString()).get() != null) {
						// 이미 다운로드 받은 이미지 있을때
						handler.post(new Runnable() {

							@Override
							public void run() {
								if (item.listener != null) {
									// Checked again because the bitmap may have been collected
									// between posting this runnable and running it; in that case
									// the listener is never called.
									SoftReference<Bitmap> ref = Cache.get(item.url.toString());
									if (ref != null && ref.get() != null) {
										item.listener.imageLoaded(ref.get());
									}
								}
							}

						});
					} else {
						requestDownloadImg(item);
					}
				}

			}
		}
	}

	private void requestDownloadImg(QueueItem item) {
		final QueueItem item_in = item;
		// Runs on the worker thread and blocks it, so queued items are fetched one after another.
		final Bitmap bmp = readBitmapFromNetwork(item_in.url);
		final Handler handlerFinal = handler;

		if (bmp != null) {
			if (Cache.containsKey(item_in.url.toString())) {
				Cache.remove(item_in.url.toString());
			}

			Cache.put(item_in.url.toString(), new SoftReference<Bitmap>(bmp));

			handlerFinal.post(new Runnable() {

				@Override
				public void run() {
					if (item_in.listener != null)
						item_in.listener.imageLoaded(bmp);
				}

			});
		} else {
			// A failed fetch is reported with defaultImage, which is null unless setDefaultImage
			// was called.
			handlerFinal.post(new Runnable() {

				@Override
				public void run() {
					if (item_in.listener != null)
						item_in.listener.imageLoaded(defaultImage);
				}

			});
		}
	};
	
	public void removeCacheImage(String uri) {
		if (Cache.containsKey(uri)) {
			Cache.remove(uri);
		}
	}

	public Bitmap loadImage(String uri, ImageLoadedListener listener) throws MalformedURLException {
			if (Cache.containsKey(uri)) {
				SoftReference<Bitmap> ref = Cache.get(uri);
				if (ref != null) {
					if (ref.get() != null) {
						return ref.get();
					}
				}
			}

			// An invalid URI throws here to the caller before anything is queued.
			URL url = new URL(uri);
			QueueItem item = new QueueItem();
			item.url = url;
			item.listener = listener;
			Queue.add(item);

		// NEW on first use starts the thread; TERMINATED means an earlier run drained the queue,
		// so a fresh thread is made for the same runner.
		if (thread.getState() == Thread.State.NEW) {
			thread.start();
		} else if (thread.getState() == Thread.State.TERMINATED) {
			thread = new Thread(runner);
			thread.start();
		}

		return null;
	}

	public static Bitmap readBitmapFromNetwork(URL url) {
		Bitmap bmp = null;
		InputStream is = null;
		BufferedInputStream bis = null;

		try {
			URLConnection conn = url.openConnection();
			conn.connect();

			is = conn.getInputStream();
			bis = new BufferedInputStream(is);

			// decodeStream gives null when the bytes are not a decodable image, so callers see
			// null for network and decode failures alike.
			bmp = BitmapFactory.decodeStream(bis);
		} catch (MalformedURLException e) {
			Log.e(ImageThreadLoader.class.getSimpleName(), "url을 확인 하세요.", e);
		} catch (IOException e) {
			Log.e(ImageThreadLoader.class.getSimpleName(), "이미지를 찾지 못했습니다.", e);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (bis != null) {
					bis.close();
				}
			} catch (IOException e) {
				Log.e(ImageThreadLoader.class.getSimpleName(), "정상적으로 stream을 완료 처리 하지 못했습니다.", e);
			}
		}

		return bmp;
	}

	public void setDefaultImage(Bitmap bitmap) {
		defaultImage = bitmap;
	}

	public Bitmap getDefaultImage() {
		return defaultImage;
	}
}
