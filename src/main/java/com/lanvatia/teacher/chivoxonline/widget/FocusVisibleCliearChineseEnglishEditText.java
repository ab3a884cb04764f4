/*
 * Extends the focus-gated field with a switch that can suppress the clear icon entirely, and wraps
 * the input connection in ChineseEnglishInputConnection. Unlike its parent, it handles text
 * changes itself instead of calling the superclass. It updates the icon and notifies
 * onTextChangeListener directly.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import unnamed.ChineseEnglishInputConnection;

public class FocusVisibleCliearChineseEnglishEditText extends FocusVisibleClearEditText {

    /**
     * Takes effect on the next focus or text change; the icon is not updated right away.
     */
    public void setVisibilityClearIcon(boolean visibility) {
        this.visibility=visibility;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        return new ChineseEnglishInputConnection(super.onCreateInputConnection(outAttrs),false);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Stored before branching so onTextChanged sees focus even when the icon is suppressed;
        // the parent call stores it again.
        this.hasFocus=hasFocus;
        if(visibility) {
            super.onFocusChange(v,hasFocus);
            return;
        }
        setClearIconVisible(false);
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        if(hasFocus) {
            if(visibility) {
                setClearIconVisible(text.length() > 0);
            } else {
                setClearIconVisible(false);
            }
            // Both listener callbacks fire only while focused and only when a listener is set.
            if(onTextChangeListener != null) {
                onTextChangeListener.onTextChange(text);
                onTextChangeListener.onTextChanged(text,start,lengthBefore,lengthAfter);
            }
        }
    }

    public FocusVisibleCliearChineseEnglishEditText(Context context) {
        super(context);
    }

    public FocusVisibleCliearChineseEnglishEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusVisibleCliearChineseEnglishEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
