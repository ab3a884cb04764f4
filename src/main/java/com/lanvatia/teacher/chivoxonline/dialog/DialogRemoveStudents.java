/*
 * Shows a bottom sheet that lists students through RemoveStudentAdapter and reports removal
 * requests to an OnRemoveListener without removing anything itself. onCreate inflates and binds
 * the layout, sets up the list and looks up the sheet behavior, onStart places the window at the
 * bottom at full width and expands the sheet, and onDismiss unbinds and tells the listener.
 * Callers refresh the list with setStudents. Every incoming list is copied, so later changes to
 * the caller's list do not reach the adapter.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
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
import butterknife.Unbinder;

import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.kami.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.RemoveStudentAdapter;
import unnamed.StudentItem;

public class DialogRemoveStudents extends BottomSheetDialog implements DialogInterface.OnDismissListener,
        BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.cl)
    ConstraintLayout cl;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.rv)
    RecyclerView rv;


    private Unbinder mUnBinder;
    private Context mContext;
    private BottomSheetBehavior<View> mDialogBehavior;
    private OnRemoveListener mOnRemoveListener;

    private RemoveStudentAdapter mAdapter;

    /**
     * A private copy of the constructor list; initViews creates the adapter over it.
     */
    private ArrayList<StudentItem> mData;

    public DialogRemoveStudents(Context context, List<StudentItem> data) {
        super(context);
        mContext = context;
        ArrayList<StudentItem> copy = new ArrayList<>();
        copy.addAll(data);
        mData = copy;
    }

    private void initViews() {
        // Caps the content at 80% of the screen, for example 1600 pixels on a 2000-pixel screen,
        // so a long list scrolls inside rv.
        cl.setMaxHeight((int) (SizeUtil.getScreenHeight() * 0.8));
        //初始化rv
        mAdapter = new RemoveStudentAdapter(mContext, mData);
        mAdapter.setOnItemChildClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(mAdapter);
        //处理滑动事件冲突
        rv.setNestedScrollingEnabled(true);

        tvTitle.setText("学生管理");
    }

    /**
     * Integer arithmetic divides before it multiplies, so 2340 pixels gives 234 * 7 = 1638, and
     * any remainder below 10 is dropped.
     */
    public int getMaxSheetHeight() {
        return (int) (getContext().getResources().getDisplayMetrics().heightPixels / 10) * 7;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
        // Registering itself makes onDismiss below run on every dismissal, whether it comes from
        // an outside touch or from dismiss().
        setOnDismissListener(this);
        // Consumes Back so it does not close the sheet; an outside touch still cancels it because
        // setCanceledOnTouchOutside is true.
        setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        View view = View.inflate(getContext(), R.layout.dialog_remove_students, null);

        mUnBinder = ButterKnife.bind(this, view);
        setContentView(view);
        //init views
        initViews();

        // setContentView puts the view inside the sheet container, so its parent is the view the
        // BottomSheetBehavior is attached to, and this line must come after setContentView.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        // The 70% height from getMaxSheetHeight is passed to l0.
        mDialogBehavior.setPeekHeight(getMaxSheetHeight());
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Bound views are released before the listener is told, so they are already null by the
        // time onDismissed runs.
        if (mUnBinder != null) {
            mUnBinder.unbind();
            mUnBinder = null;
        }
        if (mOnRemoveListener != null) {
            mOnRemoveListener.onDismissed();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The bean is taken from the adapter's current data, which after setStudents is the newest
        // copy rather than mData.
        StudentItem student = (StudentItem) adapter.getData().get(position);
        // Only removable students are forwarded; the others just get a toast, and the list is left
        // unchanged.
        if (student.isRemovable()) {
            if (mOnRemoveListener != null) {
                mOnRemoveListener.onRemove(student);
            }
        } else {
            ToastUtil.show("该学生暂不支持移除");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mUnBinder == null) {
            mUnBinder = ButterKnife.bind(this);
        }
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The library's sheet container carries its own background, which is made transparent
        // here; the null check covers a layout without that container.
        FrameLayout bottomSheet = (FrameLayout) findViewById(com.aries.library.fast.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            bottomSheet.setBackgroundResource(android.R.color.transparent);
        }
        // mDialogBehavior was set in onCreate, which runs before onStart; STATE_EXPANDED is passed
        // to p0.
        mDialogBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * mAdapter exists only after onCreate has run initViews, so this must be called once the
     * dialog has been created. The list is copied before it replaces the adapter data, and ll is
     * visible only when that copy is empty.
     */
    public void setStudents(List<StudentItem> data) {
        ArrayList<StudentItem> copy = new ArrayList<>();
        copy.addAll(data);
        mAdapter.setNewData(copy);
        if (ll == null) {
            return;
        }
        if (copy.size() > 0) {
            ll.setVisibility(View.GONE);
        } else {
            ll.setVisibility(View.VISIBLE);
        }
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        mOnRemoveListener = listener;
    }

    public interface OnRemoveListener {
        /**
         * 点击移除事件
         */
        void onRemove(StudentItem student);

        /**
         * dialog消失
         */
        void onDismissed();
    }
}
