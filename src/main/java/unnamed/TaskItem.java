/*
 * A homework item: as a row of the task content (type e.g. "tx", "bs" with subType "word") and as an item of a submit request (book, unit, lesson, section and contents).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class TaskItem implements MultiItemEntity {
    private String type;
    private String subType;
    private String bookId;
    private String unitId;
    private String lessonId;
    private String sectionId;
    private List<Object> contents;

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public void setSectionId(String sectionId) {
        this.sectionId = sectionId;
    }

    public void setContents(List<Object> contents) {
        this.contents = contents;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
