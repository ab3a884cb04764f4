/*
 * Shows the students of one layer within a class, with a count of status-1 students as a
 * percentage, a search box and links to manage the layer or open a student. Intent extras are read
 * before the content view is set, initView shows them at once, and onResume replaces them with a
 * fresh server list. Searching works through the keyboard: when the keyboard hides after a search,
 * the list reloads with the stored query, and clearing the text reloads it right away. A
 * one-second timer that closes the screen can be stored here by another class through static
 * accessors; a LayerDeletedEvent also closes it.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.events.KeyBoardShowEvent;
import com.aries.library.fast.module.activity.FastTitleHideKeyboardActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.AndroidWorkaround;
import com.aries.library.fast.util.FastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.module.me.student.StudentInfoActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.widget.ClearIconEditText;
import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleCliearChineseEnglishEditText;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import unnamed.LayerDeletedEvent;
import unnamed.RefreshEvent;
import unnamed.StudentItem;
import unnamed.ClassInfoListAdapter;
import unnamed.TextWatcherDelegate;

/**
 * Listens to text changes on the search box and to child-view taps in list rows.
 */
public class StudentLayerActivity extends FastTitleHideKeyboardActivity implements ClearIconEditText.TextChangeListener, BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.tv_vip_take_rate)
    TextView tvVipTakeRate;
    @BindView(R.id.et_search)
    FocusVisibleCliearChineseEnglishEditText etSearch;
    @BindView(R.id.rl)
    RecyclerView rl;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.ll_null)
    LinearLayout llNull;
    @BindView(R.id.iv_line4)
    ImageView ivLine4;
    @BindView(R.id.ll_bottom)
    RelativeLayout llBottom;

    /**
     * These five fields are copied from the launching intent's string extras in
     * beforeSetContentView; id "0" switches the header to the tip view.
     */
    private String titleName;
    private String studentNums;
    private String vipRate;
    private String id;
    private String cgyId;
    private ClassInfoListAdapter classInfoAdapter;
    /**
     * The query sent by loadStudents; starts empty and is updated on every text change, but only
     * read when a load runs.
     */
    private String studentSearch = "";
    /**
     * Timer subscription set by assignDisposable; disposeSubscription clears it on the first tick
     * or in onDestroy.
     */
    private Disposable disposable;

    /**
     * Static so that DeleteLayerObserver, in the same package, can set the private field.
     */
    public static void assignDisposable(StudentLayerActivity activity, Disposable disposable) {
        activity.disposable = disposable;
    }

    public static void releaseDisposable(StudentLayerActivity activity) {
        activity.disposeSubscription();
    }

    /**
     * Disposes at most once: the field is nulled, so a second call, for example from onDestroy
     * after the timer already fired, does nothing.
     */
    private void disposeSubscription() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    private void setupSearchAction() {
        // The search action only hides the keyboard; the reload happens in the KeyBoardShowEvent
        // handler.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Counts the items whose status is 1, shows that count's share of the list, fills the adapter
     * and swaps the empty view for the list.
     */
    private void showStudentList(List<StudentItem> students) {
        int finCount = 0;
        for (int i = 0; i < students.size(); i++) {
            if (students.get(i).getStatus() == 1) {
                finCount++;
            }
        }
        // share of VIP students, whole number or one decimal place
        String percent = "0%";
        if (students.size() != 0 && finCount != 0) {
            // Example: 3 of 7 gives 300/7 = 42.857…, which is not whole, so (int)(428.57) / 10 =
            // 42.8 and the text is "42.8%". The second digit is cut off, not rounded. 2 of 4 gives
            // exactly 50.0, so "50%".
            float v = (float) (finCount * 100) / students.size();
            int i = (int) v;
            if (v == i) {
                percent = (int) v + "%";
            } else {
                percent = (int) (v * 10) / 10d + "%";
            }
        }
        tvVipTakeRate.setText(mContext.getResources().getString(R.string.vip_take_rate, percent));
        classInfoAdapter.setNewData(students);
        llNull.setVisibility(View.GONE);
        rl.setVisibility(View.VISIBLE);
    }

    private void showEmptyState() {
        llNull.setVisibility(View.VISIBLE);
        rl.setVisibility(View.GONE);
    }

    /**
     * Requests the layer's students with the current query and category id. The subscription ends
     * when the activity is destroyed, so a late reply does not touch views after onDestroy.
     */
    public final void loadStudents() {
        ApiRepository.getInstance().getLayerStudents(id, studentSearch, cgyId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<List<StudentItem>>() {
                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // An error shows the empty view and leaves the hint and rate text as they
                        // were.
                        showEmptyState();
                    }

                    @Override
                    public void _onNext(List<StudentItem> students) {
                        // An empty result shows the empty view but keeps the previous adapter data
                        // and rate text; only the hint gets the new count, 0.
                        if (students.size() > 0) {
                            showStudentList(students);
                        } else {
                            showEmptyState();
                        }
                        etSearch.setHint(StudentLayerActivity.this.mContext.getResources().getString(R.string.search_student_num, students.size()));
                    }
                });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_student_layer;
    }

    @Override
    public void beforeSetContentView() {
        // All five extras are read before initView, which uses id, vipRate and studentNums
        // directly.
        titleName = getIntent().getStringExtra("titleName");
        studentNums = getIntent().getStringExtra("studentNums");
        id = getIntent().getStringExtra("id");
        vipRate = getIntent().getStringExtra("vipRate");
        cgyId = getIntent().getStringExtra("cgyId");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isExercise = true;
        super.initView(savedInstanceState);
        // Layer id "0" shows the tip view instead of the manage link.
        if (id.equals("0")) {
            tvManager.setVisibility(View.GONE);
            tvTip.setVisibility(View.VISIBLE);
        } else {
            tvManager.setVisibility(View.VISIBLE);
            tvTip.setVisibility(View.GONE);
        }
        tvVipTakeRate.setText(mContext.getResources().getString(R.string.vip_take_rate, vipRate));
        // studentNums must be a decimal integer string, or parseInt throws here.
        etSearch.setHint(mContext.getResources().getString(R.string.search_student_num, Integer.parseInt(studentNums)));
        // A one-column grid, which lays rows out like a vertical list.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, 1, GridLayoutManager.VERTICAL, false);
        rl.setLayoutManager(linearLayoutManager);
        // Item-child taps from the adapter come back to onItemChildClick.
        classInfoAdapter = new ClassInfoListAdapter(mContext, 1);
        classInfoAdapter.setOnItemChildClickListener(this);
        rl.setAdapter(classInfoAdapter);
        etSearch.setOnTextChangeListener(this);
        setupSearchAction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        androidWorkaround = new AndroidWorkaround(findViewById(android.R.id.content), true);
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        if (!TextUtils.isEmpty(titleName)) {
            titleBarView.setTitleMainText(titleName);
        }
    }

    @OnClick({R.id.tv_tip, R.id.tv_manager})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_manager:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("cgyId", cgyId);
                bundle.putString("layerId", id);
                bundle.putString("titleName", titleName);
                FastUtil.startActivity(mContext, BuildLayerActivity.class, bundle);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        TextWatcherDelegate.beforeTextChanged(this, s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence text) {
        studentSearch = text + "";
        if (TextUtils.isEmpty(studentSearch)) {
            loadStudents();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.tv_manager:
                Bundle bundle = new Bundle();
                if (TextUtils.isEmpty(((StudentItem) adapter.getItem(position)).getStuId())) {
                    bundle.putString("stuId", (((StudentItem) adapter.getItem(position)).getId()) + "");
                } else {
                    bundle.putString("stuId", (((StudentItem) adapter.getItem(position)).getStuId()) + "");
                }
                bundle.putString("scId", id);
                FastUtil.startActivity(mContext, StudentInfoActivity.class, bundle);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadStudents();
    }

    @Subscribe
    public void onEvent(RefreshEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposeSubscription();
    }

    @Subscribe
    public void onEvent(KeyBoardShowEvent event) {
        int keyBoardHeight = event.getKeyBoardHeight();
        if (keyBoardHeight < 0) {
            etSearch.requestFocus();
            llBottom.setVisibility(View.GONE);
            ivLine4.setVisibility(View.GONE);
        } else {
            // leaving search mode: drop focus and reload with the current query
            if (etSearch.hasFocus && ivLine4.getVisibility() == View.GONE) {
                etSearch.clearFocus();
                loadStudents();
            }
            try {
                llBottom.setVisibility(View.VISIBLE);
                ivLine4.setVisibility(View.VISIBLE);
            } catch (Exception e) {
            }
        }
    }

    @Subscribe
    public void onEventMainThread(LayerDeletedEvent event) {
        finish();
    }
}
