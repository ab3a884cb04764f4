/*
 * The home page's teaching-tool grid: each tile shows its icon over its name.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class TeachToolAdapter extends BaseQuickAdapter<TeachToolItem, BaseViewHolder> {
    public TeachToolAdapter(List<TeachToolItem> data) {
        super(R.layout.item_teach_tool, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeachToolItem item) {
        helper.setImageResource(R.id.iv_tool_icon, item.icon);
        helper.setText(R.id.tv_tool_name, item.name);
    }
}
