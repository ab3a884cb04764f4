/*
 * EventBus event: the preview removed every pick from the homework basket.
 */
package unnamed;

public class TaskRemovedEvent {
}
