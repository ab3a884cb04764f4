/*
 * Students of a class in the remove dialog: the name and a remove button.
 */
package unnamed;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class RemoveStudentAdapter extends BaseQuickAdapter<StudentItem, BaseViewHolder> {

    public RemoveStudentAdapter(Context context, List<StudentItem> data) {
        super(R.layout.item_remove_student, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentItem item) {
        helper.setText(R.id.tv_name, item.getName()).addOnClickListener(R.id.tv_remove);
    }
}
