/*
 * A saved essay prompt: the paper made from it, its full score and title.
 */
package unnamed;

public class TopicSaveResult {
    private Integer paperId;
    private int score;
    private String title;

    public Integer getPaperId() {
        return paperId;
    }

    public int getScore() {
        return score;
    }

    public String getTitle() {
        return title;
    }
}
