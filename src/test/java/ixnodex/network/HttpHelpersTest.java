/*
 * Checks three HTTP helper classes against a local echo server that answers each request with its
 * own method, target, content type and body, so every assertion reads back what a helper actually
 * sent. setUp starts the server on a free port before each test and tearDown stops it. The rules
 * shared by all three helpers live in assertRequestRules. The Get and Send lambdas adapt each
 * class's own overloads to that one set of calls. Multipart uploads are checked through
 * assertMultipart against a bitmap part and a temporary file part.
 */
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
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HttpHelpersTest {

	/**
	 * JUnit gives each test a fresh directory and deletes it afterwards; files() writes its upload
	 * file there.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private HttpServer echo;
	/**
	 * Scheme, loopback host and the port the system picked, so every URL in the tests is built as
	 * base plus a path.
	 */
	private String base;

	/**
	 * A local server that answers each request with what it received: method, target, content type and body, and on /h
	 * the X-Call header. /busy answers 503, /empty 204, and /secret 401 until the request carries credentials.
	 */
	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system pick a free port, which is read back into base after start, so
		// the tests never depend on a fixed port being free.
		echo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		echo.createContext("/", ex -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = ex.getRequestBody();
			// The whole body is drained before answering, so a POST body is echoed in full.
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			String path = ex.getRequestURI().getPath();
			// Three parts joined by newlines: the method with the raw URI (query still encoded),
			// then the first Content-Type or the text null when there is none, then the body. On
			// /h the X-Call value follows the body directly. For a plain GET of /a this gives "GET
			// /a\nnull\n".
			byte[] answer = (ex.getRequestMethod() + " " + ex.getRequestURI() + "\n" + ex.getRequestHeaders().getFirst("Content-Type") + "\n"
					+ body.toString("UTF-8") + (path.equals("/h") ? ex.getRequestHeaders().getFirst("X-Call") : "")).getBytes(StandardCharsets.UTF_8);
			// Only /secret is locked, and only the presence of an Authorization header is checked,
			// not its value.
			boolean locked = path.equals("/secret") && ex.getRequestHeaders().getFirst("Authorization") == null;
			if (locked) {
				ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"catalogue\"");
			}
			if (path.equals("/empty")) {
				// Length -1 tells HttpServer that no body follows, so the 204 goes out empty and
				// the response stream is not written.
				ex.sendResponseHeaders(204, -1);
			} else {
				// 503 for /busy, 401 for a locked /secret, otherwise 200; the echo is sent as the
				// body in each of these cases, failures included.
				ex.sendResponseHeaders(path.equals("/busy") ? 503 : locked ? 401 : 200, answer.length);
				ex.getResponseBody().write(answer);
			}
			ex.close();
		});
		echo.start();
		base = "http://127.0.0.1:" + echo.getAddress().getPort();
	}

	@After
	public void tearDown() {
		echo.stop(0);
	}

	/**
	 * Built fresh on each call, so no two requests share a map.
	 */
	private static Map<String, String> params() {
		Map<String, String> p = new HashMap<String, String>();
		p.put("a", "1");
		return p;
	}

	private List<HttpParameterFile> files() throws Exception {
		File doc = new File(tmp.getRoot(), "doc.txt");
		Files.write(doc.toPath(), "file body".getBytes(StandardCharsets.UTF_8));
		// A 4x4 ARGB bitmap named photo and a text file named doc. assertMultipart expects the
		// bitmap to arrive with filename photo.jpg and expects the file's text in the echoed body.
		return Arrays.asList(new HttpParameterFile("photo", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), new HttpParameterFile("doc", doc));
	}

	/**
	 * Lets assertRequestRules make a GET with URL, credentials and headers, whatever the helper's
	 * own overload looks like.
	 */
	interface Get {
		HttpResponseResult get(String url, String user, String pwd, Map<String, String> headers);
	}

	/**
	 * URL plus parameters; used once for a query GET and once for a JSON POST.
	 */
	interface Send {
		HttpResponseResult send(String url, Map<String, String> params);
	}

	private static Map<String, String> one(String key, String value) {
		Map<String, String> p = new HashMap<String, String>();
		p.put(key, value);
		return p;
	}

	/**
	 * Runs the call on a new daemon thread and throws TimeoutException after 10 seconds, so a call
	 * that hangs fails the test instead of blocking it. The daemon flag keeps a stuck thread from
	 * holding the JVM open.
	 */
	private static HttpResponseResult soon(Callable<HttpResponseResult> call) throws Exception {
		ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		});
		return worker.submit(call).get(10, TimeUnit.SECONDS);
	}

	/**
	 * What each helper does alike: a bodiless answer reads as empty, refused answers give their connection back, query
	 * values are encoded, JSON values are escaped, each call sends its own headers, and credentials go to their own host.
	 */
	private void assertRequestRules(Get get, Send query, Send json) throws Exception {
		// A 204 carries no body, yet the result must count as success, with empty data rather than
		// null.
		HttpResponseResult empty = get.get(base + "/empty", null, null, null);
		assertTrue(empty.isResult());
		assertEquals("", empty.getData());
		// The refused call is repeated three times, each under soon's time limit, so a call that
		// stalls waiting for a connection fails instead of hanging.
		for (int i = 0; i < 3; i++) {
			assertFalse(soon(() -> get.get(base + "/busy", null, null, null)).isResult());
		}
		// A space must go out as %20, not +; the echo shows the query still encoded.
		assertTrue(query.send(base + "/a", one("a", "x y")).getData().startsWith("GET /a?a=x%20y\n"));
		// The inner quotes must come back backslash-escaped, with no spaces in the JSON: {"a":"say
		// \"hi\""}.
		assertTrue(json.send(base + "/j", one("a", "say \"hi\"")).getData().endsWith("{\"a\":\"say \\\"hi\\\"\"}"));
		// Two calls with different X-Call values: the second must not carry the first call's
		// header.
		assertTrue(get.get(base + "/h", null, null, one("X-Call", "one")).getData().endsWith("one"));
		assertTrue(get.get(base + "/h", null, null, one("X-Call", "two")).getData().endsWith("two"));
		// The echo answers 200 only if an Authorization header arrived, so user and pwd must reach
		// the server.
		assertEquals(200, get.get(base + "/secret", "user", "pwd", null).getHttpStatusLineCode());
		// Same port under another host name and no credentials passed: the 401 shows that the
		// credentials from the previous call were not sent to a different host.
		assertEquals(401, get.get(base.replace("127.0.0.1", "www.portal.example") + "/secret", null, null, null).getHttpStatusLineCode());
	}

	private static void assertMultipart(HttpResponseResult r) {
		// The limit of 3 keeps the whole body, newlines included, in lines[2]. lines[1] is the
		// content type and doubles as the failure message.
		String[] lines = r.getData().split("\n", 3);
		assertTrue(lines[1], lines[1].startsWith("multipart/form-data; boundary="));
		assertTrue(lines[2].contains("name=\"photo\"; filename=\"photo.jpg\""));
		assertTrue(lines[2].contains("file body"));
	}

	@Test
	public void httpHelperSendsEachKindAndReportsFailures() throws Exception {
		HttpHelper http = HttpHelper.newInstance(4096, 5000, 5000);
		// With no params, the echo must show no query, a null content type and an empty body.
		assertEquals("GET /a\nnull\n", http.performGet(base + "/a").getData());
		assertTrue(http.performGet("T", base + "/a", params(), null).getData().startsWith("GET /a?a=1\n"));
		// The token passed first must come back unchanged on the result.
		HttpResponseResult auth = http.performGet("T1", base + "/a", "user", "pwd", new HashMap<String, String>());
		assertEquals("T1", auth.getToken());
		assertEquals("POST /f\napplication/x-www-form-urlencoded; charset=UTF-8\na=1", http.performPost(base + "/f", params()).getData());
		assertMultipart(http.performPost(base + "/m", params(), files()));
		// The body must end with the params as the JSON object {"a":"1"}.
		HttpResponseResult json = HttpHelper.newInstance(4096, 5000, 5000).performPost("T", HttpHelper.MIME_FORM_ENCODED_JSON, base + "/j", null, null, null, params());
		assertTrue(json.getData().startsWith("POST /j\napplication/json"));
		assertTrue(json.getData().endsWith("{\"a\":\"1\"}"));

		// Each lambda maps one HttpHelper overload onto the shared Get and Send shapes.
		assertRequestRules((u, user, pwd, h) -> http.performGet(u, user, pwd, h), (u, p) -> http.performGet("T", u, p, null),
				(u, p) -> http.performPost("T", HttpHelper.MIME_FORM_ENCODED_JSON, u, null, null, null, p));

		// A 503 is a failure, yet the real status code must still be reported.
		HttpResponseResult busy = http.performGet(base + "/busy");
		assertFalse(busy.isResult());
		assertEquals(503, busy.getHttpStatusLineCode());
		// Stopping the echo mid-test makes the next call fail to connect; the test expects -2000
		// as the status code then.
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
		// The id is expected as a path segment, /items/7, not as a query parameter.
		assertTrue(chat.performDelete("T", base + "/items", id, null, null).getData().startsWith("DELETE /items/7\n"));
		// Null params must still yield a multipart body with both files.
		assertMultipart(chat.performPost(base + "/m", null, files()));
		assertRequestRules((u, user, pwd, h) -> chat.performGet(u, user, pwd, h), (u, p) -> chat.performGet("T", u, p, null, null),
				(u, p) -> chat.performPost("T", ChatHttpHelper.MIME_FORM_ENCODED_JSON, u, null, null, null, p));
	}

	@Test
	public void chatRoomHelperPassesItsDomainOnAndLabelsOnlyJsonBodiesAsJson() throws Exception {
		ChatRoomHttpHelper room = ChatRoomHttpHelper.newInstance(4096, 5000, 5000);
		assertEquals("GET /a\nnull\n", room.performGet(base + "/a").getData());
		// The first argument, here a domain name, must come back as the result's token.
		assertEquals("down.example", room.performGet("down.example", base + "/a", "user", "pwd", new HashMap<String, String>()).getToken());
		assertEquals("POST /f\napplication/x-www-form-urlencoded; charset=UTF-8\na=1", room.performPost(base + "/f", params()).getData());
		assertMultipart(room.performPost(base + "/m", params(), files()));
		assertTrue(room.performPost("d", ChatRoomHttpHelper.MIME_FORM_ENCODED_JSON, base + "/j", null, null, null, params()).getData()
				.startsWith("POST /j\napplication/json"));
		assertRequestRules((u, user, pwd, h) -> room.performGet(u, user, pwd, h), (u, p) -> room.performGet("d", u, p, null, null),
				(u, p) -> room.performPost("d", ChatRoomHttpHelper.MIME_FORM_ENCODED_JSON, u, null, null, null, p));
	}
}
