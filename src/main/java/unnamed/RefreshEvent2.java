/*
 * EventBus event: whether the tab at index `tab` of the main screen has something unread (a dot
 * on the tab); tab 1 is the check list.
 */
package unnamed;

public class RefreshEvent2 {
    private final int tab;
    private final boolean show;

    public RefreshEvent2(int tab, boolean show) {
        this.tab = tab;
        this.show = show;
    }

    public int getTab() {
        return tab;
    }

    public boolean isShow() {
        return show;
    }
}
