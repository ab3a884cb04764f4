/*
 * EventBus event: the saved paper filter of the arranging screen is now this record, so the paper
 * list and the specialised-training list reload from their first page.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;

public class ConditionUpdateEvent {
    private final ConditionRecord record;

    public ConditionUpdateEvent(ConditionRecord record) {
        this.record = record;
    }

    public ConditionRecord getConditionRecord() {
        return record;
    }

    /** The record's grade id, 0 without a record. */
    public int getGradeId() {
        return record == null ? 0 : record.getGrade().getGradeId();
    }
}
