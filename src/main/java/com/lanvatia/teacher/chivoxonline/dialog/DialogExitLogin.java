/*
 * Asks whether to log out: 取消 closes it, 退出登录 logs out through AppUtil.logout (back to the
 * sign-in screen).
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.kami.R;

import butterknife.ButterKnife;

public class DialogExitLogin extends DialogFragment {
    /**
     * Passes no arguments, so the dialog has nothing to restore.
     */
    public static DialogExitLogin newInstance() {
        return new DialogExitLogin();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_exit_login, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Every click dismisses first. Only the log-out view then goes on to AppUtil.logout, so any
     * other view routed here acts as cancel.
     */
    public void onViewClicked(View view) {
        dismiss();
        if (view.getId() == R.id.tv_login_out_pic) {
            AppUtil.logout(requireActivity());
        }
    }
}
