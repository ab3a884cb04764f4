/*
 * A category of the specialised-training topic types (zxxl/topic-types; row type 0) with its types
 * (row type 1).
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Category rows are type 0 and their nested TopicType rows are type 1, so both can sit in one
 * multi-type list.
 */
public class TopicTypeCategory implements MultiItemEntity {
    private String name;
    private List<TopicType> topicTypes;

    public String getName() {
        return name;
    }

    public List<TopicType> getTopicTypes() {
        return topicTypes;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    /**
     * A separate type from the top-level TopicType: it has a String id and a mutable
     * selectedCount, and it is not Parcelable.
     */
    public static class TopicType implements MultiItemEntity {
        private String id;
        private String name;
        private int selectedCount;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getSelectedCount() {
            return selectedCount;
        }

        /**
         * selectedCount is the only field that can change after loading.
         */
        public void setSelectedCount(int selectedCount) {
            this.selectedCount = selectedCount;
        }

        @Override
        public int getItemType() {
            return 1;
        }
    }
}
