/*
 * The notice list: each notice's title, content and time, with a dot while it is unread (the first
 * row is the customer-service messages).
 */
package unnamed;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

public class NoticeAdapter extends BaseQuickAdapter<NoticeList.Notice, BaseViewHolder> {
    public NoticeAdapter() {
        super(R.layout.item_notice);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeList.Notice item) {
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_content, item.getContent().replace("\\n", "\n"))
                .setText(R.id.tv_time, item.getTime())
                .setVisible(R.id.iv_unread, !item.isRead());
    }
}
