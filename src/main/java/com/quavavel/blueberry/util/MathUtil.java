/*
 * Decimal arithmetic and formatting for money amounts. Double inputs become BigDecimal through
 * Double.toString, so the short decimal text of a double is used rather than its exact binary
 * value. Results are rounded HALF_UP to the requested places before conversion back. String
 * overloads parse the text directly and return BigDecimal text. Scale arguments below zero are
 * rejected.
 */
package com.quavavel.blueberry.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtil {

    public static String formatAmount(double amount) {
        // Always gives two decimals with no grouping; for example, 3 gives "3.00" and 1234.5 gives
        // "1234.50". DecimalFormat rounds HALF_EVEN and uses the default locale's decimal
        // separator.
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(amount);
    }

    public static String formatAmountUnit(double amount) {
        // Amounts below 100000 in magnitude are shown as they are. Below 100000000, the amount is
        // divided by 10000 and suffixed 万; for example, 123456 gives "12.35万". Beyond that, it is
        // divided by 100000000 and suffixed 亿; for example, 250000000 gives "2.50亿".
        if (Math.abs(amount) < 100000) return new DecimalFormat("0.00").format(amount);
        if (Math.abs(amount) < 100000000) {
            return new DecimalFormat("0.00").format(amount / 10000) + "万";
        } else {
            return new DecimalFormat("0.00").format(amount / 100000000) + "亿";
        }
    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */

    public static double add(double v1, double v2, int dot) {
        if (dot < 0) throw new IllegalArgumentException("保留的小数位数必须大于零");
        // Converting through Double.toString means add(0.1, 0.2) works on "0.1" and "0.2" and
        // yields 0.3, not the 0.30000000000000004 of plain double addition.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds the decimal text HALF_UP; for example, a sum of 1.005 with dot 2 becomes 1.01.
        return b1.add(b2).setScale(dot, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Applies no rounding: the exact decimal sum is converted back to the nearest double.
        return b1.add(b2).doubleValue();
    }

    public static String add(String v1, String v2, int dot) {
        if (dot < 0) throw new IllegalArgumentException("保留的小数位数必须大于零");
        // Text that is not a decimal number makes the BigDecimal constructor throw
        // NumberFormatException.
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).setScale(dot, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    public static double sub(double v1, double v2, int dot) {
        if (dot < 0) throw new IllegalArgumentException("保留的小数位数必须大于零");
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).setScale(dot, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String sub(String v1, String v2, int dot) {
        if (dot < 0) throw new IllegalArgumentException("保留的小数位数必须大于零");
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).setScale(dot, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2, int dot) {
        if (dot < 0) throw new IllegalArgumentException("保留的小数位数必须大于零");
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).setScale(dot, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static String mul(String v1, String v2, int dot) {
        if (dot < 0) throw new IllegalArgumentException("保留的小数位数必须大于零");
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).setScale(dot, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) throw new IllegalArgumentException("保留的小数位数必须大于零");
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Rounds the quotient HALF_UP to scale places; for example, div(2, 3, 2) gives 0.67. A
        // zero divisor throws ArithmeticException.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double divCut(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        // Drops the fraction toward zero and returns the whole part as a double. For example, 7.5
        // by 2 gives 3.0, and -7.5 by 2 gives -3.0.
        return b1.divide(b2).setScale(0, BigDecimal.ROUND_DOWN).intValue();
    }

    public static String div(String v1, String v2, int scale) {
        if (scale < 0) throw new IllegalArgumentException("保留的小数位数必须大于零");
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 提供精确的小数位四舍五入处理。
     *
     * @param v     需要四舍五入的数字
     * @param scale 小数点后保留几位
     * @return 四舍五入后的结果
     */
    public static double round(double v, int scale) {
        if (scale < 0) throw new IllegalArgumentException("保留的小数位数必须大于零");
        BigDecimal b = new BigDecimal(Double.toString(v));
        // For example, round(2.345, 2) gives 2.35, because the text "2.345" is what gets rounded
        // HALF_UP.
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static String round(String v, int scale) {
        if (scale < 0) throw new IllegalArgumentException("保留的小数位数必须大于零");
        BigDecimal b = new BigDecimal(v);
        return b.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String remainder(String v1, String v2, int dot) {
        if (dot < 0) throw new IllegalArgumentException("保留的小数位数必须大于零");
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        // The remainder takes the sign of v1 and is then set to dot places. For example, "7.5" and
        // "2" give "1.5", while "-7.5" and "2" give "-1.5".
        return b1.remainder(b2).setScale(dot, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static boolean compare(String v1, String v2) {
        // Returns true only when v1 is strictly greater. compareTo ignores scale, so "1.0" against
        // "1" is false.
        return new BigDecimal(v1).compareTo(new BigDecimal(v2)) > 0;
    }

}
