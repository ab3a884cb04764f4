/*
 * An event carrying a selected set of classes (ids and names), a selection type, an entry type
 * and, optionally, a grade name and id. Each constructor fills a shorter leading run of the same
 * fields.
 */
package com.aries.library.fast.events;

public class ChangeClassEvent {

    private String ids;//班级的id
    private String names;//班级名称
    private String selectType;
    private int intoType;
    private String gradeName;//年级名称
    private String gradeId;//年级id

    /**
     * Sets every field. The two shorter constructors below omit the trailing grade values, and
     * those fields then stay null.
     */
    public ChangeClassEvent(String ids, String names, String selectType, int intoType, String gradeName, String gradeId){
        this.ids = ids;
        this.names = names;
        this.selectType = selectType;
        this.intoType = intoType;
        this.gradeName = gradeName;
        this.gradeId = gradeId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getIds() {
        return ids;
    }

    public int getIntoType() {
        return intoType;
    }

    public String getNames() {
        return names;
    }

    public String getSelectType() {
        return selectType;
    }

    /**
     * Leaves gradeId null, so getGradeId returns null for events built this way.
     */
    public ChangeClassEvent(String ids, String names, String selectType, int intoType, String gradeName) {
        this.ids = ids;
        this.names = names;
        this.selectType = selectType;
        this.intoType = intoType;
        this.gradeName = gradeName;
    }

    /**
     * Leaves both gradeName and gradeId null, so both grade getters return null.
     */
    public ChangeClassEvent(String ids, String names, String selectType, int intoType) {
        this.ids = ids;
        this.names = names;
        this.selectType = selectType;
        this.intoType = intoType;
    }
}
