/*
 * Wraps one private SharedPreferences file in typed getters and setters, and every setter commits
 * synchronously. Besides strings and booleans, it stores a date as yyyy-MM-dd text, a BaseObject
 * as its string array joined with #@$, and a Serializable as Base64 text of its Java
 * serialization. Readers fall back to an empty string, false, the epoch date or null when a key is
 * missing or can't be restored.
 */
package ixnodex.Util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

import ixnodex.service.BaseObject;

/**
 * Preference 관련 유틸 클래스
 *
 */
public class PreferenceUtil {
    /**
     * Name of the preferences file; every instance opens this same file, so values are shared
     * across instances.
     */
    private static final String SHARED_PREFER_KEY = "missingu";

    public static final String SP_KEY_ESTR_USER_ID = "user_id";
    public static final String SP_KEY_ESTR_USER_PWD = "user_pwd";
    public static final String SP_KEY_BOOL_AUTO_LOGIN = "auto_login";
    public static final String SP_KEY_BOOL_DISPLAY_MY_INFO = "display_my_info";

    public static final String SP_KEY_STR_GCM_REGISTRATION_ID = "gcm_registration_id";
    public static final String SP_KEY_BOOL_NEED_GCM_REGIST = "need_gcm_regist";
    public static final String SP_KEY_BOOL_GCM_USABLE = "gcm_usable";

    public static final String SP_KEY_STR_MAC_ADDRESS = "mac_address";

    public static final String SP_KEY_BOOL_GPS_USABLE_IS_FIRST = "gps_usable_is_first";
    public static final String SP_KEY_BOOL_GPS_USABLE_AGREE = "gps_usable_agree_is_first";
    public static final String SP_KEY_BOOL_GPS_USABLE = "gps_usable";

    public static final String SP_KEY_HTTPHELPER_NAME = "http_helper_name";

    /**
     * 로그인 여부
     */
    public static final String SP_KEY_LOGIN = "login";

    private final SharedPreferences prefers;

    public PreferenceUtil(final Context context) {
        prefers = context.getSharedPreferences(SHARED_PREFER_KEY, Context.MODE_PRIVATE);
    }

    /**
     * 마지막으로 알림 데이터를 조회한 시간
     *
     * @return
     */
    public Date getLastNotificationCheckDay() {
        String d = prefers.getString("notification_check_day", "");
        if (StringUtil.isNullOrEmpty(d)) {
            // A missing date yields the epoch, Date(0), so any real date compares after it.
            return new Date(0);
        }
        // Only the day survives the round trip, because setLastNotificationCheckDay stores
        // yyyy-MM-dd and drops the time of day.
        return StringUtil.convertToDate(d, DateUtil.FORMAT_DATE_DEFAULT);
    }

    public void setLastNotificationCheckDay(Date lastCheckDate) {
        final SharedPreferences.Editor edit = prefers.edit();
        edit.putString("notification_check_day", StringUtil.convertToString(lastCheckDate, DateUtil.FORMAT_DATE_DEFAULT));
        edit.commit();
    }

    /**
     * 개체 정보가 저장된 Preferences 데이터에서 {@link ixnodex.service.BaseObject} 객체로 복원
     *
     * @param <T>
     * @param key
     * @param obj 복원하고자 하는 타입의 객체
     * @return 복원된 개체
     */
    public <T extends BaseObject> T recoveryObject(final String key, final T obj) {
        final String src = prefers.getString(key, "");
        // split takes a regex, so $ is escaped here, while saveObject joins with the literal #@$.
        // A missing key gives "" and thus a one-element array holding an empty string.
        final String[] strArr = src.split("#@\\$");

        // obj is filled in place and returned, and the instance the caller passes decides the
        // concrete type.
        obj.recoveryToStringArrays(strArr);
        return obj;
    }

    /**
     * 개체정보를 Preferenecs 데이터에 저장
     *
     * @param <T>
     * @param key
     * @param obj
     */
    public <T extends BaseObject> void saveObject(final String key, final T obj) {
        final SharedPreferences.Editor edit = prefers.edit();
        // Array elements must not contain #@$, since recoveryObject splits on it and would see
        // extra fields.
        edit.putString(key, StringUtils.join(obj.convertToStringArray(), "#@$"));
        edit.commit();
    }

    public String getString(final String key) {
        return getString(key, "");
    }

    public String getString(final String key, final String defvalue) {
        return prefers.getString(key, defvalue);
    }

    public void setString(final String key, final String value) {
        final SharedPreferences.Editor edit = prefers.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public boolean getBoolean(final String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(final String key, final boolean defvalue) {
        return prefers.getBoolean(key, defvalue);
    }

    public void setBoolean(final String key, final boolean value) {
        final SharedPreferences.Editor edit = prefers.edit();
        edit.putBoolean(key, value);
        edit.commit();
    }

    /**
     * Serializable 객체를 string으로 변환해서 저장
     *
     * @param key
     * @param object
     */
    public void setSerializable(final String key, final Object object) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            // The object graph is serialized into bos and Base64-encoded so it fits a string
            // preference. An IOException, such as one for a non-serializable object, leaves the
            // key unchanged.
            ObjectOutputStream os = new ObjectOutputStream(bos);
            os.writeObject(object);
            final byte[] traceProfileData = bos.toByteArray();
            setString(key, new String(Base64.encode(traceProfileData)));

        } catch (IOException e) {
        }

    }

    public <T extends Serializable> T getSerializable(final String key, final Class<T> type) {
        ObjectInputStream oInputStream = null;
        try {

            // Reverses setSerializable: Base64 text to bytes, then to an object. Decoding and
            // class-loading failures fall through to return null, but type.cast still throws
            // ClassCastException if the stored object has another type.
            final byte[] traceProfileData = Base64.decode(getString(key));
            ByteArrayInputStream bis = new ByteArrayInputStream(traceProfileData);
            oInputStream = new ObjectInputStream(bis);
            final Object o = oInputStream.readObject();
            return type.cast(o);

        } catch (StreamCorruptedException e1) {
        } catch (IOException e1) {
        } catch (ClassNotFoundException e1) {
        } catch (Base64DecoderException e) {
        } finally {
            if (oInputStream != null) {
                try {
                    oInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }
}
