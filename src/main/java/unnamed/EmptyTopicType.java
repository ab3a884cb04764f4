/*
 * Placeholder row under a topic type that has no topics.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EmptyTopicType implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 2;
    }
}
