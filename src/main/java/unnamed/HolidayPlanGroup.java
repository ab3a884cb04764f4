/*
 * The header row (type 0) over the holiday plans, and a plan (row type 1): how many weeks, which
 * weekdays of each week get a paper ("1,3,5" = Monday, Wednesday, Friday) and so how many papers a
 * week. The custom plan starts with weekCount -1 (not set yet).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class HolidayPlanGroup implements MultiItemEntity {
    private final String title;
    private final List<HolidayPlan> plans;

    /**
     * The plan list is kept by reference, so changes made to it elsewhere show here.
     */
    public HolidayPlanGroup(String title, List<HolidayPlan> plans) {
        this.title = title;
        this.plans = plans;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Plans appear as their own rows (type 1) under the header row (type 0).
     */
    public static class HolidayPlan implements MultiItemEntity {
        private int weekCount;
        private int weekUnitCount;
        private String weekCycleText;
        private boolean selected;
        private boolean customized;

        public HolidayPlan(int weekCount, String weekCycleText) {
            this.weekCount = weekCount;
            this.weekCycleText = weekCycleText;
            // The days-per-week count is the number of comma-separated entries: "1,3,5" gives 3.
            // The empty check is needed because "".split(",") yields one empty element, which
            // would count as 1.
            weekUnitCount = weekCycleText.isEmpty() ? 0 : weekCycleText.split(",").length;
        }

        /**
         * Returns the plan to the unset custom state: weekCount -1, no weekdays, not selected, and
         * customized false as well.
         */
        public void reset() {
            weekCount = -1;
            weekUnitCount = 0;
            weekCycleText = "";
            selected = false;
            customized = false;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getWeekCount() {
            return weekCount;
        }

        public void setWeekCount(int weekCount) {
            this.weekCount = weekCount;
        }

        public int getWeekUnitCount() {
            return weekUnitCount;
        }

        /**
         * These setters are independent; setWeekCycleText does not recount weekUnitCount, so
         * callers must set both to keep them matching.
         */
        public void setWeekUnitCount(int weekUnitCount) {
            this.weekUnitCount = weekUnitCount;
        }

        public String getWeekCycleText() {
            return weekCycleText;
        }

        public void setWeekCycleText(String weekCycleText) {
            this.weekCycleText = weekCycleText;
        }

        public boolean isCustomized() {
            return customized;
        }

        public void setCustomized(boolean customized) {
            this.customized = customized;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
