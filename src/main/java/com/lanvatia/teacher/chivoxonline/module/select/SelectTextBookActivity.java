/*
 * Shows a three-column grid of textbooks (recent, recommended and the user's own), lets the user
 * add, delete or pick one, and runs a three-step newbie guide. loadData fetches a BookList, and
 * populateBookListFrom rebuilds selectTextBookList, which backs the adapter, along with
 * periodCourseMap, which FilterDialog receives. Adding or deleting in the dialog calls back
 * onBookAdd, which updates the server, then the local lists, then reloads the open dialog. Tapping
 * a usable book returns it as the activity result, with or without a confirmation dialog depending
 * on isHaveSelect.
 */
package com.lanvatia.teacher.chivoxonline.module.select;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.hubert.guide.model.HighLight;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddBookItem;
import unnamed.BookList;
import unnamed.DrawableUtil;
import unnamed.EmptyBookItem;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.RelativeGuide;
import com.app.hubert.guide.NewbieGuide;
import unnamed.TextBook;
import unnamed.TextBookAdapter;
import unnamed.TitleItem;

/**
 * Acts as click listener for the guide overlay buttons and as the FilterDialog callback for adding
 * or removing books.
 */
public class SelectTextBookActivity extends FastTitleActivity implements View.OnClickListener, FilterDialog.OnBookAddListener {

    @BindView(R.id.tv_add)
    TextView addView;
    @BindView(R.id.rv_contentFastLib)
    RecyclerView recyclerView;

    private String guideLabel;

    /**
     * Same list object as BookList.getMyBooks() from the last load; its TextBook instances are
     * also entries of selectTextBookList, so removals must be applied to both.
     */
    private List<TextBook> myBooks;
    private FilterDialog filterDialog;
    /**
     * Shared by all guide steps; onClick and showGuideStep3 dismiss it, so they rely on a guide
     * having been shown first.
     */
    private Controller controller;
    /**
     * Adapter index of the "my books" title item whose edit button the second guide step
     * highlights.
     */
    private int editViewPosition = 0;
    private TextBookAdapter mAdapter;
    private GridLayoutManager gridLayoutManager;
    //课程所有教材集合
    private final List<MultiItemEntity> selectTextBookList = new ArrayList<>();
    //按学期分组的我的教材 Map<period, Map<position, TextBook>>
    private Map<Integer, Map<Integer, TextBook>> periodCourseMap = new HashMap<>();
    //true:选择教材前弹出更换确认框   false:直接返回所选教材
    private boolean isHaveSelect = true;

    @Override
    public int getContentLayout() {
        return R.layout.activity_change_textbook;
    }

