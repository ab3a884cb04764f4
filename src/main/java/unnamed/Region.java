/*
 * A region (province, city or district): id (-1 for the whole-province/city entries; also read as
 * index) and name.
 */
package unnamed;

public class Region {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public int getIndex() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Region() {
    }

    public Region(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
