/*
 * Asks the teacher to turn on notifications: "open" goes to the app's notification settings, the
 * close buttons dismiss, and the "don't remind me" box, when ticked, is saved as push_form_no_hint.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import com.aries.library.fast.util.SPUtil;
import com.lanvatia.teacher.kami.R;

import butterknife.ButterKnife;

public class DialogPushForm extends DialogFragment {
    ConstraintLayout clContent;
    /**
     * A plain field that starts false on each new dialog, so the box begins unticked every time.
     */
    ImageView checkBoxView;
    private boolean noHint;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_push_form, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * The no-hint row only flips the tick and keeps the dialog open. Every other click saves the
     * current choice and closes. For example, ticking once and then closing stores true, while
     * ticking twice and then closing stores false.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_no_hint) {
            noHint = !noHint;
            checkBoxView.setImageResource(noHint ? R.mipmap.icon_check_selected : R.mipmap.icon_check_unselect);
            return;
        }
        if (view.getId() == R.id.go_open) {
            // ACTION_APP_NOTIFICATION_SETTINGS with EXTRA_APP_PACKAGE opens this app's own
            // notification page rather than the general settings.
            startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName()));
        }
        // This is reached by the open button as well as the close buttons. Opening settings with
        // the box ticked therefore also stores true.
        SPUtil.put("push_form_no_hint", noHint);
        dismiss();
    }
}
