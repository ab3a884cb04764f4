/*
 * A province of the open-region tree with its cities.
 */
package unnamed;

import java.util.List;

public class ProvinceNode extends RegionNode {
    private List<CityNode> cities;

    public List<CityNode> getCities() {
        return cities;
    }

    public ProvinceNode(int id, String name) {
        super(id, name);
    }
}
