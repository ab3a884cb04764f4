/*
 * EventBus event: the practice open in the select screen was stored, so the arrange screen takes
 * it into its grid row and basket.
 */
package unnamed;

public class BasketItemEvent {
}
