/*
 * EventBus event: a layer was created, edited or deleted.
 */
package unnamed;

public class LayerRefreshEvent extends ClassLayerChangedEvent {
}
