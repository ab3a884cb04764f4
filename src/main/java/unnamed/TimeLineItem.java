/*
 * One row of a time line (type 0: its title, e.g. a day) and its segments (type 1: from, to in
 * epoch milliseconds, focus or interrupted); a segment running on into the next row is highlighted.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class TimeLineItem implements MultiItemEntity {
    private String title;
    private List<Segment> segments = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public List<Segment> getSegments() {
        return segments;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public static class Segment implements MultiItemEntity {
        private long startTime;
        private long endTime;
        private boolean interrupted;
        private transient boolean highlighted;

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public boolean isInterrupted() {
            return interrupted;
        }

        public boolean isHighlighted() {
            return highlighted;
        }

        public void setHighlighted(boolean highlighted) {
            this.highlighted = highlighted;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
