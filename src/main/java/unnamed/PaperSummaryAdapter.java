/*
 * The paper summary grid: one cell per topic type with its name and number of topics. Items are
 * the paper's TopicTypes, or TestDriveItems (whose typeId carries the count) on the test drive.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class PaperSummaryAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    @SuppressWarnings("unchecked")
    public PaperSummaryAdapter(List<?> items) {
        super(R.layout.item_paper_summary, (List<Object>) items);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        String name;
        int count;
        if (item instanceof TopicType) {
            name = ((TopicType) item).getTypeName();
            count = ((TopicType) item).getCount();
        } else {
            name = ((TestDriveItem) item).getName();
            count = ((TestDriveItem) item).getTypeId();
        }
        helper.setText(R.id.tv_summary_name, name);
        helper.setText(R.id.tv_summary_count, count > 0 ? count + "题" : "");
    }
}
