/*
 * Shows a hint layout for 1.5 seconds, then opens RemindSuccessActivity with the same extras and
 * finishes itself. The binding is read through binding$delegate, which is built from a
 * BindingFactory for the hint layout.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.content.Intent;
import android.os.Bundle;

import com.lanvatia.teacher.kami.R;

import com.lanvatia.teacher.kami.databinding.ActivityRemindSuccessHintLayoutBinding;
import unnamed.BaseActivity;
import kotlin.Lazy;

public final class RemindSuccessHintActivity extends BaseActivity {

    private final Lazy binding$delegate = kotlin.LazyKt.lazy(new BindingFactory(this, R.layout.activity_remind_success_hint_layout));

    public final ActivityRemindSuccessHintLayoutBinding getBinding() {
        return (ActivityRemindSuccessHintLayoutBinding) binding$delegate.getValue();
    }

    @Override public void initView() {
        // The delay is posted on ivImage, so jumpToRemindSuccess runs on the UI thread 1500 ms
        // after initView.
        getBinding().ivImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                jumpToRemindSuccess();
            }
        }, 1500);
    }

    @Override public void initData() {
    }

    @Override public void initListener() {
    }

    private final void jumpToRemindSuccess() {
        Bundle bundle = getIntent().getExtras();
        Intent intent = new Intent(this, RemindSuccessActivity.class);
        // Extras are copied only when the incoming intent has them; otherwise the next screen
        // starts without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        // Finishing removes this hint from the back stack, so going back from the next screen does
        // not return here.
        finish();
    }
}
