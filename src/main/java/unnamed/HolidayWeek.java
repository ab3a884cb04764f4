/*
 * One week of a holiday plan (row type 3): its number, how many papers it takes, its weekdays, and
 * the papers placed in it (the rows below it).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HolidayWeek implements MultiItemEntity {
    private final int weekNo;
    private final int unitCount;
    private final String weekCycleText;
    private final List<PaperItem> papers = new ArrayList<>();

    public HolidayWeek(int weekNo, int unitCount, String weekCycleText) {
        this.weekNo = weekNo;
        this.unitCount = unitCount;
        this.weekCycleText = weekCycleText;
    }

    public void addPaper(PaperItem paper) {
        papers.add(paper);
    }

    public List<PaperItem> getPapers() {
        return papers;
    }

    public int getWeekNo() {
        return weekNo;
    }

    public int getUnitCount() {
        return unitCount;
    }

    public String getWeekCycleText() {
        return weekCycleText;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
