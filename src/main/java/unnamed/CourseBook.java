/*
 * A book already chosen for a course (kept per stage by the book filter).
 */
package unnamed;

public class CourseBook {
    private String courseId;
    private String bookId;

    public String getCourseId() {
        return courseId;
    }

    public String getBookId() {
        return bookId;
    }
}
