/*
 * EventBus event: topics were added to or cleared from a basket, so the basket views reload.
 */
package unnamed;

public class TopicsClearedEvent {
}
