/*
 * Sends this device's push registration ID, SDK level and phone number to a fixed endpoint as a
 * form POST. register retries on I/O failure with a randomized, doubling back-off, and marks
 * GCMRegistrar as registered on the server only when the JSON reply has resultCode Y. unregister
 * posts the same fields once and clears that flag. post builds the body, sends it and returns the
 * response text.
 */
package ixnodex.Util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 서버에 디바이스 정보를 전송하는 유틸리티 클래스
 *
 */
public final class ServerUtil {
	private static final String TAG = ServerUtil.class.getSimpleName();
	/**
	 * Total tries including the first one, so there are at most 4 sleeps.
	 */
	private static final int MAX_ATTEMPTS = 5; // 서버 등록 최대 시도 횟수
	/**
	 * Base delay before the first retry; register adds 0 to 999 ms of random jitter to it.
	 */
	private static final int BACKOFF_MILLI_SECONDS = 2000;
	private static final Random random = new Random();

	/**
	 * Register this account/device pair within the server.
	 */
	public static boolean register(final Context context, String regId) {
		Log.i(TAG, "registering device (regId = " + regId + ")");
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String hp = null;
		try {
			// If getLine1Number returns null or throws, hp stays null and is still sent; post
			// writes it into the body as the text null.
			hp = tm.getLine1Number();
			if (!StringUtil.isNullOrEmpty(hp)) {
				if (hp.startsWith("+82")) {
					// replace rewrites every occurrence of +82; for example, +821012345678 becomes
					// 01012345678.
					hp = hp.replace("+82", "0");
				}
			}
		} catch (Exception e) {
		}

		String serverUrl = "http://devices.example/app_api/device_insert_json.asp";
		Map<String, String> params = new HashMap<String, String>();
		params.put("dv_regid", regId);
		params.put("dv_ver", String.valueOf(android.os.Build.VERSION.SDK_INT));
		params.put("hp", hp);
		// With a jitter of 500, the sleeps between the five attempts are 2500, 5000, 10000 and
		// 20000 ms.
		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
		String response;
		for (int i = 1; i <= MAX_ATTEMPTS; i++) {
			Log.d(TAG, "Attempt #" + i + " to register");
			try {
				Log.d(TAG,
						String.format("Trying (attempt %1$d/%2$d) to register device on Demo Server.", i, MAX_ATTEMPTS));
				response = post(serverUrl, params);
				String resultCode = null;
				try {
					JSONObject jObj = new JSONObject(response);
					// A reply that is not JSON, lacks resultCode or holds a non-string value
					// leaves resultCode null, which counts as failure.
					resultCode = (String) jObj.get("resultCode");
				} catch (Exception e) {

				}

				Log.d(TAG, "server response : " + response);

				// Only an I/O failure is retried; any reply that arrives, even a rejection, ends
				// the loop at once.
				if ("Y".equalsIgnoreCase(resultCode)) {
					Log.d(TAG, "From Demo Server: successfully added device!");
					GCMRegistrar.setRegisteredOnServer(context, true);
					return true;
				} else {
					// resultCode가 실패인 경우
					return false;
				}
			} catch (IOException e) {
				Log.e(TAG, "Failed to register on attempt " + i, e);
				if (i == MAX_ATTEMPTS) {
					break;
				}
				try {
					Log.d(TAG, "Sleeping for " + backoff + " ms before retry");
					Thread.sleep(backoff);
				} catch (InterruptedException e1) {
					Log.d(TAG, "Thread interrupted: abort remaining retries!");
					// The interrupt flag is restored so that callers further up can still see the
					// interruption.
					Thread.currentThread().interrupt();
					return false;
				}
				// increase backoff exponentially
				backoff *= 2;
			}
		}

		Log.d(TAG, String.format("Could not register device on Demo Server after %1$d attempts.", MAX_ATTEMPTS));
		return false;
	}

