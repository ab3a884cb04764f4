/*
 * Keeps a saved paper-filter selection (used status, type, topic category, difficulty, sort)
 * together with the grade and region. It turns that selection into the labels shown on the filter
 * tabs. applyFilterValue is the entry point. For one tab it calls applyFilterOption per underlying
 * field, which writes a SelectedEnum or an item value into the shared groupBySelected map under
 * that field's name. applyFilterValue then derives the tab label from those entries and removes
 * the temporary keys. initRegion must run before the region setters or putLocation.
 */
package com.lanvatia.teacher.chivoxonline.entity;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import unnamed.Region;

public class ConditionRecord {

    // 历史筛选记录
    public String hasUsedStatus = "0";
    /**
     * Starts at "0", like the other codes, so the type tab shows its title and isFieldDefault
     * reports true until it is assigned.
     */
    public String paperType = "0";
    /**
     * Codes are comma-separated strings, and "0" means unrestricted. These fields must stay public
     * because isFieldDefault finds them with getField.
     */
    public String paperTopicTypeCatg = "0";
    public String difficulty = "0";
    public String sort = "";

    // 基础信息
    private GradeInfo grade;
    private String gradeName;
    private Region[] region;

    public GradeInfo getGrade() {
        // When no grade is set, returns a fresh GradeInfo with ids 1. That object is not stored,
        // so changes made to it are lost.
        return grade == null ? new GradeInfo() : grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    /**
     * Needs initRegion to have run with regionCount of at least 3. Index 1 in the next setter
     * needs at least 2.
     */
    public void setThirdRegion(Region region) {
        this.region[2] = region;
    }

    public void setSecondRegion(Region secondRegion) {
        this.region[1] = secondRegion;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setGrade(GradeInfo grade) {
        this.grade = grade;
    }

    public void initRegion(Region provinceItem, int regionCount) {
        // Slot 0 always holds the province; the later slots start null until the setters fill
        // them.
        region = new Region[regionCount];
        region[0] = provinceItem;
    }

    public Region[] getRegion() {
        return region;
    }

    /**
     * Picks the most specific chosen level. With two levels it takes the second, unless its index
     * is -1, in which case it takes the province. Otherwise it takes the third, falling back to
     * the second when the third's index is -1. Example: three levels with region[2].getIndex() ==
     * -1 give region[1]'s name. The slots read must be non-null.
     */
    public void putLocation(Map<String, Object> groupBySelected) {
        if (region.length == 2) {
            groupBySelected.put("location", region[1].getIndex() == -1 ? region[0].getName() : region[1].getName());
        } else {
            groupBySelected.put("location", region[2].getIndex() == -1 ? region[1].getName() : region[2].getName());
        }
    }

    /**
     * Matches the comma-split codes against the group whose key equals filterItem. A lone "0"
     * records UNLIMITED. A lone other code records the matching item's value, or nothing if no
     * code matches. A count equal to the group size minus one records ALL, and any other count
     * records MULTI. Only counts are compared here: with 4 items, "1,2,3" gives ALL and "1,2"
     * gives MULTI. Empty input, or a missing or empty group, leaves the map untouched.
     */
    public final void applyFilterOption(List<ConditionGroup> filterGroupList, String filterValue, String filterItem, Map<String, Object> groupBySelected) {
        if (!TextUtils.isEmpty(filterValue)) {
            String[] split = filterValue.split(",");
            List<ConditionGroup.ConditionItem> recordFilterItem = null;
            for (ConditionGroup filterGroup : filterGroupList) {
                if (filterGroup.getKey().equals(filterItem)) {
                    recordFilterItem = filterGroup.getItems();
                    break;
                }
            }

            if (recordFilterItem != null && recordFilterItem.size() > 0) {
                if (split.length == 1) {
                    if ("0".equals(split[0])) {
                        groupBySelected.put(filterItem, SelectedEnum.UNLIMITED);
                    } else {
                        for (ConditionGroup.ConditionItem item : recordFilterItem) {
                            if (item.getCode().equals(split[0])) {
                                groupBySelected.put(filterItem, item.getValue());
                                break;
                            }
                        }
                    }
                } else if (split.length == recordFilterItem.size() - 1) {
                    groupBySelected.put(filterItem, SelectedEnum.ALL);
                } else {
                    groupBySelected.put(filterItem, SelectedEnum.MULTI);
                }
            }
        }
    }

    /**
     * Handles only the "more", "more_1", "type" and "category" keys; any other key leaves the map
     * unchanged.
     */
    public void applyFilterValue(List<ConditionGroup> filterGroupList, String filterItem, Map<String, Object> groupBySelected) {
        switch (filterItem) {
            case "more":
            case "more_1":
                // Both sub-results are read back from the map just below, so these calls must come
                // first. Their keys are removed at the end so that only the tab key stays.
                applyFilterOption(filterGroupList, hasUsedStatus, "hasUsedStatus", groupBySelected);
                applyFilterOption(filterGroupList, difficulty, "difficulty", groupBySelected);
                // Both UNLIMITED gives the plain filter title, and both ALL gives the unlimited
                // label. When one is UNLIMITED, a single choice in the other shows that choice's
                // value, while ALL or MULTI in the other gives the multi-select label. Any other
                // mix also gives the multi-select label. An absent entry reads as null and matches
                // none of the enum checks.
                if (groupBySelected.get("hasUsedStatus") == SelectedEnum.UNLIMITED && groupBySelected.get("difficulty") == SelectedEnum.UNLIMITED) {
                    groupBySelected.put(filterItem, "筛选");
                } else {
                    if (groupBySelected.get("hasUsedStatus") == SelectedEnum.UNLIMITED) {
                        if (groupBySelected.get("difficulty") == SelectedEnum.ALL || groupBySelected.get("difficulty") == SelectedEnum.MULTI) {
                            groupBySelected.put(filterItem, "筛选(多选)");
                        } else {
                            groupBySelected.put(filterItem, groupBySelected.get("difficulty"));
                        }
                    } else if (groupBySelected.get("difficulty") == SelectedEnum.UNLIMITED) {
                        if (groupBySelected.get("hasUsedStatus") == SelectedEnum.ALL || groupBySelected.get("hasUsedStatus") == SelectedEnum.MULTI) {
                            groupBySelected.put(filterItem, "筛选(多选)");
                        } else {
                            groupBySelected.put(filterItem, groupBySelected.get("hasUsedStatus"));
                        }
                    } else {
                        if (groupBySelected.get("hasUsedStatus") == SelectedEnum.ALL && groupBySelected.get("difficulty") == SelectedEnum.ALL) {
                            groupBySelected.put(filterItem, "筛选(不限)");
                        } else {
                            groupBySelected.put(filterItem, "筛选(多选)");
                        }
                    }
                }
                groupBySelected.remove("hasUsedStatus");
                groupBySelected.remove("difficulty");
                break;
            case "type":
                applyFilterOption(filterGroupList, paperType, "paperType", groupBySelected);
                // UNLIMITED shows the tab title, ALL and MULTI show fixed labels, and a single
                // choice shows the chosen item's value.
                if (groupBySelected.get("paperType") == SelectedEnum.UNLIMITED) {
                    groupBySelected.put(filterItem, "试卷类型");
                } else if (groupBySelected.get("paperType") == SelectedEnum.ALL) {
                    groupBySelected.put(filterItem, "类型(不限)");
                } else if (groupBySelected.get("paperType") == SelectedEnum.MULTI) {
                    groupBySelected.put(filterItem, "类型(多选)");
                } else {
                    groupBySelected.put(filterItem, groupBySelected.get("paperType"));
                }
                groupBySelected.remove("paperType");
                break;
            case "category":
                applyFilterOption(filterGroupList, paperTopicTypeCatg, "paperTopicTypeCatg", groupBySelected);
                if (groupBySelected.get("paperTopicTypeCatg") == SelectedEnum.UNLIMITED) {
                    groupBySelected.put(filterItem, "试卷题型");
                } else if (groupBySelected.get("paperTopicTypeCatg") == SelectedEnum.ALL) {
                    groupBySelected.put(filterItem, "题型(不限)");
                } else if (groupBySelected.get("paperTopicTypeCatg") == SelectedEnum.MULTI) {
                    groupBySelected.put(filterItem, "题型(多选)");
                } else {
                    groupBySelected.put(filterItem, groupBySelected.get("paperTopicTypeCatg"));
                }
                groupBySelected.remove("paperTopicTypeCatg");
                break;
        }
    }

    /**
     * Summary markers stored in groupBySelected in place of one item's value, and compared by
     * identity.
     */
    public enum SelectedEnum {
        MULTI,
        ALL,
        UNLIMITED
    }

    /**
     * gradeId and gradeStageId default to 1; gradeName starts null.
     */
    public static class GradeInfo {

        private String gradeName;

        private int gradeId = 1;
        private int gradeStageId = 1;

        public int getGradeId() {
            return gradeId;
        }

        public String getGradeName() {
            return gradeName;
        }

        public int getGradeStageId() {
            return gradeStageId;
        }

        public void setGradeId(int gradeId) {
            this.gradeId = gradeId;
        }

        public void setGradeName(String gradeName) {
            this.gradeName = gradeName;
        }

        public void setGradeStageId(int gradeStageId) {
            this.gradeStageId = gradeStageId;
        }
    }

    /**
     * 返回当前字段值是否为默认的值
     */
    public boolean isFieldDefault(String fieldName) {
        // getField sees only public fields, so private ones such as gradeName end in
        // NoSuchFieldException, which is logged and yields false. Any value other than the string
        // "0", including null, also yields false.
        try {
            Field field = getClass().getField(fieldName);
            field.setAccessible(true);
            return "0".equals(field.get(this));
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return false;
    }

}
