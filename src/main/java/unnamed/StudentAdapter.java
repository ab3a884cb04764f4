/*
 * The students of one class in the all-students sheet: one name a row.
 */
package unnamed;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class StudentAdapter extends BaseQuickAdapter<StudentItem, BaseViewHolder> {
    public StudentAdapter(Context context, List<StudentItem> data) {
        super(R.layout.item_simple, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentItem item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
