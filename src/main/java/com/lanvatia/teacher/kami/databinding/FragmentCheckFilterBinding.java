/*
 * Binding of layout fragment_check_filter (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatia.teacher.kami.R;

/**
 * Looks up the thirteen id'd views of the filter fragment's layout once, in the constructor, and
 * keeps them in final public fields, so callers reach the views directly instead of searching the
 * view tree each time. Everything else a binding does is left to SimpleDataBinding, which tags the
 * root before any lookup here runs.
 */
public abstract class FragmentCheckFilterBinding extends SimpleDataBinding {
    public final View bottomBg;
    public final LinearLayout filterContentLayout;
    public final RecyclerView filterClassRecyclerview;
    public final RecyclerView filterStateRecyclerview;
    public final RecyclerView filterOrderRecyclerview;
    public final LinearLayout filterConditionLayout;
    public final RecyclerView filterTypeRecyclerview;
    public final TextView filterStartTimeText;
    public final TextView filterEndTimeText;
    public final EditText filterMinvalueText;
    public final EditText filterMaxvalueText;
    public final TextView filterClear;
    public final TextView filterEnsure;

    /**
     * Expects the inflated root of fragment_check_filter. Each findViewById searches root's whole
     * subtree and gives null for an id the layout lacks, so such a field stays null for good
     * because it is final.
     */
    protected FragmentCheckFilterBinding(DataBindingComponent component, View root) {
        super(component, root);
        // findViewById is generic, so its result is cast to the field's type on assignment; a view
        // of another class under this id fails here with ClassCastException.
        bottomBg = root.findViewById(R.id.bottom_bg);
        filterContentLayout = root.findViewById(R.id.filter_content_layout);
        filterClassRecyclerview = root.findViewById(R.id.filter_class_recyclerview);
        filterStateRecyclerview = root.findViewById(R.id.filter_state_recyclerview);
        filterOrderRecyclerview = root.findViewById(R.id.filter_order_recyclerview);
        filterConditionLayout = root.findViewById(R.id.filter_condition_layout);
        filterTypeRecyclerview = root.findViewById(R.id.filter_type_recyclerview);
        filterStartTimeText = root.findViewById(R.id.filter_start_time_text);
        filterEndTimeText = root.findViewById(R.id.filter_end_time_text);
        filterMinvalueText = root.findViewById(R.id.filter_minvalue_text);
        filterMaxvalueText = root.findViewById(R.id.filter_maxvalue_text);
        filterClear = root.findViewById(R.id.filter_clear);
        filterEnsure = root.findViewById(R.id.filter_ensure);
    }
}
