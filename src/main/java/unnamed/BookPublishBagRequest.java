/*
 * JSON body of book-publish-bag/store: the sections of a unit to put into the homework basket.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public class BookPublishBagRequest {
    private String bookId;
    private int bookType;
    private String unitId;
    private Map<String, List<String>> sections;

    public BookPublishBagRequest(String bookId, int bookType, String unitId, Map<String, List<String>> sections) {
        this.bookId = bookId;
        this.bookType = bookType;
        this.unitId = unitId;
        this.sections = sections;
    }
}
