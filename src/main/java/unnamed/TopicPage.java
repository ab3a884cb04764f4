/*
 * A page of specialised-training topics.
 */
package unnamed;

import java.util.List;

/**
 * A page of topics plus its PageInfo; both stay null unless filled reflectively.
 */
public class TopicPage {
    private List<Topic> topics;
    private PageInfo pageInfo;

    public List<Topic> getTopics() {
        return topics;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }
}
