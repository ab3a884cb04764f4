/*
 * The topic types of the basket in their order; a row is dragged by its handle (iv_drag), which
 * reorders the list the adapter holds.
 */
package unnamed;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class TopicSortAdapter extends BaseItemDraggableAdapter<TopicType, BaseViewHolder> {
    public TopicSortAdapter(List<TopicType> data) {
        super(R.layout.item_topic_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicType item) {
        helper.setText(R.id.tv_name, item.getTypeName());
    }
}
