/*
 * The exam template matched to a textbook filter: its cover and book.
 */
package unnamed;

/**
 * There are no setters, so both fields come only from filling by field name. getBookInfo returns
 * null when no book was filled in.
 */
public class TemplateInfo {
    private String coverUrl;
    private BookInfo bookInfo;

    public String getCoverUrl() {
        return coverUrl;
    }

    public BookInfo getBookInfo() {
        return bookInfo;
    }

    /**
     * A static nested class, so a parser can create it without an enclosing TemplateInfo.
     */
    public static class BookInfo {
        private String bookName;
        private String publisher;
        private String author;

        public String getBookName() {
            return bookName;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getAuthor() {
            return author;
        }
    }
}
