/*
 * The classes (or layers) a task goes to on the assign screens: name, student count (tap to see
 * the students, rl_scope_area) and remove (rl_delete_area). Holiday work counts whole classes.
 */
package unnamed;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class StudentGroupAdapter extends BaseQuickAdapter<StudentGroupData, BaseViewHolder> {
    private final boolean isHoliday;

    public StudentGroupAdapter(Context context, List<StudentGroupData> data, boolean isHoliday) {
        super(R.layout.item_assign_class, data);
        this.isHoliday = isHoliday;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentGroupData item) {
        int count = item.getStudents() == null ? 0 : item.getStudents().size();
        helper.setText(R.id.tv_name, item.getClassName())
                .setText(R.id.tv_count, (isHoliday ? "全班" : "") + count + "名学生")
                .addOnClickListener(R.id.rl_delete_area, R.id.rl_scope_area);
    }
}
