/*
 * Presents a two-level picker: a list of stages and, beside it, the grades that are children of
 * the selected stage. initData fetches the stages, then restoreSelection maps the stage and grade
 * ids held in conditionRecord to list positions in indexArray. After that, updateStageSelection
 * fills both adapters. Tapping a stage only switches the grade list. Tapping a grade commits the
 * pair into conditionRecord, posts a ParamsEvent and a ConditionRecordEvent through EventBus.getDefault().post, and
 * closes the panel. The fragment is the click listener for both adapters and tells them apart by
 * comparing references.
 */
package com.lanvatia.teacher.chivoxonline.module.home.condition;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.retrofit.FastObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConditionAdapter;
import unnamed.ConditionItem;
import unnamed.ConditionRecordEvent;
import unnamed.ParamsEvent;
import unnamed.StageEntity;
import org.greenrobot.eventbus.EventBus;

public class Condition3Fragment extends BaseConditionFragment implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView stageView;
    private RecyclerView gradeView;
    private ConditionAdapter<StageEntity> stageAdapter;
    private ConditionAdapter<ConditionItem> gradeAdapter;

    private List<StageEntity> stages;

    /**
     * Committed positions: index 0 is the stage row and index 1 the grade row within that stage,
     * with -1 meaning none. They can differ from the adapters' selected positions while the user
     * browses another stage without picking a grade.
     */
    private int[] indexArray = {-1, -1};


    @Override
    public void refreshSelection() {
        restoreSelection();
    }

    @Override
    public void initData() {
        ApiRepository.getInstance().getStages()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<List<StageEntity>>() {
                    @Override
                    public void _onNext(List<StageEntity> s) {
                        // Keeps the fetched list so later selection updates can read a stage's
                        // children by its position, then positions both lists.
                        stages = s;
                        restoreSelection();
                    }
                });

    }

    @Override
    public void initView(View view) {
        stageView = view.findViewById(R.id.rv_stage);
        gradeView = view.findViewById(R.id.rv_grade);
        stageView.setLayoutManager(new LinearLayoutManager(getContext()));
        gradeView.setLayoutManager(new LinearLayoutManager(getContext()));

        stageAdapter = new ConditionAdapter<>(true);
        gradeAdapter = new ConditionAdapter<>(false);

        stageView.setAdapter(stageAdapter);
        gradeView.setAdapter(gradeAdapter);

        stageAdapter.setOnItemClickListener(this);
        gradeAdapter.setOnItemClickListener(this);
    }

    private void restoreSelection() {
        if (conditionRecord != null) {
            // Walks the hierarchy in two passes. Pass 0 searches the stages for the stage id, and
            // pass 1 searches that stage's children for the grade id; ids are strings parsed as
            // ints. For example, stageId 2 found at position 1 sets indexArray[0] to 1 and
            // switches currentList to stages.get(1).getChildren() for the grade search.
            List<? extends ConditionItem> currentList = stages;
            int gradeIds[] = new int[]{conditionRecord.getGrade().getGradeStageId(), conditionRecord.getGrade().getGradeId()};
            for (int j = 0; j < 2; j++) {
                indexArray[j] = -1;
                if (currentList != null && currentList.size() > 0) {
                    for (int i = 0; i < currentList.size(); i++) {
                        int id = Integer.parseInt(currentList.get(i).getId());
                        if (id == gradeIds[j]) {
                            indexArray[j] = i;
                            break;
                        }
                    }
                    // Only a StageEntity has children to descend into; after the grade pass the
                    // item is a plain ConditionItem and the list is left as it is.
                    if (indexArray[j] < 0) {
                        currentList = null;
                    } else if (currentList.get(indexArray[j]) instanceof StageEntity) {
                        StageEntity stage = (StageEntity) currentList.get(indexArray[j]);
                        currentList = stage.getChildren();
                    }
                }
            }
        }
        // Runs even when conditionRecord is null, using whatever indexArray already holds.
        updateStageSelection(indexArray[0], indexArray[1]);
        if (indexArray[0] >= 0) {
            stageView.scrollToPosition(indexArray[0]);
        }
        // Comes after updateStageSelection, which scrolls the grade list back to the top, so the
        // restored grade is brought into view last.
        if (indexArray[1] >= 0) {
            gradeView.scrollToPosition(indexArray[1]);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_grade_condition;
    }

    public final void updateGradeList(List<ConditionItem> grade, int gradeIndex) {
        gradeAdapter.setSelectedPosition(gradeIndex);
        gradeAdapter.setNewData(grade);
    }

    public final void updateStageSelection(int stageIndex, int gradeIndex) {
        stageAdapter.setSelectedPosition(stageIndex);
        stageAdapter.setNewData(stages);
        updateGradeList(stages != null && stageIndex >= 0 ? stages.get(stageIndex).getChildren() : null, gradeIndex);
        // Every stage change shows its grade list from the top.
        gradeView.scrollToPosition(0);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == stageAdapter) {
            // Stage taps only change what is shown and return before hideCondition, so the panel
            // stays open until a grade is chosen. Returning to the committed stage restores its
            // grade highlight. Any other stage shows its grades with none highlighted.
            if (position != stageAdapter.getSelectedPosition()) {
                if (position == indexArray[0]) {
                    updateStageSelection(position, indexArray[1]);
                } else {
                    updateStageSelection(position, -1);
                }
            }
            return;
        } else {
            // Skips the commit when the tapped grade is already the committed one under the shown
            // stage; the panel still closes below.
            if (indexArray[0] != stageAdapter.getSelectedPosition() || position != indexArray[1]) {
                updateGradeList(stages.get(stageAdapter.getSelectedPosition()).getChildren(), position);
                // The committed pair is updated before any id is parsed, so it changes even when a
                // parse fails and no events are sent.
                indexArray[0] = stageAdapter.getSelectedPosition();
                indexArray[1] = position;
                try {
                    String gradeName = gradeAdapter.getItem(position).getName();
                    conditionRecord.getGrade().setGradeStageId(Integer.parseInt(stages.get(indexArray[0]).getId()));
                    int gradeId = Integer.parseInt(gradeAdapter.getItem(position).getId());
                    conditionRecord.getGrade().setGradeId(gradeId);
                    conditionRecord.getGrade().setGradeName(gradeName);
                    // The record-level name is the grade name without its last character; a
                    // 5-character name keeps its first 4.
                    conditionRecord.setGradeName(gradeName.substring(0, gradeName.length() - 1));
                    Map<String, Object> paramsMap = new HashMap<>();
                    // The inherited tag is the key for the grade name in the params event.
                    paramsMap.put(tag, gradeName);
                    EventBus.getDefault().post(new ParamsEvent(paramsMap));
                    EventBus.getDefault().post(new ConditionRecordEvent(conditionRecord, true));
                } catch (NumberFormatException e) {
                    // non-numeric ids are ignored
                }
            }
        }
        hideCondition();
    }

}
