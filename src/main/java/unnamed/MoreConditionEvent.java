/*
 * EventBus event: the "more" filter of a specialised-training topic list (used status, difficulty)
 * changed, so the topics reload with the record's values.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;

public class MoreConditionEvent {
    private final ConditionRecord condition;

    public MoreConditionEvent(ConditionRecord condition) {
        this.condition = condition;
    }

    public ConditionRecord getCondition() {
        return condition;
    }
}
