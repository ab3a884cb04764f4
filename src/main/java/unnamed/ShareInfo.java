/*
 * A web page to share: title, description, address and the thumbnail resource.
 */
package unnamed;

public class ShareInfo {
    private final String title;
    private final String content;
    private final String url;
    private final int iconRes;

    public ShareInfo(String title, String content, String url, Integer iconRes) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.iconRes = iconRes;
    }

    public String getTitle() { return title; }
    public String getContent() { return content; }
    public String getUrl() { return url; }
    public int getIconRes() { return iconRes; }
}
