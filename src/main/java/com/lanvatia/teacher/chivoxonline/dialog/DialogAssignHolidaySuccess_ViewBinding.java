/*
 * Binds the DialogAssignHolidaySuccess layout: fills clContent and tv_title, and sends clicks from
 * go_open, iv_close, ll_wechat_area, ll_qq_area and ll_dingding_area to onViewClicked(View). The
 * dialog branches on the clicked id: iv_close closes it, and the other four go to its click
 * listener. unbind() nulls the two fields, detaches all five listeners and works only once.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class DialogAssignHolidaySuccess_ViewBinding implements Unbinder {
    private DialogAssignHolidaySuccess target;
    /**
     * This class holds the only references to the five clickable views, since the dialog has no
     * fields for them. unbind() needs them to detach the listeners.
     */
    private View goOpenView;
    private View ivCloseView;
    private View llDingdingAreaView;
    private View llQqAreaView;
    private View llWechatAreaView;

    /**
     * The two typed fields are filled first; after that, each clickable view is found, kept and
     * given a listener, all under the given root.
     */
    public DialogAssignHolidaySuccess_ViewBinding(final DialogAssignHolidaySuccess dialogAssignHolidaySuccess, View view) {
        this.target = dialogAssignHolidaySuccess;
        dialogAssignHolidaySuccess.clContent = Utils.findRequiredViewAsType(view, R.id.cl_content, "field 'clContent'", ConstraintLayout.class);
        dialogAssignHolidaySuccess.tv_title = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tv_title'", TextView.class);
        View goOpen = Utils.findRequiredView(view, R.id.go_open, "method 'onViewClicked'");
        this.goOpenView = goOpen;
        // Every listener passes the clicked view itself, so onViewClicked can branch on its id.
        goOpen.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogAssignHolidaySuccess.onViewClicked(view2);
            }
        });
        // iv_close is the one id that onViewClicked treats as close; clicks on the others fall
        // through to the caller's listener.
        View ivClose = Utils.findRequiredView(view, R.id.iv_close, "method 'onViewClicked'");
        this.ivCloseView = ivClose;
        ivClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogAssignHolidaySuccess.onViewClicked(view2);
            }
        });
        // ll_wechat_area, ll_qq_area and ll_dingding_area are wired the same way and reach the
        // caller's listener with their own view.
        View llWechatArea = Utils.findRequiredView(view, R.id.ll_wechat_area, "method 'onViewClicked'");
        this.llWechatAreaView = llWechatArea;
        llWechatArea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogAssignHolidaySuccess.onViewClicked(view2);
            }
        });
        View llQqArea = Utils.findRequiredView(view, R.id.ll_qq_area, "method 'onViewClicked'");
        this.llQqAreaView = llQqArea;
        llQqArea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogAssignHolidaySuccess.onViewClicked(view2);
            }
        });
        View llDingdingArea = Utils.findRequiredView(view, R.id.ll_dingding_area, "method 'onViewClicked'");
        this.llDingdingAreaView = llDingdingArea;
        llDingdingArea.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                dialogAssignHolidaySuccess.onViewClicked(view2);
            }
        });
    }

    @Override
    public void unbind() {
        DialogAssignHolidaySuccess dialogAssignHolidaySuccess = this.target;
        if (dialogAssignHolidaySuccess != null) {
            // Nulling target first makes every later call skip to the report.
            this.target = null;
            dialogAssignHolidaySuccess.clContent = null;
            dialogAssignHolidaySuccess.tv_title = null;
            // Listeners are removed before each reference is dropped, so the views no longer point
            // back at the fragment.
            this.goOpenView.setOnClickListener(null);
            this.goOpenView = null;
            this.ivCloseView.setOnClickListener(null);
            this.ivCloseView = null;
            this.llWechatAreaView.setOnClickListener(null);
            this.llWechatAreaView = null;
            this.llQqAreaView.setOnClickListener(null);
            this.llQqAreaView = null;
            this.llDingdingAreaView.setOnClickListener(null);
            this.llDingdingAreaView = null;
            return;
        }
        // Reached on the second and any later call, when target is already null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
