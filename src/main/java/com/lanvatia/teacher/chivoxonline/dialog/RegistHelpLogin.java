/*
 * The log-in screen's "forgot password" help: offers resetting the password by an SMS code, which
 * opens ForgetPasswordActivity with the phone number typed as the account (empty when the account
 * was not a number), or cancelling.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatia.teacher.chivoxonline.register.ForgetPasswordActivity;
import com.lanvatia.teacher.kami.R;

public class RegistHelpLogin extends DialogFragment {

    public static RegistHelpLogin newInstance(Activity activity, String phone) {
        RegistHelpLogin dialog = new RegistHelpLogin();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_regist_help_login, container, false);
        view.findViewById(R.id.tv_reset_password).setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), ForgetPasswordActivity.class)
                    .putExtra("phone", getArguments().getString("phone")));
            dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return view;
    }
}
