/*
 * Supplies the class-condition layout to ConditionHeaderFragment, which inflates it and wires up
 * whichever condition views it contains.
 */
package com.lanvatia.teacher.chivoxonline.module.home.condition.header;

import com.lanvatia.teacher.kami.R;

public class ClassConditionHeaderFragment extends ConditionHeaderFragment {
    private boolean show = false;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_condition_class;
    }
}
