/*
 * EventBus event posted by the select screen once its practice is stored: a BasketItemEvent.
 */
package unnamed;

public class SubmitSuccessEvent extends BasketItemEvent {
}