    @Override
    public void beforeSetContentView() {
        // Read before the content view is set; a missing extra defaults to true, so a confirmation
        // dialog is shown.
        isHaveSelect = getIntent().getBooleanExtra("isHaveSelect", true);
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        titleBarView.setStatusBarLightMode(true)
                .setTitleMainText(getString(R.string.task_select_textbook) + " (" + getArrangeRouteName() + ")")
                .setTitleMainTextFakeBold(true);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The account value is only used as a prefix for the guide labels, so each account gets
        // its own guide progress.
        guideLabel = (String) SPUtil.get("account", "1999");
        addView.setBackground(DrawableUtil.createRoundDrawable(this, getResources().getColor(R.color.color_primary_N1), 30));

        mAdapter = new TextBookAdapter(selectTextBookList);

        // Three columns; the span lookup below lets some item types take a whole row.
        gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter.bindToRecyclerView(recyclerView);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Types 7, 9 and 10 span all 3 columns, and every other type, such as a book,
                // takes one cell.
                int type = selectTextBookList.get(position).getItemType();
                if (type == 7 || type == 10 || type == 9) {
                    return 3;
                }
                return 1;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> onBookItemClick(adapter, view, position));
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> onBookChildClick(adapter, view, position));
        // Insets each grid cell from the left by its view's integer tag (0, 1 or 2), spreading the
        // leftover width across the row.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            //屏幕宽度减去内容宽度后的剩余空间
            int remainSpace = SizeUtil.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.dimen_px600);
            int offset = SizeUtil.dp2px(16f);//分割16dp

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Views without a tag, such as full-row items, get no extra inset.
                if (view.getTag() != null) {
                    int tag = (int) view.getTag();
                    if (tag == 0) {
                        outRect.left = offset;
                    } else if (tag == 1) {
                        outRect.left = remainSpace / 6;
                    } else if (tag == 2) {
                        outRect.left = remainSpace / 3 - offset;
                    }
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once the smooth scroll started by scrollToEditView stops, the edit button's view
                // exists and the second guide step can be anchored to it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showEditGuide(); // 新手引导2
                }
            }
        });
    }


    @Override
    public void loadData() {
        // bindUntilEvent disposes the request when the activity is destroyed, so the callback
        // never touches a destroyed activity.
        ApiRepository.getInstance().getAllBooks()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BookList>() {
                    @Override
                    public void _onNext(BookList bookList) {
                        populateBookListFrom(bookList);
                    }
                });
    }


    @OnClick(R.id.tv_add)
    public void onViewClick(View v) {
        if (v.getId() == R.id.tv_add) {
            // Period stays 0 for other routes, and for routes 0 and 2 it is taken from the first
            // of my books.
            int period = 0;
            if (App.arrangeRoute == 0 || App.arrangeRoute == 2) {
                if (myBooks != null && myBooks.size() > 0) {
                    period = myBooks.get(0).getPeriod();
                }
            }
            // Dismisses any dialog already showing so only one FilterDialog exists, then opens a
            // fresh one with the current period map.
            if (filterDialog != null && filterDialog.isShowing()) {
                filterDialog.dismiss();
                filterDialog = null;
            }
            filterDialog = new FilterDialog(this, period, periodCourseMap);
            filterDialog.setOnBookAddListener(this);
            filterDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // "Next step" of the first guide: finds the "my books" title and scrolls to it so the
            // second guide can point at its edit button.
            case R.id.tv_next_step: // 新手引导1
                controller.remove();
                if (myBooks == null || myBooks.size() <= 0) {
                    // With no books, the list ends with the title and an EmptyBookItem, so the
                    // title is second to last; for example, [AddBookItem, title, EmptyBookItem]
                    // gives index 1. State 3 is set on it before the second guide is shown.
                    editViewPosition = selectTextBookList.size() - 2;
                    ((TitleItem) selectTextBookList.get(editViewPosition)).setState(3);
                    mAdapter.notifyItemChanged(editViewPosition);
                    // Posted so the scroll runs after the changed item is laid out again.
                    recyclerView.post(() -> scrollToEditView());
                } else {
                    // The "my books" title sits directly above the first of my books in the grid.
                    editViewPosition = selectTextBookList.indexOf(myBooks.get(0)) - 1;
                    scrollToEditView();
                }
                break;
            case R.id.tv_i_know:
                showGuideStep3();
                break;
        }
    }

    //编辑按钮切换编辑状态，删除按钮删除教材
    public final void onBookChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            // The edit button toggles the title between states 2 and 1, and any other state
            // becomes 2.
            case R.id.tv_right:
                TitleItem titleItem = (TitleItem) mAdapter.getItem(position);
                int state = titleItem.getState();
                if (state == 2) {
                    titleItem.setState(1);
                } else {
                    titleItem.setState(2);
                }
                if (myBooks != null && myBooks.size() > 0) {
                    for (TextBook textBook : myBooks) {
                        // Uses the state before the toggle, so going from 2 to 1 turns edit mode
                        // on for every book, and any other start state turns it off.
                        textBook.setEditMode(state == 2);
                    }
                }
                mAdapter.notifyDataSetChanged();
                break;
            // The delete icon id comes from the ucrop library's R class; the book is removed only
            // after the user confirms.
            case com.yalantis.ucrop.R.id.iv_delete:
                new MyAlertDialog(this)
                        .new Builder()
                        .setTitle(getString(R.string.tip))
                        .setContent(getString(R.string.delete_book))
                        .setCancelable(true)
                        .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                        .setPositiveButton(getString(R.string.confirm), (dialog, which) -> {
                            deleteBook(position, dialog, which);
                        })
                        .build()
                        .show();
                break;
        }
    }

    private void onBookItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity entity = mAdapter.getItem(position);
        // Only type 8 items, books, react to a tap, and locked or expired books are ignored.
        if (entity.getItemType() == 8) {
            TextBook textBook = (TextBook) entity;
            if (!textBook.isLocked() && !textBook.isExpired()) {
                if (isHaveSelect) {
                    new MyAlertDialog(this)
                            .new Builder()
                            .setTitle(getString(R.string.tip))
                            .setContent(getString(R.string.change_book))
                            .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                            .setPositiveButton(getString(R.string.confirm_change), (dialog, which) -> {
                                returnSelectedBook(entity, dialog, which);
                            })
                            .build()
                            .show();
                } else {
                    // Without the confirmation, the same three extras as returnSelectedBook are
                    // returned at once.
                    Intent intent = new Intent();
                    intent.putExtra("bookId", textBook.getBookId());
                    intent.putExtra("bookName", textBook.getBookName());
                    intent.putExtra("imageUrl", textBook.getImageUrl());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * 滚动到editViewPosition位置
     */
    public final void scrollToEditView() {
        // If the target is already fully visible the guide is shown now; otherwise the scroll
        // listener shows it when scrolling goes idle.
        int lastVisibleItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
        if (lastVisibleItemPosition >= editViewPosition) {
            showEditGuide();
        } else {
            recyclerView.smoothScrollToPosition(editViewPosition);
        }
    }

    //新手引导
    public final void showGuideStep3() {
        // Clears the temporary state 3 that onClick set on the title when there were no books.
        if (((TitleItem) selectTextBookList.get(editViewPosition)).getState() == 3) {
            ((TitleItem) selectTextBookList.get(editViewPosition)).setState(0);
            mAdapter.notifyItemChanged(editViewPosition);
        }
        // Closes the second guide before showing the third one under its own label.
        controller.remove();
        NewbieGuide.with(this)
                .setLabel(guideLabel + "label3")
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.layout_select_textbook_guid_3)
                        .setBackgroundColor(1))
                .show();
    }

    /**
     * 添加或删除我的教材
     *
     * @param bookId
     * @param isDelete true 删除   false 添加
     */
    @Override
    public void onBookAdd(String bookId, boolean isDelete) {
        // The delete path changes the local lists only after the server call succeeds; the add
        // path adds on the server and then reloads the whole book list.
        if (isDelete) {
            ApiRepository.getInstance().deleteMyBook(bookId)
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<Object>() {
                        @Override
                        public void _onNext(Object response) {
                            if (myBooks == null || myBooks.size() <= 0) {
                                return;
                            }
                            for (TextBook t : myBooks) {
                                // A null or empty bookId never matches any book, so nothing is
                                // removed locally.
                                if (!TextUtils.isEmpty(bookId) && bookId.equals(t.getBookId())) {
                                    selectTextBookList.remove(t);
                                    myBooks.remove(t);
                                    // Rebuilds periodCourseMap and the "my books" title from what
                                    // is left in myBooks.
                                    refreshBookList();
                                    //设置刷新后的学期
                                    int period = 0;
                                    if (App.arrangeRoute == 0 || App.arrangeRoute == 2) {
                                        if (myBooks != null && myBooks.size() > 0) {
                                            // If several books are selected, the last selected one
                                            // decides the period; if none is, the period stays 0.
                                            for (int sp = 0; sp < myBooks.size(); sp++) {
                                                if (myBooks.get(sp).isSelected()) {
                                                    period = myBooks.get(sp).getPeriod();
                                                }
                                            }
                                        }
                                    }
                                    if (filterDialog != null && filterDialog.isShowing()) {
                                        filterDialog.reload(mContext, period, periodCourseMap);
                                    }
                                    // Stops the loop right after removing from myBooks, so the
                                    // list is not iterated again after the change.
                                    break;
                                }
                            }
                        }
                    });
        } else {
            ApiRepository.getInstance().addBookToMy(bookId)
                    .flatMap(response -> ApiRepository.getInstance().getAllBooks())
                    .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<BookList>() {
                        @Override
                        public void _onNext(BookList bookList) {
                            populateBookListFrom(bookList);
                            int period = 0;
                            if (App.arrangeRoute == 0 || App.arrangeRoute == 2) {
                                if (myBooks != null && myBooks.size() > 0) {
                                    for (int sp = 0; sp < myBooks.size(); sp++) {
                                        if (myBooks.get(sp).isSelected()) {
                                            period = myBooks.get(sp).getPeriod();
                                        }
                                    }
                                }
                            }
                            // Reloads the open dialog with the rebuilt periodCourseMap so it
                            // reflects the new book.
                            if (filterDialog != null && filterDialog.isShowing()) {
                                filterDialog.reload(mContext, period, periodCourseMap);
                            }
                        }
                    });
        }
    }

    /**
     * Rebuilds the whole adapter list in a fixed order: the add item, then recent, recommended and
     * my books sections, each with a title before its books.
     */
    public final void populateBookListFrom(BookList bookList) {
        // The first guide step is tried on every load; showAddBookGuide skips it once the stored
        // flag is non-zero.
        showAddBookGuide(); // 新手引导0

        // Both collections are cleared first, so a reload never duplicates items or stale period
        // entries.
        periodCourseMap.clear();
        selectTextBookList.clear();
        selectTextBookList.add(new AddBookItem());
        // 最近使用的图书
        List<TextBook> recentBooks = bookList.getRecentBooks();
        if (recentBooks != null && recentBooks.size() > 0) {
            selectTextBookList.add(new TitleItem(getString(R.string.recently_used), 0));
            for (int i = 0; i < recentBooks.size(); i++) {
                TextBook textBook = recentBooks.get(i);
                // Column numbering restarts at 0 in each section, matching the sections' own rows;
                // for example, the fifth recent book gets column 1.
                textBook.setColumn(i % 3);
                selectTextBookList.add(textBook);
            }
        }
        // 系统推荐图书
        List<TextBook> recommendedBooks = bookList.getRecommendedBooks();
        if (recommendedBooks != null && recommendedBooks.size() > 0) {

            selectTextBookList.add(new TitleItem(getString(R.string.lanvatia_recommend), 0));
            for (int i = 0; i < recommendedBooks.size(); i++) {
                TextBook textBook = recommendedBooks.get(i);
                textBook.setColumn(i % 3);
                selectTextBookList.add(textBook);
            }
        }
        // 我的图书
        myBooks = bookList.getMyBooks();
        if (myBooks != null && myBooks.size() > 0) {
            int size = myBooks.size();
            // Title state 2 for a non-empty list; the count shown is capped, so 120 books show
            // "99+" and 5 show "5".
            selectTextBookList.add(new TitleItem(getString(R.string.my_book, size > 99 ? "99+" : String.valueOf(size)), 2));
            for (int i = 0; i < myBooks.size(); i++) {
                TextBook textBook = myBooks.get(i);
                textBook.setColumn(i % 3);
                selectTextBookList.add(textBook);
                //补充各个学期数据
                addToPeriodMap(textBook, i);
            }
        } else {
            // State 0 title and an EmptyBookItem take the place of the section when the user has
            // no books.
            selectTextBookList.add(new TitleItem(getString(R.string.my_book1), 0));
            selectTextBookList.add(new EmptyBookItem());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除按钮 删除教材
     */
    public final void deleteBook(int position, DialogInterface dialog, int which) {
        // The adapter position is captured when the dialog is confirmed and used again after the
        // server replies, so the list must not change in between.
        TextBook textBook = (TextBook) mAdapter.getItem(position);
        ApiRepository.getInstance().deleteMyBook(textBook.getBookId())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<Object>() {
                    @Override
                    public void _onNext(Object response) {
                        selectTextBookList.remove(position);
                        myBooks.remove(textBook);
                        refreshBookList();
                    }
                });
    }

    /**
     * 返回选择的书
     */
    public final void returnSelectedBook(MultiItemEntity entity, DialogInterface dialog, int which) {
        Intent intent = new Intent();
        // The caller reads bookId, bookName and imageUrl from the result intent.
        TextBook textBook = (TextBook) entity;
        intent.putExtra("bookId", textBook.getBookId());
        intent.putExtra("bookName", textBook.getBookName());
        intent.putExtra("imageUrl", textBook.getImageUrl());
        setResult(RESULT_OK, intent);
        finish();
    }


    //必须要知道哪个位置的view才能处理guide position
    public final void showEditGuide() {
        // Returns null when the item at editViewPosition is not laid out, for example still off
        // screen, in which case no guide is shown.
        View view = mAdapter.getViewByPosition(editViewPosition, R.id.tv_right);
        if (view != null) {
            int[] location = new int[2];
            //获取在整个屏幕内的绝对坐标
            view.getLocationOnScreen(location);
            // Taking the view's top y against half the screen height decides whether the guide
            // layout is placed above or below the highlighted button.
            final boolean handsUp = location[1] > SizeUtil.getScreenHeight() / 2;

            controller = NewbieGuide.with(this)
                    .setLabel(guideLabel + "label2")
                    .addGuidePage(GuidePage.newInstance()
                            .setEverywhereCancelable(false)
                            .addHighLight(view, HighLight.Shape.ROUND_RECTANGLE, 100, SizeUtil.dp2px(4f), new RelativeGuide(R.layout.layout_select_textbook_guide_2, handsUp ? Gravity.TOP : Gravity.BOTTOM) {

                                @Override
                                public void offsetMargin(MarginInfo marginInfo, ViewGroup parent, View view) {
                                    super.offsetMargin(marginInfo, parent, view);
                                }

                                @Override
                                public void onLayoutInflated(View view) {
                                    TextView tvTip = view.findViewById(R.id.tv_tip);
                                    String tip = mContext.getString(R.string.add_book_guide_2);
                                    SpannableString spannableString = new SpannableString(tip);
                                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF21BD73);
                                    // Colors characters 3 and 4 of the tip text; the string must
                                    // be at least 5 characters long or setSpan throws.
                                    spannableString.setSpan(foregroundColorSpan, 3, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tvTip.setText(spannableString);
                                    view.findViewById(R.id.tv_i_know).setOnClickListener(SelectTextBookActivity.this);
                                    // Hides whichever hand image does not match the guide's
                                    // placement.
                                    if (handsUp) {
                                        view.findViewById(R.id.iv_hands_up).setVisibility(View.GONE);
                                    } else {
                                        view.findViewById(R.id.iv_hands_down).setVisibility(View.GONE);
                                    }
                                }
                            }))
                    .build();
            controller.show();
        }
    }

    public final void showAddBookGuide() {
        SharedPreferences guide = getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
        // Shown only while the stored int for this account's first guide label is 0; a missing key
        // also reads as 0.
        if (guide.getInt(guideLabel + "label1", 0) == 0) {
            RelativeGuide guidePage = new RelativeGuide(R.layout.layout_select_textbook_guide_1, Gravity.TOP) {
                @Override
                public void onLayoutInflated(View view) {
                    TextView tvTip = view.findViewById(R.id.tv_tip);
                    String tip = SelectTextBookActivity.this.getString(R.string.add_book_guide_1);
                    SpannableString spannableString = new SpannableString(tip);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFF21BD73);
                    // Colors characters 3 to 7 of the tip text, so the string must be at least 8
                    // characters long.
                    spannableString.setSpan(foregroundColorSpan, 3, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTip.setText(spannableString);
                    // "Next step" calls onClick, which moves on to the second guide step.
                    view.findViewById(R.id.tv_next_step).setOnClickListener(SelectTextBookActivity.this);
                }
            };
            controller = NewbieGuide.with(this)
                    .setLabel(guideLabel + "label1")
                    .addGuidePage(GuidePage.newInstance()
                            .setEverywhereCancelable(false)
                            .addHighLight(addView, HighLight.Shape.ROUND_RECTANGLE, 100, SizeUtil.dp2px(3f), guidePage))
                    .build();
            controller.show();
        }
    }

    /**
     * Maps arrangeRoute 0, 1 and 2 to route names, and any other value gives an empty string.
     */
    public final String getArrangeRouteName() {
        String name = "";
        switch (App.arrangeRoute) {
            case 0:
                name = getString(R.string.syn_task);
                break;
            case 1:
                name = getString(R.string.task_kwtz);
                break;
            case 2:
                name = getString(R.string.syn_competition);
                break;
            default:
                break;
        }
        return name;
    }

    /**
     * 刷新教材列表
     */
    public final void refreshBookList() {
        // Called after local removals: rebuilds periodCourseMap from myBooks with fresh indexes,
        // then updates the title and redraws.
        periodCourseMap.clear();
        if (myBooks.size() > 0) {
            for (int i = 0; i < myBooks.size(); i++) {
                TextBook textBook = myBooks.get(i);
                addToPeriodMap(textBook, i);
            }
        }
        updateMyBooksTitle();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 更新“我的教材”的标题
     */
    public final void updateMyBooksTitle() {
        //我的教材为空时添加空视图
        if (myBooks.isEmpty()) {
            selectTextBookList.add(new EmptyBookItem());
        }
        MultiItemEntity multiItemEntity;
        // Searches from the end because the "my books" title is the last type 7 item in the list.
        for (int i = selectTextBookList.size() - 1; i >= 0; i--) {
            multiItemEntity = selectTextBookList.get(i);
            if (multiItemEntity.getItemType() == 7) {
                int size = myBooks.size();
                // An emptied section also drops its title out of edit state to state 0.
                if (size == 0) {
                    ((TitleItem) multiItemEntity).setState(0);
                }
                ((TitleItem) multiItemEntity).setTitle(size == 0 ? getString(R.string.my_book1) : getString(R.string.my_book, size > 99 ? "99+" : String.valueOf(size)));
                return;
            }
        }
    }

    public final void addToPeriodMap(TextBook textBook, int position) {
        int period = 0;
        // Only routes 0 and 2 group books by period; other routes put every book under period 0.
        if (App.arrangeRoute == 0 || App.arrangeRoute == 2) {
            period = textBook.getPeriod();
        }
        Map<Integer, TextBook> bookMap = periodCourseMap.get(period);
        if (bookMap == null) {
            bookMap = new HashMap<>();
            periodCourseMap.put(period, bookMap);
        }
        // A repeated position in the same period replaces the earlier book.
        bookMap.put(position, textBook);
    }
}
