/*
 * A page of the class news (student submissions).
 */
package unnamed;

import java.util.List;

/**
 * One page of hand-in rows plus its paging info. list and pageInfo stay null when not filled, so
 * callers check them before use.
 */
public class SubmitLogResponse {
    private List<SubmitLog> list;
    private PageInfo pageInfo;

    public List<SubmitLog> getList() {
        return list;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    /** One hand-in of a student (class-news). */
    public static class SubmitLog {
        private String studentName;
        private String className;
        private String content;
        /**
         * Shown as it is; nothing here parses or formats it.
         */
        private String time;

        public String getStudentName() {
            return studentName;
        }

        public String getClassName() {
            return className;
        }

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
