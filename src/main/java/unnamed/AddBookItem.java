/*
 * The shelf's first row, telling how to add books (row type 10).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AddBookItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 10;
    }
}
