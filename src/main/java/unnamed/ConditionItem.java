/*
 * A choice of a two-level condition column (a school stage and its grades): id and name.
 */
package unnamed;

public class ConditionItem {
    private String id;
    private String name;

    public ConditionItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
