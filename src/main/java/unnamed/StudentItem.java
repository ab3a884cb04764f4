/*
 * A student of a class or layer (getStudents, layer/getStudents), or a parent of a class
 * (getParents: with the student's name and the relation).
 */
package unnamed;

public class StudentItem {
    private String id;
    private String stuId;
    private String name;
    private int status;
    private boolean removable;
    private String studentName;
    private String relation;

    public String getId() {
        return id;
    }

    public String getStuId() {
        return stuId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getRelation() {
        return relation;
    }

    public int getStatus() {
        return status;
    }

    public boolean isRemovable() {
        return removable;
    }
}
