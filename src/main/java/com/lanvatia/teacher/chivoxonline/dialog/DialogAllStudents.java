/*
 * Shows one class's students in a bottom sheet: the class name, a student count, and a scrolling
 * list that StudentAdapter builds from the StudentGroupData given at construction. onCreate
 * inflates and binds the layout, fills the views and fetches the sheet's behavior. onStart then
 * sizes the window and calls setState(3) on that behavior, so onCreate must have run first. Every
 * dismissal reaches onDismiss, which unbinds the views.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aries.library.fast.util.SizeUtil;
import com.lanvatia.teacher.kami.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import unnamed.StudentGroupData;
import unnamed.StudentAdapter;

public class DialogAllStudents extends BottomSheetDialog implements DialogInterface.OnDismissListener {
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.ll_btn_area)
    LinearLayout ll_btn_area;
    private StudentAdapter mAdapter;
    private Context mContext;
    private StudentGroupData mData;
    /**
     * Taken from the sheet's container in onCreate and used again in onStart.
     */
    private BottomSheetBehavior<View> mDialogBehavior;
    private Unbinder mUnBinder;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.tv_class_name)
    TextView tv_class_name;
    @BindView(R.id.tv_number_info)
    TextView tv_number_info;

    public DialogAllStudents(Context context, StudentGroupData studentGroupData) {
        super(context);
        this.mContext = context;
        this.mData = studentGroupData;
    }

    private void populateViews() {
        this.cl.setMaxHeight((int) (SizeUtil.getScreenHeight() * 0.8d));
        this.mAdapter = new StudentAdapter(this.mContext, this.mData.getStudents());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mContext);
        this.rv.setLayoutManager(linearLayoutManager);
        this.rv.setAdapter(this.mAdapter);
        this.rv.setNestedScrollingEnabled(true);
        this.tv_class_name.setText(this.mData.getClassName());
        this.tv_number_info.setText(this.mContext.getResources().getString(R.string.dialog_assign_student_number_info, Integer.valueOf(this.mData.getStudents().size()), Integer.valueOf(this.mData.getStudents().size())));
    }

    /**
     * Divides before multiplying, so the result is about 70% of the display height, rounded down
     * to a multiple of 7. For example, 1920 px gives 192*7 = 1344, and 1925 px also gives 1344.
     */
    public int computePeekHeight() {
        return (getContext().getResources().getDisplayMetrics().heightPixels / 10) * 7;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                if (i == 4) {
                    DialogAllStudents.this.dismiss();
                }
                return false;
            }
        });
        // The dialog is its own dismiss listener, so every dismissal, including the one in
        // onViewClicked, ends in onDismiss and unbinds.
        setOnDismissListener(this);
        // Replaces the listener above: the back key is only consumed
        setOnKeyListener((dialogInterface, i, keyEvent) -> i == 4);
        View inflate = View.inflate(getContext(), R.layout.dialog_all_students, null);
        this.mUnBinder = ButterKnife.bind(this, inflate);
        setContentView(inflate);
        populateViews();
        // The inflated view has a parent only after setContentView, so this lookup must come after
        // that call. The behavior belongs to that parent container.
        this.mDialogBehavior = BottomSheetBehavior.from((View) inflate.getParent());
        this.mDialogBehavior.setPeekHeight(computePeekHeight());
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The null check covers a dismissal before onCreate has bound anything.
        Unbinder unbinder = this.mUnBinder;
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 80;
        attributes.width = -1;
        attributes.height = -1;
        window.setAttributes(attributes);
        // Colour 0 has zero alpha, so the window background is fully transparent.
        window.setBackgroundDrawable(new ColorDrawable(0));
        FrameLayout frameLayout = (FrameLayout) findViewById(com.aries.library.fast.R.id.design_bottom_sheet);
        if (frameLayout != null) {
            frameLayout.setBackgroundResource(17170445);
        }
        this.mDialogBehavior.setState(3);
    }

    /**
     * Connected to the button area by the binding class; it only dismisses, which in turn unbinds
     * through onDismiss.
     */
    @OnClick(R.id.ll_btn_area)
    public void onViewClicked() {
        dismiss();
    }
}
