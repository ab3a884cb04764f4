/*
 * A class (or layer) of a task's completion list with its students.
 */
package unnamed;

import java.util.List;

public class StudentGroup {
    private String name;
    private String publishId;
    private List<StudentInfo> students;

    public String getName() { return name; }
    public String getPublishId() { return publishId; }
    public List<StudentInfo> getStudents() { return students; }
}
