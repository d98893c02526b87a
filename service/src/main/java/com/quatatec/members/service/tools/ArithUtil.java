/*
 * Divides two doubles through BigDecimal so the quotient is rounded half-up to a fixed number of
 * decimal places.
 */
package com.quatatec.members.service.tools;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点运算.
 */
public class ArithUtil {

    /** v1 / v2, 四舍五入保留 scale 位小数 */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        // BigDecimal.valueOf uses the double's shortest decimal text, so div(1, 8, 2) is 0.125
        // rounded HALF_UP to 0.13. A zero divisor makes divide throw ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
