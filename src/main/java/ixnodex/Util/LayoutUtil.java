/*
 * Maps the screen-size bits of the current configuration to a name: small, normal, large, xlarge,
 * or undefined for any other value.
 */
package ixnodex.Util;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 레이아웃 관련 유틸 클래스
 *
 */
public class LayoutUtil {
    /**
     * 화면의 크기
     */
    public static String getSizeName(Context context) {

        int screenLayout = context.getResources().getConfiguration().screenLayout;

        // Masking keeps only the size bits and drops the other flags packed into screenLayout, so
        // the switch can match the size constants.
        screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

        String sn;

        switch (screenLayout) {

            case Configuration.SCREENLAYOUT_SIZE_SMALL:

                sn = "small";

                break;

            case Configuration.SCREENLAYOUT_SIZE_NORMAL:

                sn = "normal";

                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:

                sn = "large";

                break;

            case Configuration.SCREENLAYOUT_SIZE_XLARGE:

                sn = "xlarge";

                break;

            default:

                sn = "undefined";

        }

        return sn;
    }
}
