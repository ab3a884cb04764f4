/*
 * Gives the time collector of a practice; every type and scene is timed by its elements' seconds.
 */
package unnamed;

public class ScoreCollectorFactory {
    public static ScoreCollector create(String type, String scene) {
        return new ScoreCollector();
    }
}
