package ixnodex.network;

import android.widget.ImageView;

/**
 * Loads a URL's image into an ImageView through one shared ImageThreadLoaderCache.
 */
public class ImageDownloader {
	private static ImageThreadLoaderCache<Object> loader;

	public static void download(String url, ImageView view) {
		if (loader == null) {
			loader = new ImageThreadLoaderCache<Object>();
		}
		loader.loadImage(url, view, null);
	}
}
