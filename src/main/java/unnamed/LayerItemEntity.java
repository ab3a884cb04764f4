/*
 * A layer of a category with its students (layer/list): row type 0, students as sub rows.
 */
package unnamed;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Expandable group row of a layer, at level 0 with item type 0, holding its students as type-1
 * rows. Only the student's checked flag has a setter, and the student row's tick reads that flag.
 */
public class LayerItemEntity extends AbstractExpandableItem<LayerItemEntity.LayerStudentItem> implements MultiItemEntity {
    private String id;
    private String name;
    private List<LayerStudentItem> students;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<LayerStudentItem> getStudents() {
        return students;
    }

    /**
     * Level 0 marks the layer as a top row that the expandable adapter can open and close.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    public static class LayerStudentItem implements MultiItemEntity {
        private String id;
        private String name;
        private String layerId;
        /**
         * Tick state of the student row; it is the only field in this file with a setter.
         */
        private boolean checked;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLayerId() {
            return layerId;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
