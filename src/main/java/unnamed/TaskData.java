/*
 * A textbook opened for arranging homework (book-publish): its name, cover and units. The arrange screen's own state (progress, course, basket) is kept by that screen's helper classes.
 */
package unnamed;

import java.util.List;

public class TaskData {
    private String bookId;
    private String bookName;
    private String coverUrl;
    private List<Unit> units;
    private transient TaskBasketDetail basketDetail;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<Unit> getUnits() {
        return units;
    }

    public void setBasketDetail(TaskBasketDetail basketDetail) {
        this.basketDetail = basketDetail;
    }
}
