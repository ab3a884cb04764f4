/*
 * The holiday paper editor's grid: the chosen and the spare section headers (0) and their papers
 * (4): a chosen paper can be removed (iv_delete), a spare one added (iv_add).
 */
package unnamed;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class EditHolidayPaperAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public EditHolidayPaperAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.item_simple);
        addItemType(4, R.layout.item_holiday_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof PaperGroup) {
            PaperGroup group = (PaperGroup) item;
            helper.setText(R.id.tv_name, group.getTitle() + " " + group.getCountText());
        } else {
            PaperItem paper = (PaperItem) item;
            helper.setText(R.id.tv_name, paper.getPaperName())
                    .setGone(R.id.iv_delete, paper.isSelected())
                    .setGone(R.id.iv_add, !paper.isSelected())
                    .addOnClickListener(R.id.iv_add, R.id.iv_delete);
        }
    }
}
