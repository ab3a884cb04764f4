/*
 * Watches a fragment's window for the soft keyboard: when the visible part of the window shrinks
 * by more than a quarter of its height the keyboard counts as open, and the callback hears each
 * change. release stops watching.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.fragment.app.Fragment;

public final class KeyboardHelper implements ViewTreeObserver.OnGlobalLayoutListener {
    private View root;
    private KeyboardCallback callback;
    private boolean shown;

    public KeyboardHelper attach(Fragment fragment) {
        root = fragment.requireActivity().getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    public KeyboardHelper setCallback(KeyboardCallback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        boolean open = root.getHeight() - visible.height() > root.getHeight() / 4;
        if (open == shown || callback == null) return;
        shown = open;
        if (open) callback.onShow();
        else callback.onHide();
    }

    public void release() {
        if (root != null) root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        callback = null;
    }
}
