/*
 * Loads the saved competition preference on start and broadcasts it so other parts of the screen
 * can react. It shows the preference's book as a name, a rounded cover and a blurred header image.
 * A book picked in the bottom dialog or returned from another activity is written into
 * conditionRecord and saved through the repository. Only after that save succeeds are
 * TopicsClearedEvent and ConditionUpdateEvent posted. A ConditionRecordEvent from elsewhere is
 * saved the same way but clears no topics.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.statusbar.StatusBarTextColorUtils;
import com.lanvatia.teacher.chivoxonline.dialog.BottomSelectBookNew;
import com.lanvatia.teacher.chivoxonline.module.home.condition.header.ConditionHeaderFragment;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.Objects;

import unnamed.BlurUtil;
import unnamed.ConditionChangedEvent;
import unnamed.ConditionDetail;
import unnamed.ConditionRecordEvent;
import unnamed.ConditionUpdateEvent;
import unnamed.CutoutUtil;
import org.greenrobot.eventbus.EventBus;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import unnamed.SynPreference;
import unnamed.TopicsClearedEvent;
import com.bumptech.glide.request.transition.Transition;
import org.greenrobot.eventbus.Subscribe;

public class SynCompetitionActivity extends ArrangeCompetitionActivity {
    /**
     * Id of the book shown, set when the preference loads and passed to the book dialog as its
     * preselection.
     */
    private String bookId;

    @Override
    public int getContentLayout() {
        return R.layout.activity_syn_competition;
    }

    @Override
    public void startSelectTextBook() {
        // The condition panel is closed before the parent starts the book selection.
        closeCondition();
        super.startSelectTextBook();
    }

    @Override
    public void initArrangeViews() {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) conditionParent.getLayoutParams();
        // The condition panel is pushed down by 92dp converted to pixels plus any display cutout
        // height. At a density of 3 that is 276px plus the cutout.
        layoutParams.topMargin = SizeUtil.dp2px(46 * 2) + CutoutUtil.getCutoutHeight(this);
        conditionParent.setLayoutParams(layoutParams);
    }

    @Override
    public void clearArrangeData() {
        ConditionHeaderFragment fragment = (ConditionHeaderFragment) getSupportFragmentManager().findFragmentByTag(getString(R.string.condition_header_tag));
        // No header fragment under that tag means nothing is cleared.
        if (fragment != null) {
            fragment.clearActiveView();
        }
    }

    public final void showBookInfo(String bookName, String url) {
        bookNameView.setText(bookName);
        GlideManager.loadRoundImg(url, coverView, 4);
        // Only a non-empty url loads the header. With an empty one the name and cover are still
        // updated, but the previous header image stays.
        if (!TextUtils.isEmpty(url)) {
            Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The bitmap is loaded with the application context and blurred
                            // through BlurUtil before it replaces the header image.
                            Bitmap bitmap = BlurUtil.blur(getApplicationContext(), resource, 3);
                            headView.setImageBitmap(bitmap);
                        }
                    });
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBarTextColorUtils.StatusBarWhiteLightMode(this);
        ApiRepository.getInstance().getSynCompetitionPreference().compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<SynPreference>() {
                    @Override
                    public void _onNext(SynPreference condition) {
                        // The record is stored first, so later book changes and saves write into
                        // this same object.
                        conditionRecord = condition;
                        try {
                            // The detail holds the grade id as text, so it is parsed and set as an
                            // int on the grade object before the events are posted.
                            condition.getGrade().setGradeId(Integer.parseInt(condition.getDetail().getGradeId()));
                        } catch (Exception e) {
                            // a grade id that is not a number leaves the grade as it is
                        }
                        EventBus.getDefault().post(new ConditionUpdateEvent(condition));
                        EventBus.getDefault().post(new ConditionChangedEvent(condition));
                        if (Objects.nonNull(condition)) {
                            ConditionDetail detail = condition.getDetail();
                            bookId = detail.getBookId();
                            showBookInfo(detail.getBookName(), detail.getImageUrl());
                        }
                    }
                });

        // When any of ids, names or selectType is empty, the remembered class choice is loaded
        // instead.
        if (TextUtils.isEmpty(ids) || TextUtils.isEmpty(names) || TextUtils.isEmpty(selectType)) {
            loadRememberedClass();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. The bookId, bookName and imageUrl extras
        // describe the picked book.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String id = data.getStringExtra("bookId");
            String bookName = data.getStringExtra("bookName");
            String imageUrl = data.getStringExtra("imageUrl");
            showBookInfo(bookName, imageUrl);

            // The book id is written only when the record is a SynPreference, and the record is
            // then saved.
            if (conditionRecord instanceof SynPreference) {
                ((SynPreference) conditionRecord).setBookId(id);
            }
            ApiRepository.getInstance().saveSynCompetitionPreference((SynPreference) conditionRecord)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<Object>() {
                        @Override
                        public void _onNext(Object o) {
                            // Topics are cleared and the list reloaded only after the save
                            // succeeds, so a failed save posts neither event.
                            EventBus.getDefault().post(new TopicsClearedEvent());
                            EventBus.getDefault().post(new ConditionUpdateEvent(conditionRecord));
                        }
                    });

        }
    }

    @Subscribe
    public void onEventMainThread(ConditionRecordEvent event) {
        ApiRepository.getInstance().saveSynCompetitionPreference((SynPreference) event.getRecord())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<Object>() {
                    @Override
                    public void _onNext(Object o) {
                        // The update posted after saving carries this activity's conditionRecord,
                        // not the event's record, and no topics are cleared.
                        EventBus.getDefault().post(new ConditionUpdateEvent(conditionRecord));
                    }
                });
    }

    @OnClick(R.id.iv_cover)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_cover:
                // The dialog opens with the current book id preselected, or "" when none is known.
                // The pick is handled exactly like a returned book in onActivityResult.
                new BottomSelectBookNew(mContext, this, TextUtils.isEmpty(bookId) ? "" : bookId, book -> {
                    String id = book.getId();
                    String bookName = book.getName();
                    String imageUrl = book.getImageUrl();
                    showBookInfo(bookName, imageUrl);

                    if (conditionRecord instanceof SynPreference) {
                        ((SynPreference) conditionRecord).setBookId(id);
                    }
                    ApiRepository.getInstance().saveSynCompetitionPreference((SynPreference) conditionRecord)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new FastObserver<Object>() {
                                @Override
                                public void _onNext(Object o) {
                                    EventBus.getDefault().post(new TopicsClearedEvent());
                                    EventBus.getDefault().post(new ConditionUpdateEvent(conditionRecord));
                                }
                            });
                }).show();
                break;
            default:
                break;
        }
    }
}
