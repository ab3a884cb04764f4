/*
 * Told whether removing picks from the homework basket worked.
 */
package unnamed;

public interface OnBasketDeleteListener {
    void onDeleteSuccess();

    void onDeleteFailed();
}
