/*
 * A city of the open-region tree with its districts (areas).
 */
package unnamed;

import java.util.List;

public class CityNode extends RegionNode {
    private List<RegionNode> areas;

    public List<RegionNode> getAreas() {
        return areas;
    }

    public CityNode(int id, String name) {
        super(id, name);
    }
}
