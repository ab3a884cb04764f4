/*
 * Whether an alert (e.g. target WeixinUnbind) is still to be shown.
 */
package unnamed;

public class AlertIndex {
    private boolean show;

    public boolean isShow() {
        return show;
    }
}
