/*
 * Builds the request for the main list and reads the answer as ResponseMain.
 */
package ixnodex.domain.main;

import android.content.Context;

import java.util.Map;

import ixnodex.service.BaseParameter;

public class RequestMain extends BaseParameter {

	final static String META_URI = "http://www.brochure-api.example/app_api/main_list_json.asp"; 
	
	public RequestMain(Context context) {
		super(context, META_URI, ResponseMain.class, 2);
	}
	
	/**
	 * Adds no entries to the parameter map, so this request sends no values of its own.
	 */
	@Override
	protected void onBuildParams(Map<String, String> params) {
	}
}
