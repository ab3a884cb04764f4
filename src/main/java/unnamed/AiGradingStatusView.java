/*
 * Strip above a task's bottom bar telling the AI photo-marking state: the progress while a batch
 * is marked, or the abnormal photos with a tap to handle them and a close that ignores them.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Shows a one-line strip that starts hidden and moves between two states: grading, with a plain
 * text and no close button, and abnormal, with a tappable text and a close button. Callers
 * register the two listeners beforehand; the click handlers read the fields only when tapped, so a
 * listener set later still takes effect. The strip is hidden only by hide.
 */
public class AiGradingStatusView extends LinearLayout {
    private final TextView textView;
    private final TextView closeView;
    private Function0<Unit> onAbnormalClick;
    private Function0<Unit> onAbnormalClose;

    public AiGradingStatusView(Context context) {
        super(context);
        // Padding of 8 density-independent pixels; at density 2.0 this becomes 16 px on every side
        // of both texts.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        textView = new TextView(context);
        textView.setPadding(pad, pad, pad, pad);
        // Width 0 with weight 1 makes the text take all the width the close view, sized by its
        // content, leaves.
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        closeView = new TextView(context);
        closeView.setText("×");
        closeView.setPadding(pad, pad, pad, pad);
        closeView.setOnClickListener(v -> {
            if (onAbnormalClose != null) onAbnormalClose.invoke();
        });
        addView(closeView);
        setVisibility(GONE);
    }

    public void setOnAbnormalClickListener(Function0<Unit> listener) {
        onAbnormalClick = listener;
    }

    public void setOnAbnormalCloseListener(Function0<Unit> listener) {
        onAbnormalClose = listener;
    }

    public void showGrading(String text, int done, int total) {
        textView.setText(text != null ? text : "AI批改中");
        // Clears any abnormal tap handler so that tapping during grading does nothing.
        textView.setOnClickListener(null);
        closeView.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /**
     * Changes only the text; the strip stays hidden unless showGrading or showAbnormal has shown
     * it.
     */
    public void setProgressText(String text) {
        textView.setText(text);
    }

    public void showAbnormal(String info) {
        textView.setText(info != null ? info : "有异常图片待处理");
        textView.setOnClickListener(v -> {
            if (onAbnormalClick != null) onAbnormalClick.invoke();
        });
        closeView.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /**
     * Leaves the text and the tap handler as they are; the next show call replaces both.
     */
    public void hide() {
        setVisibility(View.GONE);
    }
}
