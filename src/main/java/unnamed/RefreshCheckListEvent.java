/*
 * Asks the check list to reload with a state chosen by code (when positive) or by its position
 * in the state list, resetting the filter labels first when needReset is set.
 */
package unnamed;

public class RefreshCheckListEvent {
    private final int stateIndex;
    private final int stateCode;
    private final boolean needReset;

    public RefreshCheckListEvent(int stateIndex, int stateCode, boolean needReset) {
        this.stateIndex = stateIndex;
        this.stateCode = stateCode;
        this.needReset = needReset;
    }

    public int stateIndex() {
        return stateIndex;
    }

    public int stateCode() {
        return stateCode;
    }

    public boolean needReset() {
        return needReset;
    }
}
