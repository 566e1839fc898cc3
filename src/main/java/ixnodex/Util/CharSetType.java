package ixnodex.Util;

/**
 * 캐릭터 셋트 타입 열거형 클래스
 *
 */
public enum CharSetType {
    /** utf8 문자열로 표현하는 CharSet */
    UTF8("utf8"),
    /** euc-kr 문자열로 표현하는 CharSet */
    EUC_KR("euc-kr");

    final String code;

    private CharSetType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
