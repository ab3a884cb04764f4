/*
 * The shelf row shown in place of "my books" when there are none (row type 9).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EmptyBookItem implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 9;
    }
}
