package ixnodex.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private HttpServer echo;
	private String base;

	/** A local server that answers each request with what it received: method, target, content type and body. */
	@Before
	public void setUp() throws Exception {
		echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", ex -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = ex.getRequestBody();
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			byte[] answer = (ex.getRequestMethod() + " " + ex.getRequestURI() + "\n" + ex.getRequestHeaders().getFirst("Content-Type") + "\n"
					+ body.toString("UTF-8")).getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/busy") ? 503 : 200, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		echo.start();
		base = "http://127.0.0.1:" + echo.getAddress().getPort();
	}

	@After
	public void tearDown() {
		echo.stop(0);
	}

	private static Map<String, String> params() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("a", "1");
		return p;
	}

	private List<HttpParameterFile> files() throws Exception {
		File doc = tmp.newFile("doc.txt");
		Files.write(doc.toPath(), "file body".getBytes(StandardCharsets.UTF_8));
		return Arrays.asList(new HttpParameterFile("photo", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), new HttpParameterFile("doc", doc));
	}

	private static void assertMultipart(HttpResponseResult r) {
		String[] lines = r.getData().split("\n", 3);
		assertTrue(lines[1], lines[1].startsWith("multipart/form-data; boundary="));
		assertTrue(lines[2].contains("name=\"photo\"; filename=\"photo.jpg\""));
		assertTrue(lines[2].contains("file body"));
	}

	@Test
	public void httpHelperSendsEachKindAndReportsFailures() throws Exception {
		HttpHelper http = HttpHelper.newInstance(4096, 5000, 5000);
		assertEquals("GET /a\nnull\n", http.performGet(base + "/a").getData());
		assertTrue(http.performGet("T", base + "/a", params(), null).getData().startsWith("GET /a?a=1\n"));
		HttpResponseResult auth = http.performGet("T1", base + "/a", "user", "pwd", new HashMap<String, String>());
		assertEquals("T1", auth.getToken());
		assertEquals("POST /f\napplication/x-www-form-urlencoded; charset=UTF-8\na=1", http.performPost(base + "/f", params()).getData());
		assertMultipart(http.performPost(base + "/m", params(), files()));
		HttpResponseResult json = HttpHelper.newInstance(4096, 5000, 5000).performPost("T", HttpHelper.MIME_FORM_ENCODED_JSON, base + "/j", null, null, null, params());
		assertTrue(json.getData().startsWith("POST /j\napplication/json"));
		assertTrue(json.getData().endsWith("{\"a\":\"1\"}"));

		HttpResponseResult busy = http.performGet(base + "/busy");
		assertFalse(busy.isResult());
		assertEquals(503, busy.getHttpStatusLineCode());
		echo.stop(0);
		HttpResponseResult down = http.performGet(base + "/a");
		assertFalse(down.isResult());
		assertEquals(-2000, down.getHttpStatusLineCode());
	}

	@Test
	public void chatHelperDeletesAndLabelsOnlyJsonBodiesAsJson() throws Exception {
		ChatHttpHelper chat = ChatHttpHelper.newInstance(4096, 5000, 5000);
		assertEquals("GET /a\nnull\n", chat.performGet(base + "/a").getData());
		assertEquals("POST /f\napplication/x-www-form-urlencoded; charset=UTF-8\na=1", chat.performPost(base + "/f", params()).getData());
		assertMultipart(chat.performPost(base + "/m", params(), files()));
		assertTrue(chat.performPost("T", ChatHttpHelper.MIME_FORM_ENCODED_JSON, base + "/j", null, null, null, params()).getData()
				.startsWith("POST /j\napplication/json"));
		Map<String, String> id = new HashMap<String, String>();
		id.put("id", "7");
		assertTrue(chat.performDelete("T", base + "/items", id, null, null).getData().startsWith("DELETE /items/7\n"));
	}

	@Test
	public void chatRoomHelperPassesItsDomainOnAndLabelsOnlyJsonBodiesAsJson() throws Exception {
		ChatRoomHttpHelper room = ChatRoomHttpHelper.newInstance(4096, 5000, 5000);
		assertEquals("GET /a\nnull\n", room.performGet(base + "/a").getData());
		assertEquals("down.example", room.performGet("down.example", base + "/a", "user", "pwd", new HashMap<String, String>()).getToken());
		assertEquals("POST /f\napplication/x-www-form-urlencoded; charset=UTF-8\na=1", room.performPost(base + "/f", params()).getData());
		assertMultipart(room.performPost(base + "/m", params(), files()));
		assertTrue(room.performPost("d", ChatRoomHttpHelper.MIME_FORM_ENCODED_JSON, base + "/j", null, null, null, params()).getData()
				.startsWith("POST /j\napplication/json"));
	}
}
