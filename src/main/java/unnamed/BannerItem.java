/*
 * A home banner: picture, link, type (3 = test-drive link) and sort order.
 */
package unnamed;

public class BannerItem {
    private int order;
    private String link;
    private int type;
    private String imageUrl;

    public int getOrder() {
        return order;
    }

    public String getLink() {
        return link;
    }

    public int getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
