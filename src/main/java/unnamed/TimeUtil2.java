/*
 * Time helpers of the assign screens (milliseconds unless named seconds): now, preset deadlines
 * (days later at a fixed hour), display and server texts, and minute rounding by
 * formatting and parsing back.
 */
package unnamed;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public final class TimeUtil2 {
    /**
     * Full second-precision pattern used by formatDateTime; the seconds are always printed, so a
     * millisecond part is dropped.
     */
    private static final String SERVER = "yyyy-MM-dd HH:mm:ss";
    /**
     * Minute-precision pattern shared by formatMillis and parseMillis;
     * parseMinute(formatMinute(t)) cuts t back to the start of its minute, e.g. 10:15:42.500
     * becomes 10:15:00.000.
     */
    private static final String MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DISPLAY = "MM月dd日 HH:mm";

    public static long getServerSeconds() {
        return TimeUtil.currentTimeSeconds();
    }

    /**
     * getServerSeconds, currentSeconds, nowSeconds and getNowSeconds all give the same value from
     * TimeUtil.currentTimeSeconds.
     */
    public static long currentSeconds() {
        return getServerSeconds();
    }

    public static long nowSeconds() {
        return getServerSeconds();
    }

    public static long getNowSeconds() {
        return getServerSeconds();
    }

    public static int getCurrentYear() {
        return DateTime.now().getYear();
    }

    /**
     * Month is 1 to 12; Joda throws IllegalFieldValueException for a value outside that range,
     * such as 0 or 13. The result is local midnight of the 1st in the default zone.
     */
    public static long getMonthStartMillis(int year, int month) {
        return new DateTime(year, month, 1, 0, 0).getMillis();
    }

    /** Start of the local day of time. */
    public static long toLocalTime(long time) {
        return new DateTime(time).withTimeAtStartOfDay().getMillis();
    }

    public static String timestamp() {
        // Device clock in milliseconds as a decimal string, unlike the seconds methods above,
        // which go through TimeUtil.
        return String.valueOf(System.currentTimeMillis());
    }

    private static long at(long time, int days, int hour) {
        // Adds whole calendar days in the default zone, then sets the hour with minutes, seconds
        // and millis zeroed; e.g. 15:30 with days 1 and hour 22 gives 22:00:00.000 of the next
        // day.
        return new DateTime(time).plusDays(days).withTime(hour, 0, 0, 0).getMillis();
    }

    public static long todayDeadline(long time) {
        // Returns 22:00 of the day after time, the same as nextDayAt22.
        return nextDayAt22(time);
    }

    public static long nextDayDeadline(long time) {
        // Returns 08:00 three days after time, the same as threeDaysLaterAt8.
        return threeDaysLaterAt8(time);
    }

    public static long nextDayNoonDeadline(long time) {
        // Returns 08:00 seven days after time, the same as weekLaterAt8.
        return weekLaterAt8(time);
    }

    public static long nextDayAt22(long time) {
        return at(time, 1, 22);
    }

    public static long threeDaysLaterAt8(long time) {
        return at(time, 3, 8);
    }

    public static long weekLaterAt8(long time) {
        return at(time, 7, 8);
    }

    public static String formatDeadlineText(long time) {
        return new DateTime(time).toString(DISPLAY);
    }

    public static String formatReleaseTime(String time) {
        // time must be decimal epoch milliseconds; null or non-numeric text makes Long.parseLong
        // throw NumberFormatException.
        return new DateTime(Long.parseLong(time)).toString(DISPLAY);
    }

    public static String formatRelease(String time) {
        return formatReleaseTime(time);
    }

    public static String formatDateTime(long time) {
        return new DateTime(time).toString(SERVER);
    }

    public static String formatMillis(long time) {
        return new DateTime(time).toString(MINUTE);
    }

    public static String formatMinute(long time) {
        return formatMillis(time);
    }

    public static String formatDisplay(long time) {
        return new DateTime(time).toString(DISPLAY);
    }

    public static String formatOption(long time) {
        return new DateTime(time).toString(DISPLAY);
    }

    public static String formatDate(long time) {
        // Month and day without zero padding, e.g. the 5th of March prints 3月5日, while DISPLAY
        // would give 03月05日.
        return new DateTime(time).toString("M月d日");
    }

    public static long parseMillis(String text) {
        // Text must match yyyy-MM-dd HH:mm exactly, read in the default zone; any other shape
        // makes Joda throw IllegalArgumentException.
        return DateTime.parse(text, DateTimeFormat.forPattern(MINUTE)).getMillis();
    }

    public static long parseMinute(String text) {
        return parseMillis(text);
    }

    /** 1 morning, 2 afternoon, 3 evening. */
    public static int getDayPeriod() {
        int hour = DateTime.now().getHourOfDay();
        // Hours 0–11 give 1, 12–17 give 2, 18–23 give 3; e.g. 12:00 is already 2 and 18:00 is
        // already 3.
        return hour < 12 ? 1 : hour < 18 ? 2 : 3;
    }
}
