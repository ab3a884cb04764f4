/*
 * Writes the position of a part of a paper (0 = the first) as a Chinese ordinal number,
 * 一 to 九十九.
 */
package unnamed;

public final class ChineseNumberFormatter {
    private static final String DIGITS = "零一二三四五六七八九";

    public static String format(int index) {
        int n = index + 1;
        if (n < 10) return String.valueOf(DIGITS.charAt(n));
        String tens = n < 20 ? "十" : DIGITS.charAt(n / 10) + "十";
        return n % 10 == 0 ? tens : tens + DIGITS.charAt(n % 10);
    }
}
