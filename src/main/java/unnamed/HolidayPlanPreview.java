/*
 * The row (type 2) under the plans that shows the chosen plan and how many papers it places.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HolidayPlanPreview implements MultiItemEntity {
    private HolidayPlanGroup.HolidayPlan plan;
    private int paperCount;

    public HolidayPlanGroup.HolidayPlan getPlan() {
        return plan;
    }

    public void setPlan(HolidayPlanGroup.HolidayPlan plan) {
        this.plan = plan;
    }

    public int getPaperCount() {
        return paperCount;
    }

    public void setPaperCount(int paperCount) {
        this.paperCount = paperCount;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
