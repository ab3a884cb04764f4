/*
 * EventBus event posted after a published task was edited: the success screen reloads its summary.
 */
package unnamed;

public class BusEvent {
}
