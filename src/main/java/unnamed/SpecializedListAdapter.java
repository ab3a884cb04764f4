/*
 * The specialised-training list: topic-type categories (type 0) each followed by their topic types
 * (type 1) with the number of their topics in the basket.
 */
package unnamed;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class SpecializedListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public SpecializedListAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_topic_type);
        addItemType(1, R.layout.item_simple);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof TopicTypeCategory) {
            helper.setText(R.id.tv_name, ((TopicTypeCategory) item).getName());
        } else {
            TopicTypeCategory.TopicType type = (TopicTypeCategory.TopicType) item;
            helper.setText(R.id.tv_name, type.getSelectedCount() > 0 ? type.getName() + "（已选" + type.getSelectedCount() + "题）" : type.getName());
        }
    }
}
