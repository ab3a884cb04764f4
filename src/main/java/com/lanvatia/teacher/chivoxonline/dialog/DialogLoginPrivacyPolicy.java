/*
 * Shows a centered dialog that asks the user to accept the service agreement, the privacy policy
 * and the cancellation terms before logging in, and that cannot be cancelled by touch.
 * onCreateView reads the isBack argument stored by newInstance, styles the window and binds the
 * views. It then fills the content text from buildContentText, which colors three keyword phrases
 * and maps each one to a handler that opens its document's URL in WebViewActivity. The agree
 * button notifies the registered OnLoginListener and then dismisses; the other button only
 * dismisses. The back key closes the dialog only when isBack was true, and every key event is
 * consumed either way.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvatia.teacher.chivoxonline.WebViewActivity;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DrawableUtil;
import unnamed.SpanHelper;

public class DialogLoginPrivacyPolicy extends DialogFragment {


    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.tv_no_use)
    TextView tvNoUse;
    @BindView(R.id.tv_content1)
    TextView tv_content1;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    private Unbinder mUnBinder;
    /**
     * Copied from the "isBack" argument in onCreateView; decides whether the back key may dismiss
     * the dialog.
     */
    private boolean isBack;
    /**
     * Input for SpanHelper.highlightKeywords: the full text, the phrases to mark, and a color and
     * click handler for each phrase, keyed by the same resource strings that go into keywords.
     */
    String testString = "";
    List<String> keywords = new ArrayList<>();
    Map<String, Integer> colorMap = new HashMap<>();
    Map<String, View.OnClickListener> listenerMap = new HashMap<>();

    /**
     * Returns true for every key, so the dialog swallows all key presses; with isBack false the
     * back key does nothing at all.
     */
    private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isBack) {
            dismiss();
        }
        return true;
    }

    /**
     * Only this factory stores the "isBack" argument that onCreateView reads through
     * getArguments(), so instances need to be made here.
     */
    public static DialogLoginPrivacyPolicy newInstance(boolean isBack) {
        DialogLoginPrivacyPolicy fragment = new DialogLoginPrivacyPolicy();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBack", isBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    public final void onAgreementClick(View v) {
        WebViewActivity.start(getActivity(), AppConstant.AGREEMENT_URL);
    }
    public final void onPolicyClick(View v) {
        WebViewActivity.start(getActivity(), AppConstant.POLICY_URL);
    }

    public final void onCancellationClick(View v) {
        WebViewActivity.start(getActivity(), AppConstant.CANCELLATION_URL);
    }


    /**
     * Each call appends the three phrases to keywords again, while the map entries are simply
     * overwritten because their keys repeat. The map keys are the same strings as the keywords,
     * which is how a phrase is paired with its color and listener.
     */
    public final CharSequence buildContentText() {
        testString = getResources().getString(R.string.privacy_policy_dialog_content_login);
        keywords.add(getResources().getString(R.string.user_service_agreement));
        keywords.add(getResources().getString(R.string.privacy_greement));
        keywords.add(getResources().getString(R.string.mutual_cancellation));
        colorMap.put(getResources().getString(R.string.user_service_agreement), getResources().getColor(R.color.color_primary_N1));
        colorMap.put(getResources().getString(R.string.privacy_greement), getResources().getColor(R.color.color_primary_N1));
        colorMap.put(getResources().getString(R.string.mutual_cancellation), getResources().getColor(R.color.color_primary_N1));

        listenerMap.put(getResources().getString(R.string.user_service_agreement), view -> onAgreementClick(view));
        listenerMap.put(getResources().getString(R.string.privacy_greement), view -> onPolicyClick(view));
        listenerMap.put(getResources().getString(R.string.mutual_cancellation),view -> onCancellationClick(view));
        return SpanHelper.highlightKeywords(testString, keywords, colorMap, listenerMap);
    }

    /**
     * Set by the host and may stay null, in which case agreeing only dismisses.
     */
    private OnLoginListener mOnLoginListener;

    public void setOnLoginListener(OnLoginListener onLoginListener) {
        mOnLoginListener = onLoginListener;
    }

    public interface OnLoginListener {
        void onLoginConfirmed();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires the arguments set by newInstance; a fragment built with the plain constructor
        // has none.
        isBack = getArguments().getBoolean("isBack");
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams); //必须添加来指定位置

        // Routes key events through onKey so that back-key handling follows isBack.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> onKey(dialog, keyCode, event));
        View rootView = inflater.inflate(R.layout.dialog_login_privacy_policy, container, false);
        mUnBinder = ButterKnife.bind(this, rootView);
        tv_content1.setText(buildContentText());
        // LinkMovementMethod is what lets taps on clickable spans in this text reach their
        // handlers.
        tv_content1.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the colored box a TextView draws behind a pressed link.
        tv_content1.setHighlightColor(Color.TRANSPARENT);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnBinder stays null if binding never happened in onCreateView.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // White rounded background with radius 10, applied on each start once the bound container
        // exists.
        clContent.setBackground(DrawableUtil.createBackground(getContext(), Color.WHITE, 10));
    }

    @OnClick({R.id.btn_agree, R.id.tv_no_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // The listener runs before dismiss, so the host hears of the confirmation while
                // the dialog is still showing.
                if (mOnLoginListener != null) {
                    mOnLoginListener.onLoginConfirmed();
                }
                dismiss();
                break;
            // Declining closes the dialog without telling the listener.
            case R.id.tv_no_use:
                dismiss();
                break;
        }
    }
}
