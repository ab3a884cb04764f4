/*
 * Shows a preview of a homework task: a list of chapters, units, sections and selectable items, a
 * four-column grid summarising item types, and buttons to try the task, assign or claim it, or
 * clear it. The intent's operatingType picks the mode. Value 0, the default, works on the
 * teacher's basket, where tapping an item adds or removes it through TaskHelper; other values load
 * one task by taskId and type from ApiRepository. Every data change ends in refreshStatus, which
 * rebuilds the count and time text, the assignTime string and the summary grid from the Task's
 * stats. The assign path, also reachable through a StartAssignEvent, hands these values to
 * AssignActivity in a Bundle.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task.content;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.helper.TaskHelper;
import com.lanvatia.teacher.chivoxonline.module.assign.AssignActivity;
import com.lanvatia.teacher.chivoxonline.module.testdrive.TestDriveActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasketAddListener;
import unnamed.BasketDeleteListener;
import unnamed.ChapterItem;
import unnamed.ClaimResult;
import unnamed.ContentAdapter;
import unnamed.DensityUtil2;
import unnamed.DrawableUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.PracticePreviewTypesAdapter;
import unnamed.PreviewScreen;
import unnamed.RemoveAllCallback;
import unnamed.RemoveItemCallback;
import unnamed.SectionItem;
import unnamed.SelectableItem;
import unnamed.StartAssignEvent;
import org.greenrobot.eventbus.Subscribe;
import unnamed.Task;
import unnamed.TaskContentAdapter;
import unnamed.TaskItem;
import unnamed.TaskPreviewSummary;
import unnamed.TaskRemovedEvent;
import unnamed.ToastUtil2;
import unnamed.UnitItem;
import unnamed.WorksetPreview;

/**
 * Relies on members it does not declare (task, bookId, multiItemEntities, mAdapter, tvTime,
 * mContext), which it reads and fills alongside the parent's own loading.
 */
