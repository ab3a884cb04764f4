/*
 * The task basket: one row per chosen section (its name), with edit and delete buttons as
 * clickable children.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class BasketAdapter extends BaseQuickAdapter<SectionWrapper, BaseViewHolder> {
    public BasketAdapter(List<SectionWrapper> data) {
        super(R.layout.item_basket, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionWrapper item) {
        helper.setText(R.id.tv_name, item.getName()).addOnClickListener(R.id.tv_edit, R.id.iv_delete);
    }
}
