/*
 * Date helpers over joda-time: parsing the server's "yyyy-MM-dd HH:mm:ss" texts (or a given
 * pattern), weekday names (joda's 1 = Monday) and the short "MM月dd日 HH:mm" display.
 */
package unnamed;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public final class DateFormatter {
    public static final DateFormatter INSTANCE = new DateFormatter();
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String[] WEEK_DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    public static DateTime parse(String text) {
        return parse(text, PATTERN);
    }

    public static DateTime parse(String text, String pattern) {
        return DateTime.parse(text, DateTimeFormat.forPattern(pattern));
    }

    public static DateTime parseWithPattern(String text, String pattern) {
        return parse(text, pattern);
    }

    public static DateTime parseDateTime(String text) {
        return parse(text);
    }

    public static String getWeekDayName(int dayOfWeek) {
        return WEEK_DAYS[(dayOfWeek + 6) % 7];
    }

    public static String formatWeekDay(int dayOfWeek) {
        return getWeekDayName(dayOfWeek);
    }

    public static String format(String text) {
        return parse(text).toString("MM月dd日 HH:mm");
    }
}
