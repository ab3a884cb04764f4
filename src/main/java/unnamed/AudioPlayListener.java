/*
 * Callbacks of WindowHelper.play for one URL: prepared (with its duration in ms), started,
 * position ticks, completed, stopped (reset = back to the start) and failed.
 */
package unnamed;

public interface AudioPlayListener {
    void onPrepared(String url, long duration);

    void onCompleted(String url, long duration);

    void onStarted(String url);

    void onPosition(long position);

    void onStopped(String url, boolean reset);

    void onError();
}
