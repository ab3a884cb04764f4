/*
 * Centered, non-cancelable notice about a class that the user closes with the btn_i_kown button.
 * newInstance packs the counts and the isBack flag into the arguments, and onCreateView reads them
 * back. The dialog must therefore be built through newInstance, or getArguments returns null. The
 * VIP labels are chosen from App.isHasVipMode when the view is created.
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
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.kami.R;

public class DialogClassInfo extends DialogFragment {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_student_num)
    TextView tv_student_num;
    private Unbinder mUnBinder;
    @BindView(R.id.tv_vip_num)
    TextView tv_vip_num;
    @BindView(R.id.tv_vip_title)
    TextView tv_vip_title;
    /**
     * When true, back dismisses the dialog; when false, back does nothing.
     */
    private boolean isBack;
    private int studentNum;

    private int partentsNum;

    private int vipNum;

    /**
     * These argument keys must match those read in onCreateView, including the spelling of
     * partentsNum.
     */
    public static DialogClassInfo  newInstance(int studentNum, int partentsNum,int vipNum,boolean isBack) {
        DialogClassInfo dialog = new DialogClassInfo();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBack",isBack);
        bundle.putInt("studentNum",studentNum);
        bundle.putInt("partentsNum",partentsNum);
        bundle.putInt("vipNum",vipNum);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns true for every key, so the dialog never handles keys itself, and back dismisses only
     * when isBack is set. For example, with isBack false, back is swallowed and the dialog stays
     * open.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isBack) {
            dismiss();
        }

        return true;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle  bundle =getArguments();
        isBack =bundle.getBoolean("isBack");

        studentNum =bundle.getInt("studentNum");
        partentsNum =bundle.getInt("partentsNum");
        vipNum =bundle.getInt("vipNum");
        // Not cancelable, so back and outside touches close it only through onDialogKey or the
        // button.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams =getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);

        getDialog().setOnKeyListener(this::onDialogKey);
        View view = inflater.inflate(R.layout.dialog_class_info, container, false);

        mUnBinder = ButterKnife.bind(this, view);
        // Both labels switch together on App.isHasVipMode, read once here; a later change of the
        // flag does not update a dialog that is already open.
        tv_vip_title.setText(App.isHasVipMode?"VIP人数":"账号升级人数");
        tv_vip_num.setText(App.isHasVipMode?"展示当前VIP学生人数":"展示当前账号已升级人数");
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }


    @OnClick(R.id.btn_i_kown)
    public void onViewClicked(View view) {
        int id =view.getId();
        switch (id){
            case R.id.btn_i_kown:
                dismiss();
                return;
            default:

        }

    }


}
