/*
 * Told whether storing picks into the homework basket worked.
 */
package unnamed;

public interface OnBasketAddListener {
    void onAddSuccess();

    void onAddFailed();
}
