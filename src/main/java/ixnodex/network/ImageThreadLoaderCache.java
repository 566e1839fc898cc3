/*
 * Loads bitmaps from URLs on one background worker, keeping strong references in the cache and
 * carrying an ImageView and a caller-chosen value of type T with each request, both passed back to
 * the listener unchanged. Cached bitmaps stay until removeCacheImage drops them. One loadImage
 * overload fills the view itself through an internal callback; the other returns a cached bitmap
 * or queues the request for a caller's listener. Results and failures are posted through a Handler
 * to the thread that built the loader, where the listener runs.
 */
package ixnodex.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ImageThreadLoaderCache<T> {
	 /**
	  * Holds bitmaps strongly, so unlike the soft cache in ImageThreadLoader nothing is dropped
	  * under memory pressure.
	  */
	 private final HashMap<String, Bitmap> Cache = new HashMap<String, Bitmap>();
		
	 /**
	  * A concurrent queue, so loadImage can add while the worker polls without extra locking.
	  */
	 private final ConcurrentLinkedQueue<QueueItem<T>> Queue = new ConcurrentLinkedQueue<QueueItem<T>>();
	 private final Handler handler = new Handler();
	 private QueueRunner runner = new QueueRunner();
	 private Thread thread = new Thread(runner);
		 
	 public interface ImageLoadedListener<T> {
		 public void imageLoaded(Bitmap imageBitmap, ImageView imgView, T data);
	 }
	
	 private final class QueueItem<T> {
		 public URL url;
		 public ImageLoadedListener<T> listener;
		 public ImageView imgView;
		 public T data;
	 }
	
	 private Bitmap defaultImage; 
		
	 private class QueueRunner implements Runnable {
		 public void run() {
			 synchronized (this) {
			 while(Queue.size() > 0) {
				 // Each pass takes the head item, so requests are served in the order they were
				 // added.
				 final QueueItem<T> item = Queue.poll();
				 if (Cache.containsKey(item.url.toString())
						 && Cache.get(item.url.toString()) != null) {
					 // 이미 다운로드 받은 이미지 있을때
					 handler.post(new Runnable() {
						 
					@Override
	 				public void run() {
					if (item.listener != null) {
						// Read again on the handler thread because removeCacheImage may have
						// dropped the entry meanwhile; then the listener is not called.
						final Bitmap ref = Cache.get(item.url.toString());
						if (ref != null) {
							item.listener.imageLoaded(ref, item.imgView, item.data);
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
		
	 private void requestDownloadImg(QueueItem<T> item) {
		 final QueueItem<T> item_in = item;
		 final Bitmap bmp = readBitmapFromNetwork(item_in.url);
	 	 
		 // On success the bitmap replaces any earlier entry under the same URL string before the
		 // listener is told.
		 if (bmp != null) {
			 if (Cache.containsKey(item_in.url.toString())) {
				 Cache.remove(item_in.url.toString());
			 }
				
			 Cache.put(item_in.url.toString(), bmp);
		 		
			 handler.post(new Runnable() {
					
				 @Override
				 public void run() {
					 if ( item_in.listener != null )
						 item_in.listener.imageLoaded(bmp, item_in.imgView, item_in.data);
					}
					
			 });
		 } else {
			 // The failure path passes defaultImage, which is null until setDefaultImage is
			 // called.
			 handler.post(new Runnable() {

				 @Override
				 public void run() {
					if ( item_in.listener != null )
						item_in.listener.imageLoaded(defaultImage, item_in.imgView, item_in.data);
				}
			});
		}
	};
		
	public void removeCacheImage(String uri) {
		if (Cache.containsKey(uri)) {
			Cache.remove(uri);
		}
	}
		 
	/**
	 * A hit shows the cached bitmap at once, yet the request is still queued: the worker then
	 * finds the same hit and posts loadCallback, which sets that bitmap on the view a second time.
	 * A miss leaves the view as it is until the download ends.
	 */
	public void loadImage(String uri, ImageView imgView, T data) {
		if (Cache.containsKey(uri)) {
			Bitmap ref = Cache.get(uri);
			if (ref != null) {
				imgView.setImageBitmap(ref);
			}
		}
		
		QueueItem<T> item = new QueueItem<T>();
		// A malformed URI lands in the empty catch, so nothing is queued and the view is left
		// unchanged.
		try {
			item.url = new URL(uri);
			item.listener = loadCallback;
			item.imgView = imgView;
			item.data = data;
			Queue.add(item);
				
			if (thread.getState() == Thread.State.NEW ) {
				thread.start();
			} else if (thread.getState() == Thread.State.TERMINATED) {
				 thread = new Thread(runner);
				 thread.start();
			}
		} catch (MalformedURLException e1) { }			
	}
	
	
	
	/**
	 * Returns the cached bitmap without queuing anything, or queues the request and returns null;
	 * a malformed URI also gives null with nothing queued, so the listener is then never called.
	 */
	public Bitmap loadImage(String uri, ImageView imgView, ImageLoadedListener<T> listener, T data) {
		if (Cache.containsKey(uri)) {
			Bitmap ref = Cache.get(uri);
			if (ref != null) {
				return ref;
			}
		}
		
		QueueItem<T> item = new QueueItem<T>();
		try {
			item.url = new URL(uri);
			item.listener = listener;
			item.imgView = imgView;
			item.data = data;
			Queue.add(item);
			
			if (thread.getState() == Thread.State.NEW ) {
				 thread.start();
			 } else if (thread.getState() == Thread.State.TERMINATED) {
				 thread = new Thread(runner);
				 thread.start();
			 }
		} catch (MalformedURLException e1) { }	 		 
		return null;
	} 
	/**
	 * Sets whatever arrives on the view, including a null default image after a failed fetch,
	 * which clears the view.
	 */
	private final ImageLoadedListener<T> loadCallback = new ImageLoadedListener<T>() {
		@Override
		public void imageLoaded(Bitmap imageBitmap, ImageView imgView, T data){
		imgView.setImageBitmap(imageBitmap);
		}
	};
	
	/**
	 * Same fetch as in ImageThreadLoader: null on a connection or I/O error or undecodable bytes,
	 * with both streams closed in finally; its log lines are tagged with ImageThreadLoader's name.
	 */
	public static Bitmap readBitmapFromNetwork(URL url) {
		Bitmap bmp = null;
        InputStream is = null;
        BufferedInputStream bis = null;

        try {
            URLConnection conn = url.openConnection();
            conn.connect();
            
            is = conn.getInputStream();
            bis = new BufferedInputStream(is);
            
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

	static class BulkClass { }
}
