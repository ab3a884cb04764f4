/*
 * EventBus event: the test drive's "arrange now" was chosen, so the preview screen starts assigning.
 */
package unnamed;

public class StartAssignEvent {
}
