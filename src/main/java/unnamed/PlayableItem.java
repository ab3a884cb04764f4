/*
 * A list row with an audio clip: its url, duration and play position (milliseconds), whether it
 * is playing now and whether a stopped clip resumes at its position.
 */
package unnamed;

public interface PlayableItem {
    String getAudio();

    long getDuration();

    void setProgress(long progress);

    boolean isPlaying();

    void setPlaying(boolean playing);

    boolean isResumable();

    void resume(long position);
}
