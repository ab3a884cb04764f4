/*
 * A course of the extra-curricular books (course/books-kwtz) with its textbooks.
 */
package unnamed;

import java.util.List;

public class CourseCondition {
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
