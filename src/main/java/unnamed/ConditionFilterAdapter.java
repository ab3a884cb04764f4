/*
 * A condition panel's groups: the group title (type 0) followed by its options (type 1); a chosen
 * option shows in the primary colour with a tick.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.entity.ConditionGroup;
import com.lanvatia.teacher.kami.R;

import java.util.List;

/**
 * Rows are one flat list: a ConditionGroup is a title row, and any other entry is cast to
 * ConditionGroup.ConditionItem in convert.
 */
public class ConditionFilterAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public ConditionFilterAdapter(List<MultiItemEntity> data) {
        super(data);
        // These view types must match what each entry's getItemType returns.
        addItemType(0, R.layout.item_topic_type);
        addItemType(1, R.layout.item_simple);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The group check comes first because a title row shows only its title.
        if (item instanceof ConditionGroup) {
            helper.setText(R.id.tv_name, ((ConditionGroup) item).getTitle());
            return;
        }
        ConditionGroup.ConditionItem option = (ConditionGroup.ConditionItem) item;
        // Colour and tick both follow isSelected. setVisible hides an unchosen tick as INVISIBLE,
        // so its space is kept and rows stay aligned.
        helper.setText(R.id.tv_name, option.getValue())
                .setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, option.isSelected() ? R.color.color_primary_N1 : R.color.color_text_mainTitle_nav_N5))
                .setVisible(R.id.iv_selected, option.isSelected());
    }
}
