/*
 * Tests two image loaders and a chat image download thread, with AppHost.startServer called in
 * setUp so the image URLs can be fetched. Each test waits through AppHost.waitFor for the
 * asynchronous result. The loader tests check that a second request for the same URL returns the
 * cached bitmap and that a URL with no image yields the fallback set on the loader. tearDown
 * removes the saved image and then the two folders above it, deepest first, since File.delete
 * removes only empty directories.
 */
package ixnodex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ixnodex.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadersTest {

	private static final String IMAGE = "http://www.portal.example/upload/banner1.png";
	private static final String MISSING = "http://www.portal.example/upload/none.png";
	/**
	 * Only its identity is checked: assertSame proves the loader handed back this exact object.
	 */
	private final Bitmap fallback = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);

	@Before
	public void setUp() throws Exception {
		AppHost.install();
		AppHost.startServer();
	}

	@After
	public void tearDown() {
		AppHost.stopServer();
		new File("/sdcard/DCIM/Camera/banner1.png").delete();
		new File("/sdcard/DCIM/Camera").delete();
		new File("/sdcard/DCIM").delete();
	}

	@Test
	public void threadLoaderDeliversOnTheMainThreadCachesAndFallsBack() throws Exception {
		ImageThreadLoader loader = new ImageThreadLoader();
		loader.setDefaultImage(fallback);
		AtomicReference<Bitmap> got = new AtomicReference<Bitmap>();
		AtomicReference<Boolean> onMain = new AtomicReference<Boolean>();
		ImageThreadLoader.ImageLoadedListener listener = b -> {
			got.set(b);
			onMain.set(AppHost.onMainThread());
		};
		// Nothing is loaded yet, so the first call returns null and the bitmap arrives later
		// through the listener.
		assertNull(loader.loadImage(IMAGE, listener));
		assertTrue(AppHost.waitFor(10000, () -> got.get() != null));
		assertTrue(onMain.get());
		// The second call for the same URL must return at once the very Bitmap the listener
		// received.
		assertSame(got.get(), loader.loadImage(IMAGE, listener));

		got.set(null);
		loader.loadImage(MISSING, listener);
		assertTrue(AppHost.waitFor(10000, () -> got.get() != null));
		assertSame(fallback, got.get());
	}

	@Test
	public void cacheLoaderSetsTheViewCachesAndFallsBack() {
		ImageThreadLoaderCache<String> loader = new ImageThreadLoaderCache<String>();
		loader.setDefaultImage(fallback);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		loader.loadImage(IMAGE, view, "banner");
		assertTrue(AppHost.waitFor(10000, () -> view.getDrawable() != null));
		Bitmap shown = ((BitmapDrawable) view.getDrawable()).getBitmap();
		// This overload with a null listener must return the bitmap already shown in the view.
		assertSame(shown, loader.loadImage(IMAGE, view, null, "banner"));

		AtomicReference<Bitmap> got = new AtomicReference<Bitmap>();
		// For a URL with no image, the callback must receive the fallback.
		loader.loadImage(MISSING, view, (b, v, data) -> got.set(b), "none");
		assertTrue(AppHost.waitFor(10000, () -> got.get() != null));
		assertSame(fallback, got.get());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void chatImageIsSavedUnderTheCameraFolder() {
		AtomicReference<List<Object>> report = new AtomicReference<List<Object>>();
		// msg.obj is read as a list: a success flag first, then the saved path.
		Handler main = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				report.set((List<Object>) msg.obj);
			}
		};
		new Thread(new ChatImageDownThread(main, IMAGE)).start();
		assertTrue(AppHost.waitFor(10000, () -> report.get() != null));
		assertEquals(true, report.get().get(0));
		assertEquals("/sdcard/DCIM/Camera/banner1.png", report.get().get(1));
		assertTrue(new File("/sdcard/DCIM/Camera/banner1.png").length() > 0);
	}
}
