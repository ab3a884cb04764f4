/*
 * A city of api/teacher/region.
 */
package unnamed;

public class CityItem {
    /**
     * An int, so a missing code reads as 0.
     */
    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
