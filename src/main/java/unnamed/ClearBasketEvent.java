/*
 * EventBus event: the homework basket is to be emptied on screen.
 */
package unnamed;

public class ClearBasketEvent {
}
