/*
 * Shows a selectable list of classes (type 1) or layers (any other type), with rows grouped under
 * headers, and reports the selection to a host through listeners. onCreate reads the arguments
 * from newInstance, and initView sets the empty view and calls requestClassData. For classes,
 * requestClassData fetches the class list. For layers, it first checks whether any class exists
 * and then fetches the layer list. SelectClassUtils turns the result into rows, which go to the
 * base fragment's request control, the adapter and the listener. A tap toggles selection inside
 * one group, keeps that group's select-all row in step, notifies the listener and recomputes ids.
 */
package com.lanvatia.teacher.chivoxonline.module.select.grade;

import android.os.Bundle;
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
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.entity.SelectClassEntity;
import com.lanvatia.teacher.chivoxonline.module.me.classlayermanager.ClassLayerManagerActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckHasClassResponse;
import unnamed.ClassListBean;
import unnamed.LayerListBean;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import unnamed.SelectClassAdapter;
import unnamed.SelectClassUtils;

/**
 * Describe: 选择选择Fragment
 */
public class SelectClassFragment extends FastTitleRefreshLoadFragment<SelectClassEntity> {

    private int type;   //课堂选择类型 1为班级  2为分层
    /**
     * This value is only passed through to SelectClassUtils when rows are built; this class never
     * reads it otherwise.
     */
    private int selectType;

    private List<ClassListBean> classListBeanList;
    private List<LayerListBean> layerListBean;
    /**
     * Holds preselected ids for the first build of rows. An apply call that yields rows clears it.
     * After each tap it holds SelectClassUtils.getSelectedIds, or null if that call throws.
     */
    private String ids;
    private String fromModule;
    private SelectClassAdapter mAdapter;
    /**
     * requestClassData clears whichever list is current, and the apply methods replace the
     * reference with a freshly built list.
     */
    private List<SelectClassEntity> selectClassEntities = new ArrayList<>();
    public OnClassSelectDataChangeListener onClassSelectDataChange;
    public OnLayerSelectDataChangeListener onLayerSelectDataChange;

    /**
     * Only the layer path sets this, from checkHasClass. It stays false for type 1, before that
     * response arrives, and if that request fails.
     */
    private boolean hasClass = false;

    /**
     * 获取携带数据的实例
     */
    public static SelectClassFragment newInstance(int type, int selectType, String ids,String fromModule) {
        SelectClassFragment selectClassFragment = new SelectClassFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("selectType", selectType);
        bundle.putString("ids", ids);
        bundle.putString("fromModule", fromModule);
        selectClassFragment.setArguments(bundle);
        return selectClassFragment;
    }

    public void setIds(String ids){
        this.ids = ids;
    }
    /**
     * This only updates fields. Nothing is fetched again until requestClassData is called.
     */
    public void setParams(int type, int selectType, String ids, String fromModule){
        this.type = type;
        this.selectType = selectType;
        this.ids = ids;
        this.fromModule = fromModule;

    }

    public void setOnClassSelectDataChange(OnClassSelectDataChangeListener onClassSelectDataChange){
        this.onClassSelectDataChange = onClassSelectDataChange;
    }

    public void setOnLayerSelectDataChange(OnLayerSelectDataChangeListener onLayerSelectDataChange){
        this.onLayerSelectDataChange = onLayerSelectDataChange;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundle is read without a null check, so the fragment must be created through
        // newInstance.
        Bundle args = getArguments();
        type = args.getInt("type");
        selectType = args.getInt("selectType");
        ids = args.getString("ids");
        fromModule = args.getString("fromModule");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // This runs before any response, so hasClass is still false and the class-service prompt
        // shows. showEmptyState sets the final text once a fetch finishes.
        showLayerEmptyState();
        requestClassData();
    }

    @Override
    public BaseQuickAdapter<SelectClassEntity, BaseViewHolder> getAdapter() {
        // Two layouts serve the rows: one for items and one for headers, and each entity's
        // isHeader picks between them.
        mAdapter = new SelectClassAdapter(com.lanvatia.teacher.kami.R.layout.item_select_class, com.lanvatia.teacher.kami.R.layout.item_select_class_header, selectClassEntities);
        return mAdapter;
    }

    @Override
    public void loadData(int pageIndex) {

    }

