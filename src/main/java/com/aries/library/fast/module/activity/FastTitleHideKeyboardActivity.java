/*
 * A title-bar activity that closes the soft keyboard when the user touches anywhere outside the
 * focused text field; hideKeyboard can also be called directly. Its initView has nothing to
 * set up, so subclasses may call super.initView. Subclasses keep their keyboard-resize helper in
 * androidWorkaround; showLoading tells the user a submission is under way.
 */
package com.aries.library.fast.module.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.aries.library.fast.util.AndroidWorkaround;
import com.aries.library.fast.util.ToastUtil;

public abstract class FastTitleHideKeyboardActivity extends FastTitleActivity {

    protected AndroidWorkaround androidWorkaround;
    /** Set by exercise-style pages (search lists) before super.initView. */
    protected boolean isExercise;

    public void showLoading() {
        ToastUtil.show("提交中…");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                Rect rect = new Rect();
                focus.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    hideKeyboard();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
