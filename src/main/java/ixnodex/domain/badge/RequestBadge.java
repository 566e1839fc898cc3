/*
 * Builds the request that fetches the badge count for one device and reads the answer as
 * ResponseBadgeCount.
 */
package ixnodex.domain.badge;

import android.content.Context;

import java.util.Map;

import ixnodex.service.BaseParameter;

public class RequestBadge extends BaseParameter {
	private String dv_regid;
	
	/**
	 * @param dv_regid 기기 ID값
	 */
	public void setDv_regid(String dv_regid) {
		this.dv_regid = dv_regid;
	}
	
	public RequestBadge(Context context) {
		super(context, "http://www.brochure-api.example/app_api/my_badge_cnt_json.asp", ResponseBadgeCount.class, 2);
	}

	/**
	 * Sends the device ID given to setDv_regid, and if that setter was never called the value put
	 * under dv_regid is null.
	 */
	@Override
	protected void onBuildParams(Map<String, String> params) {
		params.put("dv_regid", dv_regid);
	}

}
