/*
 * Binds the two permission labels of PermissionSetActivity and sends their clicks to
 * onViewClicked, then releases everything on unbind. The constructor finds each view and casts it
 * to a TextView in the activity's field. It also keeps its own reference so the listener can be
 * removed later, and sets a listener that forwards the clicked view. unbind works only once; a
 * second call only reports "Bindings already cleared." and returns.
 */
package com.lanvatia.teacher.chivoxonline.module.me.permission;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PermissionSetActivity_ViewBinding implements Unbinder {
    private PermissionSetActivity target;
    private View storageSwitchView;
    private View cameraSwitchView;

    /**
     * Uses the window's decor view as the search root, so both labels must be in the activity's
     * content by the time this runs.
     */
    public PermissionSetActivity_ViewBinding(PermissionSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Both views share onViewClicked, which tells them apart by view id.
     */
    public PermissionSetActivity_ViewBinding(final PermissionSetActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_storage_permissions_switch, "field 'tvStoragePermissionsSwitch' and method 'onViewClicked'");
        target.tvStoragePermissionsSwitch = Utils.castView(view, R.id.tv_storage_permissions_switch, "field 'tvStoragePermissionsSwitch'", TextView.class);
        storageSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_camera_permissions_switch, "field 'tvCameraPermissionsSwitch' and method 'onViewClicked'");
        target.tvCameraPermissionsSwitch = Utils.castView(view, R.id.tv_camera_permissions_switch, "field 'tvCameraPermissionsSwitch'", TextView.class);
        cameraSwitchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        PermissionSetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind take the early return instead of touching
        // fields that are already null.
        this.target = null;
        target.tvStoragePermissionsSwitch = null;
        target.tvCameraPermissionsSwitch = null;
        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        storageSwitchView.setOnClickListener(null);
        storageSwitchView = null;
        cameraSwitchView.setOnClickListener(null);
        cameraSwitchView = null;
    }
}
