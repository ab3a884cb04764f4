/*
 * EventBus event: the topic-type order of the basket was saved, so the preview reloads.
 */
package unnamed;

public class PaperRefreshEvent {
}
