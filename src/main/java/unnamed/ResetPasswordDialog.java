/*
 * Resets student passwords: for a whole class (mode 1) or one student (mode 2). The field offers
 * a password from the server's list ("换一个" shows the next one; the list is asked for through
 * onRefresh until the page has it) and may be typed over; confirming hands it to the page.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.aries.library.fast.util.ToastUtil;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class ResetPasswordDialog extends Dialog {
    private final int mode;
    private OnResetPasswordListener listener;
    private List<Integer> passwords;
    private int index = -1;
    private EditText etPassword;

    public ResetPasswordDialog(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    public void setOnResetPasswordListener(OnResetPasswordListener listener) {
        this.listener = listener;
    }

    /** The list to offer from, before the dialog shows. */
    public void setPasswordList(List<Integer> list) {
        passwords = list;
    }

    /** The list arrived while showing: offer its next password. */
    public void updatePasswordList(List<Integer> list) {
        passwords = list;
        refreshPassword();
    }

    /** Offers the next password of the list. */
    public void refreshPassword() {
        if (passwords != null && !passwords.isEmpty() && etPassword != null) {
            index = (index + 1) % passwords.size();
            etPassword.setText(String.valueOf(passwords.get(index)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reset_password);
        etPassword = findViewById(R.id.et_password);
        ((TextView) findViewById(R.id.tv_title)).setText(mode == 1 ? "重置全班学生密码" : "重置学生密码");
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_refresh).setOnClickListener(v -> listener.onRefresh());
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String password = etPassword.getText().toString().trim();
            if (password.isEmpty()) {
                ToastUtil.show(getContext().getString(R.string.please_input_password));
                return;
            }
            listener.onPasswordSubmit(password);
            dismiss();
        });
        if (passwords == null || passwords.isEmpty()) {
            listener.onRefresh();
        } else {
            refreshPassword();
        }
    }

    public interface OnResetPasswordListener {
        void onPasswordSubmit(String password);

        /** Asks for the list, or for the next password of the list the page holds. */
        void onRefresh();
    }
}
