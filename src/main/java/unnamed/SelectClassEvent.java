/*
 * EventBus event: the classes or layers chosen for an assignment, with the entry type, the
 * module that opened the picker, the selected ids, the selection kind ("class"/"layer") and time.
 */
package unnamed;

public class SelectClassEvent {
    private final int intoType;
    private final String fromModule;
    private final String ids;
    private final String selectType;
    private final String assignTime;

    public SelectClassEvent(int intoType, String fromModule, String ids, String selectType, String assignTime) {
        this.intoType = intoType;
        this.fromModule = fromModule;
        this.ids = ids;
        this.selectType = selectType;
        this.assignTime = assignTime;
    }

    public int getIntoType() {
        return intoType;
    }

    public String getFromModule() {
        return fromModule;
    }

    public String getIds() {
        return ids;
    }

    public String getSelectType() {
        return selectType;
    }

    public String getAssignTime() {
        return assignTime;
    }
}
