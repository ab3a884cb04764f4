/*
 * The teacher's textbooks: my books, recent and recommended ones.
 */
package unnamed;

import java.util.List;

/**
 * No setter or constructor fills the three lists, so any of them may be null, and each getter
 * returns its list itself rather than a copy.
 */
public class BookList {
    private List<TextBook> myBooks;
    private List<TextBook> recentBooks;
    private List<TextBook> recommendedBooks;

    public List<TextBook> getMyBooks() {
        return myBooks;
    }

    public List<TextBook> getRecentBooks() {
        return recentBooks;
    }

    public List<TextBook> getRecommendedBooks() {
        return recommendedBooks;
    }
}
