/*
 * A grade with its layers for the class/layer picker (layer/indexV2).
 */
package unnamed;

import java.util.List;

/**
 * Grade entry of the class/layer picker: a grade name and numeric id with a list of layers. Each
 * layer carries an id, a short name, a full name and a student count.
 */
public class LayerListBean {
    private String gradeName;
    private int gradeId;
    private List<Item> layers;

    public String getGradeName() {
        return gradeName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public List<Item> getLayers() {
        return layers;
    }

    public static class Item {
        private String id;
        private String name;
        private String fullName;
        /**
         * Student count of the layer. It has no setter, so it is only read here.
         */
        private int stuNum;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getFullName() {
            return fullName;
        }

        public int getStuNum() {
            return stuNum;
        }
    }
}
