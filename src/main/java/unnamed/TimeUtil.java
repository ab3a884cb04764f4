/*
 * Time helpers of the holiday and paper screens (milliseconds unless named seconds): day starts
 * and ends, the server's "yyyy-MM-dd HH:mm:ss" text, day counts and paper minutes and scores.
 */
package unnamed;

import org.joda.time.DateTime;

public final class TimeUtil {
    public static long currentTimeSeconds() {
        return System.currentTimeMillis() / 1000L;
    }

    /** Start of the day of time, plus days. */
    public static long plusDays(long time, int days) {
        return new DateTime(time).withTimeAtStartOfDay().plusDays(days).getMillis();
    }

    /** Last second (23:59:59) of the day of time, plus days. */
    public static long addDays(long time, int days) {
        return new DateTime(time).withTime(23, 59, 59, 0).plusDays(days).getMillis();
    }

    public static long floorToDay(long time) {
        return plusDays(time, 0);
    }

    /** Drops the seconds and milliseconds. */
    public static long normalizeTime(long time) {
        return new DateTime(time).withSecondOfMinute(0).withMillisOfSecond(0).getMillis();
    }

    public static String formatTime(long time) {
        return new DateTime(time).toString("yyyy-MM-dd HH:mm");
    }

    public static String formatSeconds(long time) {
        return new DateTime(time).toString("yyyy-MM-dd HH:mm:ss");
    }

    /** Whole days in a number of seconds given as text. */
    public static int secondsToDays(String seconds) {
        return (int) (Long.parseLong(seconds) / 86400L);
    }

    public static String timestampName() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** A topic's duration in seconds, given as text. */
    public static float parseDuration(String duration) {
        return duration == null || duration.isEmpty() ? 0f : Float.parseFloat(duration);
    }

    /** Seconds as whole minutes, rounded up. */
    public static String formatDuration(float seconds) {
        return String.valueOf((int) Math.ceil(seconds / 60f));
    }

    public static int roundScore(float score) {
        return Math.round(score);
    }

    public static int toMinutes(int seconds) {
        return (seconds + 59) / 60;
    }

    public static String formatScore(float score) {
        return String.valueOf(Math.round(score));
    }
}
