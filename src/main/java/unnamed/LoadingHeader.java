/*
 * The home page's pull-to-refresh header: a spinner beside a "loading" line.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * Pull-to-refresh header built in code: a centred horizontal row holding a spinner and a text
 * label. It returns itself as the view for the refresh layout.
 */
public class LoadingHeader extends LinearLayout implements RefreshHeader {
    public LoadingHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels, also used to size the 24 dp square spinner and the gap before the text.
        // Example: density 2 gives 24 px of padding and a 48 px spinner.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        addView(new ProgressBar(context), new LayoutParams(padding * 2, padding * 2));
        TextView text = new TextView(context);
        text.setText("正在刷新...");
        text.setPadding(padding, 0, 0, 0);
        addView(text);
    }

    @Override
    public View getView() {
        return this;
    }
}
