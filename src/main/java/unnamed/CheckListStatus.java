/*
 * Counters of the check list: unread tasks and the two hint counts.
 */
package unnamed;

public class CheckListStatus {
    private int unreadCount;
    private int primaryCount;
    private int secondaryCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public int getPrimaryCount() {
        return primaryCount;
    }

    public int getSecondaryCount() {
        return secondaryCount;
    }
}
