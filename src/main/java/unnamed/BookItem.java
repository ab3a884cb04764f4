/*
 * A textbook of a course (course/books); added marks it as already among my books.
 */
package unnamed;

public class BookItem {
    private String bookId;
    private String name;
    private boolean added;

    public String getBookId() {
        return bookId;
    }

    public String getName() {
        return name;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }
}
