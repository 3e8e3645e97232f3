/*
 * Lenient number parsing and formatting that returns null, or the input itself, instead of
 * throwing.
 */
package cn.ixmevo.yudao.framework.common.util.number;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数字工具类
 */
public class NumberUtils {

    private static final Pattern DIGITS = Pattern.compile("\\d+");

    /**
     * 解析 Long；空或非数字返回 null
     */
    public static Long parseLong(String str) {
        // Surrounding whitespace is trimmed, and values outside the long range also yield null.
        if (str == null || str.isBlank()) {
            return null;
        }
        try {
            return Long.valueOf(str.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 取文本中最后一组数字，例如 "YF-012" 为 12；没有数字返回 null
     */
    public static Integer extractNumber(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = DIGITS.matcher(text);
        String last = null;
        // Only the last run of digits is kept: "A1-B23" gives 23.
        while (matcher.find()) {
            last = matcher.group();
        }
        if (last == null) {
            return null;
        }
        try {
            // A digit run beyond the Integer range, such as ten nines, gives null.
            return Integer.valueOf(last);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * 数字文本保留两位小数并去掉末尾的 0；不是数字原样返回
     */
    public static String formatNumber(String number) {
        if (number == null || number.isBlank()) {
            // Blank input becomes "0" rather than null.
            return "0";
        }
        try {
            // "3.456" gives 3.46, "2.50" gives 2.5 and "100" gives 100; toPlainString avoids the
            // 1E+2 that stripTrailingZeros would otherwise print.
            return new BigDecimal(number.trim()).setScale(2, java.math.RoundingMode.HALF_UP)
                    .stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

}
