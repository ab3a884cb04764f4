/*
 * Rows of the topic management list that can be reordered by dragging their handle: each row is a
 * JSON object with "title" and "time".
 */
package unnamed;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import org.json.JSONObject;

import java.util.List;

public class TopicDragAdapter extends BaseItemDraggableAdapter<JSONObject, BaseViewHolder> {
    public TopicDragAdapter(List<JSONObject> data) {
        super(R.layout.item_topic_drag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JSONObject item) {
        helper.setText(R.id.tv_title, item.optString("title"))
                .setText(R.id.tv_time, item.optString("time"));
    }
}
