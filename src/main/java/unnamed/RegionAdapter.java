/*
 * One column of the region condition panel (provinces, cities or areas), one chosen at a time. The
 * deepest column shown marks its chosen row with a tick.
 */
package unnamed;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

public class RegionAdapter<T extends Region> extends SingleChoiceAdapter<T> {
    private boolean lastLevel;

    public RegionAdapter(boolean topLevel) {
        super(R.layout.item_simple);
    }

    public void setLastLevel(boolean lastLevel) {
        this.lastLevel = lastLevel;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return getSelectedIndex();
    }

    public Region getSelectedRegion() {
        return getItem(getSelectedIndex());
    }

    @Override
    protected String nameOf(T item) {
        return item.getName();
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        super.convert(helper, item);
        helper.setVisible(R.id.iv_selected, lastLevel && helper.itemView.isSelected());
    }
}
