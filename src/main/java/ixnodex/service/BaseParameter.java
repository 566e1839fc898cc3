package ixnodex.service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * One server request: its address, the response type its answer is parsed into, and its
 * request type (HttpHelper.GET_TYPE or HttpHelper.POST_TYPE). Subclasses fill the parameters.
 */
public abstract class BaseParameter {
	final Context context;
	final String url;
	final Class<? extends BaseResponse> responseClass;
	final int requestType;

	public BaseParameter(Context context, String url, Class<? extends BaseResponse> responseClass, int requestType) {
		this.context = context;
		this.url = url;
		this.responseClass = responseClass;
		this.requestType = requestType;
	}

	protected abstract void onBuildParams(Map<String, String> params);

	Map<String, String> buildParams() {
		Map<String, String> params = new HashMap<String, String>();
		onBuildParams(params);
		return params;
	}
}
