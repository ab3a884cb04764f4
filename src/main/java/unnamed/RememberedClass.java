/*
 * The remembered class or layer choice: ids, names and the selection.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A remembered class or layer choice: ids and names each held in a single string, plus a nested
 * Selection that getSelection and getSelectInfo both return.
 */
public class RememberedClass {
    private String ids;
    private String names;
    private Selection selection;

    public String getIds() {
        return ids;
    }

    public String getNames() {
        return names;
    }

    public Selection getSelection() {
        return selection;
    }

    public Selection getSelectInfo() {
        return selection;
    }

    public static class Selection {
        /**
         * Gson fills this field from either the selectType key or the type key, so both spellings
         * of the payload land here; getSelectType and getType read the same value.
         */
        @SerializedName(value = "selectType", alternate = {"type"})
        private String selectType;
        private String gradeName;
        private List<Item> items;

        public String getSelectType() {
            return selectType;
        }

        public String getType() {
            return selectType;
        }

        public String getGradeName() {
            return gradeName;
        }

        public List<Item> getItems() {
            return items;
        }
    }

    /**
     * Holds only a book-version string.
     */
    public static class Item {
        private String bookVersion;

        public String getBookVersion() {
            return bookVersion;
        }
    }
}
