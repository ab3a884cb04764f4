/*
 * A school stage of the book condition panel (0 all, 1 primary, 2 junior, 3 senior).
 */
package unnamed;

public class GradeStage extends ConditionItem {
    public GradeStage(String id, String name) {
        super(id, name);
    }
}
