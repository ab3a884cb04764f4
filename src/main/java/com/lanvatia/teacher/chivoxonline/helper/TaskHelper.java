/*
 * Static helpers that send a task's "basket" store requests through ApiRepository and report the
 * outcome to optional listeners. Each request is bound to the given activity or fragment, so it is
 * dropped when that screen reaches DESTROY. Add, remove and replace calls differ only in which
 * lifecycle they bind to, which arguments they pass and whether failures are reported. The class
 * also builds TaskRequest and SubmitRequest shells holding one empty TaskItem, adds selection
 * counts and time into a caller-owned map, maps a type and scene to a display label, and finds a
 * key's position in a fixed list.
 */
package com.lanvatia.teacher.chivoxonline.helper;

import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle3.components.support.RxFragment;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.OnBasketAddListener;
import unnamed.OnBasketDeleteListener;
import unnamed.PracticeTask;
import unnamed.ScoreCollector;
import unnamed.ScoreCollectorFactory;
import unnamed.SelectableItem;
import unnamed.SubmitRequest;
import unnamed.TaskData;
import unnamed.TaskItem;
import unnamed.TaskRequest;

public class TaskHelper {
    /**
     * Fixed key order used by indexOfKey; a key not in this list gives -1.
     */
    private static List<String> keyArray = Arrays.asList("word_gd", "sent_gd", "para_gd",
            "dialog_gd", "word_ld", "sent_ld", "para_ld", "dialog_ld", "word_jy", "word_tx",
            "para_bs");

