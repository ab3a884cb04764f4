/*
 * EventBus event: the open condition panel closes (its choice is made, or its header tab was
 * tapped again).
 */
package unnamed;

public class CloseConditionEvent {
}
