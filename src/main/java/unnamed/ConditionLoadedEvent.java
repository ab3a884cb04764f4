/*
 * EventBus event: the listening-speaking exam screen loaded the saved filter of the class's grade,
 * so its condition header shows the record's labels.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;

public class ConditionLoadedEvent {
    private final ConditionRecord record;

    public ConditionLoadedEvent(ConditionRecord record) {
        this.record = record;
    }

    public ConditionRecord getRecord() {
        return record;
    }
}
