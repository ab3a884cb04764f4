/*
 * The saved sync-test filter (favor/paper-tbcp): the ConditionRecord fields, the chosen book and
 * its details.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;

public class SynPreference extends ConditionRecord {
    private String bookId;
    private ConditionDetail detail;

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public ConditionDetail getDetail() {
        return detail;
    }
}
