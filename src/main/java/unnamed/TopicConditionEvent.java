/*
 * EventBus event: the topic filter of a specialised-training topic list changed, so the topics
 * reload with the record's difficulty, used status and sort.
 */
package unnamed;

import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;

public class TopicConditionEvent {
    private final ConditionRecord condition;

    public TopicConditionEvent(ConditionRecord condition) {
        this.condition = condition;
    }

    public ConditionRecord getCondition() {
        return condition;
    }
}
