/*
 * EventBus event: the textbook filter (course, book, unit) of specialised training changed. An
 * initial event only shows the restored record in the header; any other one is saved and reloads
 * the topics.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;

public class ConditionChangedEvent {
    private final ConditionRecord record;
    private final boolean initial;

    public ConditionChangedEvent(ConditionRecord record) {
        this(record, false);
    }

    public ConditionChangedEvent(ConditionRecord record, boolean initial) {
        this.record = record;
        this.initial = initial;
    }

    public ConditionRecord getRecord() {
        return record;
    }

    public ConditionRecord getCondition() {
        return record;
    }

    public boolean isInitial() {
        return initial;
    }
}
