/*
 * Shows the teacher's classes or layers as a sectioned list, one header per group followed by that
 * group's items, and sends taps on rows to the related screens. The type from the arguments picks
 * the endpoint, and the base class's loadData triggers initData. initData flattens the grouped
 * reply into sectionEntities, passes it through the shared HTTP request control, and then
 * reapplies the empty-page texts. EventBus events fetch the list again, and visibility changes are
 * passed on to the adapter. preId links opening a class's info page to the RefreshEvent that later
 * asks for a reload.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.R;
import com.aries.library.fast.module.fragment.FastRefreshLoadFragment;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.entity.ClassEntity;
import com.lanvatia.teacher.chivoxonline.entity.ClassLayerManagerBean;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;

import unnamed.ClassLayerChangedEvent;
import unnamed.ClassLayerManagerAdapter;
import unnamed.LogUtil;
import me.bakumon.statuslayoutmanager.library.DefaultOnStatusChildClickListener;
import me.bakumon.statuslayoutmanager.library.StatusLayoutManager;
import unnamed.RefreshEvent;
import unnamed.ToastUtil2;

/**
 * 班级/分层管理
 */

public class ClassLayerManagerFragment extends FastRefreshLoadFragment<ClassLayerManagerBean> implements BaseQuickAdapter.OnItemChildClickListener {

    private ClassLayerManagerAdapter mAdapter;
    /**
     * 1：班级，其他：分层
     */
    private int type;
    /**
     * Class id of the last opened class info page; set when a class row is opened and cleared once
     * the matching RefreshEvent has reloaded the list, so one visit yields at most one reload.
     */
    private String preId;
    /**
     * Source module from the hosting screen, passed on to the adapter.
     */
    private String fromModule;

