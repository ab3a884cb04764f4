/*
 * One element was removed from the basket in the preview: the preview clears its row.
 */
package unnamed;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class RemoveItemCallback implements BasketDeleteListener {
    private final PreviewScreen activity;
    private final BaseQuickAdapter adapter;
    private final View view;
    private final int position;

    public RemoveItemCallback(PreviewScreen activity, BaseQuickAdapter adapter, View view, int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onSuccess() {
        activity.onItemDeleted(adapter, view, position);
    }

    @Override
    public void onFailure() {
    }
}
