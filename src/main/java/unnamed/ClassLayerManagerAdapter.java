/*
 * The class/layer manager list: a header per grade (with "新建分层" on the layer page) and a row
 * per class or layer with its student count; class rows also show the class code and a copy
 * button. Row taps and the header's new-layer entry go to the page's child-click listener.
 */
package unnamed;

import android.app.Activity;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.chivoxonline.entity.ClassEntity;
import com.lanvatia.teacher.chivoxonline.entity.ClassLayerManagerBean;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class ClassLayerManagerAdapter extends BaseSectionQuickAdapter<ClassLayerManagerBean, BaseViewHolder> {
    /** 1: classes, otherwise layers. */
    private final int type;

    public ClassLayerManagerAdapter(int layoutResId, int sectionHeadResId, List<ClassLayerManagerBean> data, int type, Activity activity, String fromModule) {
        super(layoutResId, sectionHeadResId, data);
        this.type = type;
    }

    /** The rows look the same whether the page is shown or not. */
    public void setShow(boolean show) {
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ClassLayerManagerBean item) {
        helper.setText(R.id.tv_title, item.header).setGone(R.id.cl, type != 1).addOnClickListener(R.id.cl);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassLayerManagerBean item) {
        ClassEntity.ClassLayerItem row = item.t;
        helper.setText(R.id.tv_class_name, row.getName())
                .setText(R.id.tv_student_num, "学生 " + row.getStudentNums() + " 人")
                .setText(R.id.tv_class_code, "班级码：" + row.getCode())
                .setGone(R.id.tv_class_code, type == 1)
                .setGone(R.id.tv_copy, type == 1)
                .addOnClickListener(R.id.cl_main, R.id.tv_copy, R.id.tv_manager);
    }
}
