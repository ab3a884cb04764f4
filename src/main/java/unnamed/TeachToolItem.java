/*
 * A tile of the home page's teaching-tool grid: its icon and name.
 */
package unnamed;

public class TeachToolItem {
    final int icon;
    final String name;

    public TeachToolItem(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
