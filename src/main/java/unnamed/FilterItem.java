/*
 * One option of the check-list filters (a task state or a practice type) as the server's settings
 * list it.
 */
package unnamed;

public class FilterItem {
    private int id;
    private int code;
    private String name;

    public int getId() {
        return id;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
