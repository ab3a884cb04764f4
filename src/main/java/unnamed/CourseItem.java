/*
 * A course of a school stage with its textbooks (api/teacher/courses).
 */
package unnamed;

import java.util.List;

public class CourseItem {
    private String courseId;
    private String name;
    private List<BookItem> books;

    public String getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public List<BookItem> getBooks() {
        return books;
    }
}
