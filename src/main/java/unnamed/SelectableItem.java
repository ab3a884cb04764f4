/*
 * A content row that can be chosen and played: a practice element of a homework. Its children,
 * when it has any, are lines of its own that play one by one. notifyChanged takes the current
 * choice as the one the server now holds.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public interface SelectableItem extends PlayableItem, MultiItemEntity {
    String getId();

    boolean isSelected();

    void setSelected(boolean selected);

    void notifyChanged();

    List<? extends SelectableItem> getChildren();

    /** Gives the children the row's choice. */
    void refreshChildren();
}
