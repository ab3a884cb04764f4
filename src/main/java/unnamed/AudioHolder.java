/*
 * A topic's audio row: the topic's own audio file, played in place of the row.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AudioHolder implements MultiItemEntity {
    private final AudioFile audio;

    public AudioHolder(AudioFile audio) {
        this.audio = audio;
    }

    public AudioFile getAudio() {
        return audio;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
