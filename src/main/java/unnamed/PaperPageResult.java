/*
 * A page of papers.
 */
package unnamed;

import java.util.List;

/**
 * The papers and paging info of one page, each null when the JSON omits it.
 */
public class PaperPageResult {
    private List<PaperItem> papers;
    private PageInfo pageInfo;

    public List<PaperItem> getPapers() {
        return papers;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
