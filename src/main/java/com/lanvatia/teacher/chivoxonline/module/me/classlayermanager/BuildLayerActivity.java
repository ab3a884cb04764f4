/*
 * Creates a student layer, or edits an existing one, using the "type" extra: 0 creates, and any
 * other value edits and shows a delete row. A BuildLayerFragment inside fl_container lists the
 * students and reports the selected ids and the student count back through a SelectionListener.
 * Clearing the search field searches the fragment at once with an empty string, while other text
 * is searched only when a KeyBoardShowEvent with a non-negative height arrives. Saving calls
 * layerAdd or layerEdit with the comma-joined ids, and deleting calls layerDelete after a confirm
 * dialog. After a successful request, events are posted and a one-second interval timer, held in
 * disposable, finishes the activity.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.library.fast.events.KeyBoardShowEvent;
import com.aries.library.fast.module.activity.FastTitleHideKeyboardActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.AndroidWorkaround;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.widget.ClearIconEditText;
import com.lanvatia.teacher.chivoxonline.widget.FocusVisibleCliearChineseEnglishEditText;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import unnamed.ClassRemovedEvent;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import unnamed.LayerDeletedEvent;
import unnamed.LayerRefreshEvent;
import unnamed.TextWatcherDelegate;

/**
 * 用途：新建分层
 */
