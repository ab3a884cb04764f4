/*
 * A page of notices.
 */
package unnamed;

import java.util.List;

/**
 * One page of notices together with its PageInfo. Each Notice can be changed through setters, and
 * isRead turns its integer flag into a boolean.
 */
public class NoticeList {
    private List<Notice> list;
    private PageInfo pageInfo;

    public List<Notice> getList() {
        return list;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public static class Notice {
        private int id;
        private String title;
        private String type;
        private String content;
        private String time;
        /**
         * Read flag stored as an integer. isRead treats only the value 1 as read, so 0 or any
         * other value shows as unread.
         */
        private int isRead;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        /**
         * Example: an isRead value of 1 gives true, while 0 or 2 give false.
         */
        public boolean isRead() {
            return isRead == 1;
        }
    }
}
