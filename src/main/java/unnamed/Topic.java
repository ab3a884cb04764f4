/*
 * One topic of a paper (row type 1): its text, its picture, audio and video components and its
 * basket mark (0 none, 1 in basket, 2 in basket from elsewhere) is kept under one field read and
 * set as basketState, status or selectedState.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * TopicDetailAdapter binds this as row type 1, showing index and title and building a component
 * list from images, audioFile and videos.
 */
public class Topic implements MultiItemEntity {
    private int id;
    private int topicId;
    private int paperId;
    private String topicType;
    private String sortOrder;
    private int hidden;
    private int score;
    private String duration;
    /**
     * Null index makes the adapter show the title without the "n. " prefix.
     */
    private String index;
    private String categoryId;
    /**
     * Backs getBasketState/getStatus and setBasketState/setStatus/setSelectedState, so a write
     * through any of them is seen by every reader.
     */
    private int basketState;
    private String title;
    private List<ImageItem> images;
    private AudioFile audioFile;
    private List<VideoItem> videos;

    public int getId() {
        return id;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getPaperId() {
        return paperId;
    }

    public String getTopicType() {
        return topicType;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public int getHidden() {
        return hidden;
    }

    public int getScore() {
        return score;
    }

    public String getDuration() {
        return duration;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    /**
     * Write-only here: no getter exists in this class.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getBasketState() {
        return basketState;
    }

    public void setBasketState(int basketState) {
        this.basketState = basketState;
    }

    public int getStatus() {
        return basketState;
    }

    public void setStatus(int basketState) {
        this.basketState = basketState;
    }

    public void setSelectedState(int basketState) {
        this.basketState = basketState;
    }

    public String getTitle() {
        return title;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    public AudioFile getAudioFile() {
        return audioFile;
    }

    public List<VideoItem> getVideos() {
        return videos;
    }

    @Override
    public int getItemType() {
        // Matches addItemType(1, R.layout.item_topic) in TopicDetailAdapter.
        return 1;
    }
}
