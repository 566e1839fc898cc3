/*
 * Stand-in for the catalogue's servers (the *.example hosts the app names, which can't be had).
 * stubs/hosts maps every such host to 127.0.0.1 (the JVM reads it through -Djdk.net.hosts.file);
 * this server answers on 127.0.0.1:80. It routes by the last segment of the path and computes
 * each answer from the request and its data folder (stubs/data).
 */
package catalogserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;

import net.lingala.zip4j.io.outputstream.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.model.enums.EncryptionMethod;

public class CatalogServer {

	public static final String ZIP_PASSWORD = "1234$";

	private final File data;
	private ServerSocket socket;
	private final ExecutorService workers = Executors.newCachedThreadPool();
	private final Gson gson = new Gson();

	/** mcatalog_direct_check.asp counts by flag. */
	public final Map<String, Integer> counts = Collections.synchronizedMap(new HashMap<String, Integer>());
	/** Rows posted to log_update.asp and down_time_update.asp. */
	public final List<JsonElement> logRows = Collections.synchronizedList(new ArrayList<JsonElement>());
	public final List<JsonElement> downTimes = Collections.synchronizedList(new ArrayList<JsonElement>());
	/** Devices posted to device_insert_json.asp: dv_regid to its form. */
	public final Map<String, Map<String, String>> devices = Collections.synchronizedMap(new LinkedHashMap<String, Map<String, String>>());
	/** Badge items each device has read, as m_gubun + idx. */
	private final Map<String, Set<String>> badgeRead = new HashMap<String, Set<String>>();

	public CatalogServer(File data) {
		this.data = data;
	}

