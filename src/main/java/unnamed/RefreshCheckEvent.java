/*
 * EventBus event: tasks changed; the home page reloads its banner and check cards.
 */
package unnamed;

public class RefreshCheckEvent {
}
