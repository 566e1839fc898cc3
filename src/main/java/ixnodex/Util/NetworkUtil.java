/*
 * Reads device and connectivity state from Android system services. getMacAddress returns an
 * identifier, preferring the telephony device ID, then the current Wi-Fi MAC, which it caches
 * through PreferenceUtil, then the cached MAC, then ANDROID_ID. The connection checks ask
 * ConnectivityManager about the mobile and Wi-Fi networks, and chkGpsService looks for gps in the
 * allowed location providers setting.
 */
package ixnodex.Util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 네트워크 상태를 얻어오기 위한 유틸 클래스
 *
 */
public class NetworkUtil {

    /**
     * 단말 MacAddress 획득
     * @param ctx
     * @return
     */
    public static String getMacAddress(Context ctx) {
        TelephonyManager tp = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        String ret = tp.getDeviceId();
        // The Wi-Fi path runs only when there is no device ID; a fresh MAC is saved so it can
        // still be returned later, when Wi-Fi reports none.
        if (StringUtil.isNullOrEmpty(ret)) {
            PreferenceUtil preferenceUtil = new PreferenceUtil(ctx);
            final String savedMac = preferenceUtil.getString(PreferenceUtil.SP_KEY_STR_MAC_ADDRESS);
            WifiManager w = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wi = w.getConnectionInfo();
            final String currentMac = wi.getMacAddress();
            if (StringUtil.isNullOrEmpty(currentMac)) {
                if (StringUtil.isNullOrEmpty(savedMac)) {
                    // Last fallback, used only when there is neither a current MAC nor a saved
                    // one.
                    ret = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
                } else {
                    ret = savedMac;
                }
            } else {
                preferenceUtil.setString(PreferenceUtil.SP_KEY_STR_MAC_ADDRESS, wi.getMacAddress());
                ret = wi.getMacAddress();
            }
        }
        return ret;
    }

    /**
     * 네트워크 연결 여부 확인
     */
    public static boolean isNetworkConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Each result is null-checked before use. A network that is still connecting counts here,
        // unlike isWifiConnected and isMobileConnected, which require isConnected.
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // return connected/connecting
        return (mobile != null && mobile.isConnectedOrConnecting()) || (wifi != null && wifi.isConnectedOrConnecting());
    }

    /**
     * 와이파이 연결여부를 확인
     */
    public static boolean isWifiConnected(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return ni != null && ni.isConnected();
    }

    /**
     * 이동통신 연결여부 확인
     */
    public static boolean isMobileConnected(Context ctx) {
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return ni != null && ni.isConnected();
    }

    /**
     * GPS 수신 여부 확인
     */
    public static boolean chkGpsService(Context ctx) {
        String gs = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
        // Substring search: any provider setting that contains gps anywhere counts as GPS on.
        if (gs.indexOf("gps", 0) < 0) { // gps가 켜져있는지 확인하기
            return false;
        }
        return true;
    }
}
