/*
 * An audio component of a topic: its file path (relative to the resource host), duration and play
 * position in milliseconds, and whether it plays now. A seekable item resumes where it stopped.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AudioItem implements MultiItemEntity {
    private String audio;
    private long duration;
    private transient long progress;
    private transient long seekPosition;
    private transient boolean playing;

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public long getDuration() {
        return duration;
    }

    public long getProgress() {
        return progress;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setSeekPosition(long seekPosition) {
        this.seekPosition = seekPosition;
    }

    public boolean isSeekable() {
        return duration > 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public int getItemType() {
        return 2;
    }
}
