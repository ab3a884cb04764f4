/*
 * One column of the grade condition panel (school stages or their grades), one chosen at a time.
 */
package unnamed;

import com.lanvatia.teacher.kami.R;

public class ConditionAdapter<T extends ConditionItem> extends SingleChoiceAdapter<T> {
    public ConditionAdapter(boolean topLevel) {
        super(R.layout.item_simple);
    }

    public int getSelectedPosition() {
        return getSelectedIndex();
    }

    @Override
    protected String nameOf(T item) {
        return item.getName();
    }
}
