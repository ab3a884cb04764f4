/*
 * The homework preview as the basket callbacks reach it: an element or the whole basket was
 * removed.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface PreviewScreen {
    void onItemDeleted(BaseQuickAdapter adapter, View view, int position);

    void onAllItemsRemoved();
}
