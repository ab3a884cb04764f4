/*
 * A tile of a menu grid: background colour, icon, title and subtitle.
 */
package unnamed;

public class ClassMenuItem {
    final int bgColor;
    final int iconRes;
    final String title;
    final String subtitle;

    public ClassMenuItem(int bgColor, int iconRes, String title, String subtitle) {
        this.bgColor = bgColor;
        this.iconRes = iconRes;
        this.title = title;
        this.subtitle = subtitle;
    }
}
