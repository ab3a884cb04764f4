/*
 * A unit of a textbook with its sections (book-publish units).
 */
package unnamed;

import java.util.List;

public class Unit {
    private String unitId;
    private String unitName;
    private List<Section> sections;

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public List<Section> getSections() {
        return sections;
    }
}
