/*
 * The class (or layer) picker's list: a grade header, then its classes with their student count
 * and a tick when chosen.
 */
package unnamed;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.chivoxonline.entity.SelectClassEntity;
import com.lanvatia.teacher.kami.R;

import java.util.List;

/**
 * Rows flagged as headers are bound by convertHead and all other rows by convert, each with its
 * own layout resource passed to the constructor.
 */
public class SelectClassAdapter extends BaseSectionQuickAdapter<SelectClassEntity, BaseViewHolder> {
    public SelectClassAdapter(int layoutResId, int sectionHeadResId, List<SelectClassEntity> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SelectClassEntity item) {
        // A grade header shows only its header text.
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectClassEntity item) {
        SelectClassEntity.ClassInfo info = item.t;
        // The count gets the "人" suffix, so 30 shows as "30人". The tick icon follows isSelected,
        // so a changed selection shows only after the row is rebound.
        helper.setText(R.id.tv_class_name, info.getName())
                .setText(R.id.tv_student_num, info.getStuNum() + "人")
                .setImageResource(R.id.iv_selected, info.isSelected() ? R.mipmap.icon_check_selected : R.mipmap.icon_check_unselect);
    }
}
