/*
 * Told when the AI progress dialog has run to 100%.
 */
package unnamed;

public interface OnCompleteCallback {
    void onComplete();
}
