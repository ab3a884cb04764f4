/*
 * Binds LSExamActivityArrange's pager, tab layout, book-change view and template title from the
 * given root, and sends clicks on the cover image and the book name to the activity's onClick. The
 * parent binding runs first in the constructor and last in unbind, so its views are bound before
 * these lookups and released after these listeners. Unbinding clears the target before anything
 * else, so a repeated call only logs and returns.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lanvatia.teacher.chivoxonline.widget.MySlidingTabLayout;
import com.lanvatia.teacher.kami.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LSExamActivityArrange_ViewBinding extends ArrangeCompetitionActivity_ViewBinding {
  private LSExamActivityArrange target;

  public LSExamActivityArrange_ViewBinding(LSExamActivityArrange target) {
    // The one-argument form searches the window's decor view, so it only works once the content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public LSExamActivityArrange_ViewBinding(LSExamActivityArrange target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vpContent'", ViewPager.class);
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout_title, "field 'slidingTabLayout'", MySlidingTabLayout.class);
    target.changBookView = Utils.findRequiredView(source, R.id.tv_change_book, "field 'changBookView'");
    target.templateTitleView = Utils.findRequiredViewAsType(source, R.id.template_title, "field 'templateTitleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_cover, "method 'onClick'");
    // Kept in a field so unbind can remove the listener after the target reference is gone.
    viewIvCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_book_name, "method 'onClick'");
    viewTvBookName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  private View viewIvCover;

  private View viewTvBookName;

  @Override
  public void unbind() {
    LSExamActivityArrange target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.vpContent = null;
    target.slidingTabLayout = null;
    target.changBookView = null;
    target.templateTitleView = null;

    viewIvCover.setOnClickListener(null);
    viewIvCover = null;
    viewTvBookName.setOnClickListener(null);
    viewTvBookName = null;

    super.unbind();
  }
}
