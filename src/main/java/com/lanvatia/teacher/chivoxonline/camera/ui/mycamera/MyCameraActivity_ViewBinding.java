/*
 * Binds MyCameraActivity's annotated fields to views in its layout by id and routes clicks on five
 * of them to onViewClick. The constructor does all the lookups and casts, and keeps each clickable
 * view in its own field so unbind can detach the listeners later. unbind clears the target
 * reference first, then nulls every bound field and removes every click listener.
 */
package com.lanvatia.teacher.chivoxonline.camera.ui.mycamera;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyCameraActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees this and only logs.
     */
    private MyCameraActivity target;

    private View closeClick;
    private View exampleClick;
    private View flashClick;
    private View takePhotoClick;
    private View selectPhotoClick;

    public MyCameraActivity_ViewBinding(MyCameraActivity target) {
        // The decor view is used as the lookup root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public MyCameraActivity_ViewBinding(MyCameraActivity target, View source) {
        this.target = target;

        // cameraView is bound without a click listener.
        target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
        View view;
        // Each clickable view is looked up once, then both cast into the typed field and given a
        // listener. The description string names the field and the handler method.
        view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClick'");
        target.close = Utils.castView(view, R.id.close, "field 'close'", RelativeLayout.class);
        closeClick = view;
        // Every listener forwards to the single onViewClick, which picks the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
              target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.example, "field 'example' and method 'onViewClick'");
        target.example = Utils.castView(view, R.id.example, "field 'example'", TextView.class);
        exampleClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
              target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.flash, "field 'flash' and method 'onViewClick'");
        target.flash = Utils.castView(view, R.id.flash, "field 'flash'", ImageView.class);
        flashClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
              target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_take_photo, "field 'btn_take_photo' and method 'onViewClick'");
        target.btn_take_photo = Utils.castView(view, R.id.btn_take_photo, "field 'btn_take_photo'", ImageView.class);
        takePhotoClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
              target.onViewClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_photo, "field 'select_photo' and method 'onViewClick'");
        target.select_photo = Utils.castView(view, R.id.select_photo, "field 'select_photo'", RelativeLayout.class);
        selectPhotoClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
              target.onViewClick(clickedView);
            }
        });
        // cutout_view is bound last and also gets no listener.
        target.cutout_view = Utils.findRequiredViewAsType(source, R.id.cutout_view, "field 'cutout_view'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets the field be nulled first while the old target's fields are still
        // cleared.
        MyCameraActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cameraView = null;
        target.close = null;
        target.example = null;
        target.flash = null;
        target.btn_take_photo = null;
        target.select_photo = null;
        target.cutout_view = null;

        // The listeners are removed so the views no longer call back into the activity, then the
        // stored views are dropped.
        closeClick.setOnClickListener(null);
        closeClick = null;
        exampleClick.setOnClickListener(null);
        exampleClick = null;
        flashClick.setOnClickListener(null);
        flashClick = null;
        takePhotoClick.setOnClickListener(null);
        takePhotoClick = null;
        selectPhotoClick.setOnClickListener(null);
        selectPhotoClick = null;
    }
}
