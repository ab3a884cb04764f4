/*
 * Holiday plan arithmetic: the default plans for a number of papers (five, three or two weekdays a
 * week, as many weeks as the papers fill), the options of the custom plan dialog, and the day
 * (counted from the start day) on which the last paper falls when one paper goes on each plan
 * weekday (1 Monday ... 7 Sunday) from the start on.
 */
package unnamed;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class HolidayDayCalculator {
    private static final String[] CYCLES = {"1,2,3,4,5", "1,3,5", "2,5"};
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    private static final int MAX_WEEKS = 8;

    public static List<HolidayPlanGroup.HolidayPlan> getDefaultPlans(int paperCount) {
        List<HolidayPlanGroup.HolidayPlan> plans = new ArrayList<>();
        for (String cycle : CYCLES) {
            int unit = cycle.split(",").length;
            plans.add(new HolidayPlanGroup.HolidayPlan((paperCount + unit - 1) / unit, cycle));
        }
        plans.get(0).setSelected(true);
        return plans;
    }

    public static PlanGroup createWeekPlan(int paperCount) {
        PlanGroup group = new PlanGroup("布置周数");
        for (int weeks = 1; weeks <= Math.min(paperCount, MAX_WEEKS); weeks++) {
            group.getItems().add(new PlanGroup.Item(weeks + "周", weeks, Math.min(7, paperCount / weeks), 1));
        }
        return group;
    }

    public static PlanGroup createDayPlan() {
        PlanGroup group = new PlanGroup("每周布置天数");
        for (int day = 0; day < DAYS.length; day++) group.getItems().add(new PlanGroup.Item(DAYS[day], day + 1, 0, 5));
        return group;
    }

    public static int getFinallyHolidayDay(long start, String weeks, int papers) {
        List<String> days = Arrays.asList(weeks.split(","));
        DateTime day = new DateTime(start);
        int n = -1;
        for (int left = papers; left > 0 && n < papers * 7; ) {
            if (days.contains(String.valueOf(day.plusDays(++n).getDayOfWeek()))) left--;
        }
        return Math.max(n, 0);
    }

    public static Integer calculateHolidayDay(Long start, String weeks, int papers) {
        return getFinallyHolidayDay(start, weeks, papers);
    }
}
