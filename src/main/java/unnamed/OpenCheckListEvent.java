/*
 * EventBus event: the home robot asked for the check list; the main screen selects its check tab.
 */
package unnamed;

public class OpenCheckListEvent {
}
