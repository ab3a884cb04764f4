/*
 * The app's one audio player (over MediaPlayer): plays a raw resource or a URL, stopping whatever
 * played before, and reports the end or an error to the screen's callback (each screen family has
 * its own callback interface). A ProgressListener hears the start position once playback begins.
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.function.Consumer;

/**
 * Keeps one shared Player holding at most one MediaPlayer. Every play call first calls stop, which
 * releases the held MediaPlayer and clears the field, so a new sound replaces the old one. Raw
 * resources are created ready to play and started at once. URLs go through start, which prepares
 * asynchronously and starts playback in the prepared listener. The three URL overloads only adapt
 * different callback interfaces onto the same done and error functions. The completion and error
 * listeners call stop before reporting, so the callback sees the player already cleared.
 */
public final class SoundPlayer {
    private static final SoundPlayer INSTANCE = new SoundPlayer();
    private final Player player = new Player();

    public static SoundPlayer getInstance() {
        return INSTANCE;
    }

    public Player getPlayer() {
        return player;
    }

    public void play(Context context, int rawRes, PlayCallback callback) {
        stop();
        player.media = MediaPlayer.create(context, rawRes);
        // MediaPlayer.create returns null when the resource cannot be opened, so the error is
        // reported and nothing is held.
        if (player.media == null) {
            if (callback != null) callback.onPlayError("cannot open raw resource " + rawRes);
            return;
        }
        player.media.setOnCompletionListener(mp -> {
            stop();
            if (callback != null) callback.onPlayStop();
        });
        player.media.start();
    }

    public void play(Context context, String url, PlayCallback callback) {
        // The callback must be non-null here, because the method references are bound as soon as
        // this line runs.
        start(url, callback::onPlayStop, callback::onPlayError, null);
    }

    public void play(Context context, String url, PlaybackCompletionListener listener, ProgressListener progress) {
        start(url, listener::onCompletion, listener::onPlayError, progress);
    }

    public void play(Context context, String url, PlaybackListener listener, ProgressListener progress) {
        start(url, listener::onPlaybackCompleted, listener::onPlaybackError, progress);
    }

    private void start(String url, Runnable done, Consumer<String> error, ProgressListener progress) {
        stop();
        MediaPlayer media = new MediaPlayer();
        // The new player is stored before preparing, so a stop during preparation releases it.
        player.media = media;
        try {
            media.setDataSource(url);
            media.setOnPreparedListener(mp -> {
                mp.start();
                // The progress listener gets the position read right after start, once per play.
                if (progress != null) progress.onProgress(mp.getCurrentPosition());
            });
            media.setOnCompletionListener(mp -> {
                stop();
                done.run();
            });
            media.setOnErrorListener((mp, what, extra) -> {
                stop();
                error.accept("play error " + what + "/" + extra);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            media.prepareAsync();
        } catch (Exception e) {
            stop();
            error.accept(String.valueOf(e.getMessage()));
        }
    }

    public void stop() {
        if (player.media != null) {
            player.media.release();
            player.media = null;
        }
    }

    /** The current media, with positions in milliseconds. */
    public static final class Player {
        MediaPlayer media;

        /**
         * Reads 0 when nothing is loaded; MediaPlayer's int milliseconds are widened to long.
         */
        public long getCurrentPosition() {
            return media == null ? 0 : media.getCurrentPosition();
        }

        public long getDuration() {
            return media == null ? 0 : media.getDuration();
        }

        public void seekTo(long position) {
            // The long is cast down to int for MediaPlayer.seekTo. A call with no media loaded
            // does nothing.
            if (media != null) media.seekTo((int) position);
        }
    }
}
