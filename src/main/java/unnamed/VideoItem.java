/*
 * A video component of a topic; its sound is played like an audio item.
 */
package unnamed;

public class VideoItem extends AudioItem {
    private String video;

    public String getVideo() {
        return video;
    }

    @Override
    public int getItemType() {
        return 3;
    }
}
