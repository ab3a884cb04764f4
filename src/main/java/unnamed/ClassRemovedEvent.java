/*
 * EventBus event: a class or layer was created, edited or removed, so class lists must reload.
 */
package unnamed;

public class ClassRemovedEvent {
}