public class BuildLayerActivity extends FastTitleHideKeyboardActivity implements ClearIconEditText.TextChangeListener {
    @BindView(R.id.et_search)
    FocusVisibleCliearChineseEnglishEditText etSearch;
    @BindView(R.id.et)
    FocusVisibleCliearChineseEnglishEditText et;
    @BindView(R.id.tv_enter)
    TextView tvEnter;
    @BindView(R.id.iv_line_1)
    ImageView ivLine1;
    @BindView(R.id.iv_line_4)
    ImageView ivLine4;
    @BindView(R.id.fl_container)
    ConstraintLayout flContainer;
    @BindView(R.id.tv_layer_title)
    TextView tvLayerTitle;
    @BindView(R.id.iv_line_5)
    ImageView ivLine5;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_search_tip)
    TextView tvSearchTip;
    @BindView(R.id.iv_click)
    ImageView iv_click;
    @BindView(R.id.rl_delete)
    RelativeLayout rl_delete;


    /**
     * Created once in initFragment. onTextChanged and onEvent call search on it without a null
     * check, so initFragment must run before the search listeners fire.
     */
    private BuildLayerFragment myFragment;
    private Disposable disposable;
    /**
     * studentSearch is the current search text. lastSearch is the text most recently passed to the
     * fragment, kept so the same text is not searched twice.
     */
    private String studentSearch = "";
    private String lastSearch = "";
    /**
     * Comma-separated ids reported by the fragment. It is empty until onIdsChanged runs, so saving
     * before any selection sends "".
     */
    private String selectStuIds = "";
    /**
     * Replaced by the "layerId" intent extra in beforeSetContentView.
     */
    private String layerId = "";
    private int type;
    private String cgyId;
    private String titleName;

    @Override
    public int getContentLayout() {
        return R.layout.activity_build_layer;
    }

    /**
     * Create mode shows "新建分层", with titleName added in full-width parentheses when it is
     * non-empty. Edit mode always shows "编辑分层" and ignores titleName.
     */
    @Override
    public void setTitleBar(TitleBarView titleBar) {
        if(type ==0){
            if (TextUtils.isEmpty(titleName)){
                titleBar.setTitleMainText("新建分层");
            }else{
                titleBar.setTitleMainText("新建分层（"+titleName+"）");
            }
        }else{
            titleBar.setTitleMainText("编辑分层");

        }
    }

    @Override
    public void beforeSetContentView() {
        Intent intent = getIntent();
        // A missing extra gives 0, which means create mode.
        type = intent.getIntExtra("type",0);
        cgyId = intent.getStringExtra("cgyId");
        titleName = intent.getStringExtra("titleName");
        layerId = intent.getStringExtra("layerId");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        isExercise=true;
        super.initView(savedInstanceState);
        // Only in edit mode is titleName put into the name field. The cursor is then moved to the
        // end so typing appends to the name.
        if (!TextUtils.isEmpty(titleName)&&type==1){
            et.setText(titleName);
            et.setSelection(et.getText().toString().length());
        }
        tvEnter.setText("保存成员");
        // The delete row appears only in edit mode, since create mode has no layer to delete yet.
        if(type ==0){
            rl_delete.setVisibility(View.GONE);
        }else {
            rl_delete.setVisibility(View.VISIBLE);
        }

        // The fragment is created before the search listeners are bound, because onTextChanged
        // uses myFragment right away.
        initFragment();

        bindSearchListeners();
    }

    /**
     * 绑定搜索监听器
     */
    public final void bindSearchListeners() {
        etSearch.setOnTextChangeListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key hides the keyboard and clears focus from both fields. Returning
                // true consumes the action, and every other action returns false so default
                // handling runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        hideKeyboard();
                        etSearch.clearFocus();
                        et.clearFocus();
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Either the Done action or a hardware Enter key counts. event can be null for
                // plain IME actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideKeyboard();
                    etSearch.clearFocus();
                    et.clearFocus();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 初始化fragment
     */
    public final void initFragment() {
        // When a fragment already exists, a transaction is run on that instance and no new
        // fragment or listener is created.
        if (myFragment != null) {
            getSupportFragmentManager().beginTransaction().show(myFragment).commit();
            return;
        }
        // On the first creation studentSearch is still "", so the fragment starts with no filter.
        myFragment = BuildLayerFragment.newInstance(studentSearch,cgyId,layerId,type);
        myFragment.setOnClearFocusListener(new BuildLayerFragment.SelectionListener() {
            @Override
            public void onIdsChanged(String ids) {
                //赋值已选择成员的id列表
                selectStuIds = ids;
                // Splitting "" gives [""], so an empty split[0] means nothing is selected and the
                // label stays "保存成员". For "12,15,20" the length is 3, so the label becomes the
                // save_number_of_people string with 3.
                String[] split = selectStuIds.split(",");
                tvEnter.setText(TextUtils.isEmpty(split[0])?"保存成员":mContext.getResources().getString(R.string.save_number_of_people, split.length));
                et.clearFocus();
                etSearch.clearFocus();
                hideKeyboard();
            }

            @Override
            public void onCountChanged(int count) {
                // The search hint shows the student count reported by the fragment.
                etSearch.setHint(mContext.getResources().getString(R.string.search_student_num, count));
            }
        });
        // The container id comes from the library's R class, not the app's R.
        getSupportFragmentManager().beginTransaction().add(com.aries.library.fast.R.id.fl_container,myFragment).commit();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(BuildLayerActivity.this);
        // Binding happens here, right after super.onCreate, so the @BindView fields are set before
        // initView uses them.
        androidWorkaround = new AndroidWorkaround(findViewById(android.R.id.content), true);
    }

    /**
     * Disposing and then nulling makes repeated calls harmless; a second call finds null and does
     * nothing.
     */
    private void cancelTimer() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @OnClick({R.id.ll_bottom, R.id.rl_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_bottom:
                // iv_click is shown while a save is under way and hidden on validation failure, on
                // success and on error.
                iv_click.setVisibility(View.VISIBLE);
                // All spaces are removed only for this check, so a name of nothing but spaces is
                // rejected, while a valid name is sent exactly as typed, spaces included.
                if (TextUtils.isEmpty(et.getText().toString().replaceAll(" ",""))){
                    ToastUtil.show("请填写分层名称");
                    iv_click.setVisibility(View.GONE);
                }else {
                    if(type ==0){
                        // layerAdd takes cgyId, then the name, then the ids. Binding until DESTROY
                        // drops a response that arrives after the activity is destroyed.
                        ApiRepository.getInstance().layerAdd(cgyId, et.getText().toString(), selectStuIds)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new FastLoadingObserver<Object>(){

                                    @Override
                                    public void _onNext(Object o) {
                                        ToastUtil.show("创建成功");
                                        // Both create and edit post ClassRemovedEvent here, and
                                        // startTimer also posts LayerRefreshEvent before the
                                        // one-second close.
                                        EventBus.getDefault().post(new ClassRemovedEvent());
                                        startTimer();
                                        iv_click.setVisibility(View.GONE);

                                    }

                                    @Override
                                    public void _onError(Throwable e) {
                                        iv_click.setVisibility(View.GONE);
                                        ToastUtil.show(e.getMessage());
                                    }
                                });
                    }else {
                        editLayer();
                    }

                }
                break;
            case R.id.rl_delete:
                showDeleteDialog();
                break;
        }
    }

    /**
     * 编辑分层
     */
    public final void editLayer() {
        // Note the argument order: layerId, then ids, then name, unlike layerAdd's cgyId, name,
        // ids.
        ApiRepository.getInstance().layerEdit(layerId,selectStuIds, et.getText().toString())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastLoadingObserver<Object>(){

                    @Override
                    public void _onNext(Object o) {
                        ToastUtil.show("编辑成功");
                        EventBus.getDefault().post(new ClassRemovedEvent());
                        startTimer();
                        iv_click.setVisibility(View.GONE);

                    }

                    @Override
                    public void _onError(Throwable e) {
                        ToastUtil.show(e.getMessage());
                        iv_click.setVisibility(View.GONE);
                    }
                });

    }

    /**
     * 删除分层的请求
     */
    public final void deleteLayer() {
        // Uses FastObserver rather than FastLoadingObserver and never touches iv_click. On success
        // it posts LayerRefreshEvent and LayerDeletedEvent (which closes the layer's screen), not
        // ClassRemovedEvent, and starts its own close timer instead of calling startTimer.
        ApiRepository.getInstance().layerDelete(layerId)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<Object>(){
                    @Override
                    public void _onNext(Object o) {
                        ToastUtil.show("该分层已删除");
                        EventBus.getDefault().post(new LayerRefreshEvent());
                        EventBus.getDefault().post(new LayerDeletedEvent());
                        try {
                            disposable = Flowable.interval(1, TimeUnit.SECONDS)
                                    .onBackpressureDrop()
                                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .doOnNext(aLong->{
                                        // The first tick comes after one second. Disposing right
                                        // away makes the interval fire only once before finish().
                                        cancelTimer();
                                        finish();
                                    })
                                    .doOnComplete(()->{})
                                    .subscribe();
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The before-change callback is handed to TextWatcherDelegate; this class only reacts in
        // onTextChanged.
        TextWatcherDelegate.beforeTextChanged(this, s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence text) {
        // Appending "" turns the CharSequence into a String, so null text would become "null".
        studentSearch = text + "";
        // Only empty text triggers a search right away, resetting the fragment's filter. Non-empty
        // text waits for the keyboard event in onEvent.
        if (TextUtils.isEmpty(studentSearch)) {
            lastSearch = "";
            myFragment.search(lastSearch);
        }
    }

    @Subscribe
    public void onEvent(KeyBoardShowEvent event) {
        int keyBoardHeight = event.getKeyBoardHeight();
        // A negative height hides the bottom bar and ivLine4, and any other value shows them.
        if (keyBoardHeight < 0) {
            llBottom.setVisibility(View.GONE);
            ivLine4.setVisibility(View.GONE);
        } else {
            try {
                llBottom.setVisibility(View.VISIBLE);
            } catch (Exception e) {

            }
            // The search runs only when ivLine4 switches from GONE to visible, and only if the
            // text changed. For example, type "ab", then an event with height 0 sets lastSearch to
            // "ab" and searches. A second such event finds ivLine4 already visible and does
            // nothing.
            if (ivLine4.getVisibility() == View.GONE) {
                ivLine4.setVisibility(View.VISIBLE);
                if (!lastSearch.equals(studentSearch)) {
                    lastSearch = studentSearch;
                    myFragment.search(lastSearch);
                }
            }
        }
    }

    /**
     * 一秒后关闭页面
     */
    public final void startTimer() {
        // Posts LayerRefreshEvent and cancels any earlier timer, so only one interval is live. The
        // interval closes the page after one second through onTimerFinish. observeOn(mainThread)
        // makes the tick, and so finish(), run on the main thread. Binding until DESTROY stops the
        // timer if the activity is destroyed first.
        try {
            EventBus.getDefault().post(new LayerRefreshEvent());
            cancelTimer();
            disposable = Flowable.interval(1, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::onTimerFinish)
                    .doOnComplete(()->{})
                    .subscribe();
        } catch (Exception e) {
        }
    }


    /**
     * The tick value is ignored. Disposing before finish() stops any further ticks.
     */
    public final void onTimerFinish(Long aLong) throws Exception {
        cancelTimer();
        finish();
    }

    public final void showDeleteDialog() {

        // The dialog appears only when layerId is not "0"; for "0", tapping delete does nothing.
        if (!layerId.equals("0")){
            new MyAlertDialog(mContext).new Builder().setTitle("确认删除该分层嘛？")
                    .setContent("删除后，该分层学生将自动恢复未分层")
                    .setGravity(Gravity.CENTER)
                    .setNegativeButton(mContext.getString(com.aries.ui.widget.R.string.cancel), (DialogInterface di, int pos) -> di.dismiss())
                    .setPositiveButton(mContext.getString(R.string.confirm), (DialogInterface di, int pos) ->
                    {
                        // Only the positive button deletes; the negative button just dismisses the
                        // dialog.
                        confirmDelete(di,pos);
                    }

                    )
                    .build()
                    .show();
        }
    }

    /**
     * 删除分层
     *
     * @param di
     * @param pos
     */
    public final void confirmDelete(DialogInterface di, int pos) {
        // The request is started before the dialog closes, and its result arrives later through
        // deleteLayer's observer.
        deleteLayer();
        di.dismiss();
    }

}