    /**
     * The add starts only after the remove emits, through flatMap. If the remove fails, the add
     * never runs and _onError calls onAddFailed. A loading indicator with the "submitting" text
     * covers both calls. Despite its name, the fragment parameter is an activity.
     */
    public static void replaceStoreItem(String taskId, String key, PracticeTask item, RxAppCompatActivity fragment, OnBasketAddListener onBasketAddListener) {
        // remove the old entries first, then add the new ones
        ApiRepository.getInstance().removeFromStore(taskId, key, item.getRemovedElementIds())
                .compose(fragment.bindUntilEvent(ActivityEvent.DESTROY))
                .flatMap(o -> ApiRepository.getInstance().addToStore(taskId,key,
                        item.getElementIds(true)).compose(fragment.bindUntilEvent(ActivityEvent.DESTROY)))
                .subscribe(new FastLoadingObserver<Object>(fragment.getString(R.string.submitting)) {
                    @Override
                    public void _onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        if (onBasketAddListener != null) {
                            onBasketAddListener.onAddFailed();
                        }
                    }

                    @Override
                    public void _onNext(@NonNull Object result) {
                        if (onBasketAddListener != null) {
                            onBasketAddListener.onAddSuccess();
                        }
                    }
                });
    }

    /**
     * Sends the element id map for one type to the store with no loading text. Failures go to the
     * onError override, which prints the trace and calls onAddFailed.
     */
    public static void addToBasket(String taskId, String type, Map<String, List<String>> elementIds, RxAppCompatActivity activity, OnBasketAddListener onBasketAddListener) {
        ApiRepository.getInstance().addToStore(taskId, type, elementIds)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<Object>() {

                    @Override
                    public void _onNext(Object result) {
                        if (onBasketAddListener != null) {
                            onBasketAddListener.onAddSuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (onBasketAddListener != null) {
                            onBasketAddListener.onAddFailed();
                        }
                    }


                });
    }

    /**
     * Adds to running totals instead of overwriting them, and a missing key starts from zero. For
     * example, {selectedCount=3, costTime=40} with i=2 and duration=10 becomes {selectedCount=5,
     * costTime=50}. A null map is ignored.
     */
    public static void accumulateCounts(Map<String, Integer> actionCounts, int i, int duration) {
        if (actionCounts != null) {
            actionCounts.put("selectedCount", actionCounts.get("selectedCount") != null ?
                    i + actionCounts.get("selectedCount") : i);
            actionCounts.put("costTime", actionCounts.get("costTime") != null ?
                    duration + actionCounts.get("costTime") : duration);
        }
    }

    /**
     * Always returns exactly one TaskItem whose contents list is empty but not null, so callers
     * can fill items.get(0) directly.
     */
    public static TaskRequest buildTaskRequest(String taskId, String taskType, int type) {
        TaskRequest info = new TaskRequest();
        List<TaskItem> infos = new ArrayList<>();
        TaskItem item = new TaskItem();
        item.setContents(new ArrayList<>());
        infos.add(item);
        info.setItems(infos);
        info.setTaskId(taskId);
        info.setTaskType(taskType);
        info.setPracticeType(type);
        return info;
    }

    /**
     * Wraps a single TaskRequest and copies the name, start time and end time from meta; meta must
     * not be null.
     */
    public static SubmitRequest buildSubmitRequest(TaskData.TaskMeta meta, String taskId, String type, int pType) {
        SubmitRequest submitRequest = new SubmitRequest();
        TaskRequest taskRequest = buildTaskRequest(taskId, type, pType);
        List<TaskRequest> partInfos = new ArrayList<>();
        partInfos.add(taskRequest);
        submitRequest.setTaskRequests(partInfos);
        submitRequest.setName(meta.getName());
        submitRequest.setStartTime(meta.getStartTime());
        submitRequest.setEndTime(meta.getEndTime());
        return submitRequest;
    }

    /**
     * "word" gives 单词 only when scene is "jy" and 词汇 otherwise. Every type not listed, "dialog"
     * included, falls through to 对话. A null type throws NullPointerException in the string switch.
     */
    public static String getTypeLabel(String type, String scene) {
        switch (type){
            case "word":
                return "jy".equals(scene)?"单词":"词汇";
            case "sent":
                return "句子";
            case "para":
                return "篇章";
        }
        return "对话";
    }

    public static int indexOfKey(String key)
    {
        return keyArray.indexOf(key);
    }

    /**
     * Passes key as the first argument, with an empty element id and a null map. Only success is
     * reported; this observer defines no failure callback.
     */
    public static void removeFromBasket(String key, RxAppCompatActivity activity, OnBasketDeleteListener onBasketDeleteListener) {
        ApiRepository.getInstance().removeFromStore(key, "", null)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<Object>() {

                    @Override
                    public void _onNext(@NonNull Object o) {
                        if (onBasketDeleteListener != null) {
                            onBasketDeleteListener.onDeleteSuccess();
                        }
                    }
                });
    }

    /**
     * Delegates with an empty element id and no id map, so no element filter is given for the
     * task.
     */
    public static void removeAllFromBasket(String taskId, RxFragment fragment, OnBasketDeleteListener onBasketDeleteListener) {
        removeFromBasketFragment(taskId, fragment, "", null, onBasketDeleteListener);
    }

    /**
     * Same remove call as the activity version but bound to the fragment's DESTROY. As with
     * removeFromBasket, only success reaches the listener.
     */
    public static void removeFromBasketFragment(String key, RxFragment fragment, String elementId, Map<String, List<String>> elementIds, OnBasketDeleteListener onBasketDeleteListener) {
        ApiRepository.getInstance().removeFromStore(key, elementId, elementIds)
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastLoadingObserver<Object>() {

                    @Override
                    public void _onNext(@NonNull Object o) {
                        if (onBasketDeleteListener != null) {
                            onBasketDeleteListener.onDeleteSuccess();
                        }
                    }
                });
    }

    /**
     * Builds a one-entry map from key to a null list and passes prop as the element id argument,
     * so the key is sent without any element ids.
     */
    public static void removeKeyFromBasket(String taskId, String prop, String key, RxFragment fragment, OnBasketDeleteListener onBasketDeleteListener) {
        Map<String, List<String>> ids = new HashMap<>();
        ids.put(key, null);
        removeFromBasketFragment(taskId, fragment, prop, ids, onBasketDeleteListener);
    }

    /**
     * Unlike the other remove helpers, this one reports failure through onDeleteFailed as well as
     * success.
     */
    public static void removeFromBasketActivity(String taskId, String key, Map<String, List<String>> elementIds, RxAppCompatActivity activity, OnBasketDeleteListener onBasketDeleteListener) {
        ApiRepository.getInstance().removeFromStore(taskId, key, elementIds)
                .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<Object>() {

                    @Override
                    public void _onNext(@NonNull Object o) {
                        if (onBasketDeleteListener != null) {
                            onBasketDeleteListener.onDeleteSuccess();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                        if (onBasketDeleteListener != null) {
                            onBasketDeleteListener.onDeleteFailed();
                        }
                    }
                });
    }

    /**
     * Asks the factory for a collector for this type and scene, then counts the selected items and
     * passes each one to the collector. For example, 5 items with 3 selected give selectedCount 3,
     * and costTime is whatever the collector totals for those 3. Both values are then added into
     * actionCounts.
     */
    public static void summarizeSelection(String type, String scene, List<SelectableItem> items, Map<String, Integer> actionCounts) {
        ScoreCollector collector = ScoreCollectorFactory.create(type, scene);
        int selectedCount = 0;
        for (SelectableItem item : items) {
            if (item.isSelected()) {
                selectedCount++;
                collector.add(item);
            }
        }
        // The cast drops any fractional part of the collector's cost time.
        int duration = (int) collector.getCostTime();
        accumulateCounts(actionCounts, selectedCount, duration);
    }

    /**
     * Copies only the book, unit, lesson and section ids; other fields of model are left
     * unchanged.
     */
    public static void copyTaskInfo(TaskItem model, PracticeTask basketItem) {
        model.setBookId(basketItem.getBookId());
        model.setUnitId(basketItem.getUnitId());
        model.setLessonId(basketItem.getLessonId());
        model.setSectionId(basketItem.getSectionId());
    }

}
