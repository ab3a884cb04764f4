/*
 * The preview's list: as ContentAdapter, without select-all; the choice of an element shows only
 * in the basket mode (operatingType 0 or below), where a tap adds or removes it.
 */
package unnamed;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TaskContentAdapter extends ContentAdapter {
    public TaskContentAdapter(List<MultiItemEntity> data, int operatingType) {
        super(data, false);
        showState = operatingType <= 0;
    }
}