public class TaskPreviewActivity extends ContentActivity implements PreviewScreen {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_question_types)
    RecyclerView rvQuestionTypes;
    @BindView(R.id.tv_tip)
    TextView tipView;
    @BindView(R.id.tip_group)
    View tipGroupView;
    @BindView(R.id.view_try)
    View tryView;
    @BindView(R.id.tv_arrange)
    TextView arrangeView;
    @BindView(R.id.btn_remove)
    View removeAllView;
    @BindView(R.id.try_group)
    Group try_group;
    @BindView(R.id.view_bottom_line)
    View view_bottom_line;

    private PracticePreviewTypesAdapter practicePreviewTypesAdapter;
    private TaskPreviewSummary taskPreviewSummary;
    /**
     * Count and time text handed to AssignActivity; refreshStatus keeps its last value when both
     * the count and the time are zero.
     */
    private String assignTime = "";
    /**
     * Mode chosen by the caller: 0 is the basket; 1 is view only, hiding arrange, try and the
     * bottom line; 2 and 3 refuse try-out; 3 also turns the arrange button into a claim.
     */
    private int operatingType;//0从作业篮子进,没有赋值默认从作业篮子进;3认领该练习
    private String taskId;
    private String type;//作业类型值
    /**
     * selectType and ids are read only in basket mode and passed unchanged to TestDriveActivity
     * and AssignActivity; in the other modes they stay null.
     */
    private String selectType;
    private String ids;
    /**
     * Empty until a title arrives from worksetPreview or loadTaskContent; try-out and arrange both
     * refuse to start while it is empty.
     */
    private String titleName = "";
    /**
     * Defaults to 1 when the extra is missing and is only forwarded to the next screens.
     */
    private int intoType;
    private int practiceType;//路由入口分来源
    /**
     * Copied from the task stats in refreshStatus. onArrangeClicked needs it above zero, and
     * onItemClick treats a value of 1 as meaning that one more removal empties the basket.
     */
    private int selectedCount;

    @Override
    public void beforeSetContentView() {
        super.beforeSetContentView();

        Intent intent = getIntent();
        // Read before the layout is set, so that the later setup methods can branch on the mode; a
        // missing extra means basket mode.
        operatingType = getIntent().getIntExtra("operatingType",0);
        intoType = intent.getIntExtra("intoType", 1);
        if (operatingType == 0){
            selectType = intent.getStringExtra("selectType");
            ids = intent.getStringExtra("ids");
        }else {
            taskId = intent.getStringExtra("taskId");
            type = intent.getStringExtra("type");
        }

        // A value of -1 means the extra is absent and leaves App.arrangeRoute untouched; values 0
        // to 3 are copied across as they are, and any other value is ignored as well.
        practiceType = getIntent().getIntExtra("practiceType",-1);
        if (practiceType != -1){
            switch (practiceType){
                case 0:
                    App.arrangeRoute = 0;
                    break;
                case 1:
                    App.arrangeRoute = 1;
                    break;
                case 2:
                    App.arrangeRoute = 2;
                    break;
                case 3:
                    App.arrangeRoute = 3;
                    break;
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_practice_the_preview;
    }

    @Override
    public void initData() {
        // Basket mode lets the parent load the content. A single task is fetched only when a
        // taskId was supplied, so without one the list stays empty.
        if (operatingType == 0){
            super.initData();
        }else if (!TextUtils.isEmpty(taskId)){
            loadTaskContent();
        }
    }

    public final void loadTaskContent() {
        // Bound to DESTROY so that the callbacks no longer touch views after the activity is gone.
        ApiRepository.getInstance().getWorksetContent(taskId,type)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<Task>(){
                    @Override
                    public void _onNext(Task task) {
                        // A task with no items is treated as bad data: the user gets a toast and
                        // the screen closes instead of showing an empty list.
                        if (task != null && task.getItems() != null && task.getItems().size() > 0){
                            task.prepare();
                            TaskPreviewActivity.this.task = task;
                            bookId = task.getBookId();
                            tvTitle.setText(task.getTitle());
                            titleName = task.getTitle();
                            // merge returns the list the adapter shows, so the field is replaced
                            // before notifyDataSetChanged; refreshStatus then reads this new list
                            // for the summary.
                            multiItemEntities = task.merge(multiItemEntities);
                            rvQuestionTypes.setVisibility(View.VISIBLE);
                            mAdapter.notifyDataSetChanged();
                            refreshStatus();
                        }else {
                            ToastUtil2.show(mContext,"作业数据错误，请重试~");
                            finish();
                        }
                    }

                    @Override
                    public void _onError(Throwable e) {
                        finish();
                        ToastUtil2.show(mContext,e.getMessage());

                    }
                });
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        // nothing
    }

    @Override
    public void refreshStatus() {
        // count and selectedCount hold the same stat. The first line always shows the count, a
        // full score of 100 and the costTime value.
        Map<String, Integer> stats = ((Task)task).getStats();
        int count = stats.get("selectedCount");
        int time = stats.get("costTime");
        selectedCount = stats.get("selectedCount");
        tvTime.setText(getString(R.string.task_time_tip, count, 100, time));
        // The assign text depends on which values are non-zero. For example, 3 items with time 0
        // gives task_count with "3"; when both are zero the previous text stays.
        if (selectedCount > 0 && time > 0){
            assignTime = getString(R.string.plan_on_task_time_tip_2,selectedCount + "",time + "");
        }else if (selectedCount > 0){
            assignTime = getString(R.string.task_count, selectedCount + "");
        }else if (time > 0){
            assignTime = getString(R.string.task_time, time + "");
        }

        // The workload warning shows when costTime exceeds 40, except in mode 1: 45 shows it,
        // while 40 hides it.
        if (operatingType != 1){
            if (time > 40){
                tipView.setText(getString(R.string.text_too_much_homework));
                tipGroupView.setVisibility(View.VISIBLE);
            }else {
                tipGroupView.setVisibility(View.GONE);
            }
        }

        // The summary is rebuilt from the whole entity list every time, and its items also become
        // the JSON handed to TestDriveActivity.
        taskPreviewSummary = ((Task) task).buildSummary(multiItemEntities);
        practicePreviewTypesAdapter.setNewData(taskPreviewSummary.getItems());
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // refreshStatus writes into this grid adapter, so the adapter is created here, before any
        // data can arrive.
        rvQuestionTypes.setLayoutManager(new GridLayoutManager(this, 4, RecyclerView.VERTICAL, false));
        practicePreviewTypesAdapter = new PracticePreviewTypesAdapter();
        rvQuestionTypes.setAdapter(practicePreviewTypesAdapter);
        tryView.setBackground(DrawableUtil.createStrokeBackground(this, Color.WHITE, 25,
                DensityUtil2.dp2px(this, 1.0F), 0xFF3CC668));
        arrangeView.setBackground(DrawableUtil.createSolidBackground(this, 0xFF3CC668, 25));
        super.initView(savedInstanceState);

        // Essay mode hides the try-out controls whatever the operating mode is.
        if (App.isEssayMode()){
            try_group.setVisibility(View.GONE);
        }

        // In basket mode only the title comes from worksetPreview here; the list itself is loaded
        // through the parent's initData.
        if (operatingType == 0){//从作业篮子进
            ((App)getApplication()).getAppComponent().setEnabled(true);
            ApiRepository.getInstance().worksetPreview()
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<WorksetPreview>(){
                @Override
                public void _onNext(WorksetPreview worksetPreview) {
                    if (worksetPreview != null){
                        tvTitle.setText(worksetPreview.getTitle());
                        titleName = worksetPreview.getTitle();
                    }
                }
            });

        }else {//从单个作业进
            // Single-task modes have no basket to clear, so remove-all is hidden. Mode 1 also
            // hides arrange and try-out; the other modes keep arrange, and mode 3 relabels it for
            // claiming.
            removeAllView.setVisibility(View.GONE);
            switch (operatingType){
                case 1:
                    view_bottom_line.setVisibility(View.GONE);
                    arrangeView.setVisibility(View.GONE);
                    try_group.setVisibility(View.GONE);
                    break;
                default:
                    view_bottom_line.setVisibility(View.VISIBLE);
                    arrangeView.setVisibility(View.VISIBLE);
                    if (operatingType == 3){
                        arrangeView.setText("认领该练习");
                    }
                    break;
            }
        }

    }

    @Override
    public ContentAdapter createAdapter(List<MultiItemEntity> entityList) {
        return new TaskContentAdapter(entityList, operatingType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the parent's teardown and drops the grid data and the summary.
        practicePreviewTypesAdapter.setNewData(null);
        taskPreviewSummary = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StartAssignEvent event) {
        onArrangeClicked();
    }

    @OnClick({R.id.btn_remove, R.id.view_try, R.id.tv_arrange, R.id.tv_close_tip})
    public void onViewClicked(View view) {
        TaskPreviewActivity activity = this;
        switch (view.getId()) {
            case R.id.btn_remove://删除全部
                // The basket is cleared only after the user confirms; the positive button forwards
                // to onRemoveAllConfirmed.
                new MyAlertDialog(mContext).new Builder()
                        .setContent(getString(R.string.remove_all_tip))
                        .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                        .setPositiveButton(getString(R.string.confirm2),
                                (d, w) -> activity.onRemoveAllConfirmed(d, w))
                        .build()
                        .show();
                break;

            case R.id.tv_close_tip://关闭提示
                tipGroupView.setVisibility(View.GONE);
                break;

            case R.id.view_try://试做该练习
                // Modes 2 and 3 are checked before the title, so the user gets the not-supported
                // message rather than the loading one.
                if (operatingType == 2 || operatingType == 3){
                    ToastUtil.show("该练习内容不支持试做");
                    return;
                }
                if (TextUtils.isEmpty(titleName) || taskPreviewSummary == null){
                    ToastUtil.show("数据加载中，请稍后再试");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("intoType", intoType);
                bundle.putString("selectType", selectType);
                bundle.putString("ids", ids);
                bundle.putString("titleName", titleName);
                // The try-out screen gets the summary items as JSON, which exist only once
                // refreshStatus has run.
                bundle.putString("testData", GsonUtils.toJsonList(taskPreviewSummary.getItems()));
                FastUtil.startActivity(this, TestDriveActivity.class, bundle);
                break;
            case R.id.tv_arrange://布置该练习(认领该练习)
                onArrangeClicked();
                break;
        }
    }

    private void onRemoveAllConfirmed(DialogInterface dialog, int i) {
        // Asks TaskHelper to clear the whole book from the basket; RemoveAllCallback receives the
        // outcome.
        TaskHelper.removeFromBasket(bookId, this, new RemoveAllCallback(this));
    }

    public final void onRemoveItemConfirmed(int position, SelectableItem taskContent, DialogInterface dialog, int which) {
        // Reached from the confirm dialog shown for the last selected item. RemoveCallback closes
        // the screen on success, because the basket is then empty.
        removeItemFromBasket(position, taskContent, new RemoveCallback(this, taskContent));
    }

    public final void removeItemFromBasket(int position, SelectableItem taskContent, BasketDeleteListener basketDeleteListener) {
        // Finds the item's unit, section and chapter from the rows above it, then sends the
        // composite id to TaskHelper keyed by section.
        Map<String, String> params = buildTaskParams(position, taskContent);
        TaskHelper.removeFromBasketActivity(bookId, params.get("unitId"), toSectionIdMap(params), this, basketDeleteListener);
    }

    private void onArrangeClicked() {
        // Mode 3 claims the task on the server; every other mode opens the assign screen, and only
        // when at least one item is selected.
        if (operatingType == 3){//认领该练习
            claimWork();
        }else {
            if (selectedCount > 0){
                if (TextUtils.isEmpty(titleName)){
                    ToastUtil.show("数据加载中，请稍后再试");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("intoType", intoType);
                bundle.putString("selectType", selectType);
                bundle.putString("ids", ids);
                bundle.putString("time", assignTime);
                bundle.putInt("score", 100);
                // totalTime carries the raw costTime stat, while "time" carries the formatted
                // assignTime text.
                bundle.putString("totalTime", ((Task)task).getStats().get("costTime").intValue() + "");

                // A task opened by id is marked as type "work" for the assign screen; basket
                // assignments send no taskId.
                if (!TextUtils.isEmpty(taskId)){
                    bundle.putString("taskId", taskId);
                    bundle.putString("type", "work");
                }
                bundle.putString("titleName", titleName);
                // Tells the assign screen whether any item is of type "tx", or of type "bs" with
                // subtype "word".
                bundle.putBoolean("isHaveTxMx",hasTxMx(multiItemEntities));

                FastUtil.startActivity(this, AssignActivity.class, bundle);
            } else {
                ToastUtil.show(getString(R.string.select_none));
            }
        }

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Only basket mode, or any negative mode, lets taps change the selection; item types 2 and
        // 3 are the selectable rows.
        if (operatingType <= 0){
            MultiItemEntity item = mAdapter.getItem(position);
            int itemType = item.getItemType();
            if (itemType == 2 || itemType == 3) {
                SelectableItem taskContent = (SelectableItem) item;
                // An add goes to the server first. The parent's own click handling runs only after
                // TaskHelper reports success, so a failure just shows a toast.
                if (!taskContent.isSelected()) {
                    Map<String, String> params = buildTaskParams(position, taskContent);
                    TaskHelper.addToBasket(bookId, params.get("unitId"), toSectionIdMap(params), this, new BasketAddListener() {
                        @Override
                        public void onSuccess() {
                            onItemClickDefault(adapter, view, position);
                        }

                        @Override
                        public void onFailure() {
                            ToastUtil.show("加入失败");
                        }
                    });
                } else {
                    if (selectedCount == 1) {
                        // 删完该题也是删完了全部
                        new MyAlertDialog(mContext).new Builder()
                                .setContent(getString(R.string.remove_all_tip))
                                .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                                .setPositiveButton(getString(R.string.confirm2),
                                        (d, w) -> onRemoveItemConfirmed(position, taskContent, d, w))
                                .build()
                                .show();
                    } else {
                        // With more than one item selected the screen stays open;
                        // RemoveItemCallback gets the adapter, view and position, which are the
                        // arguments onItemDeleted takes.
                        removeItemFromBasket(position, taskContent, new RemoveItemCallback(this, adapter, view, position));
                    }
                }
            }
        }
    }

    /**
     * Lets the anonymous listener and the public onItemDeleted reach the parent's onItemClick,
     * bypassing this class's override.
     */
    private void onItemClickDefault(BaseQuickAdapter adapter, View view, int position){
        super.onItemClick(adapter, view, position);
    }

    // 单题移除成功后刷新该条目
    public final void onItemDeleted(BaseQuickAdapter adapter, View view, int position){
        onItemClickDefault(adapter, view, position);
    }

    /**
     * Builds unitId, sectionId and a composite id of the form chapterId:itemId. For example, with
     * rows [unit U1, section S1, chapter C1, item 7], position 3 scans up and finds C1, then S1,
     * then U1, giving id "C1:7".
     */
    public final Map<String, String> buildTaskParams(int position, SelectableItem taskContent) {
        Map<String, String> param = new HashMap<>();
        String unitId = "", sectionId = "", id = "";
        // 向上查找所属的章节、小节和单元
        for (int i = position - 1; i >= 0; i--) {
            // Each kind is taken once, from the nearest row above. Reaching a unit row ends the
            // scan, so nothing above it is examined.
            if (TextUtils.isEmpty(id) && mAdapter.getItem(i).getItemType() == 1) {
                id = ((ChapterItem) mAdapter.getItem(i)).getChapterId();
            } else if (TextUtils.isEmpty(sectionId) && mAdapter.getItem(i).getItemType() == 4) {
                sectionId = ((SectionItem) mAdapter.getItem(i)).getSectionId();
            } else if (TextUtils.isEmpty(unitId) && mAdapter.getItem(i).getItemType() == 5) {
                unitId = ((UnitItem) mAdapter.getItem(i)).getUnitId();
                break;
            }
        }
        param.put("unitId", unitId);
        param.put("sectionId", sectionId);
        // If no chapter row lies above the item, the id becomes ":" followed by the item id.
        id = id + ":" + taskContent.getId();
        param.put("id", id);
        return param;
    }

    public final Map<String, List<String>> toSectionIdMap(Map<String, String> params) {
        // Wraps the single composite id in a one-entry map keyed by the section id; this is the
        // shape TaskHelper takes for both adding and removing.
        Map<String, List<String>> maps = new HashMap<>();
        List<String> ids = new ArrayList<>();
        ids.add(params.get("id"));
        String sectionId = params.get("sectionId");
        maps.put(sectionId, ids);
        return maps;
    }

    /**
     * Posts a TaskRemovedEvent before closing, so subscribers elsewhere learn that the basket is
     * now empty.
     */
    public final void onAllItemsRemoved() {
        EventBus.getDefault().post(new TaskRemovedEvent());
        finish();
        ToastUtil.show("您已移除全部习题");
    }

    public final void claimWork() {
        // Bound to DESTROY so that a late answer does not touch a destroyed screen.
        ApiRepository.getInstance().claimWork(taskId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<ClaimResult>() {
                    @Override
                    public void _onNext(ClaimResult claimResult) {
                        ToastUtil2.show(mContext,"认领成功");
                        // Closing waits 1500 ms so the success toast is seen first; posting on
                        // arrangeView runs it on the main thread.
                        arrangeView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1500);
                    }

                    @Override
                    public void _onError(Throwable e) {
                        // Errors fall through to FastObserver's default handling; the screen stays
                        // open.
                        super._onError(e);
                    }
                });
    }

    /**
     * Stops at the first TaskItem of type "tx", or of type "bs" with subtype "word"; other entity
     * kinds are skipped. An empty list gives false.
     */
    public boolean hasTxMx(List<MultiItemEntity> multiItemEntities){
        boolean hasTxMx = false;
        for (MultiItemEntity multiItemEntity : multiItemEntities){
            if (multiItemEntity instanceof TaskItem){
                TaskItem taskItem = (TaskItem) multiItemEntity;
                if (taskItem.getType().equals("tx") || (taskItem.getType().equals("bs") && taskItem.getSubType().equals("word"))){
                    hasTxMx = true;
                    break;
                }
            }else {
                continue;
            }
        }
        return hasTxMx;
    }
}
