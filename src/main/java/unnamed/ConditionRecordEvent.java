/*
 * EventBus event: a condition panel changed the paper filter; the arranging screen saves the record
 * as the teacher's preference and the headers show its labels. showDialog lets the screen warn when
 * the saved grade has no matching template.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;

public class ConditionRecordEvent {
    private final ConditionRecord record;
    private final boolean showDialog;

    public ConditionRecordEvent(ConditionRecord record) {
        this(record, false);
    }

    public ConditionRecordEvent(ConditionRecord record, boolean showDialog) {
        this.record = record;
        this.showDialog = showDialog;
    }

    public ConditionRecord getRecord() {
        return record;
    }

    public boolean isShowDialog() {
        return showDialog;
    }
}