    public static ClassLayerManagerFragment newInstance(int type, String fromModule) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("fromModule", fromModule);
        ClassLayerManagerFragment fragment = new ClassLayerManagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests classes for type 1 and layers otherwise; both return the same grouped type, so the
     * rest is shared. Binding to DESTROY keeps a late result away from a destroyed fragment.
     */
    private void initData() {
        Observable<List<ClassEntity>> reposVold;
        if (type == 1) {
            reposVold = ApiRepository.getInstance().classList();
        }
        else {
            reposVold = ApiRepository.getInstance().layerList();
        }
        reposVold.compose(this.<List<ClassEntity>>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<List<ClassEntity>>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // Errors go through as success with no data, the same path as an empty
                        // reply, and the empty-page texts are reapplied afterwards.
                        FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), null, null, true);
                        updateEmptyStatus(ClassLayerManagerFragment.this);
                    }

                    @Override
                    public void _onNext(List<ClassEntity> entityList) {
                        // A fresh list each time, so a refetch replaces the entries instead of
                        // adding to them. For example, group A with 2 items and group B with 1
                        // give 5 entries: header A, two items, header B, one item.
                        sectionEntities = new ArrayList<>();
                        for (int i = 0; i < entityList.size(); i++) {
                            // The header takes its cgyId from the group's first item, so every
                            // group in the reply must hold at least one item.
                            sectionEntities.add(new ClassLayerManagerBean(true, entityList.get(i)
                                                                                          .getTitle(), entityList
                                    .get(i)
                                    .getItems()
                                    .get(0)
                                    .getCgyId()));
                            for (int j = 0; j < entityList.get(i).getItems().size(); j++) {
                                sectionEntities.add(new ClassLayerManagerBean(entityList.get(i)
                                        .getItems()
                                        .get(j)));
                            }
                        }
                        // An empty result is passed on as null data.
                        if (sectionEntities.size() > 0) {
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), sectionEntities, null, true);
                        }
                        else {
                            FastManager.getInstance().getHttpRequestControl().httpRequestSuccess(getIHttpRequestControl(), null, null, true);
                        }
                        updateEmptyStatus(ClassLayerManagerFragment.this);
                    }
                });
    }

    /**
     * Reapplies the empty-page texts on the given fragment; the observers above call it after
     * every reply.
     */
    public static void updateEmptyStatus(ClassLayerManagerFragment fragment) {
        fragment.setEmptyStatusView();
    }

    /**
     * Flattened headers and items from the last reply; null until the first reply arrives, and
     * getAdapter passes whatever it holds at that moment.
     */
    ArrayList<ClassLayerManagerBean> sectionEntities;

    @Override
    public BaseQuickAdapter<ClassLayerManagerBean, BaseViewHolder> getAdapter() {
        // The adapter gets one layout for item rows and one for header rows, plus the list kind
        // and the source module.
        mAdapter = new ClassLayerManagerAdapter(com.lanvatia.teacher.kami.R.layout.item_class_layer_manager, com.lanvatia.teacher.kami.R.layout.item_class_layer_manager_head, sectionEntities, type, getActivity(),fromModule);
        mAdapter.setOnItemChildClickListener(this);
        return mAdapter;
    }

    @Override
    public boolean isLoadMoreEnable() {
        return false;
    }

    @Override
    public boolean closeLoadAnimation() {
        return true;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Only prepares the empty page; fetching is left to loadData.
        setEmptyStatusView();
    }

    /**
     * 设置缺省页UI
     */
    private void setEmptyStatusView() {
        // Fills the empty page set in setMultiStatusView; the image, message and button ids come
        // from the library's R class, and the extra text view from the app's.
        ImageView icon = mStatusManager.getEmptyLayout().findViewById(R.id.iv_status_empty_img);
        TextView tv = mStatusManager.getEmptyLayout().findViewById(R.id.tv_status_empty_content);
        TextView tvClick = mStatusManager.getEmptyLayout().findViewById(com.lanvatia.teacher.kami.R.id.tv_status_empty_click);
        TextView btClick = mStatusManager.getEmptyLayout().findViewById(R.id.bt_status_empty_click);
        icon.setBackgroundResource(com.lanvatia.teacher.kami.R.mipmap.welcome_logo);
        tv.setText(getString(com.lanvatia.teacher.kami.R.string.first_come));
        tvClick.setText("您可以联系客服为您开通班级，");
        btClick.setText("点击咨询");
    }

    @Override
    public void loadData(final int page) {
        LogUtil.log("======loadData======");
        // Each load fetches the full list, since paging is turned off.
        initData();
    }

    @Override
    public int getContentLayout() {
        return com.lanvatia.teacher.kami.R.layout.fragment_class_layer_manager;
    }

    @Override
    public void setMultiStatusView(StatusLayoutManager.Builder builder) {
        builder.setEmptyLayout(com.lanvatia.teacher.kami.R.layout.layout_nothing_class_empty);
        // A tap on a child of the empty page opens the customer-service dialog; children of the
        // error page have no action.
        builder.setOnStatusChildClickListener(new DefaultOnStatusChildClickListener() {
            @Override
            public void onEmptyChildClick(View view) {
                showCallServiceDialog("4000000000");
            }

            @Override
            public void onErrorChildClick(View view) {
            }
        });
    }

    /**
     * Confirm dialog with title and message from string resources; it can be dismissed by
     * cancelling.
     */
    public void showCallServiceDialog(String tel) {
        MyAlertDialog myAlertDialog = new MyAlertDialog(mContext);
        myAlertDialog.new Builder().setTitle(getString(com.lanvatia.teacher.kami.R.string.call_service))
                     .setContent(getString(com.lanvatia.teacher.kami.R.string.affirm_call_service))
                     .setCancelable(true)
                     .setPositiveButton(getString(com.lanvatia.teacher.kami.R.string.confirm), (dialog, which) -> {
                     })
                     .build()
                     .show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments type stays 0, which the code treats as the layer kind, because only 1
        // means classes.
        if (args != null){
            type = args.getInt("type");
            fromModule = args.getString("fromModule");
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Read for every tap, but the cl case uses the header text and cgyId of the row instead.
        ClassEntity.ClassLayerItem item = ((ClassLayerManagerBean) adapter.getData()
                .get(position)).t;
        Bundle bundle;
        switch (view.getId()) {
            case com.lanvatia.teacher.kami.R.id.cl:
                bundle = new Bundle();
                // Opens BuildLayerActivity with type 0 and no layerId, unlike the manage branch
                // below, which sends type 1 with a layerId.
                bundle.putInt("type", 0);
                bundle.putString("cgyId", ((ClassLayerManagerBean) adapter.getData()
                        .get(position)).getCgyId());
                bundle.putString("titleName", ((ClassLayerManagerBean) adapter.getData()
                        .get(position)).header);
                FastUtil.startActivity(mContext, BuildLayerActivity.class, bundle);
                break;
            case com.lanvatia.teacher.kami.R.id.tv_copy:
                // type 为 1 时不复制
                if (item.getType() != 1) {
                    // The copied text is a string resource formatted with the item's name and
                    // code.
                    FastUtil.copyToClipboard(mContext, getString(com.lanvatia.teacher.kami.R.string.class_layer_copy, item.getName(), item.getCode()));
                    ToastUtil.show(mContext.getResources().getString(R.string.fast_copy_success_class));
                }
                break;
            case com.lanvatia.teacher.kami.R.id.tv_manager:
                ClassEntity.ClassLayerItem data = ((ClassLayerManagerBean) adapter.getData()
                        .get(position)).t;
                // For classes, the manage button opens class management with isHaveInfo false; a
                // row without data does nothing.
                if (type == 1) {
                    if (data != null) {
                        bundle = new Bundle();
                        bundle.putString("scId", data.getClassId());
                        bundle.putBoolean("isHaveInfo", false);
                        FastUtil.startActivity(mContext, ClassManagerActivity.class, bundle);
                    }
                }
                else {
                    // Layers with an empty or "0" id get a toast and stop here, so only layers
                    // with a real id reach the edit screen.
                    if (TextUtils.isEmpty(data.getId()) || "0".equals(data.getId())) {
                        ToastUtil2.show(mContext,"平台自动创建的分层，不支持修改");
                        return;
                    }
                    bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("layerId", data.getId());
                    bundle.putString("cgyId", data.getCgyId());
                    bundle.putString("titleName", data.getTitleName());
                    FastUtil.startActivity(mContext, BuildLayerActivity.class, bundle);
                }
                break;
            case com.lanvatia.teacher.kami.R.id.cl_main:
                if (type == 1) {
                    ClassEntity.ClassLayerItem classItem = ((ClassLayerManagerBean) adapter.getData()
                            .get(position)).t;
                    bundle = new Bundle();
                    bundle.putString("titleName", classItem.getName());
                    // Saving the class id in preId is what lets the matching RefreshEvent reload
                    // this list later.
                    bundle.putString("scId", preId = classItem.getClassId());
                    FastUtil.startActivity(mContext, ClassInfoActivity.class, bundle);
                }
                else {
                    bundle = new Bundle();
                    bundle.putString("titleName", item.getTitleName());
                    bundle.putString("studentNums", "" + item.getStudentNums());
                    bundle.putString("id", item.getId());
                    bundle.putString("cgyId", item.getCgyId());
                    // Zero students gives "0%" directly, so no division by zero happens.
                    if (item.getStudentNums() == 0) {
                        bundle.putString("vipRate", "0%");
                    }
                    else {
                        // A whole value prints as is, for example 40 gives "40%". Otherwise it is
                        // cut, not rounded, to one decimal: 37.56 times 10 is 375.6, cast to 375,
                        // divided by 10 gives "37.5%".
                        float vipRate = item.getVipNums() * 100 / item.getStudentNums();
                        int vipRateInt = (int) vipRate;
                        bundle.putString("vipRate", vipRate == vipRateInt ? vipRateInt + "%" : ((int) (vipRate * 10)) / 10d + "%");
                    }
                    FastUtil.startActivity(mContext, StudentLayerActivity.class, bundle);
                }
        }
    }

    @Subscribe
    public void onEventMainThread(ClassLayerChangedEvent event) {
        // Any change to a class or layer fetches the whole list again.
        initData();
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Reloads only for the class last opened from here, then clears preId so later events with
        // the same id are ignored.
        if (!TextUtils.isEmpty(preId) && preId.equals(event.getId())) {
            initData();
            preId = null;
        }
    }

    /**
     * Last visibility reported through onVisibleChanged, mirrored into the adapter.
     */
    boolean isShow = false;

    @Override
    public void onVisibleChanged(final boolean isVisible) {
        super.onVisibleChanged(isVisible);
        isShow = isVisible;
        // The adapter exists only after getAdapter has run; until then the flag is kept only here.
        // On becoming visible, every row is redrawn so it reflects the new state.
        if (mAdapter != null) {
            mAdapter.setShow(isShow);
            if (isShow) {
                mAdapter.notifyDataSetChanged();
            }
        }
    }
}
