/*
 * EventBus event: the basket's counts (selectedCount, costTime) changed; unitId, when given,
 * names the unit the change was made in.
 */
package unnamed;

import java.util.Map;

public class SelectCountEvent {
    private final Map<String, Integer> counts;
    private final String unitId;

    public SelectCountEvent(Map<String, Integer> counts, String unitId) {
        this.counts = counts;
        this.unitId = unitId;
    }

    public Map<String, Integer> getCounts() {
        return counts;
    }

    public String getUnitId() {
        return unitId;
    }
}
