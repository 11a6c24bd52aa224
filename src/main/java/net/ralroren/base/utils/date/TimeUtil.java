/*
 * Formats and parses dates with SimpleDateFormat under Locale.CHINA, and reads year, month and
 * month length through Calendar in the default time zone. Each call builds its own formatter, so
 * none is shared between threads. Months going in and out are 1-based, converted from Calendar's
 * 0-based months.
 */
package net.ralroren.base.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public class TimeUtil {

    private static final String FORMAT_YMD = "yyyy-MM-dd";
    private static final String FORMAT_YMD_HM = "yyyy-MM-dd HH:mm";

    private TimeUtil() {
    }

    /**
     * 时间戳转成 yyyy-MM-dd
     */
    public static String getYMD(long time) {
        // The timestamp is in milliseconds and is shown in the device's default time zone.
        return new SimpleDateFormat(FORMAT_YMD, Locale.CHINA).format(new Date(time));
    }

    /**
     * 毫秒时间戳字符串转成 yyyy-MM-dd，不是时间戳时原样返回
     */
    public static String getYMD(String time) {
        if (time == null) {
            return null;
        }
        try {
            // Surrounding spaces are trimmed before parsing; text that is not a long, such as
            // "abc" or a number too large for a long, is returned unchanged.
            return getYMD(Long.parseLong(time.trim()));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /**
     * 时间戳转成 yyyy-MM-dd HH:mm
     */
    public static String getYMD06(long time) {
        return new SimpleDateFormat(FORMAT_YMD_HM, Locale.CHINA).format(new Date(time));
    }

    /**
     * 按格式解析时间，解析失败返回 null
     */
    public static Date getDateByStringFormat(String time, String format) {
        try {
            // parse reads from the start and ignores trailing text; only ParseException becomes
            // null, so a null argument still throws.
            return new SimpleDateFormat(format, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 某年某月的天数，month 从 1 开始
     */
    public static int getMonthAllDay(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time, so getActualMaximum sees only the year and month set
        // below; month 2 gives 29 in a leap year and 28 otherwise.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 当前年份
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 当前月份，从 1 开始
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /**
     * 月份的显示，如 3 -> 3月
     */
    public static String monthFormat(int month) {
        return month + "月";
    }
}
