/*
 * A unit row of the homework preview (type 5).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Row type 5 of the homework preview; name can be replaced later.
 */
public class UnitItem implements MultiItemEntity {
    private String unitId;
    private String name;

    public String getUnitId() {
        return unitId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The unitId setter is package-private, so only code in this package can change the id.
     */
    void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    @Override
    public int getItemType() {
        return 5;
    }
}
