/*
 * Pins MathUtil's formatting and decimal arithmetic to exact values. It covers two-decimal
 * amounts, unit suffixes for large amounts, half-up rounding and truncating division, plus the
 * exceptions for a negative scale and a zero divisor.
 */
package com.quavavel.blueberry.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MathUtilTest {

    @Test
    public void amountsAreShownWithTwoDecimalsAndWanOrYiUnits() {
        assertEquals("12.50", MathUtil.formatAmount(12.5));
        // 99999 stays plain, while 123456 is divided by ten thousand and rounded to 12.35. The
        // sign carries through, and 150000000 takes the larger unit as 1.50.
        assertEquals("99999.00", MathUtil.formatAmountUnit(99999));
        assertEquals("12.35万", MathUtil.formatAmountUnit(123456));
        assertEquals("-12.35万", MathUtil.formatAmountUnit(-123456));
        assertEquals("1.50亿", MathUtil.formatAmountUnit(150000000));
    }

    @Test
    public void decimalArithmeticIsExactAndRoundsHalfUp() {
        // Comparing with zero tolerance shows 0.1 + 0.2 is computed as a decimal, since double
        // arithmetic would give a value just above 0.3.
        assertEquals(0.3, MathUtil.add(0.1, 0.2), 0);
        // 0.125 rounds half up to 0.13 at two places.
        assertEquals("0.13", MathUtil.add("0.12", "0.005", 2));
        assertEquals(0.42, MathUtil.sub(0.5, 0.08), 0);
        assertEquals(0.1, MathUtil.mul(0.1, 1.0, 2), 0);
        assertEquals(0.33, MathUtil.div(1, 3, 2), 0);
        assertEquals("0.67", MathUtil.div("2", "3", 2));
        // divCut drops the fraction: 7.5 / 2 = 3.75 becomes 3.
        assertEquals(3, MathUtil.divCut(7.5, 2), 0);
        assertEquals(2.35, MathUtil.round(2.345, 2), 0);
        // The remainder keeps the dividend's sign: -7 mod 3 is -1.
        assertEquals("-1.00", MathUtil.remainder("-7", "3", 2));
        // compare is true only when the first value is strictly greater, so equal values written
        // with different scales give false.
        assertTrue(MathUtil.compare("10.01", "10"));
        assertFalse(MathUtil.compare("10", "10.00"));
    }

    @Test
    public void negativeScaleAndDivisionByZeroAreRefused() {
        try {
            MathUtil.round(1.0, -1);
            throw new AssertionError("negative scale accepted");
        } catch (IllegalArgumentException expected) {
            assertEquals("保留的小数位数必须大于零", expected.getMessage());
        }
        try {
            // Only an ArithmeticException lets the test pass; the empty catch accepts it.
            MathUtil.div(1, 0, 2);
            throw new AssertionError("division by zero accepted");
        } catch (ArithmeticException expected) {
        }
    }
}
