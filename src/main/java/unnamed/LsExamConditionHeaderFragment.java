/*
 * Condition header of the listening-speaking exam papers tab. It shows the record the screen
 * loaded for the class's grade (ConditionLoadedEvent, or the one handed over before its view
 * exists), and reset closes its open tab.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;
import com.lanvatia.teacher.chivoxonline.module.home.condition.header.ConditionHeaderFragment;

import org.greenrobot.eventbus.Subscribe;

public class LsExamConditionHeaderFragment extends ConditionHeaderFragment {
    private ConditionRecord conditionRecord;

    public void setConditionRecord(ConditionRecord conditionRecord) {
        this.conditionRecord = conditionRecord;
    }

    public void reset() {
        clearActiveView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (conditionRecord != null) {
            onEvent(new ConditionRecordEvent(conditionRecord));
        }
    }

    @Subscribe
    public void onEvent(ConditionLoadedEvent event) {
        onEvent(new ConditionRecordEvent(event.getRecord()));
    }
}
