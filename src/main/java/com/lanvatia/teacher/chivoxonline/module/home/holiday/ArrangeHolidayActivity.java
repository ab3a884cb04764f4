/*
 * Lets a teacher choose a weekly schedule for a holiday activity's papers for the selected
 * classes, then passes the result to the assigning screen. Loading fetches the papers for the
 * grade and builds default plans from the paper count. It fills one flat list that the adapter
 * shares: a group header, the plans, the custom plan, the preview, then week and paper rows.
 * Selecting a plan marks the first weeks × per-week papers as selected and groups them into weeks,
 * and the edit dialog can replace that grouping. A class change reloads the data and drops both
 * dialogs so they are rebuilt.
 */
package com.lanvatia.teacher.chivoxonline.module.home.holiday;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.events.ChangeClassEvent;
import com.aries.library.fast.exception.StatusErrorException;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.MainActivity;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.entity.ConditionGroup;
import com.lanvatia.teacher.chivoxonline.module.assign.AssignHolidayActivity;
import com.lanvatia.teacher.chivoxonline.module.home.competition.content.CompetitionPreviewActivity;
import com.lanvatia.teacher.chivoxonline.module.select.grade.SelectClassActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import unnamed.HolidayAdapter;
import unnamed.HolidayDayCalculator;
import unnamed.HolidayPapersResult;
import unnamed.HolidayPlanGroup;
import unnamed.HolidayPlanPreview;
import unnamed.HolidayWeek;
import unnamed.PaperItem;
import unnamed.PaperGroup;
import unnamed.ConditionConfigUtil;

/**
 * 安排假期作业
 *
 */
public class ArrangeHolidayActivity extends FastTitleActivity implements EditHolidayDialog.EditListener, CustomHolidayPlanDialog.OnSaveCustomPlanListener {

