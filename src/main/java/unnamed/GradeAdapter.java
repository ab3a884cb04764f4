/*
 * The school-stage column of the book condition panel, one stage chosen at a time.
 */
package unnamed;

public class GradeAdapter extends SingleChoiceAdapter<GradeStage> {
    public GradeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected String nameOf(GradeStage item) {
        return item.getName();
    }
}
