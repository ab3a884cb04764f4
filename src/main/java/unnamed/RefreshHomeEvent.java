/*
 * EventBus event: the home page was shown again or reloaded its check list.
 */
package unnamed;

public class RefreshHomeEvent {
}
