/*
 * Row model for a sectioned class picker. Header rows carry a title, a selected flag and
 * thisClassId, and item rows wrap a ClassInfo. Headers and items keep separate selection flags, so
 * selecting one does not change the other.
 */
package com.lanvatia.teacher.chivoxonline.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class SelectClassEntity extends SectionEntity<SelectClassEntity.ClassInfo> {

    private boolean isSelected;
    private boolean isAll;
    private int thisClassId;

    /**
     * Header constructor; isAll starts false and changes only through setAll.
     */
    public SelectClassEntity(boolean isHeader, final String header, boolean isSelected, int thisClassId) {
        super(isHeader, header);
        this.isSelected = isSelected;
        this.thisClassId = thisClassId;
    }

    public int getThisClassId() {
        return thisClassId;
    }

    public boolean isAll() {
        return isAll;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Item row constructor. isSelected, isAll and thisClassId keep their defaults of false, false
     * and 0, so those getters describe header rows only.
     */
    public SelectClassEntity(ClassInfo itemInfo) {
        super(itemInfo);
    }

    /**
     * Every field is set once in the constructor, and only isSelected has a setter afterwards.
     */
    /**
     * A row as the picker taps it: its student count, whether it is a select-all row, the group
     * (grade) it belongs to, and its choice.
     */
    public interface SelectItem {
        int getCount();

        boolean isSelectAll();

        int getGroupId();

        boolean isSelected();

        void setSelected(boolean selected);
    }

    public static class ClassInfo implements SelectItem {

        private int cgyId;
        private String layerId;
        private String name;
        private String fullName;
        private int stuNum;
        private boolean isSelected;
        private boolean isItemLast;
        private boolean isAll;

        /**
         * Stores the arguments as given, with no checks. cgyId is an int here, while
         * ClassLayerManagerBean keeps its cgyId as a String.
         */
        public ClassInfo(int cgyId, String layerId, String name, String fullName, int stuNum,
                         boolean isSelected, boolean isItemLast, boolean isAll ) {
            this.cgyId = cgyId;
            this.layerId = layerId;
            this.name = name;
            this.fullName = fullName;
            this.stuNum = stuNum;
            this.isSelected = isSelected;
            this.isItemLast = isItemLast;
            this.isAll = isAll;
        }

        public int getCgyId() {
            return cgyId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getLayerId() {
            return layerId;
        }

        public String getName() {
            return name;
        }

        public int getStuNum() {
            return stuNum;
        }

        public boolean isAll() {
            return isAll;
        }

        public boolean isItemLast() {
            return isItemLast;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        private int groupId;

        /** Sets the grade the row is listed under. */
        public ClassInfo inGroup(int groupId) {
            this.groupId = groupId;
            return this;
        }

        @Override
        public int getGroupId() {
            return groupId;
        }

        @Override
        public int getCount() {
            return stuNum;
        }

        @Override
        public boolean isSelectAll() {
            return isAll;
        }

    }
}
