/*
 * Callback of a topic-analysis screen for SoundPlayer: the audio played to its end, or failed.
 */
package unnamed;

public interface PlaybackCompletionListener {
    void onCompletion();

    void onPlayError(String error);
}
