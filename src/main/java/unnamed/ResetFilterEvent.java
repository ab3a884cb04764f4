/*
 * The check-list filter labels go back to their unpressed look.
 */
package unnamed;

public class ResetFilterEvent {
}
