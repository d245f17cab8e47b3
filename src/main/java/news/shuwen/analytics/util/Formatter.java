/*
 * Formats numbers with six decimals under Locale.US, so 0.1f becomes "0.100000" with a dot
 * separator.
 */
package news.shuwen.analytics.util;

import java.util.Locale;

public class Formatter {
    public static String formatDouble(double d) {
        // 保留6位小数
        return String.format(Locale.US, "%.6f", d);
    }

    public static String formatFloat(float f) {
        // 保留6位小数
        return String.format(Locale.US, "%.6f", f);
    }
}
