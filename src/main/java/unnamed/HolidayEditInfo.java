/*
 * A holiday task as stored, for editing.
 */
package unnamed;

import java.util.List;

/**
 * Only getters exist; the fields hold whatever the stored task was read into.
 */
public class HolidayEditInfo {
    private String startDate;
    private String endDate;
    /**
     * holidayDays is kept as a String, like both dates; nothing here parses or checks them.
     */
    private String holidayDays;
    private int lockState;
    private int taskCount;
    private String tips;
    private List<HolidayEditInfoItem> items;

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getHolidayDays() {
        return holidayDays;
    }

    public int getLockState() {
        return lockState;
    }

    public int getTaskCount() {
        return taskCount;
    }

    public String getTips() {
        return tips;
    }

    public List<HolidayEditInfoItem> getItems() {
        return items;
    }

    /**
     * Each entry carries only an id; items comes back null when the payload has no list.
     */
    public static class HolidayEditInfoItem {
        private String id;

        public String getId() {
            return id;
        }
    }
}
