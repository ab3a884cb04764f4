/*
 * Shows a fixed teacher-training intro page whose only action is a back button. The layout is
 * inflated lazily: the first getBinding() call, made in initData, sets the content view through
 * BindingInflater. The title bar inside that binding is then styled and wired to finish the
 * activity.
 */
package com.lanvatia.teacher.chivoxonline.module.home;

import android.view.View;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.i.TitleBarViewControl;
import com.aries.library.fast.util.SizeUtil;
import com.lanvatia.teacher.kami.R;

import unnamed.BaseActivity;
import kotlin.Lazy;
import com.lanvatia.teacher.kami.databinding.ActivityTeachingStudyIntroLayoutBinding;

public final class TeachingStudyIntroActivity extends BaseActivity {

    public static void closeOnLeftClick(TeachingStudyIntroActivity self, View view) {
        self.finish();
    }

    @Override
    public void initView() {
    }

    private final Lazy binding = kotlin.LazyKt.lazy(new BindingInflater(this, R.layout.activity_teaching_study_intro_layout));

    private final int minHeight = SizeUtil.dp2px(128);

    public final ActivityTeachingStudyIntroLayoutBinding getBinding() {
        return (ActivityTeachingStudyIntroLayoutBinding) binding.getValue();
    }

    @Override
    public void initData() {
        TitleBarViewControl titleBarViewControl = FastManager.getInstance().getTitleBarViewControl();
        // The global title bar control is optional; without one, the title bar gets only the
        // settings applied on the next line.
        if (titleBarViewControl != null) {
            titleBarViewControl.createTitleBarViewControl(getBinding().titleBarHeadFastLib, TeachingStudyIntroActivity.class);
        }

        getBinding().titleBarHeadFastLib.setStatusBarLightMode(true).setTitleMainText("教师研训").setTitleMainTextFakeBold(true).setOnLeftTextClickListener((view) -> closeOnLeftClick(this, view));
    }
}
