/*
 * OnBasketAddListener in the form the preview writes it: onSuccess and onFailure.
 */
package unnamed;

public interface BasketAddListener extends OnBasketAddListener {
    void onSuccess();

    void onFailure();

    @Override
    default void onAddSuccess() {
        onSuccess();
    }

    @Override
    default void onAddFailed() {
        onFailure();
    }
}
