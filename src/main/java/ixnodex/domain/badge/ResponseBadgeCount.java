/*
 * Response that holds the badge count as text. It reports itself valid for any content, and
 * setBulkData does nothing.
 */
package ixnodex.domain.badge;

import ixnodex.service.BaseResponse;

public class ResponseBadgeCount extends BaseResponse {
	public String getBadgeCnt() {
		return badgeCnt;
	}

	public void setBadgeCnt(String badgeCnt) {
		this.badgeCnt = badgeCnt;
	}

	private String badgeCnt;

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void setBulkData() {

	}

}
