package ixnodex.Util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 날짜 관련 유틸 클래스
 *
 */
public class DateUtil {
    /**
     * 자주사용되는 날짜 문자열 포맷
     */
    public final static String FORMAT_DATE_DEFAULT = "yyyy-MM-dd";
    /**
     * 자주사용되는 날짜 문자열 포맷
     */
    public final static String FORMAT_DATE_FULL = "yyyy-MM-dd HH:mm:ss";

    /**
     * {@link #FORMAT_DATE_FULL} 형식으로 {@link Date} 객체를 문자열로 변환
     * @param date 변환하고자 하는 타공 객체
     * @return 변환 실패시 <code>null</code> 리턴
     */
    public static String toString(Date date){
        return toString(date, FORMAT_DATE_FULL);
    }

    /**
     * 지정된 날짜 문자열 형식으로 {@link Date} 객체를 문자열로 변환
     * @param date 변환하고자 하는 타공 객체
     * @param format 문자열 날짜형식
     * @return 변환 실패시 <code>null</code> 리턴
     */
    public static String toString(Date date, final String format) {
        String dateStr;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            dateStr = formatter.format(date);
        } catch (IllegalArgumentException e) {
            dateStr = null;
        } catch (NullPointerException e) {
            dateStr = null;
        }
        return dateStr;
    }
}
