/*
 * Hears the soft keyboard open and close.
 */
package unnamed;

public interface KeyboardCallback {
    void onShow();

    void onHide();
}
