/*
 * Class news: one row per hand-in, with the student and class, what was done and when.
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

public class SubmitLogAdapter extends BaseQuickAdapter<SubmitLogResponse.SubmitLog, BaseViewHolder> {

    public SubmitLogAdapter() {
        super(R.layout.item_class_news);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubmitLogResponse.SubmitLog item) {
        helper.setText(R.id.tv_name, item.getStudentName() + "  " + item.getClassName())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getTime());
    }
}
