/*
 * Adds focus-driven visibility to the clear icon of ClearIconEditText: the icon shows only while
 * the field is focused and holds text, and the superclass text-change handling runs only while
 * focused. The widget registers itself as its own focus listener when attributes are applied.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 *  获取焦点的控制是否显示清除按钮的.
 */

public class FocusVisibleClearEditText extends ClearIconEditText
        implements View.OnFocusChangeListener {
    /**
     * Copy of the last focus callback value, read by onTextChanged here and by the subclass.
     */
    public boolean hasFocus;

    /**
     * Not read in this class; a subclass uses it to suppress the icon.
     */
    public boolean visibility = true;

    @Override
    public void applyAttributes(Context context, AttributeSet attrs) {
        super.applyAttributes(context, attrs);

        // Registering here replaces any earlier listener, and a later setOnFocusChangeListener
        // call would detach this logic.
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus=hasFocus;
        if(hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // While unfocused, text changes skip the superclass handling entirely.
        if(hasFocus) {
            super.onTextChanged(text, start, lengthBefore, lengthAfter);

        }
    }

    public FocusVisibleClearEditText(Context context) {
        super(context);
    }

    public FocusVisibleClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusVisibleClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
