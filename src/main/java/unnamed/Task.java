/*
 * A published homework's content (v2/task/content, type work): title, book and its items.
 */
package unnamed;

import java.util.List;

public class Task {
    private String title;
    private String bookId;
    private List<Object> items;

    public String getTitle() {
        return title;
    }

    public String getBookId() {
        return bookId;
    }

    public List<Object> getItems() {
        return items;
    }
}
