/*
 * A practice of one kind in one section of a unit (e.g. the word read-along of lesson 1) with its
 * elements: the group row (type 1) of the content screens. key names the kind ("word_gd"),
 * type/subType/scene its parts; the ids place it in the book. count is the number the server
 * gave (or a screen set); the selected and total counts are taken from the elements.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class GroupItem implements MultiItemEntity {
    private String id;
    private String key;
    private String name;
    private String type;
    private String subType;
    private String scene;
    private String bookId;
    private String unitId;
    private String lessonId;
    private String sectionId;
    private String sectionName;
    private int count;
    private List<TaskItem> contents;

    public String getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }

    public String getScene() {
        return scene;
    }

    public String getBookId() {
        return bookId;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getSectionName() {
        return sectionName;
    }

    public List<TaskItem> getContents() {
        return contents == null ? contents = new ArrayList<>() : contents;
    }

    public int getSelectedCount() {
        int n = 0;
        for (TaskItem item : getContents()) {
            if (item.isSelected()) n++;
        }
        return n;
    }

    public int getTotalCount() {
        return getContents().size();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setAllSelected(boolean selected) {
        for (TaskItem item : getContents()) {
            item.setSelected(selected);
            item.refreshChildren();
        }
    }

    /** Takes the elements' choices as the ones the server holds. */
    public void mark() {
        for (TaskItem item : getContents()) item.notifyChanged();
    }

    public boolean isModified() {
        for (TaskItem item : getContents()) {
            if (item.isModified()) return true;
        }
        return false;
    }

    public void reset() {
        for (TaskItem item : getContents()) item.reset();
    }

    /** Drops the elements that are not chosen. */
    public void dropUnselected() {
        List<TaskItem> kept = new ArrayList<>();
        for (TaskItem item : getContents()) {
            if (item.isSelected()) kept.add(item);
        }
        contents = kept;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
