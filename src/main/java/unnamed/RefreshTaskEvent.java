/*
 * A task left the to-claim state elsewhere; the check list counts it in its paging offset.
 */
package unnamed;

public class RefreshTaskEvent {
}
