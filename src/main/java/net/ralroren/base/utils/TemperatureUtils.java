/*
 * Converts between Celsius and Fahrenheit, truncating each result toward zero to an int.
 */
package net.ralroren.base.utils;

/**
 * 温度单位换算
 */
public class TemperatureUtils {

    /**
     * 摄氏温度转华氏温度
     */
    public static int C2W(float celsius) {
        // For example, 37.5 gives 99.5, which truncates to 99.
        return (int) (celsius * 9 / 5 + 32);

    }

    /**
     * 华氏温度转摄氏温度
     */
    public static int W2C(float wtemp) {
        return (int) ((wtemp - 32) * 5 / 9);
    }
}
