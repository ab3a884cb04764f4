/*
 * Drives the screen where a teacher builds an assignment from one textbook: it loads the book's
 * units for the chosen classes, shows the current unit's task groups and tasks in a two-column
 * grid, and adds or removes them from a basket. `loadArrangeTask` fetches the book and stores it
 * in `currentBook`; `refreshBookInfo` then updates the unit and section header and calls
 * `loadTasks` to refill the grid. Selection taps go through `TaskHelper` with callback objects.
 * The inherited fields `selectType`, `ids` and `names` must identify the classes before any load.
 * Event-bus handlers and a selection holder on `App` keep the grid, the basket fragment and the
 * counters in step when other screens change the basket.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.aries.library.fast.FastManager;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.util.statusbar.StatusBarTextColorUtils;
import com.aries.library.fast.widget.FastLoadDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.dialog.BottomSelectBookNew;
import com.lanvatia.teacher.chivoxonline.dialog.SelectSectionDialog;
import com.lanvatia.teacher.chivoxonline.helper.TaskHelper;
import com.lanvatia.teacher.chivoxonline.module.home.ArrangeActivity;
import com.lanvatia.teacher.chivoxonline.module.home.task.content.SelectContentActivity;
import com.lanvatia.teacher.chivoxonline.module.home.task.content.TaskPreviewActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AddTaskCallback;
import unnamed.AddTaskGroupCallback;
import unnamed.ArrangeScreen;
import unnamed.TaskBasketDetail;
import unnamed.PracticeTask;
import unnamed.BasketItemEvent;
import unnamed.BlurUtil;
import unnamed.Course;
import org.greenrobot.eventbus.EventBus;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.RelativeGuide;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import unnamed.RefreshEvent;
import unnamed.RemoveTaskCallback;
import unnamed.RemoveTaskGroupCallback;
import com.lanvatia.teacher.chivoxonline.entity.ImproveTextbookEntity.Unit.Section;
import unnamed.SelectCountEvent;
import unnamed.SelectTaskAdapter;
import unnamed.SubTask;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaskData;
import unnamed.TaskGroup;
import com.lanvatia.teacher.chivoxonline.entity.ImproveTextbookEntity.Unit;

/**
 * @ClassName : ArrangeTaskActivity
 * @Description : 组课
 */
public class ArrangeTaskActivity extends ArrangeActivity implements BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener, SelectSectionDialog.OnSectionSelectedListener, ArrangeScreen {

