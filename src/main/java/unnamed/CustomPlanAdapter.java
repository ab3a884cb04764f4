/*
 * The custom holiday plan dialog's grid: group headers (0), week-count options (1) and weekdays
 * (5), each option ticked while checked.
 */
package unnamed;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.kami.R;

import java.util.List;

/**
 * A PlanGroup shows its title. Any other entry is cast to PlanGroup.Item, so types 1 and 5 bind
 * the same way.
 */
public class CustomPlanAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public CustomPlanAdapter(List<MultiItemEntity> data) {
        super(data);
        // All three types share item_simple; only the bound data differs.
        addItemType(0, R.layout.item_simple);
        addItemType(1, R.layout.item_simple);
        addItemType(5, R.layout.item_simple);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof PlanGroup) {
            helper.setText(R.id.tv_name, ((PlanGroup) item).getTitle());
        } else {
            PlanGroup.Item option = (PlanGroup.Item) item;
            // setVisible hides the tick as INVISIBLE, keeping its space, so checked and unchecked
            // rows line up.
            helper.setText(R.id.tv_name, option.getName()).setVisible(R.id.iv_selected, option.isChecked());
        }
    }
}
