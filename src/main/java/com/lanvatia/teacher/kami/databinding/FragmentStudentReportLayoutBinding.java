/*
 * Binding of layout fragment_student_report_layout (written by hand in place of the generated one): the views with ids
 * and the bindings of the included layouts.
 */
package com.lanvatia.teacher.kami.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.databinding.DataBindingComponent;

import com.lanvatia.teacher.kami.R;

public abstract class FragmentStudentReportLayoutBinding extends SimpleDataBinding {
    public final WebView webView;

    protected FragmentStudentReportLayoutBinding(DataBindingComponent component, View root) {
        super(component, root);
        webView = root.findViewById(R.id.web_view);
    }
}
