/*
 * Connects MyAlertImageDialog's view fields to views in the inflated layout and sends clicks on
 * the content, close, cancel, confirm and check box views to onViewClick. The title, content, iv,
 * tv_tip and cut-off line views go through the required-view helpers. The close, cancel, confirm,
 * check box and cl_content views use findViewById and may be null, which matches the null checks
 * in the dialog's onCreate. unbind clears every field and listener, and the dialog calls it from
 * dismiss through the Unbinder returned by ButterKnife.bind.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class MyAlertImageDialog_ViewBinding implements Unbinder {
    /**
     * target is set to null on unbind, which marks the bindings as cleared.
     */
    private MyAlertImageDialog target;

    /**
     * The clicked views are kept so that unbind can remove their listeners. Each one except
     * contentClickView stays null when its view is missing from the layout.
     */
    private View contentClickView;
    private View closeClickView;
    private View cancelClickView;
    private View confirmClickView;
    private View checkBoxClickView;

    /**
     * When no source view is given, the window's decor view is used as the source.
     */
    public MyAlertImageDialog_ViewBinding(MyAlertImageDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyAlertImageDialog_ViewBinding(final MyAlertImageDialog target, View source) {
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleView'", TextView.class);
        // The content view is kept as a plain View so it can take a click listener and also be
        // cast into the TextView field.
        View view = Utils.findRequiredView(source, R.id.tv_content, "field 'contentView'");
        target.contentView = Utils.castView(view, R.id.tv_content, "field 'contentView'", TextView.class);
        contentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });

        view = source.findViewById(R.id.iv_close);
        target.closeView = Utils.castView(view, R.id.iv_close, "field 'closeView'", ImageView.class);
        // These ids are optional, so a listener is attached only when the view was found.
        if (view != null) {
            closeClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClick(clicked);
                }
            });
        }
        view = source.findViewById(R.id.btn_cancel);
        target.negativeButton = Utils.castView(view, R.id.btn_cancel, "field 'negativeButton'", Button.class);
        if (view != null) {
            cancelClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClick(clicked);
                }
            });
        }
        view = source.findViewById(R.id.btn_confirm);
        target.positiveButton = Utils.castView(view, R.id.btn_confirm, "field 'positiveButton'", Button.class);
        if (view != null) {
            confirmClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClick(clicked);
                }
            });
        }
        view = source.findViewById(R.id.iv_check_box);
        target.checkBoxView = Utils.castView(view, R.id.iv_check_box, "field 'checkBoxView'", ImageView.class);
        if (view != null) {
            checkBoxClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClick(clicked);
                }
            });
        }
        // cl_content is looked up with a plain findViewById, gets no click listener and may be
        // null.
        target.clContentView = source.findViewById(R.id.cl_content);
        target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.iv_cut_off_line = Utils.findRequiredView(source, R.id.iv_cut_off_line, "field 'iv_cut_off_line'");
    }

    @Override
    public void unbind() {
        // The field is copied to a local and then set to null, so a second call throws "Bindings
        // already cleared." instead of clearing everything again.
        MyAlertImageDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.titleView = null;
            target.contentView = null;
            target.closeView = null;
            target.negativeButton = null;
            target.positiveButton = null;
            target.checkBoxView = null;
            target.clContentView = null;
            target.iv = null;
            target.tvTip = null;
            target.iv_cut_off_line = null;

            // The constructor always sets contentClickView, so it needs no null check here.
            // Removing the listeners stops the views from calling back into the dialog.
            contentClickView.setOnClickListener(null);
            contentClickView = null;
            if (closeClickView != null) {
                closeClickView.setOnClickListener(null);
                closeClickView = null;
            }
            if (cancelClickView != null) {
                cancelClickView.setOnClickListener(null);
                cancelClickView = null;
            }
            if (confirmClickView != null) {
                confirmClickView.setOnClickListener(null);
                confirmClickView = null;
            }
            if (checkBoxClickView != null) {
                checkBoxClickView.setOnClickListener(null);
                checkBoxClickView = null;
            }

        }
    }
}
