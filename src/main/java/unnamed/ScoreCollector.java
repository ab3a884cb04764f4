/*
 * Sums the time of the chosen elements of a practice: whole minutes, rounded up.
 */
package unnamed;

public class ScoreCollector {
    private long seconds;

    public void add(SelectableItem item) {
        seconds += item.getDuration();
    }

    public double getCostTime() {
        return Math.ceil(seconds / 60.0);
    }
}
