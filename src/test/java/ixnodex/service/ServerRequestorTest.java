/*
 * Checks that ServerRequestor answers on the main thread, parses the server's answer into a
 * ResponseMain when the server runs and passes null when it does not. It also checks that
 * JSONParser fills the home lists from JSON. got starts as the text unset, so request() can tell a
 * null answer from no answer yet.
 */
package ixnodex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import ixnodex.AppHost;
import ixnodex.domain.main.RequestMain;
import ixnodex.domain.main.ResponseMain;

@RunWith(RobolectricTestRunner.class)
public class ServerRequestorTest {

	private final AtomicReference<Object> got = new AtomicReference<Object>("unset");
	private final AtomicReference<Thread> thread = new AtomicReference<Thread>();

	@After
	public void tearDown() {
		AppHost.stopServer();
	}

	private void request() {
		ServerRequestor.requestBypassServerError(RuntimeEnvironment.getApplication(), new RequestMain(RuntimeEnvironment.getApplication()),
				new ServerRequestor.ResponseHandler<ResponseMain>() {
					@Override
					public boolean onServerResponse(ResponseMain response) {
						got.set(response);
						thread.set(Thread.currentThread());
						return false;
					}
				});
		// The result of waitFor is ignored; if no answer comes, got keeps unset and the assertions
		// that follow fail.
		AppHost.waitFor(20000, () -> !"unset".equals(got.get()));
		// Compared with the main looper's thread, so the callback must have been posted to the
		// main thread.
		assertSame(Looper.getMainLooper().getThread(), thread.get());
	}

	@Test
	public void answerIsParsedIntoTheResponseClassOnTheMainThread() throws Exception {
		AppHost.startServer();
		request();
		ResponseMain main = (ResponseMain) got.get();
		assertEquals(4, main.getBannerlist().size());
		assertEquals("I", main.getBannerlist().get(0).getBn_link_type());
		assertEquals("9", main.getProductlist().get(4).getModelType());
		assertEquals(30, main.getNewslist().get(0).getSeq());
		assertSame(RuntimeEnvironment.getApplication(), main.getContext());
	}

	@Test
	public void unreachableServerCallsBackWithNull() {
		// No server is started in this test, so the request cannot connect.
		request();
		assertNull(got.get());
	}

	@Test
	public void jsonParserFillsTheHomeLists() {
		ResponseMain main = JSONParser.fromJson("{\"bannerlist\":[{\"bn_idx\":3}],\"productlist\":[{\"seq\":7,\"modelType\":\"1\"}],"
				+ "\"newslist\":[{\"seq\":9,\"title\":\"t\"}]}", ResponseMain.class);
		assertEquals(3, main.getBannerlist().get(0).getBn_idx());
		assertEquals(7, main.getProductlist().get(0).getSeq());
		assertEquals("t", main.getNewslist().get(0).getTitle());
	}
}
