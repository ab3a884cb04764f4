/*
 * Hears a player's state change: 1 = audio stopped elsewhere, 2 = a video started.
 */
package unnamed;

public interface PlayerStateListener {
    void onPlayStateChanged(int state);
}
