/*
 * A practice time line: focus and interrupt minutes, and its detail (a JSON list of TimeLineItem).
 */
package unnamed;

public class TimeLineInfo {
    private int focusMinutes;
    private int interruptMinutes;
    private String detailJson;

    public int getFocusMinutes() {
        return focusMinutes;
    }

    public int getInterruptMinutes() {
        return interruptMinutes;
    }

    public String getDetailJson() {
        return detailJson;
    }
}
