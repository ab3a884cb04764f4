/*
 * A grade with its classes for the class/layer picker (class/indexV2).
 */
package unnamed;

import java.util.List;

public class ClassListBean {
    /**
     * One grade heading with its classes; classes stays null when the JSON leaves it out.
     */
    private String gradeName;
    private int gradeId;
    private List<Item> classes;

    public String getGradeName() {
        return gradeName;
    }

    public int getGradeId() {
        return gradeId;
    }

    public List<Item> getClasses() {
        return classes;
    }

    /**
     * One class of the grade. id is numeric, unlike the string ids elsewhere. stuNum is 0 when
     * absent.
     */
    public static class Item {
        private int id;
        private String name;
        private String fullName;
        private int stuNum;

        public int getId() {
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
