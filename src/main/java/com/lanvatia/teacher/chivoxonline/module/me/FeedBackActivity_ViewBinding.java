/*
 * Injects the FeedBackActivity title bar, the two inputs and retCircle, and routes clicks on
 * retCircle to onViewClicked. retCircle is also kept in viewSubmit so unbind can detach its
 * listener, which captures the activity. unbind nulls target first, so any later call only logs
 * that the bindings are already cleared. The one-argument constructor binds from the window's
 * decor view.
 */
package com.lanvatia.teacher.chivoxonline.module.me;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FeedBackActivity_ViewBinding implements Unbinder {

    private FeedBackActivity target;

    private View viewSubmit;

    public FeedBackActivity_ViewBinding(FeedBackActivity feedBackActivity, View view) {
        this.target = feedBackActivity;
        feedBackActivity.titleBarHeadFastLib = Utils.findRequiredViewAsType(view, R.id.titleBar_headFastLib, "field 'titleBarHeadFastLib'", TitleBarView.class);
        feedBackActivity.etFeedback = Utils.findRequiredViewAsType(view, R.id.et_feedback, "field 'etFeedback'", EditText.class);
        feedBackActivity.etContactWay = Utils.findRequiredViewAsType(view, R.id.et_contact_way, "field 'etContactWay'", EditText.class);
        // retCircle is found once and cast, since it is both a field and the click source.
        View view2 = Utils.findRequiredView(view, R.id.ret_circle, "field 'retCircle' and method 'onViewClicked'");
        feedBackActivity.retCircle = Utils.castView(view2, R.id.ret_circle, "field 'retCircle'", RadiusTextView.class);
        this.viewSubmit = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                feedBackActivity.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        FeedBackActivity feedBackActivity = this.target;
        if (feedBackActivity != null) {
            this.target = null;
            feedBackActivity.titleBarHeadFastLib = null;
            feedBackActivity.etFeedback = null;
            feedBackActivity.etContactWay = null;
            feedBackActivity.retCircle = null;
            // Detaching the listener drops the view's hold on the activity captured by the
            // anonymous listener.
            this.viewSubmit.setOnClickListener(null);
            this.viewSubmit = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }

    public FeedBackActivity_ViewBinding(FeedBackActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }
}
