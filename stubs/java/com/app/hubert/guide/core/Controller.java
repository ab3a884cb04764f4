/*
 * Stand-in for the NewbieGuide library: shows a guide's pages one after another over the activity's
 * content and takes them away. A page dims the screen except for its highlighted areas, places
 * their tips, and adds its own layout. A guide is shown once per label: the count of showings is
 * kept in the "NewbieGuide" shared preferences under the label.
 */
package com.app.hubert.guide.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

public class Controller {
    private final Builder builder;
    private final ViewGroup content;
    private FrameLayout current;
    private int index = -1;

    Controller(Builder builder) {
        this.builder = builder;
        content = builder.activity.findViewById(android.R.id.content);
    }

    public void show() {
        SharedPreferences sp = builder.activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        int shown = sp.getInt(builder.label, 0);
        if (shown >= 1 || index >= 0) {
            return;
        }
        sp.edit().putInt(builder.label, shown + 1).apply();
        showPage(0);
    }

    private void showPage(int position) {
        remove();
        if (position >= builder.pages.size()) {
            return;
        }
        index = position;
        GuidePage page = builder.pages.get(position);
        Path holes = new Path();
        FrameLayout layout = new FrameLayout(builder.activity) {
            @Override
            protected void onDraw(Canvas canvas) {
                canvas.save();
                canvas.clipOutPath(holes);
                canvas.drawColor(page.getBackgroundColor());
                canvas.restore();
            }
        };
        layout.setWillNotDraw(false);
        for (HighLight highLight : page.getHighLights()) {
            RectF rect = highLight.getRectF(content);
            holes.addRoundRect(rect, highLight.getRound(), highLight.getRound(), Path.Direction.CW);
        }
        if (page.getLayoutResId() != 0) {
            View view = LayoutInflater.from(builder.activity).inflate(page.getLayoutResId(), layout, false);
            layout.addView(view);
            for (int id : page.getClickToDismissIds()) {
                View button = view.findViewById(id);
                if (button != null) {
                    button.setOnClickListener(v -> showPage(index + 1));
                }
            }
            if (page.getOnLayoutInflatedListener() != null) {
                page.getOnLayoutInflatedListener().onLayoutInflated(view, this);
            }
        }
        layout.setOnClickListener(v -> {
            if (page.isEverywhereCancelable()) {
                showPage(index + 1);
            }
        });
        content.addView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        current = layout;
        // Sized at once, so that the tips can be placed against the page's edges.
        layout.layout(0, 0, content.getWidth(), content.getHeight());
        for (HighLight highLight : page.getHighLights()) {
            if (highLight.getRelativeGuide() != null) {
                layout.addView(highLight.getRelativeGuide().getGuideLayout(layout, highLight.getRectF(content)));
            }
        }
    }

    /** Takes the page that is showing away; no later page is shown. */
    public void remove() {
        if (current != null) {
            content.removeView(current);
            current = null;
        }
        index = -1;
    }
}
