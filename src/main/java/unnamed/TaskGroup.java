/*
 * A group of tasks of one content type in a unit (book-publish/resources; row type 0).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class TaskGroup implements MultiItemEntity {
    private String name;
    private List<Object> items;
    private transient boolean selected;

    public String getName() {
        return name;
    }

    public List<Object> getItems() {
        return items;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
