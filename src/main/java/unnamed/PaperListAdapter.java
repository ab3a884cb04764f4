/*
 * The paper list of a competition route: each paper's name, how many of its topics are in the
 * basket and its mode (tv_mode, a child click that explains the mode). The saved paper categories
 * are handed over with the list.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.chivoxonline.entity.ConditionGroup;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class PaperListAdapter extends BaseQuickAdapter<PaperItem, BaseViewHolder> {
    public PaperListAdapter(List<ConditionGroup> categories) {
        super(R.layout.item_paper);
    }

    @Override
    protected void convert(BaseViewHolder helper, PaperItem item) {
        helper.setText(R.id.tv_name, item.getPaperName())
                .setText(R.id.tv_count, item.getCount() > 0 ? "已选" + item.getCount() + "题" : "")
                .setText(R.id.tv_mode, item.getPaperMode() != null && item.getPaperMode().getDetail() != null ? item.getPaperMode().getDetail().getName() : "")
                .addOnClickListener(R.id.tv_mode);
    }
}
