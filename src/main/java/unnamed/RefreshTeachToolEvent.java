/*
 * EventBus event: the teaching tools changed; the home page rebuilds its tool grid.
 */
package unnamed;

public class RefreshTeachToolEvent {
}
