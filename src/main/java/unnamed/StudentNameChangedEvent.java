/*
 * EventBus event: a student was renamed; lists showing the student update the row.
 */
package unnamed;

public class StudentNameChangedEvent {
    private final String studentId;
    private final String newName;

    public StudentNameChangedEvent(String studentId, String newName) {
        this.studentId = studentId;
        this.newName = newName;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getNewName() {
        return newName;
    }
}
