/*
 * A class (or layer) with the students a task goes to.
 */
package unnamed;

import java.util.List;

public class StudentGroupData {
    private String id;
    private String className;
    private List<StudentItem> students;

    public String getId() {
        return id;
    }

    public String getClassName() {
        return className;
    }

    public List<StudentItem> getStudents() {
        return students;
    }
}
