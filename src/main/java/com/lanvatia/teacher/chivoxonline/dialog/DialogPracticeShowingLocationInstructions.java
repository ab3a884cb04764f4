/*
 * Shows a centered dialog that cannot be cancelled by touch and explains where a practice appears
 * for students. It holds two tip texts whose leading labels are colored grey and given click
 * handlers, plus one button that dismisses it. onCreateView reads isBack from newInstance's
 * arguments, binds the views and builds both tip texts through SpanHelper. onStart then posts a
 * pass that, once the layout is measured, caps the content container at 70 percent of the display
 * height and lets the ScrollView size from its layout. The back key closes the dialog only when
 * isBack is true.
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
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.DrawableUtil;
import unnamed.SpanHelper;

public class DialogPracticeShowingLocationInstructions extends DialogFragment {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content1)
    TextView tvContent1;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.location_skeleton1)
    ImageView locationSkeleton1;
    @BindView(R.id.location_skeleton2)
    ImageView locationSkeleton2;
    @BindView(R.id.tv_content2)
    TextView tvContent2;
    @BindView(R.id.tv_title3)
    TextView tvTitle3;
    @BindView(R.id.tv_title4)
    TextView tvTitle4;
    @BindView(R.id.location_skeleton3)
    ImageView locationSkeleton3;
    @BindView(R.id.location_skeleton4)
    ImageView locationSkeleton4;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.sv)
    ScrollView sv;
    @BindView(R.id.cl_content)
    ConstraintLayout clContent;
    @BindView(R.id.iv_translucent_mask)
    ImageView ivTranslucentMask;
    private Unbinder mUnBinder;
    /**
     * Taken from the "isBack" argument; lets the back key dismiss the dialog.
     */
    private boolean isBack;
    /**
     * Shared by both tip builders: each call replaces testString and adds to the same keywords
     * list and maps.
     */
    String testString = "";
    List<String> keywords = new ArrayList<>();
    Map<String, Integer> colorMap = new HashMap<>();
    Map<String, View.OnClickListener> listenerMap = new HashMap<>();

    /**
     * Always returns true, so all keys are consumed and back dismisses only when isBack is set.
     */
    private boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isBack) {
            dismiss();
        }
        return true;
    }

    /**
     * Click target for the list label; forwards to onTipClicked, as the carousel label does.
     */
    private void onListTipClick(View v) {
        onTipClicked();
    }

    public static DialogPracticeShowingLocationInstructions newInstance(boolean isBack) {
        DialogPracticeShowingLocationInstructions fragment = new DialogPracticeShowingLocationInstructions();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBack", isBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs first in onCreateView, so at this point keywords holds only its own label, which is
     * also the opening of the sentence.
     */
    private CharSequence buildListTipText() {
        testString = "练习列表展示：该听说考试练习，将显示在学生端列表";
        keywords.add("练习列表展示：");
        colorMap.put("练习列表展示：", getResources().getColor(R.color.color_666666));
        listenerMap.put("练习列表展示：", view -> onListTipClick(view));
        return SpanHelper.highlightKeywords(testString, keywords, colorMap, listenerMap);
    }

    public final void onCarouselTipClick(View v) {
        onTipClicked();
    }

    public final void onTipClicked() {
    }

    /**
     * Runs after buildListTipText, so keywords and both maps already hold the list label as well;
     * this sentence contains only the carousel label.
     */
    public final CharSequence buildCarouselTipText() {
        testString = "练习轮播图展示：该听说考试练习，将显示在学生端列表";
        keywords.add("练习轮播图展示：");
        colorMap.put("练习轮播图展示：", getResources().getColor(R.color.color_666666));
        listenerMap.put("练习轮播图展示：", view -> onCarouselTipClick(view));
        return SpanHelper.highlightKeywords(testString, keywords, colorMap, listenerMap);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Needs the arguments set by newInstance.
        isBack = getArguments().getBoolean("isBack");
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getDialog().getWindow().setAttributes(layoutParams); //必须添加来指定位置

        getDialog().setOnKeyListener((dialog, keyCode, event) -> onKey(dialog, keyCode, event));
        View rootView = inflater.inflate(R.layout.dialog_practice_showing_location_instructions, container, false);
        mUnBinder = ButterKnife.bind(this, rootView);
        // The list tip is built before the carousel tip; the order matters because both append to
        // the same keyword list.
        tvContent1.setText(buildListTipText());
        // LinkMovementMethod lets clickable spans in the text respond to taps; the same is set on
        // the second tip below.
        tvContent1.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent2.setText(buildCarouselTipText());
        tvContent2.setMovementMethod(LinkMovementMethod.getInstance());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Posting defers the check until after layout, so getHeight returns the measured height
        // and not 0.
        clContent.post(new Runnable() {
            @Override
            public void run() {
                // Cap the content height at 70% of the screen height
                WindowManager manager = getActivity().getWindowManager();
                Display disp = manager.getDefaultDisplay();
                Point outP = new Point();
                disp.getSize(outP);
                // Example: display height 2000 gives a limit of 1400.0; a content height of 1600
                // exceeds it and becomes 1400. With a height of 1999 the product 1399.3 is
                // truncated by intValue to 1399.
                int maxH = outP.y;
                if (clContent.getHeight() > maxH * 0.7) {
                    int newH = new Double(maxH * 0.7).intValue();
                    ViewGroup.LayoutParams layoutParams = clContent.getLayoutParams();
                    layoutParams.height = newH;
                    clContent.setLayoutParams(layoutParams);
                    // The layout height and the maximum height get the same capped value.
                    clContent.setMaxHeight(newH);

                    ViewGroup.LayoutParams layoutParamsSv = sv.getLayoutParams();
                    // A height of 0 stops the ScrollView from sizing to its content, so its size
                    // comes from the parent layout's rules.
                    layoutParamsSv.height = 0;
                    sv.setLayoutParams(layoutParamsSv);
                }
                // Applied whether or not the height was capped; corner radius 5.
                clContent.setBackground(DrawableUtil.createBackground(getContext(), Color.WHITE, 5));
            }
        });
    }

    @OnClick(R.id.btn_agree)
    public void onViewClicked(View view) {
        // Only btn_agree is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_agree:
                dismiss();

                break;
        }
    }
}
