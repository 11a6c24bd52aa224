/*
 * Adds and multiplies doubles through BigDecimal values built from each double's decimal string,
 * then converts the exact result back to double.
 */
package net.ralroren.base.utils;

import java.math.BigDecimal;

/**
 * 精确的浮点数运算
 */
public class Arith {

    private Arith() {
    }

    /**
     * 加法
     */
    public static double add(double v1, double v2) {
        // Going through Double.toString keeps 0.1 as exactly 0.1, so add(0.1, 0.2) returns 0.3
        // instead of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 乘法
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }
}
