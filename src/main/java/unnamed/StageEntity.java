/*
 * A school stage with its grades (dict/stage-grade); id and name are in ConditionItem.
 */
package unnamed;

import java.util.List;

public class StageEntity extends ConditionItem {
    private List<ConditionItem> children;

    public List<ConditionItem> getChildren() {
        return children;
    }

    public StageEntity(String id, String name) {
        super(id, name);
    }
}
