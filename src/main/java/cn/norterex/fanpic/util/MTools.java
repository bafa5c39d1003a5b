/*
 * Small formatting helpers for counts, plus a dp-to-pixel conversion.
 */
package cn.norterex.fanpic.util;

import android.content.Context;

import java.util.Locale;

/**
 * 数字格式化、尺寸换算
 */
public class MTools {

    /**
     * 播放数等：不足一万原样显示，否则如 12345 -> 1.2w
     */
    public static String formatNumber(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        // Float division keeps one rounded decimal: 25000 / 10000f = 2.5 prints as 2.5w.
        return String.format(Locale.CHINA, "%.1fw", number / 10000f);
    }

    /**
     * 阅读数：不足一万原样显示，否则如 12345 -> 1.2万
     */
    public static String formatNumber2(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return String.format(Locale.CHINA, "%.1f万", number / 10000f);
    }

    /**
     * dp 转 px
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
