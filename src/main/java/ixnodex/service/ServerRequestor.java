package ixnodex.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

import ixnodex.network.HttpHelper;
import ixnodex.network.HttpResponseResult;

/**
 * Sends a BaseParameter's request off the main thread and hands the parsed answer to a
 * handler on the main thread. "Bypass": no error is shown; the handler gets null when the
 * request or its parsing fails.
 */
public class ServerRequestor {

	public interface ResponseHandler<T> {
		boolean onServerResponse(T response);
	}

	public static <T extends BaseResponse> void requestBypassServerError(final Context context, final BaseParameter parameter,
			final ResponseHandler<T> handler) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final T response = request(context, parameter);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						handler.onServerResponse(response);
					}
				});
			}
		}).start();
	}

	@SuppressWarnings("unchecked")
	private static <T extends BaseResponse> T request(Context context, BaseParameter parameter) {
		try {
			Map<String, String> params = parameter.buildParams();
			HttpResponseResult result;
			if (parameter.requestType == HttpHelper.POST_TYPE) {
				result = HttpHelper.getInstance().performPost(parameter.url, params);
			} else {
				result = HttpHelper.getInstance().performGet(null, parameter.url, params, null);
			}
			if (!result.isResult() || result.getHttpStatusLineCode() != 200) {
				return null;
			}
			T response = (T) JSONParser.fromJson(result.getData(), parameter.responseClass);
			if (response == null || !response.isValid()) {
				return null;
			}
			response.setBulkData();
			response.setContext(context);
			return response;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
