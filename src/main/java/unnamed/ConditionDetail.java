/*
 * Details of the book of a saved sync-test filter.
 */
package unnamed;

public class ConditionDetail {
    private String gradeId;
    private String bookId;
    private String bookName;
    private String imageUrl;

    public String getGradeId() {
        return gradeId;
    }

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
