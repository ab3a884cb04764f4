/*
 * Shows the privacy-policy consent dialog and collects the user's answer; the body text is built
 * with two keywords that open the service agreement and the privacy policy in WebViewActivity.
 * Agreeing, either directly or after the refusal prompt, stores is_consent_policy as true, calls
 * App.onPolicyAgreed and dismisses the dialog, while choosing to exit from the prompt finishes the
 * host activity. Instances come from newInstance, whose isBack flag decides whether the Back key
 * may close the dialog. onCreateView binds the views and sets the text, and onStart, once layout
 * is done, caps the panel at 70% of the screen height.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aries.library.fast.util.SPUtil;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.WebViewActivity;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DrawableUtil;
import unnamed.SpanHelper;

/**
 * 隐私政策弹窗
 */
public class DialogPrivacyPolicy extends DialogFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.tv_no_use)
    TextView tvNoUse;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.sv)
    ScrollView sv;
    /**
     * Read from the arguments in onCreateView; true lets Back dismiss the dialog, false makes Back
     * do nothing.
     */
    private boolean isBack;
    private Unbinder mUnBinder;
    /**
     * Inputs that buildPolicyText fills and hands to SpanHelper.highlightKeywords; both maps are keyed
     * by the same strings that go into keywords, so each keyword pairs with one color and one
     * click action.
     */
    String testString = "";
    List<String> keywords = new ArrayList<>();
    Map<String, Integer> colorMap = new HashMap<>();
    Map<String, View.OnClickListener> listenerMap = new HashMap<>();

    @OnClick({R.id.btn_agree, R.id.tv_no_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_agree:
                // The consent flag is stored before App is told, and onAgreeClicked repeats these
                // same three steps.
                SPUtil.put("is_consent_policy", true);

                App.getInstance().onPolicyAgreed();
                dismiss();
                break;
            case R.id.tv_no_use:
                // Refusing does not close this dialog; it opens a second, non-cancellable prompt
                // whose only ways out are exiting the app or agreeing after all.
                new MyAlertDialog(getContext()).new Builder()
                        .setTitle(getString(R.string.user_privacy))
                        .setContent(getString(R.string.dont_agree_policy_dont_user_lanvatia))
                        .setGravity(Gravity.LEFT)
                        .setNegativeButton(getString(R.string.exit_app), this::onExitClicked)
                        .setPositiveButton(getString(R.string.agree_continue), this::onAgreeClicked)
                        .setCancelable(false).build()
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * Positive-button handler of the refusal prompt; it takes the same path as the agree button.
     */
    public final void onAgreeClicked(DialogInterface dialogInterface, int which) {
        SPUtil.put("is_consent_policy", true);

        App.getInstance().onPolicyAgreed();
        dismiss();
    }

    /**
     * Negative-button handler of the refusal prompt; the host activity is finished without storing
     * consent.
     */
    public final void onExitClicked(DialogInterface dialogInterface, int which) {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        isBack = getArguments().getBoolean("isBack");
        // Neither cancelling nor an outside touch closes the dialog, so leaving it goes through
        // the buttons or, when isBack is true, the Back key.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // The transparent window lets the rounded white background set in onStart show as the
        // dialog's shape.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams);
        getDialog().setOnKeyListener(this::handleKey);
        View view = inflater.inflate(R.layout.dialog_privacy_policy, container, false);
        mUnBinder = ButterKnife.bind(this, view);
        tvContent2.setText(buildPolicyText());
        // LinkMovementMethod is what makes clickable spans in the built text respond to taps.
        tvContent2.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    /**
     * Returns true for every key, so all key events are consumed; with isBack false the Back key
     * is swallowed and the dialog stays open.
     */
    private boolean handleKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isBack) {
            dismiss();
        }
        return true;
    }

    private void openUserAgreement(View view) {
        //打开服务协议
        WebViewActivity.start(getActivity(), AppConstant.AGREEMENT_URL);
    }

    private void openPrivacyPolicy(View view) {
        //打开隐私政策
        WebViewActivity.start(getActivity(), AppConstant.POLICY_URL);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    /**
     * The isBack flag travels in the arguments Bundle, which the fragment keeps when it is
     * re-created.
     */
    public static DialogPrivacyPolicy newInstance(boolean isBack) {
        DialogPrivacyPolicy dialogUpgrade = new DialogPrivacyPolicy();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBack", isBack);
        dialogUpgrade.setArguments(bundle);
        return dialogUpgrade;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting defers the check until clContent has been laid out; before layout getHeight
        // returns 0 and the cap would never apply.
        clContent.post(new Runnable() {
            @Override
            public void run() {
                //获得屏幕高度
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                Point screenPoint = new Point();
                display.getSize(screenPoint);
                int heightScreen = screenPoint.y;
                double heightContent = clContent.getHeight();
                // Example: a 2000-pixel-high screen gives a 1400 limit, so a 1600-pixel content
                // panel gets fixed at 1400 while a 1200-pixel one is left alone.
                heightScreen = (int) (heightScreen * 0.7);
                if (heightContent > heightScreen) {
                    Double h = new Double(heightScreen);
                    heightScreen = h.intValue();
                    //给根视图赋最大值，不让她超过屏幕最大高度
                    ViewGroup.LayoutParams layoutParams = clContent.getLayoutParams();
                    layoutParams.height = heightScreen;
                    clContent.setLayoutParams(layoutParams);

                    clContent.setMaxHeight(heightScreen);
                    ViewGroup.LayoutParams layoutParamsSv = sv.getLayoutParams();
                    // Inside a ConstraintLayout a height of 0 means match constraints, so the
                    // scroll view shrinks to the space its constraints leave and the rest of its
                    // content scrolls.
                    layoutParamsSv.height = 0;
                    sv.setLayoutParams(layoutParamsSv);
                }
                // Applied whether or not the height cap was needed.
                clContent.setBackground(DrawableUtil.createRoundedBackground(getContext(), Color.WHITE, 5));
            }
        });
    }

    /**
     * Reads the content and both keyword strings from resources, gives the two keywords the same
     * color and each its own page opener, and returns what SpanHelper.highlightKeywords builds from
     * them; it runs in onCreateView before the movement method is set.
     */
    private CharSequence buildPolicyText() {
        testString = getResources().getString(R.string.privacy_policy_dialog_content);
        keywords.add(getResources().getString(R.string.user_service_agreement));
        keywords.add(getResources().getString(R.string.privacy_greement));
        colorMap.put(getResources().getString(R.string.user_service_agreement), getResources().getColor(R.color.color_primary_N1));
        colorMap.put(getResources().getString(R.string.privacy_greement), getResources().getColor(R.color.color_primary_N1));
        listenerMap.put(getResources().getString(R.string.user_service_agreement), this::openUserAgreement);
        listenerMap.put(getResources().getString(R.string.privacy_greement), this::openPrivacyPolicy);
        return SpanHelper.highlightKeywords(testString, keywords, colorMap, listenerMap);
    }

}
