/*
 * The preview's summary grid: each practice with the number of its chosen elements.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

public class PracticePreviewTypesAdapter extends BaseQuickAdapter<TaskPreviewSummary.Item, BaseViewHolder> {
    public PracticePreviewTypesAdapter() {
        super(R.layout.item_select_book_center);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskPreviewSummary.Item item) {
        helper.setText(R.id.tv_name, item.getName() + "\n" + item.getCount() + "题");
    }
}
