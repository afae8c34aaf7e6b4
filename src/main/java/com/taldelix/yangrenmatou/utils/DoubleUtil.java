/*
 * Rounds a double half-up by going through its decimal string, so round(2.675, 2) gives 2.68.
 */
package com.taldelix.yangrenmatou.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DoubleUtil {

    /** value rounded half-up to scale decimals. */
    public static double round(double value, int scale) {
        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }
}
