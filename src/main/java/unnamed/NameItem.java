/*
 * A named person of a server list (a student of a redo record or of a task's statistics).
 */
package unnamed;

public class NameItem {
    private String name;

    public String getName() {
        return name;
    }
}
