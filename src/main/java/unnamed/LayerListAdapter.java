/*
 * Students of a category grouped by class for building a layer: a group row (type 0, opens and
 * closes) and a student row with its tick.
 */
package unnamed;

import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.kami.R;

public class LayerListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public LayerListAdapter() {
        super(null);
        addItemType(0, R.layout.item_layer_group);
        addItemType(1, R.layout.item_layer_student);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item.getItemType() == 0) {
            helper.setText(R.id.tv_name, ((LayerItemEntity) item).getName());
        } else {
            LayerItemEntity.LayerStudentItem student = (LayerItemEntity.LayerStudentItem) item;
            CheckedTextView view = helper.getView(R.id.tv_name);
            view.setText(student.getName());
            view.setChecked(student.isChecked());
        }
    }
}
