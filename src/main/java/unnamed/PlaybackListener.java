/*
 * Hears a topic audio's playback: it played to its end or failed. As the seek bars' listener it
 * also hears the teacher dragging an audio row's seek bar.
 */
package unnamed;

import android.widget.SeekBar;

public interface PlaybackListener extends SeekBar.OnSeekBarChangeListener {
    void onPlaybackCompleted();

    void onPlaybackError(String error);
}
