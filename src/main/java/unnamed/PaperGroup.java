/*
 * A section of the holiday paper editor (header row, type 0): its title, a count text and the
 * papers in it.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class PaperGroup implements MultiItemEntity {
    private String title;
    private String countText = "";
    private final List<PaperItem> papers = new ArrayList<>();

    public PaperGroup(String title) {
        this.title = title;
    }

    public List<PaperItem> getPapers() {
        return papers;
    }

    public void clearPapers() {
        papers.clear();
    }

    public void addPaper(PaperItem paper) {
        papers.add(paper);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCountText() {
        return countText;
    }

    public void setCountText(String countText) {
        this.countText = countText;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
