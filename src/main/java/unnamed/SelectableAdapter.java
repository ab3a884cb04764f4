/*
 * A list of the book filter where one row is chosen: courses, or the books of a course (a book
 * already among my books says so).
 */
package unnamed;

import com.lanvatia.teacher.kami.R;

public class SelectableAdapter<T> extends SingleChoiceAdapter<T> {
    public SelectableAdapter(boolean isCourse) {
        super(isCourse ? R.layout.item_select_book : R.layout.item_select_book_center);
    }

    @Override
    protected String nameOf(T item) {
        if (item instanceof CourseItem) return ((CourseItem) item).getName();
        BookItem book = (BookItem) item;
        return book.isAdded() ? book.getName() + "（已添加）" : book.getName();
    }
}
