/*
 * Adds or subtracts decimal strings with BigDecimal, avoiding binary rounding; the result keeps
 * the larger scale, so "0.1" plus "0.20" gives "0.30". Unparseable input throws
 * NumberFormatException.
 */
package com.galrenex.business.automate.utils;

import java.math.BigDecimal;

public class DecimalStringMath {

    public static String add2(String a, String b) {
        BigDecimal bigA = new BigDecimal(a);
        BigDecimal bigB = new BigDecimal(b);
        return bigA.add(bigB).toString();
    }

    public static String subtract2(String a, String b) {
        BigDecimal bigA = new BigDecimal(a);
        BigDecimal bigB = new BigDecimal(b);
        return bigA.subtract(bigB).toString();
    }
}
