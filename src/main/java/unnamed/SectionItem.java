/*
 * A section row of the homework preview (type 4).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SectionItem implements MultiItemEntity {
    private String sectionId;
    private String name;

    public String getSectionId() {
        return sectionId;
    }

    public String getName() {
        return name;
    }

    /**
     * This setter is package-private, so only code in this package sets the two fields, and it
     * sets them together.
     */
    void setSection(String sectionId, String name) {
        this.sectionId = sectionId;
        this.name = name;
    }

    @Override
    public int getItemType() {
        // Always 4, the section-row type this item takes in the preview's multi-type list.
        return 4;
    }
}
