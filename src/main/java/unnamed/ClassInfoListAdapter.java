/*
 * Members of a class or layer: students (type 1: name, VIP mark and a manage button that opens the
 * student) or parents (type 2: name with the child and relation).
 */
package unnamed;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

public class ClassInfoListAdapter extends BaseQuickAdapter<StudentItem, BaseViewHolder> {
    private final int type;

    public ClassInfoListAdapter(Context context, int type) {
        super(R.layout.item_class_student, null);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentItem item) {
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_info, type == 1 ? (item.getStatus() == 1 ? "VIP" : "") : item.getStudentName() + " " + item.getRelation())
                .setGone(R.id.tv_manager, type == 1);
        if (type == 1) {
            helper.addOnClickListener(R.id.tv_manager);
        }
    }
}
