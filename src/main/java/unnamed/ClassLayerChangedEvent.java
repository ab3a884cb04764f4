/*
 * EventBus event: a class or a layer changed, so the class/layer manager lists fetch again.
 * ClassChangedEvent and LayerRefreshEvent are its two kinds.
 */
package unnamed;

public class ClassLayerChangedEvent {
}
