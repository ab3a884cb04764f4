/*
 * The arrange screen's grid: a group header (type 0, with its radio) over its practices (type 1:
 * name, section, chosen/total elements and a radio that is ticked when all are chosen).
 */
package unnamed;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.kami.R;

import java.util.List;

/**
 * Type 0 rows use the header layout and type 1 rows the practice layout. Both radios report taps
 * through the item-child click listener.
 */
public class SelectTaskAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public SelectTaskAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_select_task_header);
        addItemType(1, R.layout.item_select_task);
    }

    /**
     * A ticked row gets the tick icon; any other row gets the empty one.
     */
    private static int radio(boolean ticked) {
        return ticked ? R.mipmap.look_pic_tick : R.mipmap.look_pic_not_tick;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Binding branches on the class, not on the item type: any item that is not a TaskGroup is
        // cast to PracticeTask.
        if (item instanceof TaskGroup) {
            TaskGroup group = (TaskGroup) item;
            // The header radio mirrors the group's own isSelected flag and is not derived from its
            // practices.
            helper.setText(R.id.tv_name, group.getName())
                    .setImageResource(R.id.iv_header_radio, radio(group.isSelected()))
                    .addOnClickListener(R.id.iv_header_radio);
        } else {
            PracticeTask task = (PracticeTask) item;
            // With section "Unit 1", 3 chosen and 5 total, the row reads "Unit 1 3/5" and stays
            // unticked. It ticks only when chosen equals total, so 5/5 ticks and so does 0/0.
            helper.setText(R.id.tv_name, task.getName())
                    .setText(R.id.tv_count, task.getSectionName() + " " + task.getSelectedCount() + "/" + task.getTotalCount())
                    .setImageResource(R.id.iv_item_radio, radio(task.getSelectedCount() == task.getTotalCount()))
                    .addOnClickListener(R.id.iv_item_radio);
        }
    }
}
