/*
 * An essay prompt used before.
 */
package unnamed;

/**
 * There are no setters, so content and remoteUrl are filled only reflectively, for example by a
 * JSON mapper.
 */
public class TopicHistoryItem {
    private String content;
    private String remoteUrl;

    public String getContent() {
        return content;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }
}
