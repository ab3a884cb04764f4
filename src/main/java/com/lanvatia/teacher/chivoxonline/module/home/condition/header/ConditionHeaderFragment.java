/*
 * Drives a row of condition TextViews at the top of a filtered list. It inflates the layout chosen
 * by getContentLayout, attaches onClick to every condition view that layout contains, and keeps
 * their text and styling in step with incoming events. A tap makes the view currentActiveView and
 * hands on a ShowConditionEvent carrying the view's tag; a later ParamsEvent writes the chosen
 * value back, using that same tag as the key. A ConditionRecordEvent refills all views from a
 * saved record, partly from cached JSON and partly from an async paper-type request. Views absent
 * from a layout stay null, so most accesses check for null first.
 */
package com.lanvatia.teacher.chivoxonline.module.home.condition.header;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aries.library.fast.retrofit.FastObserver;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.entity.ConditionGroup;
import com.lanvatia.teacher.chivoxonline.entity.ConditionRecord;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.GsonUtils;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.trello.rxlifecycle3.components.support.RxFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ConditionConfigUtil;
import unnamed.CloseConditionEvent;
import androidx.core.content.ContextCompat;
import unnamed.ConditionRecordEvent;
import unnamed.ShowConditionEvent;
import unnamed.ParamsEvent;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class ConditionHeaderFragment extends RxFragment implements View.OnClickListener {
    /**
     * Set in onAttach and used for drawable, color and cache lookups, so the styling and record
     * methods only work once the fragment is attached.
     */
    private Context context;
    private TextView typeView;

    /**
     * Static accessor used by the anonymous observer in onEvent(ConditionRecordEvent) to reach
     * typeView after the paper-type request returns.
     */
    public static TextView getTypeView(ConditionHeaderFragment conditionHeaderFragment) {
        return conditionHeaderFragment.typeView;
    }

    /**
     * The view whose dropdown is currently open. It is set by onClick and cleared when it is
     * tapped again, by clearActiveView, or by updateActiveViewStyle(false). Its tag also serves as
     * the params key in onEvent(ParamsEvent).
     */
    protected TextView currentActiveView;


    /**
     * Protected so subclasses can refill or restyle these views; each one is null when the
     * subclass layout lacks the matching id.
     */
    protected TextView locationView;
    protected TextView gradeView;
    protected TextView classView;
    private TextView categoryView;
    private TextView filterView;
    protected TextView sortView;
    protected TextView bookView;
    protected TextView unitView;

    /**
     * Draws location and grade in the highlighted style; onCreateView calls this after inflation,
     * so these two start highlighted rather than grey.
     */
    public void resetLocationAndGradeViews() {
        if (locationView != null) {
            setViewSelected(locationView, false);
        }
        if (gradeView != null) {
            setViewSelected(gradeView, false);
        }
    }

    /**
     * Restores every view's style from its text before dropping the active view, so the closed
     * dropdown's view no longer shows the upward arrow.
     */
    public void clearActiveView() {
        refreshViewStates();
        currentActiveView = null;
    }

    /**
     * Derives each view's style purely from its text. A view still showing its placeholder label
     * (for example sortView reading 排序 or 默认排序) gets the grey default style, and any other text
     * gets the highlight. Location and grade have no placeholder and are always highlighted.
     */
    public final void refreshViewStates() {
        if (locationView != null) {
            setViewSelected(locationView, false);
        }
        if (gradeView != null) {
            setViewSelected(gradeView, false);
        }
        if (categoryView != null) {
            setViewSelected(categoryView, "试卷题型".equals(categoryView.getText().toString()));
        }
        if (typeView != null) {
            setViewSelected(typeView, "试卷类型".equals(typeView.getText().toString()));
        }
        if (filterView != null) {
            setViewSelected(filterView, "筛选".equals(filterView.getText().toString()));
        }
        if (classView != null) {
            setViewSelected(classView, "全部班级".equals(classView.getText().toString()));
        }
        if (sortView != null) {
            setViewSelected(sortView, "排序".equals(sortView.getText().toString()) || "默认排序".equals(sortView.getText().toString()));
        }
        if (bookView != null) {
            setViewSelected(bookView, "教材".equals(bookView.getText().toString()));
        }
        if (unitView != null) {
            setViewSelected(unitView, "单元".equals(unitView.getText().toString()));
        }
    }

    /**
     * Restyles only currentActiveView. Passing true shows the upward green arrow (or the green
     * filter icon) with the primary text color. Passing false shows the grey downward arrow with
     * the nav color and also clears currentActiveView, so any further call does nothing until
     * another view becomes active.
     */
    public void updateActiveViewStyle(boolean active) {
        if (currentActiveView == null) {
            return;
        }
        // The filter view uses its own pair of icons instead of the triangle arrows.
        if (currentActiveView.getId() == R.id.tv_condition_filter) {
            Drawable drawable = ContextCompat.getDrawable(context, active ? R.mipmap.icon_filter_green : R.mipmap.icon_filter);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            currentActiveView.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, active ? R.mipmap.triangle_up_green : R.mipmap.triangle_down_gray);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            currentActiveView.setCompoundDrawables(null, null, drawable, null);
        }
        if (active) {
            currentActiveView.setTextColor(ContextCompat.getColor(context, R.color.color_primary_N1));
        } else {
            currentActiveView.setTextColor(ContextCompat.getColor(context, R.color.color_text_mainTitle_nav_N5));
            currentActiveView = null;
        }
    }

    // selected 为 true 时显示默认（灰色）样式，否则显示高亮样式
    public void setViewSelected(TextView view, boolean selected) {
        // A null view is ignored, which lets callers pass views the layout may not contain.
        if (view == null) {
            return;
        }
        // Unlike updateActiveViewStyle, the highlighted arrow here points down
        // (triangel_down_green), so the highlight marks a chosen value rather than an open
        // dropdown.
        if (view.getId() == R.id.tv_condition_filter) {
            Drawable drawable = ContextCompat.getDrawable(context, selected ? R.mipmap.icon_filter : R.mipmap.icon_filter_green);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            view.setCompoundDrawables(null, null, drawable, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(context, selected ? R.mipmap.triangle_down_gray : R.mipmap.triangel_down_green);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            view.setCompoundDrawables(null, null, drawable, null);
        }
        if (selected) {
            view.setTextColor(ContextCompat.getColor(context, R.color.color_text_mainTitle_nav_N5));
        } else {
            view.setTextColor(ContextCompat.getColor(context, R.color.color_primary_N1));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attach context for the later ContextCompat and ConditionConfigUtil calls.
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (v == currentActiveView) { // 点击重复的过滤项
            // Tapping the open view again hands a CloseConditionEvent to EventBus.getDefault().post and forgets the
            // active view without restyling it here; its styling is left for refreshViewStates or
            // clearActiveView.
            EventBus.getDefault().post(new CloseConditionEvent());
            currentActiveView = null;
            return;
        }

        // Resets the previous active view to the closed style and nulls it before the tapped view
        // takes over; with no previous view this returns at once.
        updateActiveViewStyle(false);
        final TextView tv = (TextView) v;
        currentActiveView = tv;
        updateActiveViewStyle(true);

        // The tag set in the layout names the condition, and onEvent(ParamsEvent) reads the chosen
        // value under that same tag. For example, a view tagged "grade" receives
        // params.get("grade").
        ShowConditionEvent event = new ShowConditionEvent((String) v.getTag());
        EventBus.getDefault().post(event);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with EventBus.getDefault().unregister(this) in onDestroyView; the two calls bracket the view's lifetime.
        EventBus.getDefault().register(this);
        // The layout comes from the overridable getContentLayout, so each subclass decides which
        // condition views exist.
        View root = inflater.inflate(getContentLayout(), container, false);

        // findViewById returns null for ids the layout lacks; those fields stay null and are
        // skipped by the null checks below.
        categoryView = (TextView) root.findViewById(R.id.tv_condition_category);

        typeView = (TextView) root.findViewById(R.id.tv_condition_type);
        locationView = (TextView) root.findViewById(R.id.tv_condition_location);
        gradeView = (TextView) root.findViewById(R.id.tv_condition_grade);
        filterView = (TextView) root.findViewById(R.id.tv_condition_filter);
        classView = (TextView) root.findViewById(R.id.tv_condition_class);
        sortView = (TextView) root.findViewById(R.id.tv_sort);
        bookView = (TextView) root.findViewById(R.id.tv_book);
        unitView = (TextView) root.findViewById(R.id.tv_unit);

        if (typeView != null) {
            typeView.setOnClickListener(this);
        }

        if (unitView != null) {
            unitView.setOnClickListener(this);
        }


        if (categoryView != null) {
            categoryView.setOnClickListener(this);
        }
        if (locationView != null) {
            locationView.setOnClickListener(this);
        }
        if (gradeView != null) {
            gradeView.setOnClickListener(this);
        }
        if (filterView != null) {
            filterView.setOnClickListener(this);
        }
        if (sortView != null) {
            sortView.setOnClickListener(this);
        }
        if (classView != null) {
            classView.setOnClickListener(this);
        }
        if (bookView != null) {
            bookView.setOnClickListener(this);
        }
        resetLocationAndGradeViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(ParamsEvent event) {
        Log.i(">>>", " OnConditionChangeEvent");
        Log.i(">>>", " OnConditionChangeEvent  currentActiveView = " + currentActiveView);
        // Logging only; the entries are not otherwise used in this block.
        if (event.getParams() != null && event.getParams().size() > 0) {
            for (Map.Entry<String, Object> item : event.getParams().entrySet()) {
                Log.i(">>>", " OnConditionChangeEvent type item key is " + item.getKey() + ", value is " + item.getValue());
            }
        }

        Map<String, Object> params = event.getParams();
        if (currentActiveView != null) {
            // If params has no entry for the tag, the view's text is set to null and shows empty;
            // currentActiveView stays set afterwards.
            currentActiveView.setText((CharSequence) params.get(currentActiveView.getTag()));
        } else {

            if (params.get("location") != null) {
                if (locationView != null) {
                    locationView.setText((CharSequence) params.get("location"));
                }
            } else if (params.get("grade") != null && gradeView != null) {
                gradeView.setText((CharSequence) params.get("grade"));
            } else if (params.get("class") != null && classView != null) {
                classView.setText((CharSequence) params.get("class"));
            } else if (params.get("unit") != null) {
                if (unitView != null) {
                    unitView.setText((CharSequence) params.get("unit"));
                }
            }
        }
        // Restyles every view from its new text, which also replaces the active view's upward
        // arrow with a downward one.
        refreshViewStates();
    }


    @Subscribe
    public void onEvent(ConditionRecordEvent event) {
        ConditionRecord record = event.getRecord();
        Map<String, Object> map = new HashMap<>();


        record.putLocation(map);
        if (locationView != null) {
            locationView.setText((CharSequence) map.get("location"));
        }

        if (gradeView != null) {
            gradeView.setText(record.getGrade().getGradeName());
        }

        if (categoryView != null) {
            String category = ConditionConfigUtil.read(context, "category");
            // Without cached groups, the category text is left as it was; the more block below
            // behaves the same way.
            if (!TextUtils.isEmpty(category)) {
                List<ConditionGroup> level1List = GsonUtils.fromJsonList(category, ConditionGroup.class);
                record.applyFilterValue(level1List, "category", map);
                categoryView.setText((CharSequence) map.get("category"));

            }
        }

        if (filterView != null) {
            String more = ConditionConfigUtil.read(context, "more");
            if (!TextUtils.isEmpty(more)) {
                List<ConditionGroup> level1List = GsonUtils.fromJsonList(more, ConditionGroup.class);
                record.applyFilterValue(level1List, "more", map);
                filterView.setText((CharSequence) map.get("more"));
            }
        }

        // The first argument is 1 when App.arrangeRoute is 2 and 2 for any other value; the grade
        // id is passed as a string.
        if (typeView != null) {
            ApiRepository.getInstance()
                    .getPaperTypes(
                            App.arrangeRoute == 2 ? 1 : 2,
                            "" + record.getGrade().getGradeId()
                    )
                    .compose(this.<List<ConditionGroup.ConditionItem>>bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<List<ConditionGroup.ConditionItem>>() {
                        // The subscription is bound until the fragment's DESTROY event, so a
                        // response arriving after that is not delivered here.
                        @Override
                        public void _onNext(List<ConditionGroup.ConditionItem> conditionItems) {
                            if (conditionItems != null) {
                                List<ConditionGroup> list = new ArrayList<>();
                                ConditionGroup conditionGroup = new ConditionGroup();
                                conditionGroup.setKey("paperType");
                                conditionGroup.setTitle("试卷类型(可多选)");
                                ConditionGroup.ConditionItem c = new ConditionGroup.ConditionItem("0", "不限");
                                // A 不限 item with id "0" is inserted at the front of the returned
                                // list, which is changed in place. The items are then wrapped in
                                // one group keyed paperType before applyFilterValue stores the
                                // display text under type.
                                conditionItems.add(0, c);
                                conditionGroup.setItems(conditionItems);
                                list.add(conditionGroup);
                                record.applyFilterValue(list, "type", map);
                                getTypeView(ConditionHeaderFragment.this).setText((CharSequence) map.get("type"));
                                // The type view is restyled here because the refreshViewStates
                                // call at the end of the handler runs before this response
                                // arrives.
                                setViewSelected(getTypeView(ConditionHeaderFragment.this), "试卷类型".equals(getTypeView(ConditionHeaderFragment.this).getText().toString()));

                            }
                        }
                    });
        }

        // This runs synchronously, so it sees the type view's old text; the callback above
        // restyles that view itself.
        refreshViewStates();
    }

    /**
     * Default layout; subclasses override this to supply their own set of condition views.
     */
    public int getContentLayout() {
        return R.layout.fragment_competition_conditition;
    }
}
