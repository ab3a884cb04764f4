/*
 * Plays a student's recording for the class-voice cards, one at a time: playing another URL stops
 * the current one, playing the same URL again stops it, and hiding (setVisible(false)) stops it.
 * Progress is reported to the listener every 200 ms. One instance per app (Companion.get and
 * getInstance).
 */
package unnamed;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

public final class WindowHelper {
    /**
     * The Companion methods mirror Kotlin-style access. Both go through the same synchronized
     * getInstance.
     */
    public static final Companion Companion = new Companion();
    /**
     * The instance is created lazily on first request. The context argument is not kept.
     */
    private static WindowHelper instance;
    /**
     * The handler posts the progress tick on the main looper.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer media;
    private String url;
    private AudioPlayListener listener;

    public static final class Companion {
        public WindowHelper getInstance(Context context) {
            return WindowHelper.getInstance(context);
        }

        public WindowHelper get(Context context) {
            return WindowHelper.getInstance(context);
        }
    }

    public static synchronized WindowHelper getInstance(Context context) {
        if (instance == null) instance = new WindowHelper();
        return instance;
    }

    public void setVisible(boolean visible) {
        if (!visible) stop(true);
    }

    public void play(String playUrl, AudioPlayListener playListener) {
        // Sameness is tested before stop, because stop clears url.
        boolean same = playUrl.equals(url);
        // Any current playback is stopped first, and its listener gets onStopped(url, true). When
        // the URL is the same, this stop is the whole effect, so a second tap toggles playback
        // off.
        stop(true);
        if (same) return;
        url = playUrl;
        listener = playListener;
        media = new MediaPlayer();
        try {
            media.setDataSource(playUrl);
            // Once preparation finishes, the order is onPrepared with the duration, then start,
            // then onStarted, then the first progress tick.
            media.setOnPreparedListener(mp -> {
                playListener.onPrepared(playUrl, mp.getDuration());
                mp.start();
                playListener.onStarted(playUrl);
                handler.post(tick);
            });
            // The duration is read before release, because a released player can no longer be
            // queried. A natural end reports onCompleted rather than onStopped.
            media.setOnCompletionListener(mp -> {
                long duration = mp.getDuration();
                release();
                playListener.onCompleted(playUrl, duration);
            });
            media.setOnErrorListener((mp, what, extra) -> {
                release();
                playListener.onError();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            });
            media.prepareAsync();
        } catch (Exception e) {
            release();
            playListener.onError();
        }
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // The tick ends once the player is released. release also removes any pending tick, so
            // nothing reports after a stop.
            if (media == null || listener == null) return;
            listener.onPosition(media.getCurrentPosition());
            handler.postDelayed(this, 200);
        }
    };

    private void stop(boolean reset) {
        if (media == null) return;
        // The URL and listener are copied because release nulls them. media being non-null
        // guarantees that both were set by play.
        String stopped = url;
        AudioPlayListener stoppedListener = listener;
        release();
        stoppedListener.onStopped(stopped, reset);
    }

    private void release() {
        // Pending ticks are removed before the player is released, so no tick can reach a released
        // player.
        handler.removeCallbacks(tick);
        if (media != null) media.release();
        media = null;
        url = null;
        listener = null;
    }
}
