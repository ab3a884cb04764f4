/*
 * The home page's alert for an account without a WeChat identity: binding starts the WeChat
 * sign-in (onBindClick); "not now" or the close icon dismisses it (onCancelClick).
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lanvatia.teacher.kami.R;

public class WxBindDialog extends Dialog {
    private final Callback callback;

    public interface Callback {
        void onBindClick();

        void onCancelClick();
    }

    public WxBindDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_two_btn);
        // The dialog is not cancelable, so the back key and outside touches do nothing. Only the
        // three buttons close it, and each closing calls exactly one callback.
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_title)).setText("绑定微信");
        ((TextView) findViewById(R.id.tv_content)).setText("您的账号还未绑定微信，绑定后可使用微信一键登录");
        ((TextView) findViewById(R.id.btn_confirm)).setText("去绑定");
        ((TextView) findViewById(R.id.btn_cancel)).setText("暂不绑定");
        // The dialog is dismissed before the callback, so it is gone before the WeChat sign-in
        // starts.
        findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
            callback.onBindClick();
        });
        // The "not now" button and the close icon share cancelClicked, so both dismiss the dialog
        // and report onCancelClick the same way.
        findViewById(R.id.btn_cancel).setOnClickListener(v -> cancelClicked());
        findViewById(R.id.iv_close).setOnClickListener(v -> cancelClicked());
    }

    private void cancelClicked() {
        dismiss();
        callback.onCancelClick();
    }
}
