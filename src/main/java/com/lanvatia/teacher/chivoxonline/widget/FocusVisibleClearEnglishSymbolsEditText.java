/*
 * Keeps the same focus-gated clear icon as the plain variant, and also wraps every input
 * connection the field creates in EnglishSymbolsInputConnection, passing false as the second
 * argument. The widget registers itself as its focus listener when attributes are applied, and the
 * focus state recorded there decides whether text changes reach the superclass.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import unnamed.EnglishSymbolsInputConnection;

/**
 *  获取焦点的控制是否显示清除按钮的.
 */

public class FocusVisibleClearEnglishSymbolsEditText extends ClearIconEditText
        implements View.OnFocusChangeListener {
    /**
     * Private here, so subclasses can neither read nor set it.
     */
    private boolean hasFocus;

    @Override
    public void applyAttributes(Context context, AttributeSet attrs) {
        super.applyAttributes(context, attrs);
        setOnFocusChangeListener(this);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // The default connection from super is built first, which also fills outAttrs, and is then
        // wrapped.
        return new EnglishSymbolsInputConnection(super.onCreateInputConnection(outAttrs), false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus=hasFocus;
        // On gaining focus the icon follows the existing text; an empty field keeps it hidden
        // until something is typed.
        if(hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if(hasFocus) {
            super.onTextChanged(text, start, lengthBefore, lengthAfter);

        }
    }

    public FocusVisibleClearEnglishSymbolsEditText(Context context) {
        super(context);
    }

    public FocusVisibleClearEnglishSymbolsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusVisibleClearEnglishSymbolsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
