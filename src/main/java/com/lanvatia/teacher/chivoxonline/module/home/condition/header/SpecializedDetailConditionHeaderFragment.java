/*
 * Keeps the book and unit views of the specialized-detail header in step with the
 * BookConditionRecord carried by a ConditionChangedEvent, using the layout this class supplies.
 */
package com.lanvatia.teacher.chivoxonline.module.home.condition.header;

import android.view.View;

import com.lanvatia.teacher.chivoxonline.entity.BookConditionRecord;
import com.lanvatia.teacher.kami.R;

import unnamed.ConditionChangedEvent;
import org.greenrobot.eventbus.Subscribe;

public class SpecializedDetailConditionHeaderFragment extends ConditionHeaderFragment {

    @Subscribe
    public void onEventMainThread(ConditionChangedEvent event) {
        // The record must be a BookConditionRecord, or this cast throws ClassCastException.
        BookConditionRecord record = (BookConditionRecord) event.getRecord();
        if (bookView != null) {
            // A courseId of 0 means no book is chosen. The book view then shows its placeholder 教材
            // in grey, the same label refreshViewStates treats as unchosen, and the unit view is
            // hidden.
            if (record.courseId != 0) {
                bookView.setText(record.courseName);
                setViewSelected(bookView, false);

            } else {
                bookView.setText("教材");
                setViewSelected(bookView, true);
            }
        }
        if (unitView != null) {
            if (record.courseId != 0) {
                unitView.setVisibility(View.VISIBLE);
                // The unit view is shown only once a book is chosen; a unitId of 0 likewise falls
                // back to the 单元 placeholder in grey.
                if (record.unitId != 0) {
                    unitView.setText(record.unitName);
                    setViewSelected(unitView, false);
                } else {
                    unitView.setText("单元");
                    setViewSelected(unitView, true);
                }
            } else {
                unitView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_condition_specialized_detail;
    }
}
