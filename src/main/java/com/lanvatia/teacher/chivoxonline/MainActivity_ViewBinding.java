/*
 * Connects a MainActivity's fields and click handling to views found under a root view, and undoes
 * that on unbind. The constructor looks up each required view by id and casts it into the matching
 * field. For the two clickable views it also keeps a reference and installs a listener that
 * forwards the click to target.onViewClick. unbind later uses those kept references to drop the
 * listeners and clears the fields, so it is meant to run once per binding.
 */
package com.lanvatia.teacher.chivoxonline;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.aries.library.fast.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View clSecurityView;

    private View ivSecurityCloseView;

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.cl_security, "field 'clSecurity' and method 'onViewClick'");
        target.clSecurity = Utils.castView(view, R.id.cl_security, "field 'clSecurity'", ConstraintLayout.class);
        clSecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_security_close, "field 'ivSecurityClose' and method 'onViewClick'");
        target.ivSecurityClose = Utils.castView(view, R.id.iv_security_close, "field 'ivSecurityClose'", ImageView.class);
        ivSecurityCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.ivRobot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'ivRobot'", ImageView.class);
    }

    /**
     * Uses the window's decor view as the search root, so the views are only found once the
     * activity's layout has been set.
     */
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else is what lets a second unbind call hit the check
        // above and return instead of clearing the fields again.
        this.target = null;

        target.clSecurity = null;
        target.ivSecurityClose = null;
        target.ivRobot = null;

        clSecurityView.setOnClickListener(null);
        clSecurityView = null;
        ivSecurityCloseView.setOnClickListener(null);
        ivSecurityCloseView = null;
    }
}
