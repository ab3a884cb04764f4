/*
 * Lets the user build a custom holiday plan. The user first picks one week-count option, then
 * ticks weekday options up to that option's maximum, and the dialog reports the choice to a
 * listener on save. initView flattens two PlanGroup objects into one list of headers and options,
 * shown in a three-column grid. Click handling changes the items' checked flags and the shared
 * currentMaxDay field, which gates day picking. Choosing a different week resets every day pick,
 * and onViewClick reads the checked flags back when save is tapped.
 */
package com.lanvatia.teacher.chivoxonline.module.home.holiday;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseDialog;
import unnamed.CustomPlanAdapter;
import unnamed.DrawableUtil;
import unnamed.HolidayDayCalculator;
import unnamed.PlanGroup;

public class CustomHolidayPlanDialog extends BaseDialog {

    @BindView(R.id.btn_save)
    Button saveButton;
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    private Context context;
    /**
     * Passed to HolidayDayCalculator.createWeekPlan to build the week options.
     */
    private int paperCount;
    private OnSaveCustomPlanListener onSaveCustomPlanListener;

    /**
     * Flat list shared by the adapter and the span lookup, so grid positions are positions in this
     * list. Each group header is followed by its own items: the week group comes first, then the
     * day group.
     */
    private final List<MultiItemEntity> multiItemEntityList = new ArrayList<>();

    //  周数量
    private PlanGroup weekPlan;
    //  每周布置天数
    private PlanGroup dayPlan;

    //  周布置天数上限
    private int currentMaxDay = 0;

    public CustomHolidayPlanDialog(Context context, int papers, OnSaveCustomPlanListener onSaveCustomPlanListener) {
        super(context);
        this.context = context;
        this.paperCount = papers;
        this.onSaveCustomPlanListener = onSaveCustomPlanListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_custom_plan;
    }

    @Override
    public void initView() {
        saveButton.setBackground(DrawableUtil.createRoundDrawable(context, 0xFF3CC668, 25));
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);

        weekPlan = HolidayDayCalculator.createWeekPlan(paperCount);
        multiItemEntityList.add(weekPlan);
        multiItemEntityList.addAll(weekPlan.getItems());

        dayPlan = HolidayDayCalculator.createDayPlan();
        multiItemEntityList.add(dayPlan);
        multiItemEntityList.addAll(dayPlan.getItems());

        BaseQuickAdapter planDayAdapter = new CustomPlanAdapter(multiItemEntityList);
        recyclerView.setAdapter(planDayAdapter);

        // Save starts disabled because no day is ticked yet; the 0.5 alpha marks the disabled
        // state everywhere below.
        saveButton.setEnabled(false);
        saveButton.setAlpha(0.5f);

        //  标题行占满整行
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int itemType) {
                // The argument is used as a position into multiItemEntityList. Rows of type 0 span
                // all three columns and every other row takes one, so options sit three to a row.
                MultiItemEntity multiItemEntity = multiItemEntityList.get(itemType);
                return multiItemEntity.getItemType() == 0 ? 3 : 1;
            }
        });
        planDayAdapter.setOnItemClickListener((adapter, view, position) -> {
            MultiItemEntity itemEntity = (MultiItemEntity) adapter.getData().get(position);
            switch (itemEntity.getItemType()) {
                //  选择周数量
                case 1:
                    // Only one week can be checked at a time, so clearing the first checked one is
                    // enough.
                    for (PlanGroup.Item choseDay : weekPlan.getItems()) {
                        if (choseDay.isChecked()) {
                            choseDay.setChecked(false);
                            break;
                        }
                    }
                    // A newly chosen week may allow fewer days than before, so all day picks are
                    // cleared rather than trimmed.
                    for (PlanGroup.Item choseDay : dayPlan.getItems()) {
                        choseDay.setChecked(false);
                    }
                    PlanGroup.Item chooseWeek = (PlanGroup.Item) itemEntity;
                    chooseWeek.setChecked(true);

                    // Becomes nonzero once a week is chosen, which unlocks the day options handled
                    // in case 5.
                    currentMaxDay = chooseWeek.getMaxDays();

                    adapter.notifyDataSetChanged();

                    // Day picks were just cleared, so there is nothing to save until a day is
                    // ticked again.
                    saveButton.setEnabled(false);
                    saveButton.setAlpha(0.5f);
                    break;
                //  选择每周布置天数
                case 5:
                    // Zero means no week option has been chosen yet.
                    if (currentMaxDay == 0) {
                        ToastUtil.show("请选择布置周数");
                        return;
                    }
                    PlanGroup.Item chooseDay = (PlanGroup.Item) itemEntity;
                    boolean choose = chooseDay.isChecked();

                    int chooseDayCount = 0;
                    for (PlanGroup.Item checkDay : dayPlan.getItems()) {
                        if (checkDay.isChecked()) {
                            chooseDayCount += 1;
                        }
                    }

                    // Example: with currentMaxDay 3 and three days already ticked, tapping a
                    // fourth day shows the limit toast and changes nothing. Tapping a ticked day
                    // unticks it and leaves a count of 2.
                    if (!choose) {
                        if (chooseDayCount == currentMaxDay) {
                            ToastUtil.show("已超过每周可选的最多布置天数，可减少布置周数");
                            return;
                        }
                        chooseDayCount += 1;
                    } else {
                        chooseDayCount -= 1;
                    }
                    chooseDay.setChecked(!choose);

                    adapter.notifyItemChanged(position);

                    // chooseDayCount now reflects the state after the toggle, so save is enabled
                    // exactly when at least one day is ticked.
                    if (chooseDayCount > 0) {
                        saveButton.setEnabled(true);
                        saveButton.setAlpha(1f);
                    } else {
                        saveButton.setEnabled(false);
                        saveButton.setAlpha(0.5f);
                    }
                    break;
                default:
                    break;
            }
        });
    }

    @OnClick({R.id.btn_save})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                if (onSaveCustomPlanListener != null) {
                    // Stays 0 if no week is checked. In practice save becomes enabled only after a
                    // day tick, and a day tick requires a chosen week.
                    int week = 0;
                    for (PlanGroup.Item plan : weekPlan.getItems()) {
                        if (plan.isChecked()) {
                            week = plan.getValue();
                            break;
                        }
                    }
                    int dayCount = 0;
                    StringBuilder day = new StringBuilder();
                    // Day numbers are 1-based positions in the day list. For example, ticking the
                    // first, third and fifth items gives "1,3,5" and a dayCount of 3.
                    for (int i = 0; i < dayPlan.getItems().size(); i++) {
                        if (dayPlan.getItems().get(i).isChecked()) {
                            dayCount += 1;
                            day.append(i + 1).append(",");
                        }
                    }
                    String daySelected = "";
                    // Strips the trailing comma; when no day is ticked the string stays empty.
                    if (day.length() > 0) {
                        day.deleteCharAt(day.length() - 1);
                        daySelected = day.toString();
                    }

                    onSaveCustomPlanListener.onSavePlan(week, daySelected, dayCount);
                }
                // The dialog closes on save even when no listener was supplied.
                dismiss();
                break;
            default:
                break;
        }
    }

    public interface OnSaveCustomPlanListener {
        /**
         * 保存
         *
         * @param week     布置周数
         * @param days     布置周几天
         * @param daySngle 每“周”布置天数
         */
        void onSavePlan(int week, String days, int daySngle);
    }
}
