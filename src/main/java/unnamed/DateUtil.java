/*
 * Today's date (and time) in a given pattern.
 */
package unnamed;

import org.joda.time.DateTime;

public final class DateUtil {
    public static String format(String pattern) {
        return DateTime.now().toString(pattern);
    }
}