	/**
	 * Unregister this account/device pair within the server.
	 */
	public static void unregister(final Context context, final String regId) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String hp = null;
		try {
			hp = tm.getLine1Number();
			if (!StringUtil.isNullOrEmpty(hp)) {
				if (hp.startsWith("+82")) {
					hp = hp.replace("+82", "0");
				}
			}
		} catch (Exception e) {
		}

		Log.i(TAG, "unregistering device (regId = " + regId + ")");
		String serverUrl = "http://devices.example/app_api/device_insert_json.asp";

		Map<String, String> params = new HashMap<String, String>();
		params.put("dv_regid", regId);
		params.put("dv_ver", String.valueOf(android.os.Build.VERSION.SDK_INT));
		params.put("hp", hp);
		try {
			post(serverUrl, params);
			// The flag is cleared whenever post returns without throwing; the response body is not
			// checked.
			GCMRegistrar.setRegisteredOnServer(context, false);
			Log.d(TAG, "From Demo Server: successfully removed device!");
		} catch (IOException e) {
			Log.e(TAG, "Could not unregister device on Demo Server", e);
		}
	}

	/**
	 * Issue a POST request to the server.
	 *
	 * @param endpoint
	 *            POST address.
	 * @param params
	 *            request parameters.
	 *
	 * @throws IOException
	 *             propagated from POST.
	 */
	private static String post(String endpoint, Map<String, String> params) throws IOException {
		URL url;
		try {
			url = new URL(endpoint);
		} catch (MalformedURLException e) {
			// A malformed endpoint becomes an unchecked exception, so register's IOException retry
			// path never sees it.
			throw new IllegalArgumentException("invalid url: " + endpoint);
		}
		StringBuilder bodyBuilder = new StringBuilder();
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		// constructs the POST body using the parameters
		while (iterator.hasNext()) {
			Map.Entry<String, String> param = iterator.next();
			// Keys and values go in as given, without URL encoding, so they must already be
			// form-safe; field order follows HashMap iteration.
			bodyBuilder.append(param.getKey()).append('=').append(param.getValue());
			if (iterator.hasNext()) {
				bodyBuilder.append('&');
			}
		}
		String body = bodyBuilder.toString();
		Log.v(TAG, "Posting '" + body + "' to " + url);
		byte[] bytes = body.getBytes();
		HttpURLConnection conn = null;
		String responseResult = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			// Fixed-length streaming sets Content-Length to bytes.length, so exactly that many
			// bytes must be written.
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			// post the request
			OutputStream out = conn.getOutputStream();
			out.write(bytes);
			out.close();

			// handle the response
			int status = conn.getResponseCode();
			// Any status other than 200 is thrown as an IOException, which register treats as a
			// retryable failure.
			if (status != 200) {
				throw new IOException("Post failed with error code " + status);
			} else {
				InputStream is = null;
				ByteArrayOutputStream baos = null;
				try {
					is = conn.getInputStream();
					baos = new ByteArrayOutputStream();
					byte[] byteBuffer = new byte[1024];

					// Reads in 1 KB chunks until read returns -1; a failure while reading is
					// swallowed and leaves responseResult null.
					while (true) {
						int nLength = is.read(byteBuffer, 0, byteBuffer.length);
						if (nLength == -1) {
							break;
						}
						baos.write(byteBuffer, 0, nLength);
					}

					byte[] byteData = baos.toByteArray();
					responseResult = new String(byteData);
				} catch (Exception e) {

				} finally {
					if (baos != null) {
						try {
							baos.close();
						} catch (Exception e) {
						}
					}

					if (is != null) {
						try {
							is.close();
						} catch (Exception e) {
						}
					}
				}

				Log.i(TAG, "DATA response = " + responseResult);
			}
		} finally {
			if (conn != null) {
				// Disconnecting in finally releases the connection on both success and error.
				conn.disconnect();
			}
		}
		return responseResult;
	}
}
