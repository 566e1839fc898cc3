/*
 * Builds the request that lowers the badge count on a device for one item of a given kind and
 * reads the answer as ResponseBadgeCount. The device ID, the kind and the item index come from the
 * three setters and are copied into the parameter map when the request is built.
 */
package ixnodex.domain.badge;

import android.content.Context;

import java.util.Map;

import ixnodex.service.BaseParameter;

public class RequestBadgeReduce extends BaseParameter {
    private String dv_regid;           // 기기 ID값
    private BadgeReduceType m_gubun;   // 구분코드
    private String idx;				   // 각 분류별 idx
     
    /**
     * 뱃지 차감 API에서 사용되는 데이터 타입<br>
     * 1. PRODUCT : 신제품 정보 <br>
     * 2. BANNER : 광고배너 정보<br>
     * 3. NEWS : 뉴스 정보 <br>
     */
    
    static public enum BadgeReduceType {
        PRODUCT("P"),
        BANNER("B"),
        NEWS("N");
        
        /**
         * This one-letter code is what the server receives, and toString returns it so that
         * PRODUCT is sent as "P".
         */
        final String code;
        BadgeReduceType(String code) {
            this.code = code;
        }
        
        @Override
        public String toString() {
            return code;
        }
    }

    public void setM_gubun(BadgeReduceType m_gubun) {
    	this.m_gubun = m_gubun;
    }
    public void setIdx(String idx) {
    	this.idx = idx;
    }
    public void setDv_regid(String dv_regid) {
    	this.dv_regid = dv_regid;
    }
    
    
	public RequestBadgeReduce(Context context) {
		super(context, "http://www.brochure-api.example/app_api/update_badge_cnt_json.asp", ResponseBadgeCount.class, 2);
	}

	@Override
	protected void onBuildParams(Map<String, String> params) {
		params.put("dv_regid", dv_regid);
		// setM_gubun must run before the parameters are built, because calling toString on a null
		// m_gubun throws NullPointerException. The other two values are sent as null if never set.
		params.put("m_gubun", m_gubun.toString());
		params.put("idx", idx);
	}
}
