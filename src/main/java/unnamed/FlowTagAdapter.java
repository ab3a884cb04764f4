/*
 * Word or phoneme chips of the AI interpretation. Shows the whole list until setShowCount folds it
 * to the first rows; toggleExpanded switches between folded and everything.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;

public class FlowTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private int showCount = -1;
    private boolean expanded;

    public FlowTagAdapter(ArrayList<String> data) {
        super(R.layout.item_flow_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag, item);
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggleExpanded() {
        expanded = !expanded;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return expanded || showCount < 0 ? super.getItemCount() : Math.min(showCount, super.getItemCount());
    }
}
