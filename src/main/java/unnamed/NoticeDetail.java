/*
 * One notice.
 */
package unnamed;

/**
 * Read-only notice body: title, date string and content, each exposed through a getter with no
 * setters.
 */
public class NoticeDetail {
    private String title;
    private String date;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }
}
