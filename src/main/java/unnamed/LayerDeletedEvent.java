/*
 * EventBus event: the open layer was deleted, so its student list closes.
 */
package unnamed;

public class LayerDeletedEvent {
}
