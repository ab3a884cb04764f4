/*
 * A node of the open-region tree (api/teacher/region/open).
 */
package unnamed;

public class RegionNode extends Region {
    public RegionNode(int id, String name) {
        super(id, name);
    }
}
