/*
 * Shows a paged list of papers to pick from and opens a paper's detail on tap. App.arrangeRoute
 * selects one of two repository lists, showPaperPage appends each result, and the adapter's
 * load-more callback asks for the next page. EventBus events keep the list in step with the rest
 * of the screen. A condition update sets the grade and reloads from the first page, and a basket
 * event stores the basket and copies its per-paper counts onto the listed papers. The item click
 * reads that stored basket to pass topic ids to the detail screen.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.entity.ConditionGroup;
import com.lanvatia.teacher.chivoxonline.module.home.competition.content.PaperDetailActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasketDetail;
import unnamed.BasketDetailUpdatedEvent;
import unnamed.PaperBasketItem;
import unnamed.ConditionUpdateEvent;
import unnamed.PaperItem;
import unnamed.PaperListAdapter;
import unnamed.PaperModeDialog;
import unnamed.PaperPageResult;
import unnamed.ConditionConfigUtil;
import org.greenrobot.eventbus.Subscribe;

public class PaperListFragment extends BasisFragment {
    private PaperListAdapter paperListAdapter;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    private BasketDetail basketCompetition;
    /**
     * Zero-based page counter. Requests send mDefaultPage + 1, so a refresh asks for page 1 and
     * the first load-more for page 2, each of mDefaultPageSize items.
     */
    private int mDefaultPage = 0;
    private int mDefaultPageSize = 20;

    @Override
    public int getContentLayout() {
        return R.layout.competition_recycler;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The saved category JSON is parsed into ConditionGroup entries, which the adapter
        // receives when it is created.
        String category = ConditionConfigUtil.read(mContext, "category");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        paperListAdapter = new PaperListAdapter(GsonUtils.fromJsonList(category, ConditionGroup.class));
        paperListAdapter.setEnableLoadMore(true);
        paperListAdapter.setLoadMoreView(FastManager.getInstance().getLoadMoreFoot().createDefaultLoadMoreView(paperListAdapter));
        // Load-more is tied to this RecyclerView, and each trigger goes through loadMorePapers.
        paperListAdapter.setOnLoadMoreListener(this::loadMorePapers, recyclerView);
        recyclerView.setAdapter(paperListAdapter);

        paperListAdapter.setOnItemChildClickListener((adapter, view, position) -> onPaperChildClick(adapter, view, position));
        paperListAdapter.setOnItemClickListener((adapter, view, position) -> onPaperItemClick(adapter, view, position));
    }

    private void onPaperChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_mode:
                PaperItem paperItem = (PaperItem) adapter.getItem(position);
                // A paper with no mode or no mode detail ignores the tap. Otherwise the dialog
                // shows the paper name with the mode's name and description.
                if (paperItem.getPaperMode() != null && paperItem.getPaperMode().getDetail() != null) {
                    new PaperModeDialog(mContext, "", paperItem.getPaperName(),
                            paperItem.getPaperMode().getDetail().getName(),
                            paperItem.getPaperMode().getDetail().getDescription()
                    ).show();
                }
                break;
            default:
                break;
        }
    }

    private void onPaperItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        int paperId = ((PaperItem) adapter.getItem(position)).getPaperId();
        bundle.putInt("paperId", paperId);
        // Topic ids are added only after a non-empty basket has been received. A paper not in the
        // basket gets an empty topicIds list, while allTopicIds still covers the whole basket.
        if (basketCompetition != null && !basketCompetition.isEmpty()) {
            ArrayList<String> allTopicIds = (ArrayList<String>) basketCompetition.getAllTopicIds();
            List<String> topicIds = new ArrayList<>();
            for (PaperBasketItem basketItem : basketCompetition.getPapers()) {
                if (paperId == basketItem.getPaperId()) {
                    topicIds = basketItem.getTopicIds();
                    break;
                }
            }
            bundle.putStringArrayList("allTopicIds", allTopicIds);
            bundle.putStringArrayList("topicIds", (ArrayList<String>) topicIds);
        }
        FastUtil.startActivity(mContext, PaperDetailActivity.class, bundle);
    }

    public final void loadMorePapers() {
        // The counter moves before the request, so the fetched page is the one after the last page
        // shown.
        mDefaultPage++;
        requestPaperList(false);
    }

    /**
     * Stays zero until a ConditionUpdateEvent carries a non-zero grade. Only the list used when
     * arrangeRoute is not 2 sends it.
     */
    private int gradeId;

    public final void requestPaperList(boolean isRefresh) {
        if (isRefresh) {
            mDefaultPage = 0;
            // A refresh clears the list and puts a blank view in place of any earlier empty tip
            // while the first page loads.
            paperListAdapter.setEmptyView(new View(mContext));
            paperListAdapter.setNewData(null);
        }
        // Route 2 asks for the synchronous-competition papers, any other route for the
        // listening-and-speaking exam papers of gradeId; both pages are shown the same way.
        Observable<PaperPageResult> request = App.arrangeRoute == 2
                ? ApiRepository.getInstance().getSynCompetitionPaperList(mDefaultPage + 1, mDefaultPageSize)
                : ApiRepository.getInstance().getLsExamPaperList(gradeId, mDefaultPage + 1, mDefaultPageSize);
        request.compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<PaperPageResult>() {
                    @Override
                    public void _onNext(PaperPageResult paperPageResult) {
                        showPaperPage(paperPageResult);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDefaultPage > 0) {
                            mDefaultPage--;
                            paperListAdapter.loadMoreFail();
                        }
                        super.onError(e);
                    }
                });
    }

    public final void showPaperPage(PaperPageResult paperPageResult) {
        if (paperPageResult != null && paperPageResult.getPapers() != null && paperPageResult.getPapers().size() > 0) {
            // A non-empty page is appended and load-more is marked complete. When
            // AppUtil.isLargeEnough returns true for the page info, load-more is ended so no
            // further page is requested.
            paperListAdapter.addData(paperPageResult.getPapers());
            paperListAdapter.loadMoreComplete();
            if (AppUtil.isLargeEnough(paperPageResult.getPageInfo())) {
                paperListAdapter.loadMoreEnd();
            }
        } else {
            // A null result, a null paper list or an empty one shows a full-size empty view with
            // the no-content-on-condition tip instead.
            View emptyView = getLayoutInflater().inflate(R.layout.layout_empty_content, null);
            ((TextView) emptyView.findViewById(R.id.tv_tip)).setText(getString(R.string.no_content_on_condition));
            emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            paperListAdapter.setEmptyView(emptyView);
            paperListAdapter.loadMoreEnd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BasketDetailUpdatedEvent basketCompetitionEvent) {

        basketCompetition = basketCompetitionEvent.getDetail();
        List<Integer> paperIds = new ArrayList<>();
        // A panel's first load still stores the new basket but leaves the listed counts as they are.
        if (!basketCompetitionEvent.isFirst()) {
            if (!basketCompetition.isEmpty()) {
                for (PaperBasketItem basketItem : basketCompetition.getPapers()) {
                    paperIds.add(basketItem.getPaperId());
                }
            }
            // Each listed paper takes the count of its basket item, or 0 when it has none. For
            // example, with basket paper 5 at count 3, listed papers 5 and 7 end with counts 3 and
            // 0.
            for (PaperItem paperItem : paperListAdapter.getData()) {
                if (paperIds.contains(paperItem.getPaperId())) {
                    for (PaperBasketItem basketItem : basketCompetition.getPapers()) {
                        if (basketItem.getPaperId() == paperItem.getPaperId()) {
                            paperItem.setCount(basketItem.getCount());
                        }
                    }
                } else {
                    paperItem.setCount(0);
                }
            }
            paperListAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(ConditionUpdateEvent conditionUpdateEvent) {
        // A grade id of 0 keeps the previous grade, yet the list is still reloaded from the first
        // page.
        if (conditionUpdateEvent.getGradeId() != 0){
            gradeId = conditionUpdateEvent.getGradeId();
        }
        requestPaperList(true);
    }
}