    @BindView(R.id.tv_stage)
    TextView stageView;
    @BindView(R.id.tv_type)
    TextView typeView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.numView)
    TextView numView;
    @BindView(R.id.tv_time)
    TextView predictTimeView;
    @BindView(R.id.tv_task_title)
    TextView taskTitleView;
    @BindView(R.id.tv_unit)
    TextView unitView;
    @BindView(R.id.tv_section)
    TextView sectionView;
    @BindView(R.id.tv_previous_chapter)
    TextView previousChapterView;
    @BindView(R.id.tv_next_chapter)
    TextView nextChapterView;
    @BindView(R.id.cl_left_area)
    ConstraintLayout showBasketView;
    @BindView(R.id.tv_preview)
    TextView tv_preview;
    @BindView(R.id.ll_change_type)
    LinearLayout ll_change_type;

    /**
     * Built once in `initView` over `selectTaskEntities`, so the adapter always shows whatever
     * that list holds after a notify call.
     */
    private SelectTaskAdapter selectTaskAdapter;
    /**
     * Flat list of rows for the grid: each group header (item type 0) is followed by its tasks. It
     * is refilled in place rather than replaced, because the adapter keeps a reference to this
     * exact list.
     */
    private List<MultiItemEntity> selectTaskEntities = new ArrayList<>();
    /**
     * Either "stage" or "topicType". It is sent with every task request and stored per account in
     * preferences so the chosen tab survives restarts.
     */
    private String topicType = "";
    /**
     * Created lazily on the first unit or section tap and reused afterwards; `refresh` or
     * `updateData` keep it in sync with `currentBook`.
     */
    private SelectSectionDialog sectionDialog;
    /**
     * Created only after a load with an empty book id succeeds, and kept for the life of the
     * activity. Later book switches just hand it the new book.
     */
    private BasketFragment basketFragment;
    /**
     * Null until the first `loadArrangeTask` succeeds with at least one unit. `onViewClicked`
     * ignores every tap until then.
     */
    private TaskData currentBook;
    /**
     * Non-null only while the guide overlay is showing; the guide's next-step button clears it so
     * `showGuide` may build a new one.
     */
    private Controller controller;
    boolean isFirstBasketFooter = true;
    boolean isHaveSelect = false;
    /**
     * Set by every child-item tap and cleared at the end of `updateSelectedCount`, so the "added
     * to basket" toast and pulse appear only for the count update that follows a user tap.
     */
    boolean isClickSelect = false;
    /**
     * Set to true before each reload caused by a unit, section, book-content or basket change, and
     * reset to false when `loadTasks` completes or fails.
     */
    boolean isUnitChange = false;
    /**
     * True from the moment a different book is picked until its load finishes or fails; the
     * success toast is shown only while it is set.
     */
    boolean isBookChange = false;

    private void updatePreviousChapterArrow(boolean enabled) {
        // Green arrow when the button works, gray when it does not.
        Drawable drawable = getResources().getDrawable(enabled ? R.mipmap.btn_arrow_green_left : R.mipmap.btn_arrow_gray_left);
        // `setCompoundDrawables` draws using the drawable's own bounds, so without this line the
        // arrow would have zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        previousChapterView.setCompoundDrawables(drawable, null, null, null);
    }

    private void updateNextChapterArrow(boolean enabled) {
        // Mirrors `updatePreviousChapterArrow`, but places the arrow on the right of the
        // next-chapter label.
        Drawable drawable = getResources().getDrawable(enabled ? R.mipmap.btn_arrow_green_right : R.mipmap.btn_arrow_gray_right);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        nextChapterView.setCompoundDrawables(null, null, drawable, null);
    }

    // Scales the view up and then back down again
    public static void breathAnim(View v) {
        // The view grows to 1.5x over 300 ms and then shrinks back over another 300 ms, about 600
        // ms in total.
        ObjectAnimator animatorX1 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.5f);
        ObjectAnimator animatorY1 = ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.5f);
        ObjectAnimator animatorX2 = ObjectAnimator.ofFloat(v, "scaleX", 1.5f, 1f);
        ObjectAnimator animatorY2 = ObjectAnimator.ofFloat(v, "scaleY", 1.5f, 1f);
        animatorX1.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorY1.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorX2.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorY2.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorX1.setDuration(300);
        animatorY1.setDuration(300);
        animatorX2.setDuration(300);
        animatorY2.setDuration(300);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(animatorX1, animatorY1);
        animatorSet1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The shrink set is only built and started once the grow set has ended, so the two
                // phases run in sequence instead of cancelling each other.
                AnimatorSet animatorSet2 = new AnimatorSet();
                animatorSet2.playTogether(animatorX2, animatorY2);
                animatorSet2.start();
            }
        });
        animatorSet1.start();
    }

    private void loadTasks() {
        // Requests the task groups for the current book, unit and unit type, grouped by the
        // selected `topicType`. The subscription is dropped when the activity is destroyed.
        ApiRepository.getInstance().getTasks(topicType, currentBook.getBookId(), currentBook.getProgress().getUnitId(),
                        currentBook.getProgress().getUnitType())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<List<TaskGroup>>() {
                    @Override
                    public void _onNext(List<TaskGroup> taskGroups) {
                        boolean isUnitChange = ArrangeTaskActivity.this.isUnitChange;
                        // The old rows are discarded before refilling, so switching unit or tab
                        // never mixes rows from two requests.
                        selectTaskEntities.clear();
                        for (TaskGroup taskGroup : taskGroups) {
                            // Each group adds its header row followed by its task rows. This keeps
                            // the rule that a task row always comes after its header.
                            taskGroup.addItemsTo(selectTaskEntities);
                        }
                        selectTaskAdapter.notifyDataSetChanged();
                        ArrangeTaskActivity.this.isUnitChange = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Cleared on failure as well, so the flag never stays set after a failed
                        // reload.
                        ArrangeTaskActivity.this.isUnitChange = false;
                    }
                });
    }

    private void enableNextChapter() {
        // Does nothing if the button is already active, which avoids reloading the drawable on
        // every refresh.
        if (!nextChapterView.isClickable()) {
            nextChapterView.setClickable(true);
            nextChapterView.setTextColor(0xff3cc668);
            updateNextChapterArrow(true);
        }
    }

    private void enablePreviousChapter() {
        if (!previousChapterView.isClickable()) {
            previousChapterView.setClickable(true);
            previousChapterView.setTextColor(0xff3cc668);
            updatePreviousChapterArrow(true);
        }
    }

    public final void refreshTaskHeaderBefore(int adapterPosition) {
        // Walks back from the row above the tapped one to the closest group header (type 0) and
        // redraws only that header. If no header comes first, nothing is redrawn.
        for (int i = adapterPosition - 1; i >= 0; --i) {
            if (selectTaskEntities.get(i).getItemType() == 0) {
                selectTaskAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    public final void highlightStageTab() {
        stageView.setTextColor(0xff696969);
        stageView.setBackgroundResource(R.drawable.shape_bg_oval_white);
        typeView.setTextColor(0xff9a9a9a);
        typeView.setBackground(null);
    }

    public final void highlightTypeTab() {
        typeView.setTextColor(0xff696969);
        typeView.setBackgroundResource(R.drawable.shape_bg_oval_white);
        stageView.setTextColor(0xff9a9a9a);
        stageView.setBackground(null);
    }

    public final void updateSelectedCount(Map<String, Integer> counts) {
        // An empty map or a `selectedCount` of 0 takes the else branch, which hides the badge and
        // disables preview and the basket panel.
        if ((!counts.isEmpty()) && counts.get("selectedCount") != 0) {
            isHaveSelect = true;
            int count = counts.get("selectedCount");
            numView.setVisibility(View.VISIBLE);
            // Caps the badge text: 150 selected shows "99+", while 42 shows "42".
            numView.setText(count > 99 ? "99+" : String.valueOf(count));
            if (isClickSelect) {
                // The count starts right after the 13-character prefix
                SpannableStringBuilder ssb = new SpannableStringBuilder("已成功加入试题篮，目前已有" + count + "题");
                // With a count of 7, both spans cover characters 13 to 14, so only the digit is
                // enlarged by 1.2x and colored orange. With 123 they cover 13 to 16.
                ssb.setSpan(new RelativeSizeSpan(1.2f), 13, 13 + String.valueOf(count).length(),
                        Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ssb.setSpan(new ForegroundColorSpan(0xffe08938), 13, 13 + String.valueOf(count).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ToastUtil.show(ssb);
                breathAnim(numView);
            }
            // `costTime` from the same map fills the estimated-time label.
            predictTimeView.setText(getString(R.string.predict_time, counts.get("costTime")));
            tv_preview.setEnabled(true);
            tv_preview.setAlpha(1f);
            showBasketView.setEnabled(true);
            isFirstBasketFooter = false;
        } else {
            isHaveSelect = false;
            // An open basket panel is closed once nothing is left to show in it.
            if (null != basketFragment && basketFragment.isVisible()) {
                basketFragment.hideWithAnimation();
            }
            numView.setVisibility(View.GONE);
            predictTimeView.setText(getString(R.string.select_content_arrange));
            tv_preview.setEnabled(false);
            tv_preview.setAlpha(0.6f);
            showBasketView.setEnabled(false);
        }
        // Reset on every call, even when no toast was shown, so a later server-driven update will
        // not show the toast.
        isClickSelect = false;
    }

    public final void showGuide() {
        // Runs on every resume but builds a guide only when none is showing. Nothing here limits
        // how often it appears; that depends on the guide library and the per-account label.
        if (controller == null) {
            // The account name prefixes the label, so each account on the device has its own guide
            // record.
            String account = (String) SPUtil.get("account", "");
            RelativeGuide guideTip = new RelativeGuide(R.layout.layout_arrange_task_guide, Gravity.BOTTOM | Gravity.RIGHT) {

                @Override
                public void onLayoutInflated(View view) {
                    view.findViewById(R.id.tv_next_step).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removing the guide and clearing the field lets a later `showGuide`
                            // call create a new controller.
                            controller.remove();
                            controller = null;
                        }
                    });
                }
            };

            // Any exception while building or showing the guide is swallowed, so the screen still
            // works without the overlay.
            try {
                controller = NewbieGuide.with(this)
                        .setLabel(account + "ArrangeTask")
                        .addGuidePage(GuidePage.newInstance()
                                .setEverywhereCancelable(false)
                                .addHighLight(ll_change_type, HighLight.Shape.ROUND_RECTANGLE, SizeUtil.dp2px(50f), SizeUtil.dp2px(6f), guideTip)).build();
                controller.show();
            } catch (Exception ignored) {
            }
        }
    }

    public final void refreshBookInfo() {
        // Requires `currentBook` to be set, and its progress to point at a valid unit and section.
        unitView.setText(currentBook.getProgress().getUnitName());
        sectionView.setText(currentBook.getProgress().getSection().getName());
        // The first unit disables the previous button and the last unit disables the next button.
        // Any middle unit enables both.
        if (currentBook.getProgress().isFirstUnit()) {
            previousChapterView.setClickable(false);
            previousChapterView.setTextColor(0xff9a9a9a);
            updatePreviousChapterArrow(false);
        } else {
            enablePreviousChapter();
        }
        if (currentBook.getProgress().isLastUnit()) {
            nextChapterView.setClickable(false);
            nextChapterView.setTextColor(0xff9a9a9a);
            updateNextChapterArrow(false);
        } else {
            enableNextChapter();
        }
        // Every header refresh also reloads the grid, so all unit, section and book changes end in
        // a new task request.
        loadTasks();
    }

    public final void toggleTaskGroupSelect(boolean isSelected, TaskGroup taskGroup) {
        TaskData book = currentBook;
        if (isSelected) {
            // The group's map is built with `true` to add and `false` to remove. The callback
            // receives this activity and the group, so the basket can be updated once the request
            // finishes.
            TaskHelper.addToBasket(book.getBookId(), currentBook.getProgress().getUnitId(), taskGroup.toBasketMap(true), this, new AddTaskGroupCallback(this, taskGroup));
        } else {
            TaskHelper.removeFromBasketActivity(book.getBookId(), currentBook.getProgress().getUnitId(), taskGroup.toBasketMap(false), this, new RemoveTaskGroupCallback(this, taskGroup));
        }
    }

    public final void toggleTaskSelect(boolean isSelected, PracticeTask basketItem) {
        TaskData data = currentBook;
        if (isSelected) {
            // Same flow as `toggleTaskGroupSelect`, but for one task row and its own callback
            // types.
            TaskHelper.addToBasket(data.getBookId(), currentBook.getProgress().getUnitId(), basketItem.toBasketMap(true), this, new AddTaskCallback(this, basketItem));
        } else {
            TaskHelper.removeFromBasketActivity(data.getBookId(), currentBook.getProgress().getUnitId(), basketItem.toBasketMap(false), this, new RemoveTaskCallback(this, basketItem));
        }
    }

    @Override
    public void onClassSelected() {
        // An empty book id makes `loadArrangeTask` also fetch the basket contents and create the
        // basket fragment.
        loadArrangeTask(selectType, ids, "");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_arrange_task;
    }

    @Override
    public void onSectionSelected(Section section) {
        // Compared by reference, so selecting the section that is already current does not trigger
        // a reload.
        if (section != currentBook.getProgress().getSection()) {
            // Searches every unit's section list for the chosen section and stores both indexes.
            // For example, a match at unit 2, section 3 sets unit index 2 and section index 3. If
            // no unit contains it, progress stays unchanged but the page still refreshes.
            int unitIndex = 0;
            for (Unit unit : currentBook.getUnits()) {
                int sectionIndex = unit.getSections().indexOf(section);
                if (sectionIndex != -1) {
                    currentBook.getProgress().setUnitIndex(unitIndex);
                    currentBook.getProgress().setSectionIndex(sectionIndex);
                    break;
                }
                ++unitIndex;
            }
            // Marks the reload as a unit change before `refreshBookInfo` starts it.
            isUnitChange = true;
            refreshBookInfo();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBarTextColorUtils.StatusBarWhiteLightMode(this);
        // `App.arrangeRoute` selects the title: 0 gives the synchronous task title, and any other
        // value gives the other title.
        taskTitleView.setText(getString(App.arrangeRoute == 0 ? R.string.syn_task : R.string.task_kwtz));
        // The saved tab is read per account and defaults to "stage". Only the value "topicType"
        // switches the highlight to the type tab.
        String spType = (String) SPUtil.get("arrange_task", SPUtil.get("account", "") + "topic_type", "stage");
        this.topicType = spType;
        if (spType.equals("topicType")) {
            highlightTypeTab();
        }
        // Starts the book load for the current or remembered classes. The callback that uses the
        // adapter runs later, after the adapter below has been created.
        checkAndLoadArrange();
        selectTaskAdapter = new SelectTaskAdapter(selectTaskEntities);
        recyclerView.setAdapter(selectTaskAdapter);
        // Two columns: group headers (type 0) span both columns and each task row takes one.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (selectTaskEntities.get(position).getItemType() == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                Object tag = view.getTag();
                // Views whose tag is the integer 0 get a 9 dp left inset. Any other tag, or no
                // tag, keeps the default offsets.
                if (tag != null &&
                        (int) tag == 0) {
                    outRect.left = SizeUtil.dp2px(9);
                }
            }
        });
        selectTaskAdapter.setOnItemChildClickListener(this);
        selectTaskAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with a result means a book was picked elsewhere. The flow is the same as
        // the cover tap: clear the basket, enable next, and reload with that book id.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            isBookChange = true;
            if (null != basketFragment) {
                basketFragment.clearBasket();
            }
            enableNextChapter();
            String bookId = data.getStringExtra("bookId");
            loadArrangeTask(selectType, ids, bookId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((App) this.getApplication()).getSelectionHolder().clear();
        // Releases the section dialog only if it was ever opened. The shared selection holder on
        // `App` is emptied first, so other screens see no leftover item.
        if (null != sectionDialog) {
            sectionDialog.release();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SelectCountEvent event) {
        // The counters are updated before the unit check, so the badge and time stay correct even
        // for events about another unit.
        Map<String, Integer> counts = event.getCounts();
        updateSelectedCount(counts);
        // An event naming a unit other than the current one stops here, so the grid of a different
        // unit is not touched.
        if (!TextUtils.isEmpty(event.getUnitId())) {
            if (!currentBook.getProgress().matchesUnit(event.getUnitId())) {
                return;
            }
        }

        // When the basket becomes empty, every group header is unselected locally and the grid is
        // redrawn, with no new request.
        if (counts.isEmpty() || counts.get("selectedCount") == 0) {
            for (MultiItemEntity item : selectTaskEntities) {
                if (item.getItemType() == 0) {
                    ((TaskGroup) item).setSelected(false);
                }
            }
            selectTaskAdapter.notifyDataSetChanged();
            return;
        }
        // Otherwise the current unit is fetched again, so row selection states match the server.
        isUnitChange = true;
        loadTasks();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Marked before the request so the count update that follows shows the "added" toast.
        isClickSelect = true;
        switch (view.getId()) {
            case R.id.iv_header_radio:
                TaskGroup taskGroup = (TaskGroup) selectTaskEntities.get(position);
                // Flips the group's selection and redraws the header plus all its task rows. A
                // group with 3 tasks redraws 4 rows starting at `position`.
                boolean isSelected = !taskGroup.isSelected();
                taskGroup.setSelected(isSelected);
                adapter.notifyItemRangeChanged(position, 1 + taskGroup.getItems().size());
                toggleTaskGroupSelect(isSelected, taskGroup);
                break;
            case R.id.iv_item_radio:
                PracticeTask basketItem = (PracticeTask) selectTaskEntities.get(position);
                // A task that is partly or not at all selected becomes selected. For example, 1 of
                // 3 sub-tasks selected becomes selected, while 3 of 3 becomes deselected.
                boolean isSelected1 = basketItem.getSelectedCount() < basketItem.getTotalCount();
                basketItem.setSelected(isSelected1);
                adapter.notifyItemChanged(position);
                // The header above is redrawn too, since its state depends on its tasks.
                refreshTaskHeaderBefore(position);
                toggleTaskSelect(isSelected1, basketItem);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.cl_item_root:
                // The row position is saved in progress so the `BasketItemEvent` handler can later
                // redraw this same row. The tapped task is put into the shared holder for the next
                // screen.
                currentBook.getProgress().setSelectedIndex(position);
                PracticeTask basketItem = (PracticeTask) selectTaskEntities.get(position);
                ((App) this.getApplication()).getSelectionHolder().setCurrent(basketItem);
                Bundle bundle = new Bundle();
                bundle.putString("bookId", currentBook.getBookId());
                bundle.putString("unitId", currentBook.getProgress().getUnitId());
                FastUtil.startActivity(ArrangeTaskActivity.this, SelectContentActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later `getIntent` calls see the newest one.
        setIntent(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume; `showGuide` itself prevents a second overlay while one is
        // already showing.
        showGuide();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Nothing to sync unless another screen has left an item in the shared holder.
        if (((App) this.getApplication()).getSelectionHolder().getCurrent() == null) {
            return;
        }
        // A changed selection refreshes the course and, only if that left it dirty, posts a
        // `RefreshEvent`. Its handler in this class reloads the grid and the basket. The flag is
        // cleared first, so this runs once per change.
        boolean changed = ((App) this.getApplication()).getSelectionHolder().isChanged();
        if (changed) {
            ((App) this.getApplication()).getSelectionHolder().setChanged(false);
            currentBook.getCourse().refresh();
            if (currentBook.getCourse().isDirty()) {
                currentBook.getCourse().clearDirty();
                EventBus.getDefault().post(new RefreshEvent());
            }
        } else if (((App) this.getApplication()).getSelectionHolder().needsReset()) {
            ((App) this.getApplication()).getSelectionHolder().setNeedsReset(false);
            ((App) this.getApplication()).getSelectionHolder().getCurrent().reset();
        }
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.tv_stage, R.id.tv_type, R.id.tv_section, R.id.unit, R.id.tv_previous_chapter, R.id.tv_next_chapter, R.id.tv_preview, R.id.iv_cover, R.id.cl_left_area})
    public void onViewClicked(View view) {
        // Every tap is ignored until the first book load has set `currentBook`.
        if (currentBook == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.cl_left_area:
                if (null != basketFragment) {
                    if (basketFragment.isVisible()) {
                        basketFragment.hideWithAnimation();
                    } else {
                        getSupportFragmentManager().beginTransaction().show(basketFragment).commit();
                    }
                }
                break;
            case R.id.tv_next_chapter:
                // The flag is set before progress moves, so the reload that `refreshBookInfo`
                // starts counts as a unit change.
                isUnitChange = true;
                currentBook.getProgress().nextUnit();
                refreshBookInfo();
                break;
            case R.id.tv_preview:
                // Shares the course through the holder and opens the preview with the class and
                // book details. Any exception while building the bundle or starting the screen is
                // swallowed.
                if (currentBook != null && currentBook.getCourse() != null) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putInt("intoType", intoType);
                        bundle.putString("selectType", selectType);
                        bundle.putString("ids", ids);
                        bundle.putString("bookId", currentBook.getBookId());
                        ((App) this.getApplication()).getSelectionHolder().setCurrent(this.currentBook.getCourse());
                        FastUtil.startActivity(ArrangeTaskActivity.this, TaskPreviewActivity.class, bundle);
                    } catch (Exception e) {
                    }
                }
                break;
            case R.id.tv_previous_chapter:
                isUnitChange = true;
                currentBook.getProgress().previousUnit();
                refreshBookInfo();
                break;
            case R.id.unit:
            case R.id.tv_section:
                // The first tap builds the dialog for the current book, and later taps only
                // refresh it. Both the unit label and the section label open it.
                if (null == sectionDialog) {
                    sectionDialog = new SelectSectionDialog(this, currentBook);
                    sectionDialog.setOnSectionSelectedListener(this);
                } else {
                    sectionDialog.refresh();
                }
                sectionDialog.show();
                break;
            case R.id.tv_stage:
                highlightStageTab();
                topicType = "stage";
                // The chosen tab is saved under the same per-account key that `initView` reads,
                // then the grid is reloaded for the new grouping.
                SPUtil.put("arrange_task", SPUtil.get("account", "") + "topic_type", this.topicType);
                loadTasks();
                break;
            case R.id.tv_type:
                highlightTypeTab();
                topicType = "topicType";
                SPUtil.put("arrange_task", SPUtil.get("account", "") + "topic_type", this.topicType);
                loadTasks();
                break;
            case R.id.iv_cover:
                // An empty book id is passed when the current book has none. After a pick, the
                // basket is cleared and the chosen book is loaded by id.
                BottomSelectBookNew dialog = new BottomSelectBookNew(mContext, this, !TextUtils.isEmpty(currentBook.getBookId()) ? currentBook.getBookId() : "", new BottomSelectBookNew.OnBookSelelct() {
                    @Override
                    public void onBookSelelct(Course.Book book) {
                        isBookChange = true;
                        if (null != basketFragment) {
                            basketFragment.clearBasket();
                        }
                        enableNextChapter();
                        String bookId = book.getId();
                        loadArrangeTask(selectType, ids, bookId);
                    }
                }, App.arrangeRoute == 0 ? false : true);
                dialog.show();
                break;
            default:
                break;
        }
    }

    public final void loadArrangeTask(String selectType, String ids, String bookId) {
        // The loading dialog is dismissed by hand on each success and failure path below, including
        // inside the nested basket request.
        FastLoadDialog fastLoadDialog = FastManager.getInstance().getLoadingDialog().createLoadingDialog(this);
        fastLoadDialog.show();
        ApiRepository.getInstance().arrangeTask(selectType, ids, bookId)
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<TaskData>() {
                    @Override
                    public void _onNext(TaskData taskData) {
                        // Read before the flag is cleared at the end, so only a load started by a
                        // book switch shows the success toast.
                        if (isBookChange) {
                            ToastUtil.show("教材切换成功");
                        }
                        bookNameView.setText(taskData.getBookName());
                        String coverUrl = taskData.getCoverUrl();
                        if (coverUrl.contains("http://")) {
                            coverUrl = coverUrl.replace("http://", "https://");
                        }
                        GlideManager.loadRoundImg(coverUrl, coverView, 4f);
                        // For a non-empty URL, the same cover is also loaded as a bitmap, blurred
                        // with radius 3, and shown as the header background.
                        if (!TextUtils.isEmpty(coverUrl)) {
                            Glide.with(getApplicationContext())
                                    .asBitmap()
                                    .load(coverUrl)
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                            Bitmap bitmap = BlurUtil.blur(getApplicationContext(), resource, 3f);
                                            headView.setImageBitmap(bitmap);
                                        }
                                    });
                        }
                        List<Unit> units = taskData.getUnits();
                        // A book with no units shows a toast and leaves `currentBook`, the grid
                        // and the basket unchanged.
                        if (units != null && units.size() > 0) {
                            for (Unit unit : units
                            ) {
                                List<Section> sections = unit.getSections();
                                if (sections != null && !sections.isEmpty()) {
                                    // Every non-empty section list gets an "all chapters" entry
                                    // with an empty id at index 0. As a result, real sections
                                    // start at index 1 in `setSectionIndex`.
                                    sections.add(0, new Section("", getString(R.string.all_chapters)));
                                }
                            }
                            currentBook = taskData;
                            refreshBookInfo();
                            // An empty book id means the first load for the classes: the saved
                            // basket is fetched and the basket fragment is created if needed. A
                            // given id means a switched book, which starts with an empty basket.
                            if (TextUtils.isEmpty(bookId)) {
                                ApiRepository.getInstance().basketDetail()
                                        .compose(ArrangeTaskActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                                        .subscribe(new FastObserver<TaskBasketDetail>() {
                                            @Override
                                            public void _onNext(TaskBasketDetail basketDetail) {
                                                fastLoadDialog.dismiss();
                                                currentBook.setBasketDetail(basketDetail);
                                                // The fragment is added only once; later first-load
                                                // results just update `currentBook`'s basket detail.
                                                if (basketFragment == null) {
                                                    basketFragment = BasketFragment.newInstance();
                                                    basketFragment.setBook(currentBook);
                                                    getSupportFragmentManager().beginTransaction().add(R.id.fl_basket_container, basketFragment)
                                                            .hide(basketFragment)
                                                            .commit();
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                super.onError(e);
                                                fastLoadDialog.dismiss();
                                            }
                                        });
                            } else {
                                // This path creates `basketFragment` if no earlier first load
                                // created it.
                                fastLoadDialog.dismiss();
                                currentBook.setBasketDetail(new TaskBasketDetail());
                                if (basketFragment == null) {
                                    basketFragment = BasketFragment.newInstance();
                                    getSupportFragmentManager().beginTransaction().add(R.id.fl_basket_container, basketFragment)
                                            .hide(basketFragment)
                                            .commit();
                                }
                                basketFragment.setBook(currentBook);
                                if (null != sectionDialog) {
                                    sectionDialog.updateData(currentBook);
                                }
                            }
                        } else {
                            fastLoadDialog.dismiss();
                            ToastUtil.show("没有单元内容");
                        }
                        isBookChange = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        fastLoadDialog.dismiss();
                        // A failed load clears the book-change flag, so a later unrelated load
                        // does not show the success toast.
                        if (isBookChange) {
                            isBookChange = false;
                        }
                    }
                });
    }

    public final void checkAndLoadArrange() {
        // All three inherited values (`ids`, `names`, `selectType`) must be non-empty to load the
        // current classes. If any is missing, the remembered class is loaded instead.
        boolean isEmpty = TextUtils.isEmpty(ids) || TextUtils.isEmpty(names) || TextUtils.isEmpty(selectType);
        if (!isEmpty) {
            onClassSelected();
        } else {
            loadRememberedClass();
        }
    }

    /**
     * Records the added group in the course under the current progress, then has the basket reload
     * its sections.
     */
    public final void onTaskGroupAdded(TaskGroup taskGroup) {
        currentBook.getCourse().addTaskGroup(taskGroup, currentBook.getProgress());
        if (null != basketFragment) {
            basketFragment.reloadSections();
        }
    }

    /**
     * Removes the group from the course, then removes from the basket the task ids that progress
     * reports for the current unit.
     */
    public final void onTaskGroupRemoved(TaskGroup taskGroup) {
        currentBook.getCourse().removeTaskGroup(taskGroup, currentBook.getProgress());
        if (null != basketFragment) {
            basketFragment.removeSectionsByIds(currentBook.getProgress().getUnitId(), currentBook.getProgress().getTaskIds());
        }
    }

    public final void onTaskAdded(PracticeTask basketItem) {
        currentBook.getCourse().addTask(basketItem, currentBook.getProgress());
        if (null != basketFragment) {
            basketFragment.reloadSections();
        }
    }

    public final void onTaskRemoved(PracticeTask basketItem) {
        currentBook.getCourse().removeTask(basketItem, currentBook.getProgress());
        // Collects the ids of all sub-tasks of the removed task, so the basket drops each of them
        // for the current unit.
        List<String> taskIds = new ArrayList<>();
        for (SubTask subTask : basketItem.getSubTasks()) {
            taskIds.add(subTask.getId());
        }
        if (null != basketFragment) {
            basketFragment.removeSectionsByIds(currentBook.getProgress().getUnitId(), taskIds);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Map<String, Integer> eventData) {
        // Map-only events update the badge, time and buttons, but do not reload the grid.
        updateSelectedCount(eventData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RefreshEvent event) {
        // Reloads both the grid and the basket; this is the handler for the event `onStart` posts.
        isUnitChange = true;
        loadTasks();
        if (null != basketFragment) {
            basketFragment.reloadSections();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BasketItemEvent event) {
        // Expects the holder to still contain the `PracticeTask` stored by `onItemClick`.
        PracticeTask basketItem = (PracticeTask) ((App) this.getApplication()).getSelectionHolder().getCurrent();
        basketItem.refresh();
        // Uses the row index saved by `onItemClick` to redraw that task and its group header.
        int selectedIndex = currentBook.getProgress().getSelectedIndex();
        selectTaskAdapter.notifyItemChanged(selectedIndex);
        refreshTaskHeaderBefore(selectedIndex);
        // Adds the refreshed task to the course and reloads the basket, so both show its new
        // selection.
        currentBook.getCourse().addTask(basketItem, currentBook.getProgress());
        if (null != basketFragment) {
            basketFragment.reloadSections();
        }
    }
}
