/*
 * The weak-point analysis of a task: shown when status is 1, opened as a web page.
 */
package unnamed;

public class ExplainItem {
    private int status;
    private String title;
    private String url;

    public int getStatus() { return status; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
}
