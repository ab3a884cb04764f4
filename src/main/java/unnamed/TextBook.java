/*
 * A textbook in the book shelf (row type 8); column and editMode are the shelf's display state.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TextBook implements MultiItemEntity {
    private String bookId;
    private String bookName;
    private String courseId;
    private String imageUrl;
    private int period;
    /**
     * Either expired or locked alone is enough for TextBookAdapter to dim the book to alpha 0.5.
     */
    private boolean expired;
    private boolean locked;
    private boolean selected;
    /**
     * Being transient, column and editMode are skipped by serializers that honour that modifier,
     * so they start at 0 and false after every parse. The shelf sets them afterwards.
     */
    private transient int column;
    private transient boolean editMode;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getPeriod() {
        return period;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getColumn() {
        return column;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * TextBookAdapter puts this value on the bound row view as its tag.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * While true, TextBookAdapter shows the delete icon for this book; while false, it hides that
     * icon.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * 8 is the type TextBookAdapter maps to the item_textbook layout.
     */
    @Override
    public int getItemType() {
        return 8;
    }
}
