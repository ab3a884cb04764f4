/*
 * A task was deleted or changed; lists of tasks reload.
 */
package unnamed;

public class RefreshPaperEvent {
}
