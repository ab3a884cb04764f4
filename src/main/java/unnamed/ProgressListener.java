/*
 * Hears the position (milliseconds) at which SoundPlayer started playing, so a resumable item can
 * seek to where it stopped.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(long position);
}
