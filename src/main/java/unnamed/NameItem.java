/*
 * A student named in a list (redo students, unsubmitted
 * highest
 * lowest persons).
 */
package unnamed;

public class NameItem {
    private String name;

    public String getName() {
        return name;
    }
}
