/*
 * The course list of the extension-book filter: one course chosen at a time.
 */
package unnamed;

import com.lanvatia.teacher.kami.R;

public class CourseConditionAdapter extends SingleChoiceAdapter<CourseCondition> {
    public CourseConditionAdapter() {
        super(R.layout.item_select_book);
    }

    @Override
    protected String nameOf(CourseCondition item) {
        return item.getName();
    }
}
