/*
 * The check list: date header rows (itemType 0, text) and task rows (itemType 1, a CheckItem)
 * with the task's name, state, publish and end times, and its menu (the entries its kind and
 * state allow), time-edit and body views as clickable children. Below a task, each of its
 * publications (class or layer) is a line that opens the task's detail for that publication.
 */
package unnamed;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.List;

public class CheckAdapter extends BaseMultiItemQuickAdapter<MultiItem, BaseViewHolder> {
    private List<FilterItem> statusList = new ArrayList<>();
    private OnPublishClickListener onPublishClickListener;

    /** Hears a tap on one publication line of a task. */
    public interface OnPublishClickListener {
        void onPublishClick(CheckItem item, PublishSetting setting);
    }

    public void setOnPublishClickListener(OnPublishClickListener listener) {
        onPublishClickListener = listener;
    }

    public CheckAdapter() {
        super(new ArrayList<>());
        addItemType(0, R.layout.item_check_header);
        addItemType(1, R.layout.item_check_task);
    }

    public void setStatusList(List<FilterItem> statusList) {
        this.statusList = statusList;
        notifyDataSetChanged();
    }

    /** The default names of the task states. */
    static String stateText(int state) {
        switch (state) {
            case 1:
                return "未发布";
            case 2:
                return "进行中";
            case 3:
            case 4:
                return "已截止";
            case 5:
                return "待认领";
            default:
                return "";
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItem item) {
        if (item.getItemType() == 0) {
            helper.setText(R.id.tv_header, String.valueOf(item.getData()));
            return;
        }
        CheckItem task = (CheckItem) item.getData();
        // As the fragment's handlers imply: a task waiting to be claimed is only ignored or, if it
        // is homework, previewed for claiming (a test previews through republishing); republishing
        // takes homework or a test; only an ongoing task is collected early.
        boolean claim = task.getTaskState() == 5, work = "work".equals(task.getType());
        helper.setText(R.id.tv_task_name, task.getName())
                .setText(R.id.tv_task_state, stateText(task.getTaskState()))
                .setGone(R.id.menu_edit, !claim)
                .setGone(R.id.menu_publish_again, !claim && (work || "cmp".equals(task.getType())))
                .setGone(R.id.menu_delete, !claim)
                .setGone(R.id.menu_ignore, claim)
                .setGone(R.id.menu_charge_advance, task.getTaskState() == 2)
                .setGone(R.id.menu_preview_practice, claim && work)
                .setText(R.id.tv_task_start, task.getPublishTime())
                .setText(R.id.tv_task_end, task.getEndTime())
                .addOnClickListener(R.id.check_item_layout, R.id.menu_edit, R.id.menu_publish_again, R.id.menu_delete,
                        R.id.menu_ignore, R.id.menu_charge_advance, R.id.menu_preview_practice,
                        R.id.iv_starttime_edit, R.id.iv_endtime_edit);
        LinearLayout publishes = helper.getView(R.id.ll_publishes);
        publishes.removeAllViews();
        if (task.getPublishes() == null || task.getPublishes().size() < 2) return;
        for (PublishSetting setting : task.getPublishes()) {
            TextView line = new TextView(mContext);
            line.setPadding(24, 8, 24, 8);
            line.setText(setting.getName());
            line.setOnClickListener(v -> {
                if (onPublishClickListener != null) onPublishClickListener.onPublishClick(task, setting);
            });
            publishes.addView(line);
        }
    }
}
