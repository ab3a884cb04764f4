/*
 * The class condition panel: the teacher's classes ("全部班级" first), one chosen at a time.
 */
package unnamed;

import com.lanvatia.teacher.kami.R;

public class ClassConditionAdapter extends SingleChoiceAdapter<ClassItem> {
    public ClassConditionAdapter() {
        super(R.layout.item_simple);
    }

    public int getSelectedPosition() {
        return getSelectedIndex();
    }

    @Override
    protected String nameOf(ClassItem item) {
        return item.getName();
    }
}
