/*
 * A textbook opened for arranging homework (book-publish): its name, cover and units. The arrange
 * screen keeps its place in the book here (progress: unit, section, tapped row) and the basket of
 * picks (also read as the course the preview lists).
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.entity.ImproveTextbookEntity.Unit;
import com.lanvatia.teacher.chivoxonline.entity.ImproveTextbookEntity.Unit.Section;

import java.util.ArrayList;
import java.util.List;

public class TaskData {
    private String bookId;
    private String bookName;
    private String coverUrl;
    private List<Unit> units;
    private transient TaskBasketDetail basketDetail;
    private transient Progress progress;

    public String getBookId() {
        return bookId;
    }

    public String getBookName() {
        return bookName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public List<Unit> getUnits() {
        return units;
    }

    public void setBasketDetail(TaskBasketDetail basketDetail) {
        this.basketDetail = basketDetail;
        basketDetail.clearDirty();
    }

    public TaskBasketDetail getBasket() {
        if (basketDetail == null) setBasketDetail(new TaskBasketDetail());
        return basketDetail;
    }

    public TaskBasketDetail getCourse() {
        return getBasket();
    }

    public Progress getProgress() {
        return progress == null ? progress = new Progress() : progress;
    }

    /**
     * Where the screen is in the book: the unit, its section (0 is "all chapters"), and the grid
     * row last opened.
     */
    public class Progress {
        private int unitIndex;
        private int sectionIndex;
        private int selectedIndex;

        private Unit unit() {
            return units.get(unitIndex);
        }

        public String getUnitId() {
            return String.valueOf(unit().getUnitId());
        }

        public String getUnitName() {
            return unit().getUnitName();
        }

        public Section getSection() {
            return unit().getSections().get(sectionIndex);
        }

        /** The section asked for by the practice list: none (all of the unit) or the chosen one. */
        public String getUnitType() {
            return sectionIndex > 0 ? getSection().getSectionId() : "";
        }

        /** The ids of the sections on show. */
        public List<String> getTaskIds() {
            List<String> ids = new ArrayList<>();
            for (Section section : unit().getSections()) {
                if (!section.getSectionId().isEmpty() && (sectionIndex == 0 || section == getSection())) ids.add(section.getSectionId());
            }
            return ids;
        }

        public boolean matchesUnit(String unitId) {
            return unitId.equals(getUnitId());
        }

        public boolean isFirstUnit() {
            return unitIndex == 0;
        }

        public boolean isLastUnit() {
            return unitIndex == units.size() - 1;
        }

        public void setUnitIndex(int unitIndex) {
            this.unitIndex = unitIndex;
        }

        public void setSectionIndex(int sectionIndex) {
            this.sectionIndex = sectionIndex;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
        }

        public void nextUnit() {
            if (!isLastUnit()) {
                unitIndex++;
                sectionIndex = 0;
            }
        }

        public void previousUnit() {
            if (unitIndex > 0) {
                unitIndex--;
                sectionIndex = 0;
            }
        }
    }

    /** The name and times of a homework being submitted. */
    public static class TaskMeta {
        private String name;
        private String startTime;
        private String endTime;

        public String getName() {
            return name;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
