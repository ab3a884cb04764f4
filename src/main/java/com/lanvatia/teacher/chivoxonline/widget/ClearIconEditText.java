/*
 * An edit text with a clear icon at its end: the icon shows while there is text and a tap on it
 * empties the field. The icon is the end drawable set in the layout, or the system's clear icon.
 * Text changes are reported to an optional TextChangeListener. Subclasses adjust the set-up in
 * applyAttributes (init is the same hook under the name some subclasses use).
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

public class ClearIconEditText extends AppCompatEditText {

    public interface TextChangeListener {
        void onTextChanged(CharSequence text);

        default void onTextChange(CharSequence text) {
            onTextChanged(text);
        }

        default void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        default void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    }

    protected TextChangeListener onTextChangeListener;
    /** Whether the text may be copied, cut or pasted (false for password fields). */
    public boolean isCopy = true;
    private Drawable clearIcon;

    public ClearIconEditText(Context context) {
        super(context);
        init(context, null);
    }

    public ClearIconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClearIconEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs) {
        applyAttributes(context, attrs);
    }

    public void applyAttributes(Context context, AttributeSet attrs) {
        Drawable end = getCompoundDrawablesRelative()[2];
        clearIcon = end != null ? end : ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(length() > 0);
    }

    public void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? clearIcon : null, drawables[3]);
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        onTextChangeListener = listener;
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called by TextView's constructor too, before the icon exists.
        if (clearIcon == null) return;
        setClearIconVisible(text.length() > 0);
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(text);
            onTextChangeListener.onTextChanged(text, start, lengthBefore, lengthAfter);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (!isCopy && (id == android.R.id.copy || id == android.R.id.cut || id == android.R.id.paste)) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable shown = getCompoundDrawablesRelative()[2];
        if (shown != null && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingEnd() - shown.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
