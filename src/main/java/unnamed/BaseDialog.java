/*
 * Base of the bottom-sheet dialogs: on creation the sheet shows getLayoutId(), binds its
 * ButterKnife fields and runs initView.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialog extends BottomSheetDialog {

    private Unbinder unbinder;

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract int getLayoutId();

    public void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        initView();
    }

    /** Drops the view bindings once the dialog is done with. */
    public void release() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
