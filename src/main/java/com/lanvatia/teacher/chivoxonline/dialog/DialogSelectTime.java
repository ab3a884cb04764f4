/*
 * Bottom-sheet dialog for picking a date and time with a PickTimeView wheel, limited to the range
 * from astrictStartTime to astrictEndTime. onCreate inflates and binds the layout and sets the
 * sheet's peek height. Each onStart places the window at the bottom and calls updateTitle, which
 * sets the wheel to the stored time and fills the year header. onSelectedChanged checks every
 * wheel change against the limits, and the confirm button hands the last accepted time and the
 * type to OnTimeSelectListener. mType picks the header label: types 1, 3 and 4 have their own, and
 * any other value gets a generic one.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.widget.PickTimeView;
import com.lanvatia.teacher.kami.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.TimeUtil2;

public class DialogSelectTime extends BottomSheetDialog implements DialogInterface.OnDismissListener, PickTimeView.OnSelectedChangeListener {
    @BindView(R.id.iv_title_line)
    ImageView ivTitleLine;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.pickTime)
    PickTimeView pickTime;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    private BottomSheetBehavior<View> mDialogBehavior;
    private Unbinder mUnBinder;
    private SimpleDateFormat sdfTime;
    private DialogSelectTime.OnTimeSelectListener onTimeSelelct;
    private int mType;
    /**
     * Selected time in milliseconds. 0 means none was given, and updateTitle then starts the wheel
     * one minute after the server time.
     */
    private long time;
    private Context mContext;
    private boolean isHoliday = false;
    /**
     * 时间上下限
     */
    private long astrictStartTime = (TimeUtil2.getServerSeconds() + 60) * 1000;
    private long astrictEndTime = TimeUtil2.getMonthStartMillis(TimeUtil2.getCurrentYear()+1, 12);// 所选时间的上限值
    private long timeToday = TimeUtil2.getServerSeconds();

    public DialogSelectTime(Context context, int type, long time) {
        super(context);
        this.mContext = context;
        this.mType = type;
        this.time = time;

    }

    /**
     * The longer constructors replace the default limits. If astrictStartTime is later than
     * astrictEndTime, onSelectedChanged accepts no time at all, so every change snaps back to the
     * start.
     */
    public DialogSelectTime(Context context, int type, long time, long astrictStartTime) {
        super(context);
        this.mContext = context;
        this.mType = type;
        this.time = time;
        this.astrictStartTime = astrictStartTime;
    }

    public DialogSelectTime(Context context, int type, long time, long astrictStartTime, long astrictEndTime) {
        super(context);
        this.mContext = context;
        this.mType = type;
        this.time = time;
        this.astrictStartTime = astrictStartTime;
        this.astrictEndTime = astrictEndTime;
    }
    public DialogSelectTime(Context context, int type, long time, long astrictStartTime, long astrictEndTime, boolean isHoliday) {
        super(context);
        this.mContext = context;
        this.mType = type;
        this.time = time;
        this.astrictStartTime = astrictStartTime;
        this.astrictEndTime = astrictEndTime;
        this.isHoliday = isHoliday;
    }

    /**
     * Called from every onStart, so reopening the sheet resets the wheel to the stored time.
     */
    private void updateTitle() {
        sdfTime = new SimpleDateFormat("MM月dd日 EEE HH:mm");
        pickTime.setViewType(2);
        pickTime.setTimeMillis(time == 0 ? (TimeUtil2.getServerSeconds() + 60) * 1000 : time);
        pickTime.setOnSelectedChangeListener(this);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time == 0 ? (TimeUtil2.getServerSeconds() + 60) * 1000 : time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        String yearStr = sdf.format(calendar.getTime());
        // The header shows the type's label over the four-digit year that the yyyy pattern takes
        // from the starting time.
        if (mType == 3) {
            tvYear.setText("定时公布\n" + yearStr + "年");
        } else {
            tvYear.setText((mType == 1 ? "发布时间" : (mType == 4 ? "截止时间" : "自选时间")) + "\n" + yearStr + "年");
        }
    }

    @Override
    public void onSelectedChanged(PickTimeView view, long time, int year) {
        // The limits are inclusive, and a time outside them is refused: the wheel is moved back to
        // astrictStartTime, which becomes the stored time. With limits 1000 and 5000, a change to
        // 6000 stores 1000, while a change to 5000 is kept.
        if (view == pickTime) {
            tvYear.setText((mType == 1 ? "发布时间" : (mType == 3 ? "定时公布" : (mType == 4 ? "截止时间" : "自选时间"))) + "\n" + year + "年");
            if (mType == 3) {
                if (time >= astrictStartTime && time <= astrictEndTime) {
                    this.time = time;
                } else {
                    // On a reset for type 3, the header shows the year of astrictStartTime.
                    pickTime.setTimeMillis(astrictStartTime);
                    this.time = astrictStartTime;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(astrictStartTime);
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                    String yearStr = sdf.format(calendar.getTime());
                    tvYear.setText("定时公布\n" + yearStr + "年");
                }
            } else {
                if (time >= astrictStartTime && time <= astrictEndTime) {
                    this.time = time;
                } else {
                    pickTime.setTimeMillis(astrictStartTime);
                    this.time = astrictStartTime;
                    // Here the header shows the year of astrictStartTime.
                    tvYear.setText((mType == 1 ? "发布时间" : (mType == 4 ? "截止时间" : "自选时间")) + "\n" + new SimpleDateFormat("yyyy").format(new Date(astrictStartTime)) + "年");
                }
            }
        }
    }

    public int getSheetHeight() {
        int sheetHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        // The integer division happens before the multiply, so the height is rounded down to a
        // tenth first. A height of 1925 pixels gives 1925 / 10 = 192, and 192 × 7 = 1344.
        return (int) (sheetHeight / 10 * 7);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        this.setOnKeyListener(new OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }

                return false;
            }
        });
        setOnDismissListener(this);
        // Returns true for the back key, which consumes it, so back presses don't close the sheet;
        // this is the key listener left in effect.
        setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        View view = View.inflate(getContext(), R.layout.dialog_select_time, null);
        // Views are bound to the inflated view before setContentView; the binder is released in
        // onDismiss.
        mUnBinder = ButterKnife.bind(this, view);
        setContentView(view);
        pickTime.setIsHoliday(isHoliday);
        // The behaviour comes from the sheet container that setContentView placed the view in, so
        // this must follow setContentView.
        mDialogBehavior = BottomSheetBehavior.from((View) view.getParent());
        mDialogBehavior.setPeekHeight(getSheetHeight());
        // Clearing the container's background lets the layout's own shape show through.
        FrameLayout parent = findViewById(com.aries.library.fast.R.id.design_bottom_sheet);
        if (parent != null) {
            parent.setBackgroundResource(android.R.color.transparent);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Releases the view bindings on every dismiss, which leaves the view fields null
        // until onStart binds them again.
        if (null != mUnBinder) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;

        window.setAttributes(layoutParams);
        //透明底，去掉系统对底部弹窗的默认背景
        window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        if (pickTime == null) {
            mUnBinder = ButterKnife.bind(this);
        }
        updateTitle();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                if (onTimeSelelct != null) {
                    // The time passed is the last one accepted by onSelectedChanged, or the
                    // constructor's value if the wheel never moved; it is auto-boxed to Long.
                    onTimeSelelct.onTimeSelected(time, mType);
                }
                dismiss();
                break;
        }
    }


    public void setOnTimeSelectListener(DialogSelectTime.OnTimeSelectListener onTimeSelelct) {
        this.onTimeSelelct = onTimeSelelct;
    }

    /**
     * 选择时间的接口
     */
    public interface OnTimeSelectListener {
        public void onTimeSelected(Long timeMillis, int type);
    }
}
