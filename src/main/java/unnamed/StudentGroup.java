/*
 * A group of a task's students (e.g. per paper of an AB test) with their rows (task/submit).
 */
package unnamed;

import java.util.List;

public class StudentGroup {
    private String name;
    private List<StudentInfo> students;

    public String getName() {
        return name;
    }

    public List<StudentInfo> getStudents() {
        return students;
    }
}
