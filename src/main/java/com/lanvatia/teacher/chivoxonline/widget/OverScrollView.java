/*
 * A ScrollView that reports every scroll change to an OnScrollAlphaListener (the home page fades
 * its title robot in with the scroll distance).
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class OverScrollView extends ScrollView {
    public interface OnScrollAlphaListener {
        void onScrollChanged(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    private OnScrollAlphaListener scrollAlphaListener;

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollAlphaListener(OnScrollAlphaListener listener) {
        scrollAlphaListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollAlphaListener != null) scrollAlphaListener.onScrollChanged(this, l, t, oldl, oldt);
    }
}
