/*
 * EventBus event: a class's join state or students changed in class management.
 */
package unnamed;

public class ClassChangedEvent extends ClassLayerChangedEvent {
}
