/*
 * EventBus event: the cached teacher info changed, so the home page refreshes the teacher's name.
 */
package unnamed;

public class MainThreadEvent {
}
