package ixnodex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;

import ixnodex.domain.main.ResponseMain;
import ixnodex.domain.main.RequestMain;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestorTest {

	@Test
	public void jsonParserFillsTheHomeLists() {
		ResponseMain main = JSONParser.fromJson("{\"bannerlist\":[{\"bn_idx\":3,\"bn_link_type\":\"I\"}],"
				+ "\"productlist\":[{\"seq\":7,\"modelType\":\"1\"}],\"newslist\":[{\"seq\":9,\"title\":\"t\"}]}", ResponseMain.class);
		assertEquals(3, main.getBannerlist().get(0).getBn_idx());
		assertEquals("1", main.getProductlist().get(0).getModelType());
		assertEquals("t", main.getNewslist().get(0).getTitle());
	}

	@Test
	public void unreachableServerCallsBackWithNullOnTheMainThread() throws Exception {
		final AtomicReference<Object> got = new AtomicReference<Object>("unset");
		final AtomicReference<Thread> thread = new AtomicReference<Thread>();
		RequestMain request = new RequestMain(RuntimeEnvironment.getApplication()) {
		};
		ServerRequestor.requestBypassServerError(RuntimeEnvironment.getApplication(), request,
				new ServerRequestor.ResponseHandler<ResponseMain>() {
					@Override
					public boolean onServerResponse(ResponseMain response) {
						got.set(response);
						thread.set(Thread.currentThread());
						return false;
					}
				});
		long end = System.currentTimeMillis() + 20000;
		while ("unset".equals(got.get()) && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertNull(got.get());
		assertTrue(thread.get() == Looper.getMainLooper().getThread());
	}
}
