/*
 * EventBus event: the home page became visible.
 */
package unnamed;

public class VisibleRefreshEvent {
}
