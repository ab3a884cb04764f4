/*
 * The competition basket (tbcp/tsks bag/show): its packages, counts and predicted time (minutes),
 * and the topic ids per paper (papers), per level such as specialised training "zxxl" (levels) and
 * all together.
 */
package unnamed;

import java.util.List;

public class BasketDetail {
    private int count;
    private int topicCount;
    private int predictTime;
    private List<ExercisePackage> packageList;
    private List<PaperBasketItem> papers;
    private List<BasketLevel> levels;
    private List<String> allTopicIds;

    public int getCount() {
        return count;
    }

    public int getTopicCount() {
        return topicCount;
    }

    public int getPredictTime() {
        return predictTime;
    }

    public List<ExercisePackage> getPackageList() {
        return packageList;
    }

    public List<PaperBasketItem> getPapers() {
        return papers;
    }

    public List<BasketLevel> getLevels() {
        return levels;
    }

    public List<String> getAllTopicIds() {
        return allTopicIds;
    }

    public boolean isEmpty() {
        return count == 0;
    }
}
