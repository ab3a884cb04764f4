/*
 * Shows a centred, full-width dialog for editing a name, pre-filled from the name passed to
 * newInstance. The name can be submitted from the confirm button or from the keyboard's Done or
 * Enter action, and both paths go through submitName. submitName rejects empty text or text
 * containing listed punctuation, closes without a callback when nothing changed, and otherwise
 * hands the text to OnNameConfirmListener before dismissing. View fields are bound in onCreateView
 * and released in onDestroyView.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aries.library.fast.util.ToastUtil;
import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleCliearChineseEnglishEditText;
import com.lanvatia.teacher.kami.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.ContentInputFilter;

public class DialogEditName extends DialogFragment {

    /**
     * Static, so every instance shares it. Each newInstance call overwrites it, and it also serves
     * as the unchanged-name baseline in submitName.
     */
    private static String myName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et)
    FocusVisibleCliearChineseEnglishEditText et;
    @BindView(R.id.tv_cancel)
    Button tvCancel;
    @BindView(R.id.ret_confirm)
    Button retConfirm;
    private OnNameConfirmListener onDialogButtonClick;
    private Unbinder mUnBinder;


    /**
     * Dismisses on back but returns false, so the key event is not marked as handled.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
        }


        return false;
    }


    /**
     * Returns a fragment with no arguments bundle; the name is carried only by the static myName.
     */
    public static DialogEditName newInstance(String name) {
        DialogEditName dialogEditName = new DialogEditName();
        myName = name;
        return dialogEditName;
    }

    /**
     * 校验新的姓名并交给回调
     **/
    public final void submitName() {
        // Spaces are removed only for the checks below: " a b " is tested as "ab", but the
        // listener later receives the text with its spaces.
        String newName = et.getText().toString().replaceAll(" ", "");
        if (TextUtils.isEmpty(newName)) {
            ToastUtil.show("修改失败，名字不可空");
            return;
        }
        // Compared after space removal, so adding or removing spaces alone counts as unchanged and
        // just closes the dialog.
        if (newName.equals(myName)) {
            dismiss();
            return;
        }
        // Inside the class, ",-." is a range covering comma, hyphen and period. The rest are
        // single ASCII and full-width punctuation marks plus a space, which cannot occur after the
        // stripping above. A single match anywhere rejects the name.
        String regex = "[,-.:;?!' ，—。：；？！“‘\"]";
        Pattern p = Pattern.compile(regex,
                Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        Matcher matcher = p.matcher(newName);
        if (matcher.find()) {
            ToastUtil.show("修改失败，名字含有特殊符号");
            return;
        }
        // The listener is called without a null check, so setOnDialogButtonClick must run before
        // the user can confirm.
        onDialogButtonClick.onConfirm(et.getText().toString());
        dismiss();
    }

    public void setOnDialogButtonClick(OnNameConfirmListener onDialogButtonClick) {
        this.onDialogButtonClick = onDialogButtonClick;
    }

    /**
     * Static entry used by the editor-action listener; it only forwards to submitName.
     */
    public static void onEditorDone(DialogEditName dialogEditName) {
        dialogEditName.submitName();
    }

    public void showKeyboardOnFocus() {
        // Deferred by 100 ms so focus and the soft-input request happen after onCreateView has
        // returned the view, not while it is being built.
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (et == null) {
                    return;
                }
                et.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(et, 0);
                }
            }
        }, 100);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dialog already exists here because DialogFragment creates it before asking for the
        // view.
        this.getDialog().setCancelable(false);
        this.getDialog().setCanceledOnTouchOutside(true);
        this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = this.getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // -1 is MATCH_PARENT, so the window spans the screen width.
        layoutParams.width = -1;
        this.getDialog().getWindow().setAttributes(layoutParams);
        this.getDialog().setOnKeyListener((dialog, keyCode, event) -> DialogEditName.this.onDialogKey(dialog, keyCode, event));
        // A dialog holds a single key listener, so this replaces the one set just above: back
        // presses are consumed and never reach onDialogKey.
        this.getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        View v = inflater.inflate(R.layout.dialog_edit_name, container, false);
        mUnBinder = ButterKnife.bind(this, v);
        // Set before setText, so the pre-filled name also passes through NameInputFilter.
        et.setFilters(new InputFilter[]{new ContentInputFilter(true)});
        et.setText(myName);
        et.setVisibilityClearIcon(true);
        // Places the cursor after the last character of the pre-filled name.
        et.setSelection(et.getText().toString().length());
        et.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Lets through only the Done action or an Enter key event; anything else is left
                // to default handling.
                if ((actionId != EditorInfo.IME_ACTION_DONE)
                        && (event == null
                        || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                    return false;
                }
                if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
                    // consume the enter down so we dont insert the new line
                    return true;
                }
                // Reached for the Done action, where event may be null, or for the Enter up event,
                // so one key press submits exactly once.
                onEditorDone(DialogEditName.this);
                return true;
            }
        });
        showKeyboardOnFocus();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null if the view was never bound; unbinding clears the view fields and the two button
        // listeners.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @OnClick({R.id.tv_cancel, R.id.ret_confirm})
    public void onViewClicked(View view) {
        // Cancel dismisses without validation; confirm runs the same checks as the keyboard
        // action.
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.ret_confirm:
                submitName();
                break;
        }
    }

    /**
     * Receives the entered text only after it passed the empty and punctuation checks and differs
     * from the starting name.
     */
    public interface OnNameConfirmListener {
        void onConfirm(String name);
    }
}
