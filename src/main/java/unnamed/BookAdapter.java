/*
 * The book column of the book pickers: the books of the chosen course (cover and name), one chosen
 * at a time and ticked. isKwtz marks the extension-practice book list; the rows look the same.
 */
package unnamed;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

public class BookAdapter extends SingleChoiceAdapter<Course.Book> {
    public BookAdapter(int layoutResId, boolean isKwtz) {
        super(layoutResId);
    }

    @Override
    protected String nameOf(Course.Book item) {
        return item.getName();
    }

    @Override
    protected void convert(BaseViewHolder helper, Course.Book item) {
        boolean selected = helper.getAdapterPosition() - getHeaderLayoutCount() == getSelectedIndex();
        helper.setText(R.id.tv_book_name, nameOf(item)).setVisible(R.id.iv_selected, selected);
        GlideManager.loadImg(item.getImageUrl(), helper.getView(R.id.iv_cover));
    }
}
