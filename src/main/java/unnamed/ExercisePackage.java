/*
 * A paper in the competition basket.
 */
package unnamed;

/**
 * There are no setters and no constructor arguments, so fields stay 0 or null unless a serializer
 * fills them by reflection.
 */
public class ExercisePackage {
    private int paperId;
    private String type;
    private String title;

    public int getPaperId() {
        return paperId;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }
}
