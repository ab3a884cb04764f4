/*
 * Shows a category's students grouped into expandable layers and lets the teacher tick students
 * for a new or edited layer. Arguments passed to newInstance are read back in onCreate, and
 * initView sets up the empty state and starts the first load. Each response is flattened into
 * group rows, with the students attached as sub items and their ticks restored from the shared ids
 * list; then the whole list is expanded. Every change to the selection or the result count is
 * pushed to the SelectionListener, as a comma-separated id string and a student total.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.R;
import com.aries.library.fast.module.fragment.FastTitleRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.LayerItemEntity;
import unnamed.LayerListAdapter;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;

public class BuildLayerFragment extends FastTitleRefreshLoadFragment<MultiItemEntity> {
    private String categoryId;
    private String searchData;
    private BuildLayerFragment.SelectionListener onClearFoucs;
    /**
     * Ids of ticked students. The list survives reloads caused by search, so a ticked student is
     * still ticked when a later search returns it. Entries are removed only by unticking.
     */
    private ArrayList<String> ids = new ArrayList<>();
    /**
     * Kept because the list is expanded and single rows are redrawn through it after the base
     * class takes it from getAdapter.
     */
    private BaseQuickAdapter mAdapter;
    private String layerId;
    /**
     * 0 creates a new layer and 1 edits the layer layerId. Only 1 pre-ticks the students already
     * in that layer.
     */
    private int type;
    /**
     * 调整分层,新建,编辑分层   数据展示.
     *
     * @param type 0为新建分层，1为编辑分层
     */
    public static BuildLayerFragment newInstance(String searchData, String categoryId, String layerId, int type) {
        BuildLayerFragment fragment = new BuildLayerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        // searchData is stored under the key "name", and onCreate reads that key back into
        // searchData.
        bundle.putString("name", searchData);
        bundle.putString("layerId", layerId);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BaseQuickAdapter<MultiItemEntity, BaseViewHolder> getAdapter() {
        mAdapter = new LayerListAdapter();
        return mAdapter;
    }

    @Override
    public int getContentLayout() {
        // The app's R is written out in full because the imported R is the library's, which is
        // used for the status view ids.
        return com.lanvatia.teacher.kami.R.layout.fragment_class_info;
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
    }

    @Override
    public void setMultiStatusView(StatusLayoutManager.Builder builder) {
        builder.setEmptyLayout(com.lanvatia.teacher.kami.R.layout.layout_class_info_empty);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initEmptyView();
        loadData();
    }

    /**
     * 初始化空数据的布局
     */
    public final void initEmptyView() {
        ImageView iv_status_empty_img = mStatusManager.getEmptyLayout().findViewById(R.id.iv_status_empty_img);
        TextView tv_status_empty_content = mStatusManager.getEmptyLayout().findViewById(R.id.tv_status_empty_content);
        iv_status_empty_img.setBackgroundResource(com.lanvatia.teacher.kami.R.mipmap.class_info_notdata);
        tv_status_empty_content.setText("暂无数据");
    }

    @Override
    public boolean isLoadMoreEnable() {
        // Paging and pull-to-refresh are off: one request returns the whole list, and the page
        // argument of loadData is not used.
        return false;
    }

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    @Override
    public boolean closeLoadAnimation() {
        return true;
    }

    @Override
    public void loadData(int page) {
        // The request is filtered by the current categoryId and searchData. The subscription is
        // bound until the fragment's DESTROY event, so results that arrive later are not
        // delivered.
        ApiRepository.getInstance().layerListStudentInfo(categoryId, searchData)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<List<LayerItemEntity>>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // A failed request reports zero students and shows the empty state, but
                        // leaves ids unchanged.
                        dispatchCount(0);
                        showEmptyResult();
                    }

                    @Override
                    public void _onNext(List<LayerItemEntity> beans) {
                        List<MultiItemEntity> res = new ArrayList<>();
                        int itemCount = 0;
                        for (int i = 0; i < beans.size(); i++) {
                            LayerItemEntity item = beans.get(i);
                            //循环数据给学生项判断是否是被勾选状态(是否在选中的id数组里,如果是,直接勾选)
                            for (int j = 0; j < beans.get(i).getStudents().size(); j++) {
                                if (ids.contains(beans.get(i).getStudents().get(j).getId())) {
                                    beans.get(i).getStudents().get(j).setChecked(true);
                                } else if (beans.get(i).getStudents().get(j).getLayerId().equals(layerId) && type == 1) {
                                    beans.get(i).getStudents().get(j).setChecked(true);
                                    ids.add(beans.get(i).getStudents().get(j).getId());
                                } else {
                                    beans.get(i).getStudents().get(j).setChecked(false);
                                }
                                item.addSubItem(beans.get(i).getStudents().get(j));
                                // Counts students across all groups; for example, groups of 3 and
                                // 4 students give 7, which is the value onCountChanged receives.
                                itemCount++;
                            }
                            // Only group rows go into res; the students reach the visible list as
                            // sub items when expandAll runs.
                            res.add(beans.get(i));
                        }
                        // An empty response is handled like an error: the count is zero and the
                        // empty state is shown.
                        if (beans.size() > 0) {
                            dispatchCount(itemCount);
                            FastManager.getInstance().getHttpRequestControl()
                                    .httpRequestSuccess(getIHttpRequestControl(), res, null, false);
                            mAdapter.expandAll();
                            if (onClearFoucs != null) {
                                // JSON array without brackets and quotes: a comma-separated id list
                                String json = GsonUtils.toJsonList(ids);
                                // For ids a and b, the JSON ["a","b"] becomes a,b; an empty list
                                // gives an empty string.
                                onClearFoucs.onIdsChanged(json.substring(1, json.length() - 1).replaceAll("\"", ""));
                            }
                        } else {
                            dispatchCount(0);
                            showEmptyResult();
                        }
                    }
                });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter, View view, int position) {
        MultiItemEntity item = adapter.getData().get(position);
        // Type 0 is a group row, and clicking it only opens or closes the group. Any other type is
        // a student row, whose tick is flipped.
        if (item.getItemType() == 0) {
            if (((LayerItemEntity) item).isExpanded()) {
                adapter.collapse(position);
            } else {
                adapter.expand(position);
            }
        } else {
            LayerItemEntity.LayerStudentItem student = (LayerItemEntity.LayerStudentItem) item;
            student.setChecked(!student.isChecked());
            if (student.isChecked()) {
                // The contains checks keep ids free of duplicates and stop indexOf from returning
                // -1 during removal.
                if (!ids.contains(student.getId())) {
                    ids.add(student.getId());
                }
            } else {
                if (ids.contains(student.getId())) {
                    ids.remove(ids.indexOf(student.getId()));
                }
            }
        }
        // Redraws only the clicked row. The ids are published even when a group was only expanded
        // or collapsed.
        mAdapter.notifyItemChanged(position);
        if (onClearFoucs != null) {
            // JSON array without brackets and quotes: a comma-separated id list
            String json = GsonUtils.toJsonList(ids);
            onClearFoucs.onIdsChanged(json.substring(1, json.length() - 1).replaceAll("\"", ""));
        }
    }

    /**
     * 空数据
     */
    public void showEmptyResult() {
        try {
            // Reports a successful request with no data. Any exception from this call is caught
            // and dropped, so it is not passed on to the caller.
            FastManager.getInstance().getHttpRequestControl()
                    .httpRequestSuccess(getIHttpRequestControl(), null, null, false);
        } catch (Exception e) {

        }
    }

    public void search(String name) {
        // Replaces the filter and reloads; earlier ticks are kept through ids.
        searchData = name;
        loadData();
    }

    public void setOnClearFocusListener(BuildLayerFragment.SelectionListener listener) {
        this.onClearFoucs = listener;
    }

    public final void dispatchCount(int count) {
        if (onClearFoucs != null) {
            onClearFoucs.onCountChanged(count);
        }
    }

    /**
     * Receives the selection as a comma-separated id string, and the number of students in the
     * last non-empty response (zero after an error or an empty result).
     */
    public interface SelectionListener {
        void onIdsChanged(String ids);

        void onCountChanged(int count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle;
        // With no arguments, the fields stay null and type stays 0, which is the new-layer mode.
        if ((bundle = getArguments()) != null) {
            categoryId = bundle.getString("categoryId");
            searchData = bundle.getString("name");
            layerId = bundle.getString("layerId");
            type = bundle.getInt("type");
        }
    }
}
