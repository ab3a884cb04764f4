/*
 * A page of the class news (student submissions).
 */
package unnamed;

import java.util.List;

public class SubmitLogResponse {
    private List<SubmitLog> list;
    private PageInfo pageInfo;

    public List<SubmitLog> getList() {
        return list;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class SubmitLog {
    }
}
