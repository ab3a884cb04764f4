/*
 * A student of a class or layer (getStudents, getParents, layer/getStudents).
 */
package unnamed;

public class StudentItem {
    private String id;
    private String stuId;
    private String name;
    private int status;
    private boolean removable;

    public String getId() {
        return id;
    }

    public String getStuId() {
        return stuId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public boolean isRemovable() {
        return removable;
    }
}
