/*
 * One row of a multi-type list: its view type and the object the row shows (a header text, a
 * task, a student, a topic group ...).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItem implements MultiItemEntity {
    private final int itemType;
    private final Object data;

    public MultiItem(int itemType, Object data) {
        this.itemType = itemType;
        this.data = data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public Object getData() {
        return data;
    }
}