    @Override
    public int getContentLayout() {
        return com.lanvatia.teacher.kami.R.layout.fragment_select;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    public boolean isRefreshEnable() {
        return false;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }

    @Override
    public boolean closeLoadAnimation() {
        return true;
    }

    @Override
    public void setMultiStatusView(StatusLayoutManager.Builder multiStatusBuilder) {
        multiStatusBuilder.setEmptyLayout(com.lanvatia.teacher.kami.R.layout.layout_nothing_class_empty);
        multiStatusBuilder.setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                // This uses the same condition as showLayerEmptyState. Where the class-service
                // prompt shows, the button opens the call dialog; otherwise it opens
                // ClassLayerManagerActivity on tab 1, passing selectType as the string "2".
                if (type == 1 || (type == 2 && !hasClass)){
                    showCallServiceDialog("4000189011");
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putString("fromModule","SelectClassActivity");
                    bundle.putString("selectType","2");
                    bundle.putInt("showTab", 1);
                    FastUtil.startActivity(mContext, ClassLayerManagerActivity.class,bundle);
                }
            }

            @Override
            public void onErrorChildClick(View view) {

            }
        });
    }

    @Override
    public void onItemClicked(BaseQuickAdapter<SelectClassEntity, BaseViewHolder> adapter, View view, int position) {
        // Only taps on the row root count; taps on other child views are ignored.
        if (view.getId() != com.lanvatia.teacher.kami.R.id.cl_item_root) {
            return;
        }
        SelectClassEntity.SelectItem item = selectClassEntities.get(position).t;
        // Rows with a count of zero or less can never be toggled, and this includes a select-all
        // row.
        if (item.getCount() <= 0) {
            return;
        }
        boolean isSelectAll = item.isSelectAll();

        //找到当前已选中项所在的分组
        int selectedGroupId = -1;
        for (SelectClassEntity entity : selectClassEntities) {
            if (!entity.isHeader) {
                SelectClassEntity.SelectItem bean = entity.t;
                if (bean.isSelected()) {
                    selectedGroupId = bean.getGroupId();
                }
            }
        }
        //只能在同一分组内选择，切换分组时清空已选
        if (selectedGroupId != item.getGroupId()) {
            for (SelectClassEntity entity : selectClassEntities) {
                if (!entity.isHeader) {
                    entity.t.setSelected(false);
                }
            }
        }

        // Each same-group row is visited in list order. Visiting the select-all row flips its
        // state, and later rows with a positive count copy that new state. Rows met before it copy
        // its old state, and rows with a zero count are forced off. Example: select-all A, then B
        // and C, all unselected; tapping A selects all three, and tapping again clears them.
        if (isSelectAll) {
            //全选项：同组内可选项跟随全选状态
            for (SelectClassEntity entity : selectClassEntities) {
                if (!entity.isHeader) {
                    SelectClassEntity.SelectItem bean = entity.t;
                    if (item.getGroupId() == bean.getGroupId()) {
                        if (bean.getCount() > 0) {
                            if (bean.isSelectAll()) {
                                item.setSelected(!item.isSelected());
                            }
                            bean.setSelected(item.isSelected());
                        } else {
                            bean.setSelected(false);
                        }
                    }
                }
            }
        } else {
            // This toggles only the tapped row. The earlier count check means rows with a zero
            // count have already returned.
            if (selectClassEntities != null && selectClassEntities.size() > position) {
                SelectClassEntity.SelectItem bean = selectClassEntities.get(position).t;
                if (bean.getCount() > 0) {
                    if (selectedGroupId == -1) {
                        bean.setSelected(!bean.isSelected());
                    } else {
                        bean.setSelected(!bean.isSelected());
                    }
                } else {
                    bean.setSelected(false);
                }
            }
            //同组可选项全部选中时勾选全选项
            SelectClassEntity.SelectItem selectAllItem = null;
            boolean allSelected = true;
            for (SelectClassEntity entity : selectClassEntities) {
                SelectClassEntity.SelectItem bean = entity.t;
                if (!entity.isHeader && bean.getGroupId() == item.getGroupId()) {
                    if (bean.isSelectAll()) {
                        selectAllItem = bean;
                        continue;
                    }
                    if (bean.getCount() > 0 && !bean.isSelected()) {
                        allSelected = false;
                    }
                }
            }
            if (selectAllItem != null) {
                selectAllItem.setSelected(allSelected);
            }
        }

        // A full refresh is needed because one tap can change many rows, including rows in other
        // groups cleared above.
        mAdapter.notifyDataSetChanged();
        // Only type 1 and type 2 notify a listener; any other type still updates the rows and ids.
        if (type == 1) {
            if (onClassSelectDataChange != null) {
                onClassSelectDataChange.onClassDataChanged(selectClassEntities);
            }
        } else if (type == 2) {
            if (onLayerSelectDataChange != null) {
                onLayerSelectDataChange.onLayerDataChanged(selectClassEntities);
            }
        }
        try {
            ids = SelectClassUtils.getSelectedIds(selectClassEntities);
        } catch (Exception e) {
            ids = null;
        }
    }

    /**
     * 展示空数据提示
     */
    private void showLayerEmptyState() {
        // The views come from the empty layout on each call, and their ids mix the fast
        // library's R and the app's R.
        ImageView ivImage = mStatusManager.getEmptyLayout().findViewById(R.id.iv_status_empty_img);
        TextView tvHint = mStatusManager.getEmptyLayout().findViewById(R.id.tv_status_empty_content);
        TextView tvHintClick = mStatusManager.getEmptyLayout().findViewById(com.lanvatia.teacher.kami.R.id.tv_status_empty_click);
        TextView tvClick = mStatusManager.getEmptyLayout().findViewById(R.id.bt_status_empty_click);
        // Before hasClass is known it is false, so type 2 shows the class-service prompt here.
        if (type == 1 || (type == 2 && !hasClass)) {
            ivImage.setBackgroundResource(com.lanvatia.teacher.kami.R.mipmap.welcome_logo);
            tvHint.setText(getString(com.lanvatia.teacher.kami.R.string.first_come));
            tvHintClick.setText("您可以联系客服为您开通班级，");
            tvClick.setText("点击咨询");
        } else {
            ivImage.setBackgroundResource(com.lanvatia.teacher.kami.R.mipmap.there_is_no_hierarchy);
            tvHintClick.setText("分层教学有助于提升教学质量，");
            tvHint.setText("暂无可选分层");
            tvClick.setText("立即分层");
        }
    }


    public void showCallServiceDialog(String phone){
        new MyAlertDialog(mContext).new Builder()
                .setTitle(getString(com.lanvatia.teacher.kami.R.string.call_service))
                .setContent(getString(com.lanvatia.teacher.kami.R.string.affirm_call_service))
                .setCancelable(true)
                .setPositiveButton(getString(com.lanvatia.teacher.kami.R.string.confirm),(dialog, which) -> {
                }).build().show();
    }

    /**
     * 展示空数据提示
     */
    public final void showEmptyState() {
        // Unlike showLayerEmptyState, any type other than 1 chooses by hasClass alone. The apply
        // methods and error paths call this after a response, when hasClass has been set for the
        // layer path.
        ImageView ivImage = mStatusManager.getEmptyLayout().findViewById(R.id.iv_status_empty_img);
        TextView tvHint = mStatusManager.getEmptyLayout().findViewById(R.id.tv_status_empty_content);
        TextView tvHintClick = mStatusManager.getEmptyLayout().findViewById(com.lanvatia.teacher.kami.R.id.tv_status_empty_click);
        TextView tvClick = mStatusManager.getEmptyLayout().findViewById(R.id.bt_status_empty_click);
        if (type == 1) {
            ivImage.setBackgroundResource(com.lanvatia.teacher.kami.R.mipmap.welcome_logo);
            tvHint.setText(getString(com.lanvatia.teacher.kami.R.string.first_come));
            tvHintClick.setText("您可以联系客服为您开通班级，");
            tvClick.setText("点击咨询");
        } else {
            if (!hasClass) {
                ivImage.setBackgroundResource(com.lanvatia.teacher.kami.R.mipmap.welcome_logo);
                tvHint.setText(getString(com.lanvatia.teacher.kami.R.string.first_come));
                tvHintClick.setText("您可以联系客服为您开通班级，");
                tvClick.setText("点击咨询");
            } else {
                ivImage.setBackgroundResource(com.lanvatia.teacher.kami.R.mipmap.there_is_no_hierarchy);
                tvHintClick.setText("分层教学有助于提升教学质量，");
                tvHint.setText("暂无可选分层");
                tvClick.setText("立即分层");
            }
        }

    }

    /**
     * When the list has rows, they are built, preselection ids are dropped, the list is reported
     * through httpRequestSuccess, and the adapter and listener are refreshed. When the list is
     * null or empty, null data is reported and the class listener is called without a null check,
     * so the listener must be registered before data arrives.
     */
    public final void applyClassList(boolean checkClassNum) {
        if (classListBeanList != null && classListBeanList.size() > 0) {

            selectClassEntities = SelectClassUtils.toClassEntities(classListBeanList,selectType,ids,fromModule);
            // Clearing ids makes the preselection apply only to the first list that has rows.
            // Later reloads start with nothing selected.
            if (ids != null) {
                ids = null;
            }
            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), selectClassEntities, null, true);
            mAdapter.notifyDataSetChanged();
            if (onClassSelectDataChange != null){
                onClassSelectDataChange.onClassDataChanged(selectClassEntities);
            }
        } else {
            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), null, null, true);
            onClassSelectDataChange.onClassListEmpty();
            showEmptyState();
        }
    }

    /**
     * This mirrors applyClassList for layers, but it also guards against the adapter not having
     * been created yet.
     */
    public final void applyLayerList(boolean checkLayerNum) {
        if (layerListBean != null && layerListBean.size() > 0) {

            selectClassEntities = SelectClassUtils.toLayerEntities(layerListBean, selectType,ids,fromModule);
            if (ids != null) {
                ids = null;
            }
            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), selectClassEntities, null, true);
            if (mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
            if (onLayerSelectDataChange != null) {
                onLayerSelectDataChange.onLayerDataChanged(selectClassEntities);
            }
        } else {
            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), null, null, true);
            // This call is also made without a null check, so the layer listener must be set
            // before a layer list can come back empty.
            onLayerSelectDataChange.onLayerListEmpty();
            showEmptyState();
        }
    }

    /**
     * Every request is bound to the fragment's DESTROY event, so callbacks stop once the fragment
     * is destroyed.
     */
    public void requestClassData() {
        selectClassEntities.clear();
        if (type == 1) {
            ApiRepository.getInstance().classListIndex()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<List<ClassListBean>>() {
                        @Override
                        public void _onNext(List<ClassListBean> classListBeanList) {
                            SelectClassFragment.this.classListBeanList = classListBeanList;
                            applyClassList(true);
                        }

                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            // A failure is reported through httpRequestSuccess with null data, the
                            // same call the empty-list path makes, and is then handled as an empty
                            // list.
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), null, null, true);
                            onClassSelectDataChange.onClassListEmpty();
                            showEmptyState();
                        }
                    });
        } else {
            ApiRepository.getInstance().checkHasClass()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<CheckHasClassResponse>() {
                        @Override
                        public void _onNext(CheckHasClassResponse checkHasClassResponse) {
                            // hasClass is stored before the layer request starts, so
                            // showEmptyState sees it whether the layer list is empty or that
                            // request fails.
                            hasClass = checkHasClassResponse.isHasClass();


                            // The layer list is requested only after checkHasClass succeeds; if
                            // that check fails, the layer list is never fetched.
                            ApiRepository.getInstance().layerListIndex()
                                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                                    .subscribe(new FastObserver<List<LayerListBean>>() {
                                        @Override
                                        public void _onNext(List<LayerListBean> layerListBeanList) {

                                            layerListBean = layerListBeanList;
                                            applyLayerList(true);
                                        }


                                        @Override
                                        public void _onError(Throwable e) {
                                            super._onError(e);
                                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), null, null, true);
                                            onLayerSelectDataChange.onLayerListEmpty();
                                            showEmptyState();
                                        }
                                    });
                        }

                        @Override
                        public void _onError(Throwable e) {
                            // If checkHasClass fails, hasClass keeps its previous value, which is
                            // false on the first load, so the class-service prompt shows.
                            super._onError(e);
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), null, null, true);
                            onLayerSelectDataChange.onLayerListEmpty();
                            showEmptyState();
                        }
                    });
        }
    }


    /**
     * onClassDataChanged receives the fragment's own list instance rather than a separate list.
     */
    public interface OnClassSelectDataChangeListener {
        void onClassDataChanged(List<SelectClassEntity> selectClassEntities);

        void onClassListEmpty();
    }

    /**
     * This mirrors the class listener for layers: onLayerDataChanged gets the fragment's own list,
     * and onLayerListEmpty fires on an empty list or any failed request on the layer path.
     */
    public interface OnLayerSelectDataChangeListener {
        void onLayerDataChanged(List<SelectClassEntity> selectClassEntities);

        void onLayerListEmpty();
    }
}
