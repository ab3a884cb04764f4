/*
 * The time line sheet's list: row titles (0) and their segments (1) as "HH:mm-HH:mm 专注/中断",
 * highlighted segments in the app's green.
 */
package unnamed;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.kami.R;

import org.joda.time.DateTime;

import java.util.List;

public class TimeLineAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public TimeLineAdapter(List<MultiItemEntity> data) {
        super(data);
        // Both types use item_simple and differ only in their text and colour.
        addItemType(0, R.layout.item_simple);
        addItemType(1, R.layout.item_simple);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Title rows return early, so the cast below meets only segments. The list must therefore
        // hold only TimeLineItem and Segment objects.
        if (item instanceof TimeLineItem) {
            helper.setText(R.id.tv_name, ((TimeLineItem) item).getTitle());
            return;
        }
        TimeLineItem.Segment s = (TimeLineItem.Segment) item;
        // Epoch milliseconds are shown in the device's default time zone by Joda DateTime. For
        // example, an uninterrupted segment from 9:00 to 9:25 reads "09:00-09:25 专注". The colour
        // is set on every bind, so a recycled row loses an earlier highlight.
        helper.setText(R.id.tv_name, new DateTime(s.getStartTime()).toString("HH:mm") + "-" + new DateTime(s.getEndTime()).toString("HH:mm")
                + (s.isInterrupted() ? " 中断" : " 专注"))
                .setTextColor(R.id.tv_name, s.isHighlighted() ? 0xFF3CC668 : 0xFF333333);
    }
}
