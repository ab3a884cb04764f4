/*
 * The competition basket (tbcp/tsks bag/show): its papers, counts and predicted time (minutes).
 */
package unnamed;

import java.util.List;

public class BasketDetail {
    private int count;
    private int topicCount;
    private int predictTime;
    private List<ExercisePackage> packageList;
    private List<PaperBasketItem> papers;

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

    public boolean isEmpty() {
        return count == 0;
    }
}