	public void start() throws IOException {
		socket = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"));
		workers.execute(() -> {
			while (!socket.isClosed()) {
				try {
					Socket client = socket.accept();
					workers.execute(() -> serve(client));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
	}

	/**
	 * Closes the listening socket; the accept loop ends and exchanges under way finish. The
	 * workers are not shut down, so a connection accepted just before the close is still answered
	 * (a rejected one would be left open and hold the client until its timeout).
	 */
	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	/** One HTTP/1.1 exchange per connection: the request line, headers and a Content-Length body. */
	private void serve(Socket client) {
		try (Socket c = client) {
			InputStream in = new BufferedInputStream(c.getInputStream());
			String[] request = line(in).split(" ");
			int length = 0;
			for (String h; !(h = line(in)).isEmpty();) {
				if (h.toLowerCase().startsWith("content-length:")) {
					length = Integer.parseInt(h.substring(15).trim());
				}
			}
			byte[] body = new byte[length];
			for (int n = 0; n < length;) {
				n += Math.max(0, in.read(body, n, length - n));
			}
			Response r = handle(request[0], request[1], new String(body, StandardCharsets.UTF_8));
			OutputStream out = c.getOutputStream();
			out.write(("HTTP/1.1 " + r.status + " X\r\nContent-Length: " + r.body.length + "\r\nConnection: close\r\n\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			out.write(r.body);
			out.flush();
		} catch (Exception e) {
			// the client went away
		}
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		for (int ch; (ch = in.read()) != -1 && ch != '\n';) {
			if (ch != '\r') {
				b.append((char) ch);
			}
		}
		return b.toString();
	}

	private static final class Response {
		final int status;
		final byte[] body;

		Response(int status, byte[] body) {
			this.status = status;
			this.body = body;
		}

		Response(int status, String body) {
			this(status, body.getBytes(StandardCharsets.UTF_8));
		}
	}

	private Response handle(String method, String uri, String body) {
		try {
			String[] target = uri.split("\\?", 2);
			String path = target[0];
			Map<String, String> q = form(target.length > 1 ? target[1] : null);
			if ("POST".equals(method)) {
				q.putAll(form(body));
			}
			String name = path.substring(path.lastIndexOf('/') + 1);
			switch (name) {
			case "mcatalog_nation_insert.asp":
				return new Response(200, rows("insert.json", q));
			case "mcatalog_nation_update.asp":
				return new Response(200, rows("update.json", q));
			case "mcatalog_direct_check.asp":
				String flag = q.containsKey("flag2") ? q.get("flag") + "/" + q.get("flag2") : q.get("flag");
				synchronized (counts) {
					counts.put(flag, counts.containsKey(flag) ? counts.get(flag) + 1 : 1);
				}
				return new Response(200, "OK");
			case "log_update.asp":
				JsonObject log = JsonParser.parseString(q.get("jsondata")).getAsJsonObject();
				for (JsonElement row : log.getAsJsonArray("arrlist")) {
					logRows.add(row);
				}
				return new Response(200, "{\"code\":\"OK\",\"nation\":" + gson.toJson(log.get("nationcode").getAsString()) + "}");
			case "down_time_update.asp":
				JsonElement times = JsonParser.parseString(q.get("jsondata"));
				if (times.isJsonObject() && times.getAsJsonObject().has("arrlist")) {
					times = times.getAsJsonObject().get("arrlist");
				}
				for (JsonElement row : times.isJsonArray() ? times.getAsJsonArray() : single(times)) {
					downTimes.add(row);
				}
				return new Response(200, "{\"code\":\"OK\"}");
			case "mcatalog_newscount.asp":
				JsonObject seqs = json("newscount.json").getAsJsonObject();
				JsonObject model = seqs.has(q.get("model_seq")) ? seqs.getAsJsonObject(q.get("model_seq")) : new JsonObject();
				return new Response(200, "{\"VideoSeq\":\"" + number(model, "VideoSeq") + "\",\"NewsSeq\":\"" + number(model, "NewsSeq") + "\"}");
			case "newversioncheck.asp":
			case "checknewpopup2.asp":
			case "checkpollpopup.asp":
			case "main_list_json.asp":
				return new Response(200, json(name.replace(".asp", ".json")).toString());
			case "my_badge_cnt_json.asp":
				return new Response(200, "{\"badgeCnt\":\"" + badgeCount(q.get("dv_regid")) + "\"}");
			case "update_badge_cnt_json.asp":
				synchronized (badgeRead) {
					read(q.get("dv_regid")).add(q.get("m_gubun") + q.get("idx"));
				}
				return new Response(200, "{\"badgeCnt\":\"" + badgeCount(q.get("dv_regid")) + "\"}");
			case "device_insert_json.asp":
				devices.put(q.get("dv_regid"), q);
				return new Response(200, "{\"resultCode\":\"Y\"}");
			default:
			}
			if (name.endsWith(".zip")) {
				String model = name.substring(0, name.length() - 4);
				byte[] zip = path.contains("/thumb/") ? thumbZip(model) : contentZip(model);
				if (zip != null) {
					return new Response(200, zip);
				}
			}
			File file = new File(data, path);
			if (file.isFile() && file.getCanonicalPath().startsWith(data.getCanonicalPath() + File.separator)) {
				return new Response(200, Files.readAllBytes(file.toPath()));
			}
			return new Response(404, "not found");
		} catch (Exception e) {
			return new Response(500, String.valueOf(e));
		}
	}

	/** The rows of a list file newer than seq, of the requested model type when one is given. */
	private String rows(String file, Map<String, String> q) throws IOException {
		int seq = q.containsKey("seq") ? Integer.parseInt(q.get("seq")) : -1;
		JsonArray out = new JsonArray();
		for (JsonElement row : json(file).getAsJsonArray()) {
			JsonObject r = row.getAsJsonObject();
			if (r.get("Seq").getAsInt() > seq && (!q.containsKey("type") || q.get("type").equals(r.get("ModelType").getAsString()))) {
				out.add(r);
			}
		}
		JsonObject root = new JsonObject();
		root.add("root", out);
		return root.toString();
	}

	private int badgeCount(String regId) throws IOException {
		int count = 0;
		synchronized (badgeRead) {
			for (JsonElement item : json("badge.json").getAsJsonArray()) {
				if (!read(regId).contains(item.getAsString())) {
					count++;
				}
			}
		}
		return count;
	}

	private Set<String> read(String regId) {
		if (!badgeRead.containsKey(regId)) {
			badgeRead.put(regId, new HashSet<String>());
		}
		return badgeRead.get(regId);
	}

	private byte[] thumbZip(String model) throws IOException {
		File dir = new File(data, "thumb");
		File[] files = { new File(dir, model + ".png"), new File(dir, model + "_s.png") };
		if (!files[0].isFile()) {
			return null;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
			for (File f : files) {
				zip.putNextEntry(new ZipEntry(f.getName()));
				zip.write(Files.readAllBytes(f.toPath()));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	/** The model's content folder as a ZipCrypto zip whose entries start with assets/html/<model>/. */
	private byte[] contentZip(String model) throws IOException {
		File content = new File(data, "content");
		File dir = new File(content, "assets/html/" + model);
		if (!dir.isDirectory()) {
			return null;
		}
		List<File> files = new ArrayList<File>();
		collect(dir, files);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes, ZIP_PASSWORD.toCharArray())) {
			for (File f : files) {
				ZipParameters p = new ZipParameters();
				p.setEncryptFiles(true);
				p.setEncryptionMethod(EncryptionMethod.ZIP_STANDARD);
				p.setFileNameInZip(content.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/'));
				zip.putNextEntry(p);
				zip.write(Files.readAllBytes(f.toPath()));
				zip.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	private static void collect(File dir, List<File> out) {
		File[] list = dir.listFiles();
		java.util.Arrays.sort(list);
		for (File f : list) {
			if (f.isDirectory()) {
				collect(f, out);
			} else {
				out.add(f);
			}
		}
	}

	private JsonElement json(String file) throws IOException {
		return JsonParser.parseString(new String(Files.readAllBytes(new File(data, file).toPath()), StandardCharsets.UTF_8));
	}

	private static String number(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "0";
	}

	private static JsonArray single(JsonElement e) {
		JsonArray a = new JsonArray();
		a.add(e);
		return a;
	}

	private static Map<String, String> form(String s) throws UnsupportedEncodingException {
		Map<String, String> map = new HashMap<String, String>();
		if (s == null || s.isEmpty()) {
			return map;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				value = URLDecoder.decode(value, "UTF-8");
			} catch (IllegalArgumentException e) {
				// a value sent without encoding is taken as it stands
			}
			map.put(key, value);
		}
		return map;
	}

	public static void main(String[] args) throws IOException {
		new CatalogServer(new File(args.length > 0 ? args[0] : "stubs/data")).start();
	}
}