    @BindView(R.id.tv_arrange)
    TextView arrangeView;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.tv_total_paper)
    TextView totalPaperView;
    @BindView(R.id.ll_empty)
    ViewGroup emptyGroup;
    @BindView(R.id.iv_status_empty_img)
    ImageView emptyImageView;
    @BindView(R.id.tv_tip)
    TextView emptyTipView;

    /**
     * Kept from setTitleBar so loadHolidayPapers can set the subtitle once a response arrives.
     */
    private TitleBarView titleBar;

    /**
     * Number of papers from the last non-empty load. It sizes the default plans and the
     * custom-plan dialog.
     */
    private int paperCount = 0;
    private EditHolidayDialog editHolidayDialog;
    private HolidayAdapter holidayAdapter;
    private CustomHolidayPlanDialog customHolidayPlanDialog;

    // 选班参数
    private int intoType;
    /**
     * Class-selection values come from the intent and are replaced by handleChangeClass. gradeId
     * chooses which papers load, and the rest are passed on to later screens.
     */
    private String selectType, ids, names, gradeId;

    // 假期作业计划的数据结构
    private final HolidayPlanGroup.HolidayPlan customPlan = new HolidayPlanGroup.HolidayPlan(-1, "");
    /**
     * The preview row holds the plan currently selected. startAssignActivity and the edit dialog
     * read that plan's week count and per-week size from it.
     */
    private final HolidayPlanPreview holidayPlanPreview = new HolidayPlanPreview();
    // 默认的作业计划
    private List<HolidayPlanGroup.HolidayPlan> defaultPlans;
    // 全部作业
    private List<PaperItem> totalPapers;
    // 当前计划的排期
    private final List<HolidayWeek> holidayPlanWeeks = new ArrayList<>();
    /**
     * The adapter is given this same list object, so every change must be followed by a notify
     * call, which refreshItemList does.
     */
    private final List<MultiItemEntity> itemEntityList = new ArrayList<>();

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // Falls back to -1 when the extra is absent.
        intoType = getIntent().getIntExtra("intoType", -1);
        selectType = getIntent().getStringExtra("selectType");
        ids = getIntent().getStringExtra("ids");
        names = getIntent().getStringExtra("names");
        gradeId = getIntent().getStringExtra("gradeId");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_arrange_holiday;
    }

    @Override
    public void setTitleBar(TitleBarView title) {
        title.setTitleMainTextColor(Color.parseColor("#FF343434"));
        title.setTitleMainTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        title.setTitleSubTextColor(Color.parseColor("#FF696969"));
        title.setTitleSubTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        LinearLayout right = title.getLinearLayout(Gravity.RIGHT);
        // Inflated against the right-hand layout without attaching. addRightAction attaches it and
        // sends its clicks to the class switcher.
        TextView view = (TextView) getLayoutInflater().inflate(R.layout.layout_arrange_task_right, right, false);
        view.setText("切换");
        title.addRightAction(title.new ViewAction(view, v -> onSwitchClassClick(v)));
        // Stored for subtitle updates. The main title is set through the framework's mTitleBar in
        // updateTitle.
        this.titleBar = title;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        updateTitle();
        // Paper categories come from JSON stored under the preference key "category" and are
        // handed to the adapter for rendering.
        List<ConditionGroup> categories = GsonUtils.fromJsonList(
                ConditionConfigUtil.read(mContext, "category"),
                ConditionGroup.class);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        holidayAdapter = new HolidayAdapter(itemEntityList, categories);
        recyclerView.setAdapter(holidayAdapter);
        holidayAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        holidayAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));

        // 加载假期作业数据
        loadHolidayPapers();
    }

    // 加载假期作业数据
    private void loadHolidayPapers() {
        ApiRepository.getInstance()
                .getHolidayPapers(App.activityId, gradeId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<HolidayPapersResult>() {
                    @Override
                    public void _onNext(HolidayPapersResult holidayPageModel) {
                        // An empty or missing paper list clears the current list and schedule and
                        // shows the empty view.
                        if (holidayPageModel.getPapers() == null || holidayPageModel.getPapers().size() <= 0) {
                            itemEntityList.clear();
                            holidayPlanWeeks.clear();
                            totalPapers = null;
                            emptyGroup.setVisibility(View.VISIBLE);
                            holidayAdapter.notifyDataSetChanged();
                            return;
                        }
                        emptyGroup.setVisibility(View.GONE);
                        itemEntityList.clear();
                        // customPlan is reused between loads, so it is reset before it is added to
                        // the fresh list.
                        customPlan.reset();
                        titleBar.setTitleSubText(holidayPageModel.getSubTitle());
                        totalPapers = holidayPageModel.getPapers();
                        paperCount = holidayPageModel.getPapers().size();
                        defaultPlans = HolidayDayCalculator.getDefaultPlans(paperCount);
                        itemEntityList.add(new HolidayPlanGroup("", defaultPlans));
                        itemEntityList.addAll(defaultPlans);
                        itemEntityList.add(customPlan);
                        itemEntityList.add(holidayPlanPreview);
                        // Only the first default plan already marked selected is applied. If none
                        // is marked, no week rows are built until the user taps a plan.
                        for (HolidayPlanGroup.HolidayPlan item : defaultPlans) {
                            if (item.isSelected()) {
                                selectPlan(item);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof StatusErrorException) {
                            // For status code 26011 a dialog offers either to open the main screen
                            // on the task list with its filter reset, or to close this screen.
                            if (((StatusErrorException) e).getCode() == 26011) {
                                new MyAlertDialog(ArrangeHolidayActivity.this).new Builder()
                                        .setTitle(getString(R.string.tip))
                                        .setContent("活动计划作业已布置是否立即查看学生练习数据")
                                        .setPositiveButton("查看练习数据", (dialog, which) -> {
                                            Bundle bundle = new Bundle();
                                            // 是否跳转到任务页
                                            bundle.putBoolean("go_task_list", true);
                                            bundle.putInt("practiceType", 7);
                                            // 任务列表页筛选器重置
                                            bundle.putBoolean("isResetFilter", true);
                                            FastUtil.startActivity(ArrangeHolidayActivity.this, MainActivity.class, bundle);
                                        })
                                        .setNegativeButton("知道了", (dialog, which) -> {
                                            finish();
                                        })
                                        .build().show();
                                return;
                            }
                            // Any other status error that has a message replaces the content with
                            // the empty view. The image depends on whether the message contains
                            // "not started" (未开始), "closed" (已截止) or neither.
                            if (!TextUtils.isEmpty(e.getMessage())) {
                                emptyGroup.setVisibility(View.VISIBLE);
                                emptyTipView.setText(e.getMessage());
                                if (e.getMessage().contains("未开始")) {
                                    emptyImageView.setImageResource(R.mipmap.empty_not_start);
                                } else if (e.getMessage().contains("已截止")) {
                                    emptyImageView.setImageResource(R.mipmap.empty_finished);
                                } else {
                                    emptyImageView.setImageResource(R.mipmap.empty_no_holiday_activity);
                                }
                            }
                            return;
                        }
                        // Errors that are not status errors go to the observer's default handling.
                        super.onError(e);
                    }
                });
    }

    /**
     * Builds the extras for AssignHolidayActivity from the current preview plan and the paper rows
     * in the list. It returns without navigating when the list is empty.
     */
    public final void startAssignActivity() {
        if (holidayPlanPreview == null || itemEntityList.size() <= 0) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("activityId", App.activityId);
        bundle.putString("gradeId", gradeId);
        bundle.putString("ids", ids);
        bundle.putInt("weekCount", holidayPlanPreview.getPlan().getWeekCount());
        StringBuilder selectedIds = new StringBuilder();
        int selectPapersLength = 0, time = 0;
        // Only type-4 rows are counted, and refreshItemList adds only the papers placed into
        // weeks. Papers outside the schedule are therefore never sent. Example: rows for papers 12
        // (20) and 34 (15) give a count of 2, ids "12,34," and a time of 35.
        for (MultiItemEntity item : itemEntityList) {
            // 4: 试卷项
            if (item.getItemType() == 4) {
                selectPapersLength += 1;
                PaperItem paper = (PaperItem) item;
                selectedIds.append(paper.getPaperId()).append(",");
                time += paper.getTime();
            }
        }

        // Drops the trailing comma, so "12,34," becomes "12,34". An empty builder stays empty.
        if (selectedIds.length() > 0) {
            selectedIds.deleteCharAt(selectedIds.length() - 1);
        }

        String weeks = holidayPlanPreview.getPlan().getWeekCycleText();

        bundle.putString("selectedPaperIds", selectedIds.toString());
        bundle.putString("weeks", weeks);
        bundle.putInt("selectPapersLength", selectPapersLength);
        // The final holiday day is derived from the current time, the plan's cycle text and the
        // number of scheduled papers.
        int finallyHolidayDay = HolidayDayCalculator.getFinallyHolidayDay(System.currentTimeMillis(), weeks, selectPapersLength);
        bundle.putInt("finallyHolidayDay", finallyHolidayDay);
        bundle.putString("time", String.valueOf(time));
        bundle.putString("type", "topic");
        bundle.putInt("intoType", intoType);
        bundle.putString("selectType", selectType);

        FastUtil.startActivity(ArrangeHolidayActivity.this, AssignHolidayActivity.class, bundle);
    }

    // 布置: the bottom button the binding wires to onViewClick
    @OnClick(R.id.tv_arrange)
    public void onViewClick(View view) {
        startAssignActivity();
    }

    // 点击Item中View事件的回调
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_edit_content:
                // Created lazily with the capacity of the current plan. Later plan changes reach
                // it through updatePlanCount in selectPlan, and a class change sets it back to
                // null.
                if (editHolidayDialog == null) {
                    int unitCount = holidayPlanPreview.getPlan().getWeekUnitCount() * holidayPlanPreview.getPlan().getWeekCount();
                    editHolidayDialog = new EditHolidayDialog(this, unitCount, totalPapers, this);
                }
                editHolidayDialog.show();

                break;
            case R.id.tv_edit:
                // This dialog exists only after the custom plan row has been tapped once. Until
                // then the edit button does nothing.
                if (customHolidayPlanDialog != null) {
                    customHolidayPlanDialog.show();
                }

                break;
        }
    }

    public final void onSwitchClassClick(View view) {
        // 打开选班页
        openClassSelect();
    }

    private void openClassSelect() {
        Bundle bundle = new Bundle();
        // An intoType of 2 is passed through, and any other value, including the default -1,
        // becomes 1.
        bundle.putInt("intoType", intoType == 2 ? 2 : 1);
        bundle.putString("fromModule", "AssignHolidayActivity");

        if (!TextUtils.isEmpty(ids)) {
            bundle.putString("ids", ids);
        }
        bundle.putString("selectType", "class");
        FastUtil.startActivity(mContext, SelectClassActivity.class, bundle);
    }

    private void updateTitle() {
        // With no names the existing title is kept.
        if (!TextUtils.isEmpty(names)) {
            mTitleBar.setTitleMainText(getString(R.string.arrange_classes, names));
        }
    }

    /**
     * Applies the class chosen on SelectClassActivity. It replaces all selection values, refreshes
     * the title and reloads papers for the new grade.
     */
    public void handleChangeClass(ChangeClassEvent event) {
        intoType = event.getIntoType();
        selectType = event.getSelectType();
        ids = event.getIds();
        names = event.getNames();
        gradeId = event.getGradeId();

        updateTitle();

        // 加载假期作业数据
        loadHolidayPapers();

        // Both dialogs were built with the old papers and counts. Clearing them forces a rebuild
        // the next time they are opened.
        editHolidayDialog = null;
        customHolidayPlanDialog = null;
    }

    // 点击Item的回调
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row type decides the action: 1 selects a plan, 4 opens a paper preview, and other
        // types are ignored.
        MultiItemEntity item = (MultiItemEntity) adapter.getData().get(position);
        switch (item.getItemType()) {
            // 1: 计划项
            case 1:
                HolidayPlanGroup.HolidayPlan plan = (HolidayPlanGroup.HolidayPlan) item;
                // Tapping the plan that is already selected does nothing.
                if (plan.isSelected()) {
                    return;
                }
                if (plan == customPlan) {
                    // While the custom plan still has a week count of -1, tapping it opens the
                    // dialog instead of selecting it. onSavePlan later fills in the values and
                    // selects it.
                    if (plan.getWeekCount() == -1) {
                        if (customHolidayPlanDialog == null) {
                            customHolidayPlanDialog = new CustomHolidayPlanDialog(this, paperCount, this);
                        }
                        customHolidayPlanDialog.show();
                        return;
                    }
                } else {
                    // Picking a default plan clears the custom plan's mark. Picking the custom
                    // plan keeps it and clears the defaults below.
                    customPlan.setSelected(false);
                }
                // All defaults are cleared first so that selectPlan leaves exactly one plan
                // marked.
                for (HolidayPlanGroup.HolidayPlan a : defaultPlans) {
                    a.setSelected(false);
                }
                selectPlan(plan);

                break;
            // 4: 试卷项
            case 4:
                // The preview opens read-only, and class and route values are taken from App's
                // static fields instead of this screen's own.
                int paperId = ((PaperItem) adapter.getItem(position)).getPaperId();
                Bundle bundle = new Bundle();
                bundle.putInt("paperId", paperId);
                bundle.putInt("intoType", App.intoTypeSelectClass);
                bundle.putBoolean("operatingEnabled", false);
                bundle.putBoolean("arrangeAllPaper", true);
                bundle.putString("selectType", App.selectClassType);
                bundle.putString("ids", App.selectClassListIds);
                bundle.putInt("practiceType", App.arrangeRoute);

                FastUtil.startActivity(this, CompetitionPreviewActivity.class, bundle);

                break;
        }
    }

    // 对初始的相应的位置进行设置已经选中
    public final void selectPlan(HolidayPlanGroup.HolidayPlan plan) {
        // Marks the plan, makes it the preview's plan, and fills weeks in order from the start of
        // totalPapers. Papers inside the plan's capacity are marked selected and the rest are
        // cleared. Nothing past the first two lines runs before the first paper load.
        plan.setSelected(true);
        holidayPlanPreview.setPlan(plan);
        int unitCount = plan.getWeekCount() * plan.getWeekUnitCount();
        if (totalPapers != null) {
            int i = 0;
            // The capacity is capped by the papers available. Example: 4 weeks × 3 per week = 12,
            // but with 10 papers only 10 are placed.
            if (totalPapers.size() < unitCount) {
                unitCount = totalPapers.size();
            }
            holidayPlanWeeks.clear();
            HolidayWeek week = null;
            while (i < unitCount) {
                // A new week starts every weekUnitCount papers. With 3 per week and 10 papers,
                // weeks start at indexes 0, 3, 6 and 9, so week 4 holds one paper.
                if (i % plan.getWeekUnitCount() == 0) {
                    week = new HolidayWeek(i / plan.getWeekUnitCount() + 1, plan.getWeekUnitCount(), plan.getWeekCycleText());
                    holidayPlanWeeks.add(week);
                }
                PaperItem paper = totalPapers.get(i);
                paper.setSelected(true);
                week.addPaper(paper);
                i++;
            }

            // Papers past the capacity are unmarked. Example: with 15 papers and a capacity of 12,
            // papers at indexes 12–14 are cleared.
            for (int j = unitCount; j < totalPapers.size(); j++) {
                PaperItem paper = totalPapers.get(j);
                paper.setSelected(false);
            }
            if (editHolidayDialog != null) {
                // The dialog receives the plan's full capacity, not the capped count.
                editHolidayDialog.updatePlanCount(plan.getWeekCount() * plan.getWeekUnitCount());
            }

            refreshItemList(unitCount);
        }
    }

    // 重新设置recyclerview中显示的总单位测试的数目
    public final void refreshItemList(int totalUnitCount) {
        // Refreshes the preview count and the total label, then rebuilds the week and paper rows.
        holidayPlanPreview.setPaperCount(totalUnitCount);
        totalPaperView.setText(getString(R.string.paper_count, totalUnitCount));
        Iterator<MultiItemEntity> iterator = itemEntityList.iterator();
        // 删除之前所有的单位周及子项（3: 周项，4: 试卷项）
        while (iterator.hasNext()) {
            MultiItemEntity item = iterator.next();
            if (item.getItemType() == 3 || item.getItemType() == 4) {
                iterator.remove();
            }
        }
        // 重新添加
        for (HolidayWeek i : holidayPlanWeeks) {
            // Week rows are added after the preview, so the schedule always forms the end of the
            // list.
            itemEntityList.add(i);
            itemEntityList.addAll(i.getPapers());
        }
        holidayAdapter.notifyDataSetChanged();
    }

    // 通过EventBus接收选班结果
    @Subscribe
    public void onEventMainThread(final ChangeClassEvent event) {
        // Receives the selection result sent from SelectClassActivity.
        handleChangeClass(event);
    }

    // 自定义周计划的保存回调
    @Override
    public void onSavePlan(int weekCount, String weekCycleText, int weekUnitCount) {
        // Stores the dialog's values on the shared customPlan and flags it as customised. Because
        // the week count is no longer -1, later taps select it directly.
        customPlan.setWeekUnitCount(weekUnitCount);
        customPlan.setWeekCycleText(weekCycleText);
        customPlan.setWeekCount(weekCount);
        customPlan.setCustomized(true);
        for (HolidayPlanGroup.HolidayPlan a : defaultPlans) {
            a.setSelected(false);
        }
        selectPlan(customPlan);
    }

    // 修改编辑假期作业的回调
    @Override
    public void onEditSelected(PaperGroup selectedPapers) {
        // An empty selection leaves the current weeks unchanged. The adapter is still notified
        // below.
        if (selectedPapers.getPapers() != null && selectedPapers.getPapers().size() > 0) {
            int totalUnitCount = selectedPapers.getPapers().size();
            holidayPlanWeeks.clear();
            HolidayPlanGroup.HolidayPlan plan = holidayPlanPreview.getPlan();
            HolidayWeek week = null;
            for (int i = 0; i < totalUnitCount; i++) {
                if (i % plan.getWeekUnitCount() == 0) {
                    // The last week's size is capped to the papers left. Example: 7 papers at 3
                    // per week give weeks of 3, 3 and min(1, 3) = 1.
                    week = new HolidayWeek(i / plan.getWeekUnitCount() + 1, Math.min(totalUnitCount - i, plan.getWeekUnitCount()), plan.getWeekCycleText());
                    holidayPlanWeeks.add(week);
                }
                week.addPaper((PaperItem) selectedPapers.getPapers().get(i));
            }
            refreshItemList(totalUnitCount);
        }
        holidayAdapter.notifyDataSetChanged();
    }
}
