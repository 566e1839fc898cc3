package ixnodex.service;

import android.content.Context;

/**
 * A server answer parsed from JSON. The context is set by ServerRequestor and is not part of
 * the JSON.
 */
public abstract class BaseResponse {
	private transient Context context;

	public abstract boolean isValid();

	public abstract void setBulkData();

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
