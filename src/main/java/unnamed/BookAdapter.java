/*
 * The book column of the book pickers: the books of the chosen course, one chosen at a time.
 * isKwtz marks the extension-practice book list; the rows look the same.
 */
package unnamed;

public class BookAdapter extends SingleChoiceAdapter<Course.Book> {
    public BookAdapter(int layoutResId, boolean isKwtz) {
        super(layoutResId);
    }

    @Override
    protected String nameOf(Course.Book item) {
        return item.getName();
    }
}
