/*
 * A picture component of a topic (path relative to the resource host).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ImageItem implements MultiItemEntity {
    private String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
