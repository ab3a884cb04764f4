/*
 * A school stage with its grades (dict/stage-grade).
 */
package unnamed;

import java.util.List;

public class StageEntity {
    private String id;
    private String name;
    private List<StageEntity> children;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<StageEntity> getChildren() {
        return children;
    }
}
