/*
 * The content screens' list: unit (5) and section (4) titles, practice groups (1: name, kind and,
 * where the screen picks, a select-all toggle) and elements (2: choice, text and play button; 3
 * also lists its lines, each played through the Listener).
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.helper.TaskHelper;
import com.lanvatia.teacher.kami.R;

import java.util.List;

/**
 * The row kind is decided by instanceof on the entry, not by its item type. Any entry that is not
 * a UnitItem, SectionItem or GroupItem is cast to TaskItem, so types 2 and 3 share one layout and
 * one binding path.
 */
public class ContentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Gets the tapped element's position among the data rows and the index of the tapped line in
     * its children.
     */
    public interface Listener {
        void onPlayChild(int groupPosition, int itemPosition);
    }

    /**
     * Passed to setGone for the toggle, so the select-all button shows only when this is true.
     */
    private final boolean selectable;
    /**
     * When true the chosen/unchosen label shows. It is protected, so a subclass can change it.
     */
    protected boolean showState = true;
    /**
     * Must be set before any line can be tapped, since the line click handler calls it with no
     * null check.
     */
    private Listener listener;

    public ContentAdapter(List<MultiItemEntity> data, boolean selectable) {
        super(data);
        this.selectable = selectable;
        addItemType(1, R.layout.item_task_content_group);
        addItemType(2, R.layout.item_task_content);
        addItemType(3, R.layout.item_task_content);
        addItemType(4, R.layout.item_simple);
        addItemType(5, R.layout.item_simple);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof UnitItem) {
            helper.setText(R.id.tv_name, ((UnitItem) item).getName());
        } else if (item instanceof SectionItem) {
            // Two leading spaces indent section titles under their unit, because both use
            // item_simple.
            helper.setText(R.id.tv_name, "  " + ((SectionItem) item).getName());
        } else if (item instanceof GroupItem) {
            GroupItem group = (GroupItem) item;
            // With 3 of 3 chosen the toggle reads 取消全选, and with 2 of 3 it reads 全选. A group with
            // 0 of 0 counts as all chosen.
            boolean all = group.getSelectedCount() == group.getTotalCount();
            helper.setText(R.id.tv_name, group.getName())
                    .setText(R.id.tv_mode, TaskHelper.getTypeLabel(group.getSubType(), group.getScene()))
                    .setText(R.id.tv_toggle, all ? "取消全选" : "全选")
                    .setGone(R.id.tv_toggle, selectable)
                    .addOnClickListener(R.id.tv_toggle);
        } else {
            TaskItem element = (TaskItem) item;
            helper.setText(R.id.tv_content, element.getContent())
                    .setText(R.id.tv_state, element.isSelected() ? "已选" : "未选")
                    .setGone(R.id.tv_state, showState)
                    .setImageResource(R.id.iv_play, element.isPlaying() ? R.drawable.icon_audio_pause : R.drawable.icon_audio_play)
                    .addOnClickListener(R.id.iv_play);
            LinearLayout lines = helper.getView(R.id.ll_content);
            // Row views are recycled, so the old lines are removed first; otherwise lines from an
            // earlier element would stay.
            lines.removeAllViews();
            List<TaskItem> children = element.getChildren();
            for (int i = 0; i < children.size(); i++) {
                TextView line = new TextView(mContext);
                line.setText(children.get(i).getContent());
                // A copy of i, because the lambda needs an effectively final value.
                int index = i;
                // The position is read at click time, minus the header count, so it indexes the
                // data list even after rows move.
                line.setOnClickListener(v -> listener.onPlayChild(helper.getAdapterPosition() - getHeaderLayoutCount(), index));
                lines.addView(line);
            }
        }
    }
}
