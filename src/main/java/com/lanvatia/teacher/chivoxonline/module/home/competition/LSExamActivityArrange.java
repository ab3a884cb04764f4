/*
 * Arranges listening-speaking exam or specialized-training work for a chosen class, extending
 * ArrangeCompetitionActivity, which supplies the class fields, conditionRecord and shared views.
 * Once class and grade are known, onClassSelected adds a header fragment and fetches the grade's
 * saved preference. It posts that preference over EventBus, shows its textbook template, and
 * builds a two-tab pager whose tab changes swap the header fragments. Saving a preference arrives
 * as a ConditionRecordEvent and is sent to the server; the reply rebinds the template. The book
 * name and cover open a detail dialog for the current template.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.events.ChangeClassEvent;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.statusbar.StatusBarTextColorUtils;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.entity.BookConditionRecord;
import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;
import com.lanvatia.teacher.chivoxonline.module.home.competition.specialized.SpecializedTrainingFragment;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.widget.MySlidingTabLayout;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.BlurUtil;
import unnamed.ConditionLoadedEvent;
import unnamed.ConditionRecordEvent;
import unnamed.ConditionUpdateEvent;
import unnamed.CutoutUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.LsExamConditionHeaderFragment;
import unnamed.SpecializedConditionHeaderFragment;
import unnamed.SpecializedGuideDialog;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TemplateDetailDialog;
import unnamed.TemplateInfo;

public class LSExamActivityArrange extends ArrangeCompetitionActivity {


    @BindView(R.id.vp) ViewPager vpContent;
    @BindView(R.id.tabLayout_title) MySlidingTabLayout slidingTabLayout;
    @BindView(R.id.template_title) TextView templateTitleView;
    @BindView(R.id.tv_change_book) View changBookView;
    /**
     * The last textbook-bearing record passed to bindTemplate. It stays null until a
     * BookConditionRecord arrives, and while null the detail dialog does nothing.
     */
    private BookConditionRecord currentTemplateObj;
    private LsExamConditionHeaderFragment lsExamConditionHeaderFragment;
    /**
     * Created lazily on the first selection of the second tab, so it can be null before then.
     */
    private SpecializedConditionHeaderFragment specializedConditionHeaderFragment;
    /**
     * titles and listFragment are filled in parallel in beforeInitView, so index i of each
     * describes the same tab.
     */
    private List<String> titles = new ArrayList<>();
    private List<Fragment> listFragment = new ArrayList<>();

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        // Runs before initView, so both lists are populated by the time the pager adapter reads
        // them.
        super.beforeInitView(savedInstanceState);
        gradeName = getIntent().getStringExtra("gradeName");
        titles.add(getString(R.string.type_ls_exam));
        titles.add(getString(R.string.type_specialized_training));
        listFragment.add(new PaperListFragment());
        listFragment.add(new SpecializedTrainingFragment());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBarTextColorUtils.StatusBarWhiteLightMode(this);
        // A class is already chosen: load its preference, otherwise let the parent pick one first
        if (!TextUtils.isEmpty(ids) && !TextUtils.isEmpty(names) && !TextUtils.isEmpty(selectType)
                && !TextUtils.isEmpty(gradeName)) {
            onClassSelected();
            return;
        }
        loadRememberedClass();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_ls_exam;
    }

    @OnClick ({R.id.iv_cover, R.id.tv_book_name})
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.iv_cover && id != R.id.tv_book_name) {
            return;
        }
        showTemplateDialog();
    }

    @Override
    public void openTextBookSelection() {
        showTemplateDialog();
    }

    @Override
    public int getRightActionLayoutId() {
        return R.layout.layout_ls_exam_action_right;
    }


    @Override
    public void onClassSelected() {
        // Skipped when the loaded record already belongs to the current grade, so re-selecting the
        // same grade neither refetches nor rebuilds the pager. A null record, a missing grade name
        // or a different grade triggers a full rebuild.
        if (conditionRecord==null||TextUtils.isEmpty(conditionRecord.getGradeName())||!conditionRecord.getGradeName().equals(gradeName)) {
            // Looking the header up by tag reuses one the fragment manager already holds instead
            // of adding a second fragment to the same container.
            lsExamConditionHeaderFragment = (LsExamConditionHeaderFragment) getSupportFragmentManager().findFragmentByTag("ls");
            if (lsExamConditionHeaderFragment == null) {
                lsExamConditionHeaderFragment = new LsExamConditionHeaderFragment();
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.fl_header_container, lsExamConditionHeaderFragment, "ls")
                        .commit();
            } else {
                getSupportFragmentManager().beginTransaction()
                        .show(lsExamConditionHeaderFragment)
                        .commit();
            }

            ApiRepository.getInstance()
                    .getLsExamPreference(gradeName)
                    .compose(this.<ConditionRecord>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<ConditionRecord>() {
                        @Override
                        public void _onNext(ConditionRecord o) {
                            conditionRecord = o;
                            // The grade name is stamped on the record so the grade check at the
                            // top recognises it on the next call.
                            o.setGradeName(gradeName);
                            EventBus.getDefault().post(new ConditionLoadedEvent(o));
                            // The stored flag means "already shown", so its negation asks for the
                            // mismatch dialog only until it has been shown once for this account;
                            // a missing value reads as false, which means show.
                            boolean showNotMatchedDialog = !(boolean) SPUtil.get("showNotMatchedDialog_" + SPUtil.get("account", "1999"), false);
                            bindTemplate(o, showNotMatchedDialog);
                            // ConditionLoadedEvent goes out before the template is bound and
                            // ConditionUpdateEvent after it, once the pager has made its pages, so
                            // that the paper and training lists hear it.
                            ConditionUpdateEvent event = new ConditionUpdateEvent(o);
                            vpContent.post(() -> EventBus.getDefault().post(event));
                        }
                    });


            vpContent.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed, while the
            // offscreen limit of 2 below keeps both pages created.
            vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public int getCount() {
                    /*设置显示的页面个数*/
                    return listFragment.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return listFragment.get(position);
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    // Positions beyond the titles list get an empty title instead of an index
                    // error.
                    if (position < titles.size()) {
                        return titles.get(position);
                    } else {
                        return "";
                    }
                }
            });
            vpContent.setOffscreenPageLimit(2);
            slidingTabLayout.setViewPager(vpContent);
            slidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelect(int position) {
                    // Any open condition panel is closed before the headers are swapped.
                    closeCondition();
                    switch (position) {
                        case 0:
                            // The specialized header does not exist until tab 1 has been selected
                            // once, hence the null check.
                            if (specializedConditionHeaderFragment != null) {
                                getSupportFragmentManager().beginTransaction()
                                        .hide(specializedConditionHeaderFragment)
                                        .commit();
                            }
                            getSupportFragmentManager().beginTransaction()
                                    .show(lsExamConditionHeaderFragment)
                                    .commit();
                            break;
                        case 1:
                            getSupportFragmentManager().beginTransaction()
                                    .hide(lsExamConditionHeaderFragment)
                                    .commit();
                            specializedConditionHeaderFragment = (SpecializedConditionHeaderFragment) getSupportFragmentManager().findFragmentByTag("specialized");
                            if (specializedConditionHeaderFragment == null) {
                                specializedConditionHeaderFragment = new SpecializedConditionHeaderFragment();
                                // A newly created header is given the conditionRecord current at
                                // that moment; an existing one is only shown again.
                                specializedConditionHeaderFragment.setConditionRecord(conditionRecord);
                                getSupportFragmentManager().beginTransaction()
                                        .add(R.id.fl_header_container, specializedConditionHeaderFragment, "specialized")
                                        .commit();
                            } else {
                                getSupportFragmentManager().beginTransaction()
                                        .show(specializedConditionHeaderFragment)
                                        .commit();
                            }
                            break;
                    }
                }

                @Override
                public void onTabReselect(int position) {
                }
            });
        }

    }

    @Override
    public void applyChangeClassEvent(ChangeClassEvent event) {
        // The parent applies the class change first, then onClassSelected decides from the grade
        // whether to reload.
        super.applyChangeClassEvent(event);
        onClassSelected();

    }

    @Subscribe
    public void onEventMainThread(ConditionRecordEvent onSavePreferenceEvent) {
        // The event's record is cast to BookConditionRecord, so whoever posts this event must
        // supply that type.
        ApiRepository.getInstance()
                .saveLsExamPreference((BookConditionRecord) onSavePreferenceEvent.getRecord())
                .compose(this.<BookConditionRecord>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BookConditionRecord>() {
                    @Override
                    public void _onNext(BookConditionRecord record) {
                        // The refresh event carries the activity's conditionRecord rather than the
                        // saved reply; the reply goes to bindTemplate together with the event's
                        // own dialog flag.
                        ConditionUpdateEvent event = new ConditionUpdateEvent(conditionRecord);
                        EventBus.getDefault().post(event);
                        bindTemplate(record, onSavePreferenceEvent.isShowDialog());

                    }
                });
    }

    private void bindTemplate(ConditionRecord record, boolean isShowDialog) {
        // Records that are not BookConditionRecord skip the text updates but still reset the cover
        // images below.
        if (record instanceof BookConditionRecord) {
            BookConditionRecord templateObj = (BookConditionRecord) record;
            currentTemplateObj = templateObj;
            showNotMatchedDialog(templateObj, isShowDialog);
            changBookView.setVisibility(View.GONE);
            if (templateObj.getTemplateInfo() != null && templateObj.getTemplateInfo().getBookInfo() != null) {
                String bookName = templateObj.getTemplateInfo().getBookInfo().getBookName();
                if (!TextUtils.isEmpty(bookName)) {
                    // If the book name already ends with the suffix tested here, the ls_exam
                    // format is used; otherwise the english_ls_exam format is used.
                    if (bookName.endsWith("英语")) {
                        bookNameView.setText(getString(R.string.ls_exam, bookName));
                    } else {
                        bookNameView.setText(getString(R.string.english_ls_exam, bookName));
                    }
                    Drawable drawable = getResources().getDrawable(R.mipmap.btn_arrow_right_white_small);
                    // setCompoundDrawables draws nothing without bounds; using the intrinsic size
                    // keeps the arrow at its natural size.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

                    bookNameView.setCompoundDrawables(null, null, drawable, null);
                }
                // The title is shown whenever book info exists, even if the book name is empty.
                templateTitleView.setVisibility(View.VISIBLE);
                templateTitleView.setText(bookName);
            }
        }
        GlideManager.loadRoundImg(R.mipmap.template_cover,coverView,4);
        // The same cover resource is decoded, blurred with 3 as the radius argument and set as the
        // header background, regardless of which template was loaded.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.template_cover);
        bitmap = BlurUtil.blur(getApplicationContext(), bitmap, 3);
        headView.setImageBitmap(bitmap);

    }

    private void showNotMatchedDialog(BookConditionRecord templateObj, boolean isShowDialog) {
        // Shown only when the caller allows it and the template is unmatched; the per-account flag
        // set afterwards stops the preference-load path from requesting it again.
        if (isShowDialog && !templateObj.isMatched()) {
            // Stage 1 and stage 2 select the first two labels; any other stage selects the third.
            int stage = conditionRecord.getGrade().getGradeStageId();
            new MyAlertDialog(this).new Builder()
                    .setTitle(getString(R.string.tip))
                    .setContent(getString(R.string.template_no_match, stage == 1 ? "小学" : stage == 2 ? "中考" : "高考"))
                    .setCancelable(true)
                    .setPositiveButton(getString(com.aries.library.fast.R.string.know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    })
                    .setCheckBoxVisible(false)
                    .build()
                    .show();
            SPUtil.put("showNotMatchedDialog_" + SPUtil.get("account", "1999"), true);
        }
    }

    /**
     * 显示文本信息
     */
    private void showTemplateDialog() {
        // Nothing is shown unless a template with book info has been bound.
        if (currentTemplateObj != null) {
            TemplateInfo templateInfo = currentTemplateObj.getTemplateInfo();
            if (templateInfo != null && templateInfo.getBookInfo() != null) {
                TemplateDetailDialog detailDialog = new TemplateDetailDialog(mContext,
                        templateInfo.getCoverUrl(),
                        getString(R.string.template),
                        templateInfo.getBookInfo().getPublisher(),
                        templateInfo.getBookInfo().getAuthor());
                detailDialog.show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The guide dialog opens only when the result carries showSpecializedGuide set to true; a
        // missing extra reads as false.
        if (data != null) {
            if (data.getBooleanExtra("showSpecializedGuide", false)) {
                new SpecializedGuideDialog(LSExamActivityArrange.this).show();
            }
        }
    }

    @Override
    public void initArrangeViews() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) conditionParent.getLayoutParams();
        // Places the condition panel below a 136dp header plus the display cutout height, so
        // devices with a notch push it further down.
        layoutParams.topMargin = SizeUtil.dp2px(136) + CutoutUtil.getCutoutHeight(this);
        conditionParent.setLayoutParams(layoutParams);
    }

    @Override
    public void clearArrangeData() {
        // Resets the header of the current tab. The first header is hidden only when tab 1 is
        // selected, and by then the specialized header has been created.
        if (lsExamConditionHeaderFragment.isVisible()) {
            lsExamConditionHeaderFragment.reset();
        } else {
            specializedConditionHeaderFragment.reset();
        }
    }

}
