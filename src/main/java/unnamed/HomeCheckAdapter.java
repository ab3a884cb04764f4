/*
 * The home page's row of check cards: one card per task to check, with its name, state and
 * deadline.
 */
package unnamed;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

public class HomeCheckAdapter extends BaseQuickAdapter<CheckItem, BaseViewHolder> {
    public HomeCheckAdapter(Activity activity) {
        super(R.layout.item_home_check);
    }

    @Override
    protected void convert(BaseViewHolder helper, CheckItem item) {
        helper.setText(R.id.tv_check_name, item.getName());
        helper.setText(R.id.tv_check_state, CheckAdapter.stateText(item.getTaskState()));
        helper.setText(R.id.tv_check_time, item.getEndTime() == null ? "" : item.getEndTime() + " 截止");
    }
}
