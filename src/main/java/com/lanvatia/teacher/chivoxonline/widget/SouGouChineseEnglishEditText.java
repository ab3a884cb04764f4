/*
 * Extends a clear-icon edit text so the clear icon shows only while the field has focus, holds
 * text and the visibility flag is on, and so keyboard commits are limited to whitelisted
 * characters. onFocusChange stores focus in hasFocus, which onTextChanged checks before it updates
 * the icon or forwards to onTextChangeListener. Back presses clear focus and hide the keyboard,
 * and every input connection is wrapped in FilteringInputConnection.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputMethodManager;

public class SouGouChineseEnglishEditText extends com.lanvatia.teacher.chivoxonline.widget.ClearIconEditText implements View.OnFocusChangeListener {

    /**
     * Set by onFocusChange; while false, onTextChanged neither updates the icon nor notifies the
     * listener.
     */
    public boolean hasFocus;
    /**
     * When false, the icon stays hidden whatever the focus or text; read only on the next focus or
     * text change.
     */
    public boolean visibility  = true ;

    public SouGouChineseEnglishEditText(Context context) {
        super(context);
    }
    public SouGouChineseEnglishEditText(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public SouGouChineseEnglishEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);
        // Registers this view as its own focus listener; a listener set later by a caller would
        // replace it and stop hasFocus updates.
        setOnFocusChangeListener(this);
    }
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event){
        event.getKeyCode();
        return super.dispatchKeyEventPreIme(event);
    }
    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo)
    {
        // Every text commit from the keyboard goes through commitText below.
        return new FilteringInputConnection(super.onCreateInputConnection(editorInfo), false);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

        this.hasFocus = hasFocus ;
        if(visibility){
            this.hasFocus = hasFocus;
            // On gaining focus with text such as "abc" the icon appears at once; losing focus
            // always hides it.
            if (hasFocus)
                setClearIconVisible((getText().length() > 0));
            else
                setClearIconVisible(false);
        }else{
            setClearIconVisible(false);
        }

    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clearing focus first runs onFocusChange(false), which hides the icon, then the
            // keyboard is hidden; the event is still passed to super.
            clearFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFocus) {
            if(visibility){
                setClearIconVisible(s.length() > 0);
            }else{
                setClearIconVisible(false);
            }
            // Changes are reported only while focused, so text set on an unfocused field is not
            // passed on.
            if (onTextChangeListener != null) {
                onTextChangeListener.onTextChange(s);
                onTextChangeListener.onTextChanged(s, start, before, count);
            }
        }
    }

    /**
     * Only lets Chinese characters, Latin letters, digits and a fixed set of punctuation be committed.
     */
    public class FilteringInputConnection extends InputConnectionWrapper implements InputConnection
    {
        public FilteringInputConnection(InputConnection target, boolean mutable)
        {
            super(target, mutable);
        }
        @Override
        public boolean commitText(CharSequence text, int newCursorPosition)
        {
            String str = "";
            // Each character is tested alone against three classes; "ab1" passes, but "ab#" fails
            // because '#' matches none. Empty text skips the loop and is committed.
            for(int i=0;i<text.toString().length();i++){
                str = ""+text.toString().charAt(i);
                if(str.matches("[\u4E00-\u9FA5]+"))
                {
                    continue;
                }
                else if(str.matches("[a-zA-Z /]+")){
                    continue;
                }else if(str.matches("[0123456789_,-.:;?!' ，—。：；？！“‘\"]+")){
                    continue;
                }else{
                    // Returning false drops the whole commit, not just the offending character.
                    return false;
                }
            }
            return super.commitText(text, newCursorPosition);
        }


        @Override
        public boolean sendKeyEvent(KeyEvent event)
        {
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean setSelection(int start, int end)
        {
            return super.setSelection(start, end);
        }
    }

    public void setVisibilityClearIcon(boolean isShow){
        // Takes effect on the next focus or text change; the icon is not updated here.
        this.visibility = isShow ;
    }

}
