/*
 * The holiday plan list: header (0), plans (1; the custom one with its edit button tv_edit), the
 * chosen plan's summary (2, tv_edit_content opens the paper editor), weeks (3) and their papers (4).
 * The saved paper categories are handed over with the list.
 */
package unnamed;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.entity.ConditionGroup;
import com.lanvatia.teacher.kami.R;

import java.util.List;

public class HolidayAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public HolidayAdapter(List<MultiItemEntity> data, List<ConditionGroup> categories) {
        super(data);
        // Types 0 and 3 share item_simple and types 1 and 2 share item_holiday_row; an item type
        // not registered here has no layout.
        addItemType(0, R.layout.item_simple);
        addItemType(1, R.layout.item_holiday_row);
        addItemType(2, R.layout.item_holiday_row);
        addItemType(3, R.layout.item_simple);
        addItemType(4, R.layout.item_paper);
    }

    /** "每周3天（周一、周三、周五），共4周"; "自定义计划" while the custom plan is not set. */
    static String describe(HolidayPlanGroup.HolidayPlan plan) {
        // A plan has weekCount -1 after reset, while the custom plan is still unset.
        if (plan.getWeekCount() < 0) return "自定义计划";
        StringBuilder days = new StringBuilder();
        // Each comma-separated entry picks a weekday character at index d - 1, joined with "、";
        // for "1,3,5" that gives 一、三、五. Every entry must be a number from 1 to 7, or parseInt or
        // charAt throws.
        for (String d : plan.getWeekCycleText().split(",")) days.append(days.length() > 0 ? "、" : "").append("一二三四五六日".charAt(Integer.parseInt(d) - 1));
        // The days-per-week figure is read from weekUnitCount, not counted from the cycle text, so
        // the two must agree for the text to be consistent.
        return "每周" + plan.getWeekUnitCount() + "天（周" + days + "），共" + plan.getWeekCount() + "周";
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each case casts by item type, so every type number must stay paired with its class: 0
        // HolidayPlanGroup, 1 HolidayPlan, 2 HolidayPlanPreview, 3 HolidayWeek, any other
        // PaperItem.
        switch (item.getItemType()) {
            case 0:
                String title = ((HolidayPlanGroup) item).getTitle();
                // A null or empty title falls back to the default prompt.
                helper.setText(R.id.tv_name, title == null || title.isEmpty() ? "选择布置计划" : title);
                break;
            case 1:
                HolidayPlanGroup.HolidayPlan plan = (HolidayPlanGroup.HolidayPlan) item;
                // The edit button shows only for the customized plan, and the tick only for the
                // selected one.
                helper.setText(R.id.tv_name, (plan.isCustomized() ? "自定义：" : "") + describe(plan))
                        .setGone(R.id.tv_edit, plan.isCustomized())
                        .setVisible(R.id.iv_selected, plan.isSelected())
                        .addOnClickListener(R.id.tv_edit);
                break;
            case 2:
                HolidayPlanPreview preview = (HolidayPlanPreview) item;
                // With no plan chosen the row text is empty and the edit-content button is hidden.
                helper.setText(R.id.tv_name, preview.getPlan() == null ? "" : "已选：" + describe(preview.getPlan()) + "，" + preview.getPaperCount() + "份试卷")
                        .setGone(R.id.tv_edit_content, preview.getPlan() != null)
                        .addOnClickListener(R.id.tv_edit_content);
                break;
            case 3:
                HolidayWeek week = (HolidayWeek) item;
                // The count in brackets is the size of that week's paper list.
                helper.setText(R.id.tv_name, "第" + week.getWeekNo() + "周（" + week.getPapers().size() + "份）");
                break;
            default:
                PaperItem paper = (PaperItem) item;
                helper.setText(R.id.tv_name, paper.getPaperName())
                        .setText(R.id.tv_count, paper.getTime() + "分钟")
                        .setText(R.id.tv_mode, "");
                break;
        }
    }
}
