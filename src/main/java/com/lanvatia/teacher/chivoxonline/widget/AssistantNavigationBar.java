/*
 * Switches a tab bar between a plain style and an assistant style, based on whether a
 * NavigationConfig is enabled. applyConfig toggles the entry icon and changes the padding, tab
 * height, background, underline and outline clipping. It can also load a remote entry icon, but
 * only over https. Child views are looked up in onFinishInflate, so applyConfig and
 * setOnEntryClickListener only work after inflation. Entry clicks are forwarded only while the
 * last applied config was enabled.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.aries.ui.view.tab.CommonTabLayout;
import com.lanvatia.teacher.kami.R;

import com.bumptech.glide.Glide;
import unnamed.NavigationConfig;

public final class AssistantNavigationBar extends LinearLayout {
    private ImageView entry;
    private CommonTabLayout tabs;
    private boolean entryEnabled;

    public AssistantNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyConfig(NavigationConfig config) {
        // A null config counts as disabled.
        final boolean enabled = config != null && config.enabled;
        entryEnabled = enabled;
        entry.setVisibility(enabled ? VISIBLE : GONE);

        setPadding(
                enabled ? dpToPx(8) : 0,
                enabled ? dpToPx(6) : 0,
                enabled ? dpToPx(8) : 0,
                enabled ? dpToPx(6) : 0
        );

        final LayoutParams tabParams = (LayoutParams) tabs.getLayoutParams();
        tabParams.height = enabled ? dpToPx(54) : getResources().getDimensionPixelSize(R.dimen.dp_tab_height);
        tabs.setLayoutParams(tabParams);
        tabs.setBackgroundResource(enabled ? R.drawable.bg_assistant_navigation : R.color.colorTabBackground);
        tabs.getDelegate().setUnderlineHeight(enabled ? 0 : getResources().getDimension(R.dimen.dp_tab_underline));
        tabs.setClipToOutline(enabled);

        // Cancels any earlier Glide load and resets the default icon, so an icon from a previous
        // config cannot appear later.
        Glide.with(entry).clear(entry);
        entry.setImageResource(R.drawable.ic_assistant_entry);
        // Remote icons are only loaded over https
        if (!enabled || !isHttpsUrl(config.iconUrl)) return;

        Glide.with(entry)
                .load(config.iconUrl)
                .clone()
                .placeholder(R.drawable.ic_assistant_entry)
                .error(R.drawable.ic_assistant_entry)
                .into(entry);
    }

    public final int dpToPx(int dp) {
        // Rounds dp times screen density, e.g. 6 dp at density 2.75 is 16.5, which rounds to 17
        // px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    public final boolean isHttpsUrl(String url) {
        return url != null && !url.isEmpty() && "https".equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    public final void dispatchEntryClick(View.OnClickListener listener, View view) {
        // The flag is read at click time, so a later applyConfig changes click handling without
        // re-registering the listener.
        if (entryEnabled) {
            listener.onClick(view);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        entry = findViewById(R.id.iv_assistant_entry);
        tabs = findViewById(R.id.tabLayout_commonFastLib);
    }

    public void setOnEntryClickListener(final View.OnClickListener listener) {
        entry.setOnClickListener(view -> dispatchEntryClick(listener, view));
    }
}
