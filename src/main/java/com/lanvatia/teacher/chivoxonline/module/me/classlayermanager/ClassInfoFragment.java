/*
 * Shows the students or parents of one class in a list with pull-to-refresh and paging turned off,
 * and keeps that list current. onCreate reads the list kind and class id from the arguments, and
 * initView then sets up the empty page and makes the first request. search and clearSearch rerun
 * the same request with a new filter. Results go to the base list through the shared HTTP request
 * control, and the unfiltered count goes to an optional StudentNumsListener. EventBus events
 * either rename one row in place or fetch the whole list again.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.R;
import com.aries.library.fast.module.fragment.FastTitleRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.chivoxonline.module.me.student.StudentInfoActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClassInfoListAdapter;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import unnamed.RefreshEvent;
import unnamed.StudentItem;
import unnamed.StudentNameChangedEvent;

/**
 * 班级
 */

public class ClassInfoFragment extends FastTitleRefreshLoadFragment<StudentItem>implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Created in getAdapter and kept here so the name-change handler can edit and redraw single
     * rows.
     */
    private ClassInfoListAdapter mAdapter;
    /**
     * 存放课程数据的集合
     */
    private ArrayList<Object> courses;
    /**
     * 1：学生列表，其他：家长列表
     */
    private int type;
    /**
     * Class id read from the arguments; sent with both requests and compared against RefreshEvent
     * ids.
     */
    private String scId;
    /**
     * Current filter text; empty means unfiltered, and only unfiltered results report a count to
     * the listener.
     */
    private String searchData = "";
    /**
     * Position of the last row whose child view was clicked; the name-change handler uses it to
     * find the row the opened detail screen was about.
     */
    private int prePosition;

    /**
     * Optional; while null, counts are not reported.
     */
    private StudentNumsListener onStudentNums;

    public void setOnStudentNumsListener(StudentNumsListener onStudentNums) {
        this.onStudentNums = onStudentNums;
    }

    /**
     * Stores type and scId in the arguments bundle so onCreate can restore them, including after
     * the fragment is recreated.
     */
    public static ClassInfoFragment newInstance(int type, String scId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("scId", scId);
        ClassInfoFragment fragment = new ClassInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Picks the student or parent endpoint by type and sends scId with the current filter. Both
     * branches hand their outcome to the base list in the same way: a non-empty list goes in as
     * data, and an empty list or an error goes in as null, so no matches and failure end alike.
     * Binding to DESTROY stops a late reply from reaching a destroyed fragment.
     */
    private void initData() {
        final String requestSearch = searchData;
        if (type == 1) {
            ApiRepository.getInstance().getStudents(scId, searchData)
                    .compose(this.<List<StudentItem>>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<List<StudentItem>>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            // Errors are reported as a successful request with null data, the same
                            // path as an empty reply.
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), null, null, true);
                        }

                        @Override
                        public void _onNext(List<StudentItem> entityList) {
                            // Only the unfiltered list reports a count, so a search matching 2 of
                            // 30 students leaves the listener's last value of 30 unchanged.
                            if (TextUtils.isEmpty(requestSearch) && onStudentNums != null) {
                                onStudentNums.onStudentNumsChanged(entityList.size());
                            }
                            if (entityList.size() > 0) {
                                FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), entityList, null, true);
                            }
                            else {
                                FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), null, null, true);
                            }
                        }
                    });
        }
        else {
            // Same handling as the student branch; only the endpoint differs.
            ApiRepository.getInstance().getParents(scId, searchData)
                    .compose(this.<List<StudentItem>>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<List<StudentItem>>() {
                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), null, null, true);
                        }

                        @Override
                        public void _onNext(List<StudentItem> entityList) {
                            if (TextUtils.isEmpty(requestSearch) && onStudentNums != null) {
                                onStudentNums.onStudentNumsChanged(entityList.size());
                            }
                            if (entityList.size() > 0) {
                                FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), entityList, null, true);
                            }
                            else {
                                FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), null, null, true);
                            }
                        }
                    });
        }
    }

    @Override
    public BaseQuickAdapter<StudentItem, BaseViewHolder> getAdapter() {
        // Makes this fragment the handler of the adapter's child-view clicks; keeping the adapter
        // in mAdapter is what lets the event handler reach items.
        mAdapter = new ClassInfoListAdapter(mContext, type);
        mAdapter.setOnItemChildClickListener(this);
        return mAdapter;
    }

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    public boolean closeLoadAnimation() {
        return true;
    }

    /**
     * 清空搜索状态
     */
    public void clearSearch() {
        // Resetting to empty both removes the filter and lets initData report counts again.
        searchData = "";
        initData();
    }

    /**
     * 搜索
     */
    public void search(String searchData) {
        // The new text is stored before fetching, so it also decides whether this reply reports a
        // count.
        this.searchData = searchData;
        initData();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The empty page is filled before the first request, because an empty reply can show it
        // right away.
        showEmptyView();
        initData();
    }

    private void showEmptyView() {
        // These ids come from the library's R class, while the image set below comes from the
        // app's resources.
        ImageView iv = mStatusManager.getEmptyLayout().findViewById(R.id.iv_status_empty_img);
        TextView tv = mStatusManager.getEmptyLayout().findViewById(R.id.tv_status_empty_content);
        iv.setBackgroundResource(com.lanvatia.teacher.kami.R.mipmap.class_info_notdata);
        tv.setText("暂无数据");
    }

    /**
     * Left empty: loading here is driven by initView, search and the events, not by this hook.
     */
    @Override
    public void loadData(final int page) {
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
    }

    @Override
    public int getContentLayout() {
        return com.lanvatia.teacher.kami.R.layout.fragment_class_info;
    }

    @Override
    public void setMultiStatusView(StatusLayoutManager.Builder builder) {
        builder.setEmptyLayout(com.lanvatia.teacher.kami.R.layout.layout_class_info_empty);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the arguments without a null check, so the fragment has to be built through
        // newInstance.
        Bundle args = getArguments();
        type = args.getInt("type");
        scId = args.getString("scId");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StudentNameChangedEvent event) {
        // Checks that the remembered position is still in range and that the row there is still
        // the same student, so a reloaded or shorter list never renames the wrong row; for example
        // prePosition 5 with 3 items is skipped.
        if (prePosition < mAdapter.getItemCount() && event.getStudentId()
                                                           .equals(mAdapter.getItem(prePosition)
                                                                           .getId())) {
            mAdapter.getItem(prePosition)
                    .setName(event.getNewName());
            mAdapter.notifyItemChanged(prePosition);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        // Saved for every child click, before the view id is checked.
        prePosition = position;
        switch (view.getId()) {
            case com.lanvatia.teacher.kami.R.id.tv_manager:
                Bundle bundle = new Bundle();
                // The detail screen gets both the student id and the class id.
                bundle.putString("stuId", ((StudentItem) adapter.getItem(position)).getId());
                bundle.putString("scId", scId);
                FastUtil.startActivity(mContext, StudentInfoActivity.class, bundle);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Reloads only when the event names this fragment's class.
        if (scId.equals(event.getId())) {
            initData();
        }
    }

    /**
     * Receives the unfiltered count of students or parents.
     */
    public interface StudentNumsListener {
        void onStudentNumsChanged(int nums);
    }
}
