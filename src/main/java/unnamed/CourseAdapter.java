/*
 * The course (textbook series) column of the book pickers: one course chosen at a time.
 */
package unnamed;

public class CourseAdapter extends SingleChoiceAdapter<Course> {
    public CourseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected String nameOf(Course item) {
        return item.getName();
    }
}
