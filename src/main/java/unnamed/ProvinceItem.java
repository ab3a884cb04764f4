/*
 * A province of api/teacher/region with its cities.
 */
package unnamed;

import java.util.List;

/**
 * One province of the region list, with its numeric code, its name and its cities, readable only
 * through getters.
 */
public class ProvinceItem {
    private int code;
    private String name;
    private List<CityItem> cities;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityItem> getCities() {
        return cities;
    }
}
