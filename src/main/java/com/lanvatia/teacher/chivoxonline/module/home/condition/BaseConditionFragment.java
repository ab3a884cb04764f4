/*
 * Base of the condition panels that open under a condition header. newInstance maps a header
 * tab's tag to its panel; the panel inflates getContentLayout, wires its views in initView and
 * loads its choices in initData. It edits the shared conditionRecord of the screen and closes by
 * posting a CloseConditionEvent. When the panel is shown again, refreshCondition or
 * updateCondition re-reads the record into the choices.
 */
package com.lanvatia.teacher.chivoxonline.module.home.condition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvatia.teacher.chivoxonline.entity.BookConditionRecord;
import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;
import com.trello.rxlifecycle3.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

import unnamed.CloseConditionEvent;

public abstract class BaseConditionFragment extends RxFragment {
    protected Context context;
    protected String tag;
    protected ConditionRecord conditionRecord;

    /**
     * "location" is the region panel, "grade" the grade panel, "class" the class panel, "book"
     * the course panel, "unit" the book and unit panel, "textbook" the course-book-unit panel;
     * every other tag ("type", "category", "more", "more_1", "sort") is a group panel.
     */
    public static BaseConditionFragment newInstance(String tag) {
        BaseConditionFragment fragment;
        switch (tag) {
            case "location":
                fragment = new Condition2Fragment();
                break;
            case "grade":
                fragment = new Condition3Fragment();
                break;
            case "class":
                fragment = new Condition5Fragment();
                break;
            case "textbook":
                fragment = new Condition6Fragment();
                break;
            case "book":
                fragment = new Condition7Fragment();
                break;
            case "unit":
                fragment = new Condition8Fragment();
                break;
            default:
                fragment = new Condition1Fragment();
                break;
        }
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    public abstract int getContentLayout();

    public abstract void initView(View view);

    public abstract void initData();

    /** Shows the record's values as the chosen options. */
    public void refreshSelection() {
    }

    /** Hook of the panels that restore their columns from a textbook record. */
    public void restoreRecord(BookConditionRecord record) {
    }

    /** Hook of the panels that restore their columns once their data is there. */
    public void onDataReady() {
    }

    public void reset() {
    }

    public void setConditionRecord(ConditionRecord conditionRecord) {
        this.conditionRecord = conditionRecord;
    }

    public void refreshCondition() {
        refreshSelection();
    }

    public void updateCondition(ConditionRecord record) {
        conditionRecord = record;
        if (record instanceof BookConditionRecord) {
            restoreRecord((BookConditionRecord) record);
        }
        onDataReady();
        refreshSelection();
    }

    public void applyCondition() {
        hideCondition();
    }

    public void saveCondition() {
        hideCondition();
    }

    public void hideCondition() {
        EventBus.getDefault().post(new CloseConditionEvent());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tag = getArguments() == null ? "" : getArguments().getString("tag", "");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getContentLayout(), container, false);
        initView(view);
        initData();
        return view;
    }
}
