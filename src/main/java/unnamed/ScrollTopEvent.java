/*
 * Tells the host of the check list where the list starts (pixels from the top of the page), so a
 * filter panel can be placed below the filter bar.
 */
package unnamed;

public class ScrollTopEvent {
    private final int top;

    public ScrollTopEvent(int top) {
        this.top = top;
    }

    public int getTop() {
        return top;
    }
}
