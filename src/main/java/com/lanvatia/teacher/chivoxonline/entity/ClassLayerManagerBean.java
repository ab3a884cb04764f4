/*
 * Row model for a sectioned list. A header row carries a title and a cgyId, and an item row wraps
 * a ClassEntity.ClassLayerItem. Item rows leave cgyId null unless setCgyId is called.
 */
package com.lanvatia.teacher.chivoxonline.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ClassLayerManagerBean extends SectionEntity<ClassEntity.ClassLayerItem> {

    private String cgyId;

    public ClassLayerManagerBean(boolean isHeader, final String header, String cgyId) {
        super(isHeader, header);
        this.cgyId = cgyId;
    }

    public String getCgyId() {
        return cgyId;
    }

    public void setCgyId(String cgyId) {
        this.cgyId = cgyId;
    }

    public ClassLayerManagerBean(ClassEntity.ClassLayerItem classLayerItem) {
        super(classLayerItem);
    }

}
