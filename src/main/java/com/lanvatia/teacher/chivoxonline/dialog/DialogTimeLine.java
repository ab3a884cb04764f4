/*
 * Shows a bottom dialog that summarises a time line: focus and interrupt minutes in two labels,
 * and a RecyclerView built from a JSON detail string. newInstance stores the TimeLineInfo in a
 * static field. onCreateView inflates and binds the views, then initData reads that field, so
 * newInstance must run before the dialog is shown. initData flattens each TimeLineItem and its
 * segments into one MultiItemEntity list for TimeLineAdapter. onStart pins the window to the
 * bottom at full width.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.TimeLineAdapter;
import unnamed.TimeLineItem;
import unnamed.TimeLineInfo;
import unnamed.TimeUtil2;

public class DialogTimeLine extends DialogFragment {

    @BindView(R.id.tv_foucs)
    TextView tv_foucs;
    @BindView(R.id.tv_interrupt)
    TextView tv_interrupt;
    @BindView(R.id.rv)
    RecyclerView rv;

    /**
     * Static, so every instance reads whatever the latest newInstance call stored. initData
     * dismisses the dialog when it is null.
     */
    private static TimeLineInfo myData;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder mUnBinder;

    public static DialogTimeLine newInstance(TimeLineInfo data) {
        DialogTimeLine dialog = new DialogTimeLine();
        myData = data;
        return dialog;
    }

    private void initData() {
        if (myData == null) {
            dismiss();
            return;
        }
        tv_foucs.setText("专注" + myData.getFocusMinutes() + "分钟");
        tv_interrupt.setText("中断" + myData.getInterruptMinutes() + "分钟");

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // fromJsonList may return null. That case is handled below, after the layout manager is
        // already set.
        List<TimeLineItem> items = GsonUtils.fromJsonList(myData.getDetailJson(), TimeLineItem.class);
        List<MultiItemEntity> list = new ArrayList<>();

        // With no parsed items the dialog shows a toast and closes instead of listing anything. An
        // empty parsed list skips the loop and gives an empty adapter.
        if (items == null) {
            ToastUtil.show("暂无详细数据");
            dismiss();
            return;
        }
        // 处理跨行segment
        if (items.size() > 0) {
            // Each item is added first and its segments follow, so the adapter sees an item row
            // and then its segment rows. Example: items A[a1,a2] and B[b1], with the condition
            // true at m=0, give A, a1, a2, B, a2, b1.
            for (int m = 0; m < items.size(); m++) {
                list.add(items.get(m));
                int n = m + 1;
                // n past the end means m is the last item, so there is no next item to compare
                // with.
                if (n > items.size() - 1 || items.get(n).getSegments().isEmpty()) {
                    // 结尾
                } else {
                    // Reads the next item's last segment; the check above skips a next item with
                    // no segments.
                    long endTime1 = items.get(n).getSegments().get(items.get(n).getSegments().size() - 1).getEndTime();
                    long currentTime = TimeUtil2.toLocalTime(endTime1);
                    // When that end time is greater than its TimeUtil2.toLocalTime value, the
                    // current item's last segment is marked and shared with the next item.
                    if (endTime1 > currentTime && !items.get(m).getSegments().isEmpty()) {
                        // 需要处理
                        items.get(m).getSegments().get(items.get(m).getSegments().size() - 1).setHighlighted(true);
                        // Inserts the same Segment object at the front of the next item. It is
                        // therefore listed under both items, and the highlighted flag shows in
                        // both places.
                        items.get(n).getSegments().add(0, items.get(m).getSegments().get(items.get(m).getSegments().size() - 1));
                    }
                }
                for (TimeLineItem.Segment segement : items.get(m).getSegments()) {
                    list.add(segement);
                }
            }
        }
        TimeLineAdapter adapter = new TimeLineAdapter(list);
        rv.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
        //点击键盘监听事件
        getDialog().setOnKeyListener(( dialog,  keyCode,  event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });
        View v = inflater.inflate(R.layout.dialog_time_line, container, false);
        mUnBinder = ButterKnife.bind(this, v);

        // Must follow binding, because initData writes to the bound views and may dismiss.
        initData();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when onCreateView never reached the bind call.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then. The default window background
        // is replaced with a transparent one.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * The close icon is the only bound click, and it just dismisses.
     */
    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
