/*
 * A paper or a basket preview: its topic types (topicTypes, also read as topics and topic groups)
 * and totals.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A paper or basket preview as Gson reads it: title and name, topic and publish counts, build way,
 * duration, total score, mode duration text and its topic types. topicCount is also filled from
 * the key count, and topicTypes from topics; getCount, getTopics and getTopicGroups return those
 * same fields. arranged and inBasket are set locally.
 */
public class PaperInfo {
    private String title;
    private String name;
    @SerializedName(value = "topicCount", alternate = {"count"})
    private int topicCount;
    private int publishCount;
    private String buildWay;
    private int duration;
    private float totalScore;
    private String modeDurationMin;
    @SerializedName(value = "topicTypes", alternate = {"topics"})
    private List<TopicType> topicTypes;
    private boolean arranged;
    private boolean inBasket;

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getCount() {
        return topicCount;
    }

    public int getPublishCount() {
        return publishCount;
    }

    public String getBuildWay() {
        return buildWay;
    }

    public int getDuration() {
        return duration;
    }

    public float getTotalScore() {
        return totalScore;
    }

    public String getModeDurationMin() {
        return modeDurationMin;
    }

    public List<TopicType> getTopicTypes() {
        return topicTypes;
    }

    public List<TopicType> getTopics() {
        return topicTypes;
    }

    /**
     * A third name for the same topicTypes list, not a separate grouping, so a change made through
     * any of the three getters shows in all of them.
     */
    public List<TopicType> getTopicGroups() {
        return topicTypes;
    }

    public void setArranged(boolean arranged) {
        this.arranged = arranged;
    }

    public boolean isInBasket() {
        return inBasket;
    }

    public void setInBasket(boolean inBasket) {
        this.inBasket = inBasket;
    }
}
