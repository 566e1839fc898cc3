package ixnodex.Util;

import android.util.Log;

/**
 * 형변환 관련 유틸 클래스
 *
 */
public class ConvertUtil {

    /**
     * 다형성을 지원하는 Instance 형변환 함수
     *
     * @param instance
     * @param cls
     * @return 형변환된 객체, 대상 타입이 아니면 새 인스턴스, 생성 실패시 <code>null</code>
     */
    @SuppressWarnings("unused")
    public static <T> T cast(Object instance, Class<T> cls) {
        T newInstance = null;
        if (cls.isInstance(instance)) {
            newInstance = cls.cast(instance);
        } else {
            // 대상 타입이 아니면 기본 생성자로 새 인스턴스 생성
            try {
                newInstance = cls.newInstance();
            } catch (IllegalAccessException e) {
                Log.e(cls.getSimpleName(), cls.getSimpleName() + " CAST fail", e);
            } catch (InstantiationException e) {
                Log.e(cls.getSimpleName(), cls.getSimpleName() + " CAST Fail", e);
            }
        }
        return newInstance;
    }
}
