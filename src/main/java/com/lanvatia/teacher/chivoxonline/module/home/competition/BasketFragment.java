/*
 * Bottom panel that lists the exercise packages in the current arrange basket, with a count badge,
 * a predicted time and a preview button. Every request goes through ApiRepository and picks the
 * sync endpoints when App.arrangeRoute is 2, or the ls endpoints otherwise. Each successful delete
 * builds a TopicsClearedEvent. This fragment's handler for that event reloads the basket, and the
 * result goes through updateBasketDetail into the list and badge. The panel slides in and out over
 * a blank overlay that also closes it.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.module.home.competition.content.CompetitionPreviewActivity;
import com.lanvatia.teacher.chivoxonline.module.home.competition.content.EditContentActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.CompetitionBasketAdapter;
import unnamed.BasketDetail;
import unnamed.BasketDetailUpdatedEvent;
import unnamed.ExercisePackage;
import unnamed.TopicsClearedEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class BasketFragment extends BasisFragment {

    @BindView(R.id.blank_area)
    View blankView;
    @BindView(R.id.basket)
    View basketContent;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_exit)
    TextView exitView;
    @BindView(R.id.tv_preview)
    TextView tv_preview;
    @BindView(R.id.tv_number)
    TextView numView;
    @BindView(R.id.tv_predict_time)
    TextView predictTimeView;
    @BindView(R.id.cl_left_area)
    ConstraintLayout showBasketView;

    /**
     * Backing list shared with mAdapter. updateBasketDetail clears and refills it in place and
     * then notifies the adapter, so the adapter never holds a different list.
     */
    private final List<ExercisePackage> exercisePackageList = new ArrayList<>();
    /**
     * Host activity, cast in onAttach. A host that does not extend RxAppCompatActivity makes
     * attach throw a ClassCastException.
     */
    private RxAppCompatActivity mContext;
    private CompetitionBasketAdapter mAdapter;
    /**
     * Time of the last accepted item child click, used for the 400 ms debounce in
     * onItemChildClick.
     */
    private long lastTimeMillis = 0;
    private boolean showExit;
    private Animation outAni, inAni;

    @Override
    public int getContentLayout() {
        return R.layout.layout_competition_basket;
    }

    /**
     * The flag is passed through the fragment's arguments instead of a field, so onCreate can read
     * it back when the framework recreates the fragment.
     */
    public static BasketFragment newInstance(boolean showExit) {
        BasketFragment basketFragment = new BasketFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("showExit", showExit);
        basketFragment.setArguments(bundle);
        return basketFragment;
    }

    /**
     * The kind "all" with id 0 and no extra data asks the route's endpoint to empty the whole
     * basket. bindUntilEvent(DESTROY) drops a response that arrives after the fragment is
     * destroyed.
     */
    public void deleteAllBasket() {
        if (App.arrangeRoute == 2) {
            ApiRepository.getInstance().deleteFromSynBasket("all", 0, null).compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<Object>() {
                        @Override
                        public void _onNext(Object entity) {
                            EventBus.getDefault().post(new TopicsClearedEvent());
                        }
                    });
        } else {
            ApiRepository.getInstance().deleteFromLsBasket("all", 0, null).compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<Object>() {
                        @Override
                        public void _onNext(Object entity) {
                            EventBus.getDefault().post(new TopicsClearedEvent());
                        }
                    });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (RxAppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            showExit = bundle.getBoolean("showExit");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // outAni moves the view from its own position down by its full height (Y from 0 to 1 of
        // its own size). inAni is the reverse, and both last 200 ms.
        outAni = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f);
        inAni = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f);
        inAni.setDuration(200);
        outAni.setDuration(200);
        mAdapter = new CompetitionBasketAdapter(exercisePackageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        // The first load passes true, so the BasketDetailUpdatedEvent from this load is marked as
        // the initial one; reloads after deletes pass false.
        loadBasketDetail(true);

        mAdapter.setOnItemChildClickListener(this::onItemChildClick);
        if (showExit) {
            exitView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Both branches feed the same updateBasketDetail with the caller's first flag; only the
     * endpoint depends on the route.
     */
    public final void loadBasketDetail(final boolean first) {
        if (App.arrangeRoute == 2) {
            ApiRepository.getInstance().getSynCompetitionBasketDetail().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new FastObserver<BasketDetail>() {
                @Override
                public void _onNext(BasketDetail basketDetail) {
                    updateBasketDetail(basketDetail, first);
                }
            });
        } else {
            ApiRepository.getInstance().getLsExamBasketDetail().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new FastObserver<BasketDetail>() {
                @Override
                public void _onNext(BasketDetail basketDetail) {
                    updateBasketDetail(basketDetail, first);
                }
            });
        }
    }

    @OnClick({R.id.tv_clean, R.id.cl_left_area, R.id.blank_area, R.id.tv_exit, R.id.tv_preview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_clean:
                new MyAlertDialog(mContext).new Builder()
                        .setContent(getString(R.string.remove_all_tip))
                        .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                        .setPositiveButton(getString(R.string.confirm2), this::confirmClearAll)
                        .build().show();
                break;
            case R.id.cl_left_area:
                // cl_left_area toggles the panel, using basketContent's visibility as the open
                // state.
                if (basketContent.getVisibility() == View.GONE) {
                    showBasket();
                } else {
                    hideBasket();
                }
                break;
            case R.id.blank_area:
                hideBasket();
                break;
            case R.id.tv_exit:
                mContext.finish();
                break;
            case R.id.tv_preview:
                // updateBasketState sets the tag to true only when the count is above zero. A
                // missing tag before the first load counts as empty and shows the prompt toast
                // instead. The preview receives the class selection held in App's static fields.
                if (view.getTag() != null && (Boolean) view.getTag()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("intoType", App.intoTypeSelectClass);
                    bundle.putString("selectType", App.selectClassType);
                    bundle.putString("ids", App.selectClassListIds);
                    FastUtil.startActivity(mContext, CompetitionPreviewActivity.class, bundle);
                } else {
                    ToastUtil.show(getString(R.string.select_content_arrange));
                }
                break;
        }
    }

    public final void confirmClearAll(DialogInterface dialog, int which) {
        deleteAllBasket();
    }

    /**
     * The update event is built from the raw detail before the local list changes. An empty detail
     * also closes the panel. The badge uses getCount from the server, not the list size.
     */
    public final void updateBasketDetail(BasketDetail basketDetail, boolean first) {
        EventBus.getDefault().post(new BasketDetailUpdatedEvent(first, basketDetail));
        exercisePackageList.clear();
        if (basketDetail.isEmpty()) {
            hideBasket();
        } else {
            exercisePackageList.addAll(basketDetail.getPackageList());
        }
        mAdapter.notifyDataSetChanged();
        updateBasketState(basketDetail.getCount(), basketDetail.getPredictTime());
    }

    /**
     * A count of zero hides the badge, shows the select-content prompt, dims preview to 0.6 alpha
     * and disables the toggle area. Otherwise the badge is capped: 150 shows "99+" and 7 shows
     * "7".
     */
    public final void updateBasketState(int itemCount, int predictTime) {
        if (itemCount == 0) {
            numView.setVisibility(View.GONE);
            predictTimeView.setText(getString(R.string.select_content_arrange));
            tv_preview.setAlpha(0.6f);
            tv_preview.setTag(false);
            showBasketView.setEnabled(false);
        } else {
            numView.setVisibility(View.VISIBLE);
            numView.setText(itemCount > 99 ? "99+" : String.valueOf(itemCount));
            predictTimeView.setText(getString(R.string.predict_time, predictTime));
            tv_preview.setAlpha(1f);
            tv_preview.setTag(true);
            showBasketView.setEnabled(true);
        }
    }

    public final void showBasket() {
        // While the panel is open, the root view's touch listener returns true, so touches that
        // reach the root are consumed. hideBasketView sets it back to return false.
        mContentView.setOnTouchListener((arg0, arg1) -> true);
        blankView.setVisibility(View.VISIBLE);
        basketContent.setVisibility(View.VISIBLE);
        basketContent.startAnimation(inAni);
    }

    /**
     * Does nothing when the panel is already gone. GONE is applied once the slide-out's duration
     * has passed, so the slide finishes before the view disappears.
     */
    public void hideBasket() {
        if (basketContent.getVisibility() == View.VISIBLE) {
            basketContent.startAnimation(outAni);
            basketContent.postDelayed(this::hideBasketView, outAni.getDuration());
        }
    }

    public final void hideBasketView() {
        mContentView.setOnTouchListener((arg0, arg1) -> false);
        basketContent.setVisibility(View.GONE);
        blankView.setVisibility(View.GONE);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A click within 400 ms of the last accepted one is ignored, and only accepted clicks move
        // the timestamp. For example, taps at 1000, 1300 and 1450 ms: the one at 1300 is dropped
        // (300 ms gap) and the one at 1450 is accepted (450 ms gap).
        if (System.currentTimeMillis() - lastTimeMillis < 400) {
            return;
        }
        lastTimeMillis = System.currentTimeMillis();
        // Captured as final so the dialog's confirm lambda deletes the row that was tapped, even
        // if the list reloads before confirmation.
        final ExercisePackage item = (ExercisePackage) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.iv_delete:
                new MyAlertDialog(mContext).new Builder()
                        .setContent(getString(R.string.remove_section_tip))
                        .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                        .setPositiveButton(getString(R.string.confirm2), (dialog, which) -> deleteBasketItem(item, dialog, which))
                        .build().show();
                break;
            case R.id.tv_edit:
                Intent intent = new Intent(mContext, EditContentActivity.class);
                intent.putExtra("paperId", item.getPaperId());
                intent.putExtra("type", item.getType());
                startActivity(intent);
                break;
        }
    }

    /**
     * On the sync route the delete kind is always "paper". On the other route the package's own
     * type is sent as the kind. Either way, the paper id picks the row.
     */
    public final void deleteBasketItem(ExercisePackage exercisePackage, DialogInterface dialog, int which) {
        if (App.arrangeRoute == 2) {
            ApiRepository.getInstance().deleteFromSynBasket("paper",
                    exercisePackage.getPaperId(), null)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new FastObserver<Object>() {
                @Override
                public void _onNext(Object entity) {
                    EventBus.getDefault().post(new TopicsClearedEvent());
                }
            });
        } else {
            ApiRepository.getInstance().deleteFromLsBasket(exercisePackage.getType(),
                    exercisePackage.getPaperId(), null)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new FastObserver<Object>() {
                @Override
                public void _onNext(Object entity) {
                    EventBus.getDefault().post(new TopicsClearedEvent());
                }
            });
        }
    }

    /**
     * Every delete path leads here, so the list, badge and preview state are reloaded from the
     * server rather than edited locally.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TopicsClearedEvent basketUpdatedEvent) {
        loadBasketDetail(false);
    }
}
