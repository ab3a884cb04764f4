/*
 * OnBasketDeleteListener in the form the content screens write it: onSuccess and onFailure.
 */
package unnamed;

public interface BasketDeleteListener extends OnBasketDeleteListener {
    void onSuccess();

    void onFailure();

    @Override
    default void onDeleteSuccess() {
        onSuccess();
    }

    @Override
    default void onDeleteFailed() {
        onFailure();
    }
}
