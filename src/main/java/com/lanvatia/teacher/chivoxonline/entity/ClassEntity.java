/*
 * A titled group of the class/layer manager list (classList, layer/layerList) and its rows. A row
 * is a class (type 1, with class code and id) or a layer of a category (cgyId).
 */
package com.lanvatia.teacher.chivoxonline.entity;

import java.util.List;

public class ClassEntity {

    private String title;
    private List<ClassLayerItem> items;

    public String getTitle() {
        return title;
    }

    public List<ClassLayerItem> getItems() {
        return items;
    }

    public static class ClassLayerItem {
        private int type;
        private String id;
        private String name;
        private String code;
        private String classId;
        private String cgyId;
        private String titleName;
        private int studentNums;
        private int vipNums;

        public int getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getClassId() {
            return classId;
        }

        public String getCgyId() {
            return cgyId;
        }

        public String getTitleName() {
            return titleName;
        }

        public int getStudentNums() {
            return studentNums;
        }

        public int getVipNums() {
            return vipNums;
        }
    }
}
