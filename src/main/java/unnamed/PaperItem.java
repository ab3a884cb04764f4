/*
 * A paper in a paper list or a holiday plan (row type 4): its mode, time (minutes), basket count
 * and selection.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A paper row read by Gson and shown at item type 4; count and selected are the only fields that
 * change after loading.
 */
public class PaperItem implements MultiItemEntity {
    private int paperId;
    private String paperName;
    /**
     * Null when absent; PaperListAdapter checks both this and its detail before showing the mode
     * name, and leaves the text empty otherwise.
     */
    private PaperMode paperMode;
    private int time;
    /**
     * The number of this paper's topics in the basket; PaperListAdapter shows 3 as 已选3题, and 0 or
     * less as empty text.
     */
    private int count;
    private boolean selected;

    public int getPaperId() {
        return paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public PaperMode getPaperMode() {
        return paperMode;
    }

    public int getTime() {
        return time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return 4;
    }

    public static class PaperMode {
        private Detail detail;

        public Detail getDetail() {
            return detail;
        }
    }

    public static class Detail {
        private String name;
        private String description;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
