/*
 * Two-level expandable list model in which a textbook unit (level 0) owns its Section rows (level
 * 1). An expandable adapter can reach the sections through getSubItems and track the open state
 * through setExpanded. Both types travel by Parcel or by Serializable. Parcel reads must mirror
 * the order of the writes. A unit sends only its id, index, name and sections, so its expanded and
 * selected flags come back false. A section keeps isSelected but loses isRecent.
 */
package com.lanvatia.teacher.chivoxonline.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class ImproveTextbookEntity {

    public static class Unit implements IExpandable<Unit.Section>, MultiItemEntity, Parcelable, Serializable {

        /**
         * Row type of units, which is also returned as their level; section rows use TYPE_LEVEL_1.
         */
        public static final int TYPE_LEVEL_0 = 0;
        public static final int TYPE_LEVEL_1 = 1;

        /**
         * Backs isExpanded and setExpanded.
         */
        private boolean expandable;
        private boolean isSelected;

        private int unitId;
        private int unitIndex;
        private String unitName;

        private List<Section> sectionList;

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Sections are rebuilt
         * through Section.CREATOR, matching writeTypedList.
         */
        public Unit(Parcel in) {
            unitId = in.readInt();
            unitIndex = in.readInt();
            unitName = in.readString();
            sectionList = in.createTypedArrayList(Section.CREATOR);
        }

        public static final Creator<Unit> CREATOR = new Creator<Unit>() {
            @Override
            public Unit createFromParcel(Parcel in) {
                return new Unit(in);
            }

            @Override
            public Unit[] newArray(int size) {
                return new Unit[size];
            }
        };

        public List<Section> getSectionList() {
            return sectionList;
        }

        /** The same list as getSectionList, as the arrange screen reads it. */
        public List<Section> getSections() {
            return sectionList;
        }

        @Override
        public List<Section> getSubItems() {
            // Returns the same list as getSectionList, so changing either one changes the expandable
            // children.
            return sectionList;
        }

        public int getUnitId() {
            return unitId;
        }

        public int getUnitIndex() {
            return unitIndex;
        }

        public String getUnitName() {
            return unitName;
        }

        @Override
        public boolean isExpanded() {
            return expandable;
        }

        public boolean isSelected() {
            return isSelected;
        }

        @Override
        public void setExpanded(boolean expand) {
            this.expandable = expand;
        }

        public void setSectionList(List<Section> sectionList) {
            this.sectionList = sectionList;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public void setUnitId(int unitId) {
            this.unitId = unitId;
        }

        public void setUnitIndex(int unitIndex) {
            this.unitIndex = unitIndex;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        @Override
        public int getItemType() {
            return TYPE_LEVEL_0;
        }

        @Override
        public int getLevel() {
            return TYPE_LEVEL_0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(unitId);
            dest.writeInt(unitIndex);
            dest.writeString(unitName);
            // Writing with writeTypedList lets a null list come back as null from
            // createTypedArrayList.
            dest.writeTypedList(sectionList);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static class Section implements Parcelable, MultiItemEntity, Serializable {

            private String sectionId;
            private int sectionIndex;
            private String sectionName;
            private boolean isSelected;
            private boolean isRecent;


            /**
             * Reads back the four values writeToParcel writes, in the same order. isSelected travels
             * as one byte, where any nonzero value means true. isRecent is not sent and starts false.
             */
            public Section(Parcel in) {
                sectionId = in.readString();
                sectionIndex = in.readInt();
                sectionName = in.readString();
                isSelected = in.readByte() != 0;
            }

            /**
             * Empty section that the setters fill in.
             */
            public Section() {
            }

            public Section(String sectionId, String sectionName) {
                this.sectionId = sectionId;
                this.sectionName = sectionName;
            }

            public static final Creator<Section> CREATOR = new Creator<Section>() {
                @Override
                public Section createFromParcel(Parcel in) {
                    return new Section(in);
                }

                @Override
                public Section[] newArray(int size) {
                    return new Section[size];
                }
            };

            public String getSectionId() {
                return sectionId;
            }

            public int getSectionIndex() {
                return sectionIndex;
            }

            public String getSectionName() {
                return sectionName;
            }

            public String getName() {
                return sectionName;
            }

            /**
             * Not written to the parcel, so it is lost when a section is passed that way.
             */
            public boolean isRecent() {
                return isRecent;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setRecent(boolean recent) {
                isRecent = recent;
            }

            public void setSectionId(String sectionId) {
                this.sectionId = sectionId;
            }

            public void setSectionIndex(int sectionIndex) {
                this.sectionIndex = sectionIndex;
            }

            public void setSectionName(String sectionName) {
                this.sectionName = sectionName;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            @Override
            public int getItemType() {
                return TYPE_LEVEL_1;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(sectionId);
                dest.writeInt(sectionIndex);
                dest.writeString(sectionName);
                // Encoded as 1 or 0 to match the readByte() != 0 check on the reading side.
                dest.writeByte((byte) (isSelected ? 1 : 0));
            }

            @Override
            public int describeContents() {
                return 0;
            }
        }
    }
}
