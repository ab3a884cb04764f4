/*
 * A filter group of the condition panel (header row, type 0) and its options (rows, type 1). The
 * group's key names the public field of ConditionRecord it edits; that field holds the selected
 * option ids joined by commas, "0" meaning unrestricted.
 */
package com.lanvatia.teacher.chivoxonline.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ConditionGroup implements MultiItemEntity {

    private String key;
    private String title;
    private List<ConditionItem> items = new ArrayList<>();
    private transient String readValue;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ConditionItem> getItems() {
        return items;
    }

    public void setItems(List<ConditionItem> items) {
        this.items = items;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * Selects the options whose ids are in the record's field.
     */
    public void readFrom(ConditionRecord record) {
        readValue = fieldValue(record);
        List<String> ids = readValue == null ? new ArrayList<>() : Arrays.asList(readValue.split(","));
        for (ConditionItem item : items) {
            item.setSelected(ids.contains(item.getId()));
        }
    }

    /**
     * Stores the selected option ids into the record's field.
     */
    public void writeTo(ConditionRecord record) {
        try {
            record.getClass().getField(key).set(record, selectedIds());
        } catch (Exception ignored) {
        }
        readValue = selectedIds();
    }

    public boolean isModified() {
        return !selectedIds().equals(readValue);
    }

    /**
     * Selects only the first option (the unrestricted one).
     */
    public void reset() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == 0);
        }
    }

    private String selectedIds() {
        StringBuilder sb = new StringBuilder();
        for (ConditionItem item : items) {
            if (item.isSelected()) {
                sb.append(sb.length() > 0 ? "," : "").append(item.getId());
            }
        }
        return sb.toString();
    }

    private String fieldValue(ConditionRecord record) {
        try {
            Object v = record.getClass().getField(key).get(record);
            return v == null ? null : v.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static class ConditionItem implements MultiItemEntity {
        @SerializedName(value = "id", alternate = {"code"})
        private String id;
        private String value;
        private boolean selected;
        private transient int state;

        public ConditionItem(String id, String value) {
            this.id = id;
            this.value = value;
        }

        public String getId() {
            return id;
        }

        public String getCode() {
            return id;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Takes the current selection as the row's shown state (1 selected, 0 not).
         */
        public void updateState() {
            state = selected ? 1 : 0;
        }

        public int getState() {
            return state;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
