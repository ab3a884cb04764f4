/*
 * A student named in a task's statistics (highest or lowest score), with class and score.
 */
package unnamed;

public class StudentScore {
    private String name;
    private String gradeName;
    private String className;
    private float score;

    public String getName() { return name; }
    public String getGradeName() { return gradeName; }
    public String getClassName() { return className; }
    public float getScore() { return score; }
}
