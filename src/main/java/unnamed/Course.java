/*
 * A course with its textbooks (courses/list, courses/list-kwtz).
 */
package unnamed;

import java.util.List;

/**
 * Only getters, so id, name, type and books keep the values the object was built with. getBooks
 * hands back the held list itself.
 */
public class Course {
    private int id;
    private String name;
    private int type;
    private List<Book> books;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The school stage of the course: 1, 2 or 3. */
    public int getType() {
        return type;
    }

    public List<Book> getBooks() {
        return books;
    }

    /**
     * A book's selected flag has no setter here, so which book counts as chosen depends only on
     * how the object was filled.
     */
    public static class Book {
        private String id;
        private String name;
        private String imageUrl;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}
