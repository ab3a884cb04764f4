/*
 * The test drive's grid for homework: one cell per practice with its number of items.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

public class TaskCountAdapter extends BaseQuickAdapter<TaskCountList.TaskCount, BaseViewHolder> {
    public TaskCountAdapter() {
        super(R.layout.item_paper_summary);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskCountList.TaskCount item) {
        helper.setText(R.id.tv_summary_name, item.getName())
                .setText(R.id.tv_summary_count, item.getCount() + "题");
    }
}
