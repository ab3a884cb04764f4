/*
 * Condition header of the specialised-training tab: region and grade, which choose the topic
 * types listed.
 */
package unnamed;

import com.lanvatia.teacher.kami.R;

public class SpecializedConditionHeaderFragment extends LsExamConditionHeaderFragment {
    @Override
    public int getContentLayout() {
        return R.layout.fragment_condition_specialized;
    }
}
