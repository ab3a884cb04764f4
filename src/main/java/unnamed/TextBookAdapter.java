/*
 * The textbook shelf: the add hint (10), section titles (7, with the edit button), books (8:
 * cover, name, delete button while editing; a locked or expired book is dimmed; the view's tag is
 * its column) and the empty row (9).
 */
package unnamed;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class TextBookAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public TextBookAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(7, R.layout.item_textbook_title);
        addItemType(8, R.layout.item_textbook);
        addItemType(9, R.layout.item_simple);
        addItemType(10, R.layout.item_simple);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Branches go by Java class rather than by getItemType. Any item that is neither a
        // TitleItem nor a TextBook takes the last branch.
        if (item instanceof TitleItem) {
            TitleItem title = (TitleItem) item;
            // State 0 hides the right button, state 1 shows 完成 (done), and any other state shows
            // 编辑 (edit); for example, state 2 gives a visible edit button. Its taps reach the
            // adapter's child-click listener.
            helper.setText(R.id.tv_title, title.getTitle())
                    .setText(R.id.tv_right, title.getState() == 1 ? "完成" : "编辑")
                    .setVisible(R.id.tv_right, title.getState() != 0)
                    .addOnClickListener(R.id.tv_right);
        } else if (item instanceof TextBook) {
            TextBook book = (TextBook) item;
            // The tag and the alpha are set on every bind because recycled row views keep whatever
            // the previous book left on them.
            helper.itemView.setTag(book.getColumn());
            helper.itemView.setAlpha(book.isLocked() || book.isExpired() ? 0.5f : 1f);
            // setGone here shows the delete icon only in edit mode and removes it from layout
            // otherwise.
            helper.setText(R.id.tv_book_name, book.getBookName())
                    .setGone(R.id.iv_delete, book.isEditMode())
                    .addOnClickListener(R.id.iv_delete);
            GlideManager.loadImg(book.getImageUrl(), helper.getView(R.id.iv_cover));
        } else {
            // An AddBookItem shows the add hint. Any other item, such as the empty row, shows 暂无教材
            // (no textbooks yet).
            helper.setText(R.id.tv_name, item instanceof AddBookItem ? "点击下方按钮添加教材" : "暂无教材");
        }
    }
}
