/*
 * Shows a bottom sheet where the user picks a book. Stage buttons "1", "2" and "3" load course
 * lists, tapping a course fills the book column, and tapping a book reports it through
 * OnBookSelelct and closes the sheet. onCreate inflates and binds the layout, and onStart places
 * the window and calls initViews, which builds both adapters and starts the first load with an
 * empty stage id. Non-empty loaded lists are cached per stage, so later clicks on that stage skip
 * the request. A book already marked selected in the first load is saved so the revocation row can
 * restore it.
 */
package com.lanvatia.teacher.chivoxonline.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.aries.library.fast.retrofit.FastObserver;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.kami.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookAdapter;
import unnamed.Course;
import unnamed.CourseAdapter;

/**
 * The dialog is also its own dismiss listener, which releases the view bindings.
 */
public class BottomSelectBookNew extends BottomSheetDialog implements DialogInterface.OnDismissListener {
    private Unbinder mUnBinder;
    private Activity mActivity;
    @BindView(R.id.ll)
    RadiusLinearLayout ll;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rtv_small)
    RadiusTextView rtvSmall;
    @BindView(R.id.rtv_mid)
    RadiusTextView rtv_mid;
    @BindView(R.id.rtv_high)
    RadiusTextView rtv_high;
    @BindView(R.id.rv_grade)
    RecyclerView gradeRecyclerView;
    @BindView(R.id.rv_course)
    RecyclerView courseRecyclerView;
    @BindView(R.id.rll_revocation)
    RadiusLinearLayout rll_revocation;
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinatorLayout;
    private String bookId;
    private OnBookSelelct mOnSelelct;
    private BottomSheetBehavior<View> mDialogBehavior;
    /**
     * When true, the dialog shows the title header instead of the stage buttons, loads through
     * listKwtzBook, and passes this flag to BookAdapter.
     */
    private boolean mIsKwtz = false;
    /**
     * -1 means no selection. The selectData* fields record where the pre-selected book was found,
     * so the revocation row can put it back.
     */
    private int selectType = -1;
    private int selectDataCourseIndex = -1;
    private int selectDataGradeIndex = -1;
    private int selectDataType = -1;

    private CourseAdapter courseAdapter;
    private BookAdapter gradeAdapter;
    /**
     * Caches for stage ids "1", "2" and "3"; each stays null until a non-empty list arrives for
     * that stage.
     */
    private List<Course> smallData;
    private List<Course> midData;
    private List<Course> highData;
    private List<Course.Book> selectData;
    /**
     * Full course list that holds the saved selection; when it is non-null, the revocation row is
     * shown.
     */
    private List<Course> selectCourseData;
    /**
     * Stage id of the most recent loadBooks call; replies for any other stage are not shown.
     */
    private String mCurrentStageId;

    /**
     * context builds the dialog; context1 supplies the colors for the stage buttons and is used
     * for the layout managers. mIsKwtz stays false.
     */
    public BottomSelectBookNew(@NonNull Context context, Activity context1, String bookId, OnBookSelelct onBookSelelct) {
        super(context);
        mActivity = context1;
        this.bookId = bookId;
        mOnSelelct = onBookSelelct;
    }

    public BottomSelectBookNew(@NonNull Context context, Activity context1, String bookId, OnBookSelelct onBookSelelct, boolean isKwtz) {
        super(context);
        mActivity = context1;
        this.bookId = bookId;
        mOnSelelct = onBookSelelct;
        mIsKwtz = isKwtz;
    }


    /**
     * Receives the tapped book just before the sheet closes.
     */
    public interface OnBookSelelct {
        void onBookSelelct(Course.Book book);
    }

    // 按学段缓存非空的数据后再显示
    private void onCoursesLoaded(List<Course> list, String stageId, boolean init) {

        // An empty or null result is not cached, so the next click on that stage requests again.
        // The empty stage id of the first load matches no case and is never cached either.
        if (list != null && list.size() > 0) {
            switch (stageId) {
                case "1":
                    smallData = list;
                    break;
                case "2":
                    midData = list;
                    break;
                case "3":
                    highData = list;
                    break;
            }
        }

        if (!stageId.equals(mCurrentStageId)) {
            return;
        }
        // The list is shown even when empty, which clears both columns.
        showCourses(list, init);
    }

    /**
     * Replaces the course column and shows the first course's books. For example, with courses [A,
     * B], the book column lists A's books until a course is tapped. Only the first load looks for
     * a pre-selected book.
     */
    private void showCourses(List<Course> list, boolean init) {
        courseAdapter.setNewData(list);
        courseAdapter.notifyDataSetChanged();
        gradeAdapter.setNewData(list.isEmpty() ? new ArrayList<>() : list.get(0).getBooks());
        gradeAdapter.notifyDataSetChanged();
        if (init && list.size() > 0) {
            initSelectStatus(list);
        }
    }

    /**
     * Scans every book of every course. If several books are selected, the last one found wins,
     * because each hit overwrites the saved indices and the displayed positions.
     */
    private void initSelectStatus(List<Course> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int i1 = 0; i1 < list.get(i).getBooks().size(); i1++) {
                if (((Course.Book) list.get(i).getBooks().get(i1)).isSelected()) {
                    selectDataCourseIndex = i;
                    selectDataGradeIndex = i1;
                    selectDataType = list.get(i).getType();
                    selectCourseData = list;
                    selectData = list.get(selectDataCourseIndex).getBooks();
                    gradeAdapter.setNewData(list.get(selectDataCourseIndex).getBooks());
                    courseAdapter.setSelectedPosition(selectDataCourseIndex);
                    gradeAdapter.setSelectedPosition(selectDataGradeIndex);
                    gradeAdapter.notifyDataSetChanged();
                    selectType = list.get(selectDataCourseIndex).getType();
                    initPosition(selectType);
                }
            }
        }
        // selectCourseData is only assigned in the loop above, so null means no selected book was
        // ever found. When one was found, the highlighted stage button is then taken from the
        // selected course's type.
        if (selectCourseData == null) {
            rll_revocation.setVisibility(View.GONE);
        } else {
            selectType = selectDataType;
            initPosition(selectType);
            rll_revocation.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Highlights the button for type 1, 2 or 3 with white text on green and clears the other two.
     * Any other type changes no colors.
     */
    public final void initPosition(int type) {
        switch (type) {
            case 1:
                rtvSmall.getDelegate().setTextColor(mActivity.getResources().getColor(com.just.agentweb.R.color.white)).setBackgroundColor(Color.parseColor("#32BE75"));
                rtv_mid.getDelegate().setTextColor(mActivity.getResources().getColor(R.color.color_text_lessTitle_body_N6)).setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
                rtv_high.getDelegate().setTextColor(mActivity.getResources().getColor(R.color.color_text_lessTitle_body_N6)).setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
                break;
            case 2:
                rtv_mid.getDelegate().setTextColor(mActivity.getResources().getColor(com.just.agentweb.R.color.white)).setBackgroundColor(Color.parseColor("#32BE75"));
                rtvSmall.getDelegate().setTextColor(mActivity.getResources().getColor(R.color.color_text_lessTitle_body_N6)).setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
                rtv_high.getDelegate().setTextColor(mActivity.getResources().getColor(R.color.color_text_lessTitle_body_N6)).setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
                break;
            case 3:
                rtv_high.getDelegate().setTextColor(mActivity.getResources().getColor(com.just.agentweb.R.color.white)).setBackgroundColor(Color.parseColor("#32BE75"));
                rtv_mid.getDelegate().setTextColor(mActivity.getResources().getColor(R.color.color_text_lessTitle_body_N6)).setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
                rtvSmall.getDelegate().setTextColor(mActivity.getResources().getColor(R.color.color_text_lessTitle_body_N6)).setBackgroundColor(mActivity.getResources().getColor(R.color.transparent));
                break;
        }
        // init() runs on all three delegates in every case, after the setters.
        rtvSmall.getDelegate().init();
        rtv_mid.getDelegate().init();
        rtv_high.getDelegate().init();
    }


    private void loadBooks(String stageId, String bookId) {
        loadBooks(stageId, bookId, false);
    }

    /**
     * Resets the columns to course 0 and no book before showing cached or fetched data. When
     * isFirst is true, initSelectStatus then overrides these positions.
     */
    private void loadBooks(String stageId, String bookId, boolean isFirst) {
        mCurrentStageId = stageId;
        //促使数据 更新
        courseAdapter.setSelectedPosition(0);
        gradeAdapter.setSelectedPosition(-1);
        if (stageId.equals("1")) {
            if (smallData != null) {
                showCourses(smallData, isFirst);
                return;
            }
        }
        if (stageId.equals("2")) {
            if (midData != null) {
                showCourses(midData, isFirst);
                return;
            }
        }
        if (stageId.equals("3")) {
            if (highData != null) {
                showCourses(highData, isFirst);
                return;
            }
        }

        // Reached only on a cache miss. The reply arrives asynchronously and goes through
        // onCoursesLoaded, which caches it under stageId.
        if (mIsKwtz) {
            ApiRepository.getInstance().listKwtzBook(stageId, bookId).subscribe(new FastObserver<List<Course>>() {
                @Override
                public void _onNext(List<Course> courses) {
                    onCoursesLoaded(courses, stageId, isFirst);
                }
            });
        } else {
            ApiRepository.getInstance().listBook(stageId, bookId).subscribe(new FastObserver<List<Course>>() {
                @Override
                public void _onNext(List<Course> courses) {
                    onCoursesLoaded(courses, stageId, isFirst);
                }
            });
        }

    }


    /**
     * Runs from onStart, after onCreate has bound the views. Each call recreates both adapters and
     * triggers a new load.
     */
    private void initViews() {

        if (mIsKwtz) {
            tvTitle.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.GONE);
            ll.setVisibility(View.VISIBLE);
        }

        AppUtil.disableRecyclerAnimations(courseRecyclerView);
        AppUtil.disableRecyclerAnimations(gradeRecyclerView);

        coordinatorLayout.setNestedScrollingEnabled(true);

        // 等待 CoordinatorLayout 测量完成后，再计算可用高度
        coordinatorLayout.post(() -> adjustListHeights());
        // Stays hidden until initSelectStatus finds a saved selection.
        rll_revocation.setVisibility(View.GONE);
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        courseAdapter = new CourseAdapter(R.layout.item_select_book);
        courseRecyclerView.setAdapter(courseAdapter);
        // Tapping a course shows its books with none selected and forgets the previously chosen
        // book list.
        courseAdapter.setOnItemClickListener((adapter, view, position) -> {
            courseAdapter.setSelectedPosition(position);
            courseAdapter.notifyDataSetChanged();
            Course ba = (Course) courseAdapter.getData().get(position);
            selectData = null;
            gradeAdapter.setNewData(ba.getBooks());
            gradeAdapter.setSelectedPosition(-1);
            gradeAdapter.notifyDataSetChanged();
        });


        gradeRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        gradeAdapter = new BookAdapter(R.layout.item_select_book_part, mIsKwtz);
        gradeRecyclerView.setAdapter(gradeAdapter);
        // Tapping a book records its list, hands that book to the callback if one is set, and
        // closes the sheet.
        gradeAdapter.setOnItemClickListener((adapter, view, position) -> {
            gradeAdapter.setSelectedPosition(position);
            gradeAdapter.notifyDataSetChanged();
            selectData = gradeAdapter.getData();

            if (mOnSelelct != null) {
                mOnSelelct.onBookSelelct((Course.Book) gradeAdapter.getData().get(position));
            }
            dismiss();

        });

        // The empty stage id misses all three caches, so the first load always goes to the server.
        // isFirst is set so that a selected book in the reply is restored.
        loadBooks("", bookId, true);
    }

    // 把「可用高度」分配给两列 RecyclerView
    public final void adjustListHeights() {
        // Both columns get the coordinator's full measured height. Their layout params are cast to
        // LinearLayout.LayoutParams, so both lists must sit directly inside a LinearLayout.
        int coordH = coordinatorLayout.getHeight();
        LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) courseRecyclerView.getLayoutParams();
        lp1.height = coordH;
        courseRecyclerView.setLayoutParams(lp1);
        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams) gradeRecyclerView.getLayoutParams();
        lp2.height = coordH;
        gradeRecyclerView.setLayoutParams(lp2);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true); //允许返回键 关闭
        setCanceledOnTouchOutside(true); //允许点击外侧 关闭
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });

        setOnDismissListener(this);
        setOnKeyListener((dialog, keyCode, event) -> false); //返回键交给默认处理，关闭底部弹窗
        // Binding happens here in onCreate, so the bound fields exist by the time onStart calls
        // initViews.
        View dialogView = View.inflate(getContext(), R.layout.dialog_select_book_new, null);
        mUnBinder = ButterKnife.bind(this, dialogView);
        setContentView(dialogView);
        // The sheet behavior belongs to the container that wraps dialogView, which is why
        // getParent is used.
        mDialogBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
        mDialogBehavior.setPeekHeight(getSheetPeekHeight());
        mDialogBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Dragging the sheet fully down hides it. Dismissing here also runs onDismiss,
                // which unbinds the views.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                }
            }
        });
        // Clearing the container's background lets the layout's own background show.
        FrameLayout frameLayout = findViewById(com.aries.library.fast.R.id.design_bottom_sheet);
        if (frameLayout != null) {
            frameLayout.setBackgroundResource(android.R.color.transparent);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getWindow();
        // Anchors the window to the bottom at full width with a transparent background before the
        // lists are built.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = android.view.Gravity.BOTTOM; // 底部对齐
        windowParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowParams);
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));

        initViews();
    }

    /**
     * 折叠高度，取屏幕高度的 7/10
     */
    public int getSheetPeekHeight() {
        // Integer division truncates before the multiply: a 2345-pixel screen gives 2345 / 10 =
        // 234, then 234 * 7 = 1638.
        int peekHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        return peekHeight / 10 * 7;
    }

    @OnClick({R.id.close, R.id.rtv_small, R.id.rtv_mid, R.id.rtv_high, R.id.rll_revocation})
    public void onViewClicked(View view) {
        // Each stage button recolors first, then loads stage "1", "2" or "3", using the cache when
        // it can.
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.rtv_small:
                initPosition(1);
                loadBooks("1", bookId);
                break;
            case R.id.rtv_mid:
                initPosition(2);
                loadBooks("2", bookId);
                break;
            case R.id.rtv_high:
                initPosition(3);
                loadBooks("3", bookId);
                break;
            case R.id.rll_revocation:
                // Reachable only while rll_revocation is visible, which requires selectCourseData
                // to be set. Restores the saved course list, both positions and the stage
                // highlight saved with them.
                gradeAdapter.setNewData(selectCourseData.get(selectDataCourseIndex).getBooks());
                courseAdapter.setNewData(selectCourseData);
                courseAdapter.setSelectedPosition(selectDataCourseIndex);
                gradeAdapter.setSelectedPosition(selectDataGradeIndex);
                gradeAdapter.notifyDataSetChanged();
                courseAdapter.notifyDataSetChanged();
                selectType = selectDataType;
                initPosition(selectType);
                break;
        }

    }
}
