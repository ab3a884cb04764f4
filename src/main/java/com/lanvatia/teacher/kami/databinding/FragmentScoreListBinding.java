/*
 * Binding of layout fragment_score_list (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatia.teacher.kami.R;

public abstract class FragmentScoreListBinding extends SimpleDataBinding {
    public final View headView;
    public final RecyclerView recyclerview;

    protected FragmentScoreListBinding(DataBindingComponent component, View root) {
        super(component, root);
        headView = root.findViewById(R.id.head_view);
        recyclerview = root.findViewById(R.id.recyclerview);
    }

    public static FragmentScoreListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_score_list, parent, attach);
    }
}
