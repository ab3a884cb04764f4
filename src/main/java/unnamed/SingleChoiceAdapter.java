/*
 * A list where one row is the chosen one: the row's name (tv_name) shows in the primary colour
 * when chosen and in the title colour otherwise. -1 means nothing is chosen. setSelectedPosition
 * and setSelectedIndex are the same.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

public abstract class SingleChoiceAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {
    private int selectedIndex = -1;

    protected SingleChoiceAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected abstract String nameOf(T item);

    public void setSelectedPosition(int position) {
        selectedIndex = position;
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        boolean selected = helper.getAdapterPosition() - getHeaderLayoutCount() == selectedIndex;
        helper.setText(R.id.tv_name, nameOf(item));
        helper.setTextColor(R.id.tv_name, ContextCompat.getColor(mContext, selected ? R.color.color_primary_N1 : R.color.color_text_mainTitle_nav_N5));
        helper.itemView.setSelected(selected);
    }
}
