/*
 * Static numeric helpers: converting dip to pixels with the display metrics, rounding a double to
 * a set number of decimal places with BigDecimal, and counting the hours left until a date string,
 * returned as a RemainTime that prints itself as days and hours.
 */
package ixnodex.Util;

import android.content.Context;
import android.util.TypedValue;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 수학 계산 관련 유틸 클래스
 *
 */
public class MathUtil {

    /**
     * 단위 변경 : dip to pixels
     *
     * @param context
     * @param dip
     * @return
     */
    public static int dipToPixels(Context context, float dip) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static RemainTime calculateRemainTime(final String targetDate, final String format) {
        final Date endDate = StringUtil.convertToDate(targetDate, format);
        final Date now = new Date();

        // Milliseconds from now until the target, negative once the date has passed; with 90
        // minutes left, hour is 1 and min is 30.
        final long spendTime = endDate.getTime() - now.getTime();
        final long second = 1000;
        final long minute = second * 60;
        final int hour = (int) (spendTime / (minute * 60));
        final int min = (int) ((spendTime - (hour * (minute * 60))) / minute);

        // Leftover minutes round the hour count up and minute is stored as 0, so 1h30m becomes 2
        // hours.
        final RemainTime remainTime = new RemainTime().setHour((min > 0 ? hour + 1 : hour)).setMinute(0);
        return remainTime;
    }

    /**
     * mode is a BigDecimal rounding constant that every branch passes to setScale; for example,
     * 2.345 at 2 places gives 2.35 with ROUND_HALF_UP and 2.34 with ROUND_DOWN.
     */
    public static double decimalScale(final double value, final int decPlace, final int mode) {
        final BigDecimal bd = BigDecimal.valueOf(value);
        BigDecimal filtered = null;

        switch (mode) {
        case BigDecimal.ROUND_DOWN:
            filtered = bd.setScale(decPlace, BigDecimal.ROUND_DOWN);
            break;
        case BigDecimal.ROUND_HALF_UP:
            filtered = bd.setScale(decPlace, BigDecimal.ROUND_HALF_UP);
            break;
        case BigDecimal.ROUND_UP:
            filtered = bd.setScale(decPlace, BigDecimal.ROUND_UP);
            break;
        default:
            filtered = bd.setScale(decPlace, mode);
            break;
        }
        return filtered.doubleValue();
    }

    public static class RemainTime {
        private int hour = 0;
        private int minute = 0;

        public int getHour() {
            return hour;
        }

        public RemainTime setHour(final int hour) {
            this.hour = hour;
            return this;
        }

        public int getMinute() {
            return minute;
        }

        public RemainTime setMinute(final int minute) {
            this.minute = minute;
            return this;
        }

        @Override
        public String toString() {
            // For example, 50 hours prints as 2 days and 2 hours; under 24 hours, only the hour
            // count is printed.
            final int hourToDay = this.hour / 24;
            if (hourToDay == 0) { return (this.hour + "시간"); }
            final int remainHour = this.hour % 24;
            return (hourToDay + "일 " + remainHour + "시간");
        }
    }
}
