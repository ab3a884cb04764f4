/*
 * Shows the task basket of one book as a list of sections and keeps that list, the stored basket
 * and event listeners in step. The owner must call setBook before the view is built, because
 * initView reloads the sections from book's basket and most methods read book.
 * basketSectionWrappers backs the adapter: each change edits it and the basket's submit requests,
 * saves the basket, notifies the adapter and posts a BasketChangedEvent. Single and full removals
 * go through TaskHelper with RemoveSectionCallback or ClearAllCallback. Event handlers react to
 * cleared topics and to a cleared basket.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.util.FastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.helper.TaskHelper;
import com.lanvatia.teacher.chivoxonline.module.home.task.content.EditContentActivity;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;
import com.yalantis.ucrop.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.BasketAdapter;
import unnamed.BasketChangedEvent;
import unnamed.BasketPanel;
import unnamed.ClearAllCallback;
import unnamed.ClearBasketEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.RemoveSectionCallback;
import unnamed.SectionWrapper;
import unnamed.SubmitRequest;
import unnamed.TaskRequest;
import unnamed.TaskData;
import unnamed.TopicsClearedEvent;

public class BasketFragment extends BasisFragment implements BasketPanel {

  /**
   * Shared with the adapter by reference, so every edit must be followed by a notify call on
   * mAdapter.
   */
  private final List<SectionWrapper> basketSectionWrappers = new ArrayList<>();
  @BindView(com.lanvatia.teacher.kami.R.id.rv)
  RecyclerView recyclerView;
  @BindView(com.lanvatia.teacher.kami.R.id.content)
  View contentView;
  private BasketAdapter mAdapter;
  private Animation inAni, outAni;
  /**
   * Set in onAttach and used for dialogs, the layout manager and the application object.
   */
  private RxAppCompatActivity mContext;
  private TaskData book;

  public BasketFragment() {
  }

  /**
   * Static entry point that forwards to removeSection, for code that holds the fragment but calls
   * through a static method.
   */
  public static void dispatchRemoveSection(BasketFragment fragment, SectionWrapper sectionWrapper,
      int position) {
    fragment.removeSection(sectionWrapper, position);
  }

  public static BasketFragment newInstance() {
    return new BasketFragment();
  }

  /**
   * Empties the stored basket and the displayed list together, and posts a change event carrying
   * the basket id.
   */
  public void clearBasket() {
    book.getBasket().clear();
    EventBus.getDefault().post(new BasketChangedEvent(book.getBasket().getId(), ""));
    basketSectionWrappers.clear();
    mAdapter.notifyDataSetChanged();
  }

  public void hideWithAnimation() {
    contentView.startAnimation(outAni);
    // popFragment runs once the out animation's duration has passed, so the slide finishes
    // before the fragment goes away.
    contentView.postDelayed(this::popFragment, outAni.getDuration());
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Consuming every touch on the root keeps touches from reaching views underneath this
    // fragment.
    mContentView.setOnTouchListener((v, event) -> true);
    // Slides the content down by its own height (y from 0 to 1 in self-relative units); inAni runs
    // the reverse, sliding up into place.
    outAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
    inAni = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
        Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
    inAni.setDuration(200);
    outAni.setDuration(200);
    mAdapter = new BasketAdapter(basketSectionWrappers);
    recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    mAdapter.setOnItemChildClickListener(
        (adapter, view, position) -> onItemChildClick(adapter, view, position));
    recyclerView.setAdapter(mAdapter);
    contentView.startAnimation(inAni);
    // Needs book already set, since reloadSections reads book.getBasket().
    reloadSections();
  }

  private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    switch (view.getId()) {
      case R.id.iv_delete:
        // Deletion waits for confirmation; only the positive button calls deleteSection.
        new MyAlertDialog(mContext).new Builder()
            .setContent(getString(com.lanvatia.teacher.kami.R.string.remove_section_tip))
            .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
            .setPositiveButton(getString(com.lanvatia.teacher.kami.R.string.confirm2), (dialog, which) ->
                deleteSection(position, dialog, which)
            ).build().show();
        break;
      case com.lanvatia.teacher.kami.R.id.tv_edit:
        App app = (App) mContext.getApplication();
        // The tapped section becomes the app's current task so EditContentActivity can find it,
        // while the book and unit ids travel in the bundle.
        app.getTaskCache()
            .setCurrent(mAdapter.getItem(position));
        Bundle bundle = new Bundle();
        bundle.putString("bookId", book.getBookId());
        bundle.putString("unitId", mAdapter.getItem(position)
            .getUnitId());
        FastUtil.startActivity(this.mContext, EditContentActivity.class, bundle);
        break;
    }
  }

  private void deleteSection(int position, DialogInterface dialog, int which) {
    // A null item means nothing is removed. The list and basket are not changed here; that is left
    // to RemoveSectionCallback, which receives the item and its position.
    SectionWrapper item = mAdapter.getItem(position);
    if (item != null) {
      TaskHelper.removeKeyFromBasket(book.getBookId(), item.getUnitId(), item.getSectionId(), this,
          new RemoveSectionCallback(this, item, position));
    }
  }

  public final void popFragment() {
    mContext.getSupportFragmentManager()
        .beginTransaction()
        .hide(this)
        .commit();
  }

  /**
   * Updates the list and the saved basket first, then tells listeners which section changed.
   */
  public final void removeSection(SectionWrapper item, int position) {
    removeSectionWrapper(item, position);
    EventBus.getDefault()
        .post(new BasketChangedEvent(book.getBasket().getId(), item.getSectionId()));
  }

  public final void clearAllSections(DialogInterface dialog, int which) {
    // As with deleteSection, nothing is cleared here; ClearAllCallback receives this fragment for
    // the follow-up.
    TaskHelper.removeAllFromBasket(book.getBookId(), this, new ClearAllCallback(this));
  }

  @Override
  public int getContentLayout() {
    return com.lanvatia.teacher.kami.R.layout.layout_fragment_dialog_question_basket;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The context is cast without a check, so attaching to a host that is not an
    // RxAppCompatActivity throws ClassCastException.
    mContext = (RxAppCompatActivity) context;
  }

  @OnClick({com.lanvatia.teacher.kami.R.id.tv_clean, com.lanvatia.teacher.kami.R.id.blank_area})
  public void onClick(View view) {
    switch (view.getId()) {
      case com.lanvatia.teacher.kami.R.id.tv_clean:
        new MyAlertDialog(mContext).new Builder()
            .setContent(getString(com.lanvatia.teacher.kami.R.string.remove_all_tip))
            .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
            .setPositiveButton(getString(com.lanvatia.teacher.kami.R.string.confirm2), (dialog, which) ->
                clearAllSections(dialog, which)
            ).build().show();
        break;
      case com.lanvatia.teacher.kami.R.id.blank_area:
        hideWithAnimation();
        break;
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(TopicsClearedEvent event) {
    App app = (App) mContext.getApplication();
    // Relies on the current task set by the tv_edit branch still being a SectionWrapper from this
    // list.
    SectionWrapper item = (SectionWrapper) app.getTaskCache()
        .getCurrent();
    item.unselect();
    // The index is taken before any removal, because removeSectionWrapper uses it for
    // notifyItemRemoved.
    int position = basketSectionWrappers.indexOf(item);
    if (item.shouldRemove()) {
      // 说明已经没有数据了
      removeSectionWrapper(item, position);
    } else {
      // The section stays; only the saved basket and its row are refreshed.
      book.getBasket()
          .save();
      mAdapter.notifyItemChanged(position);
    }
    EventBus.getDefault()
        .post(new BasketChangedEvent(book.getBasket()
            .getId(), item.getSectionId()));
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Replays the slide-in whenever the fragment is shown again after being hidden.
    if (!hidden) {
      contentView.startAnimation(inAni);
    }
  }

  public final void removeSectionWrapper(SectionWrapper sectionWrapper, int position) {
    // Removes the wrapper from the list, then its task from the first submit request with the same
    // unit id; a request left with no tasks is dropped. For example, a request with tasks [A, B]
    // loses A and keeps [B]; removing B later empties it, so the request itself is removed.
    basketSectionWrappers.remove(sectionWrapper);

    for (SubmitRequest request : book.getBasket().getSubmitRequests()) {
      if (sectionWrapper.getUnitId()
          .equals(request.getUnitId())) {
        request.getTasks()
            .remove(sectionWrapper.getTask());

        if (request.getTasks()
            .isEmpty()) {
          book.getBasket().getSubmitRequests()
              .remove(request);
        }

        // Stopping after the first match also keeps the for-each from continuing over a list it
        // may just have modified.
        break;
      }
    }
    book.getBasket()
        .save();
    mAdapter.notifyItemRemoved(position);
  }

  public void reloadSections() {
    // Rebuilds from scratch: one wrapper per task request that has at least one section; task
    // requests with null or empty sections are skipped.
    basketSectionWrappers.clear();
    for (SubmitRequest submitRequest : book.getBasket()
        .getSubmitRequests()) {
      for (TaskRequest taskRequest : submitRequest.getTasks()) {
        if (taskRequest.getSections() != null && taskRequest.getSections()
            .size() > 0) {
          SectionWrapper sectionWrapper =
              new SectionWrapper(submitRequest.getUnitId(), submitRequest.getName(), taskRequest);
          sectionWrapper.refresh();
          basketSectionWrappers.add(sectionWrapper);
        }
      }
    }
    mAdapter.notifyDataSetChanged();
    // Posts whatever the basket's save call returns as the event.
    EventBus.getDefault()
        .post(this.book.getBasket()
            .save());
  }

  public void setBook(TaskData book) {
    this.book = book;
  }

  public void removeSectionsByIds(String unitId, List<String> sectionIds) {
    // A null or empty id list changes nothing and posts no event.
    if (sectionIds != null && sectionIds.size() > 0) {
      for (String sectionId : sectionIds) {
        for (SectionWrapper item : basketSectionWrappers) {
          if (unitId.equals(item.getUnitId()) && sectionId.equals(item.getSectionId())) {
            // A wrapper whose task has no sections left is dropped; otherwise it is refreshed to
            // reflect the remaining ones.
            if (item.getTask()
                .getSections()
                .isEmpty()) {
              basketSectionWrappers.remove(item);
            } else {
              item.refresh();
            }
            // Breaking right after the removal keeps the for-each from failing on the modified
            // list; only the first matching wrapper per section id is handled.
            break;
          }
        }
      }
      mAdapter.notifyDataSetChanged();
      EventBus.getDefault()
          .post(this.book.getBasket()
              .save());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ClearBasketEvent event) {
    clearBasket();
  }
}
