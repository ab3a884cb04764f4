/*
 * A holiday activity: its intro images, subtitle and the papers offered per grade (holiday/intro
 * and holiday/create).
 */
package unnamed;

import java.util.List;

public class HolidayPapersResult {
    private List<String> images;
    private String subTitle;
    private List<PaperItem> papers;

    public List<String> getImages() {
        return images;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public List<PaperItem> getPapers() {
        return papers;
    }
}
