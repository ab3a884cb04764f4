/*
 * Told by SoundPlayer when a clip ends or cannot play.
 */
package unnamed;

public interface PlayCallback {
    void onPlayStop();

    void onPlayError(String error);
}
