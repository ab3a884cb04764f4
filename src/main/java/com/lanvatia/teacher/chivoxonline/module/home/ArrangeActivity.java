/*
 * Base screen for arranging work for a set of selected classes. It takes the current selection
 * (intoType, selectType, ids, names) from the launching intent, sizes a collapsible header under
 * the status bar, and fades a white toolbar in as the app bar collapses. The selection can be
 * replaced by a remembered selection loaded from the server, by a ChangeClassEvent, or through the
 * class picker it opens. setTitleBar must run before initView, because the header and grade views
 * read titleBarView and titleRightView.
 */
package com.lanvatia.teacher.chivoxonline.module.home;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.aries.library.fast.events.ChangeClassEvent;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.module.select.SelectTextBookActivity;
import com.lanvatia.teacher.chivoxonline.module.select.grade.SelectClassActivity;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.google.android.material.appbar.AppBarLayout;
import com.trello.rxlifecycle3.android.ActivityEvent;

import unnamed.SpanHelper;
import org.greenrobot.eventbus.Subscribe;
import unnamed.CutoutUtil;
import unnamed.RememberedClass;

public abstract class ArrangeActivity extends FastTitleActivity {

    @BindView(R.id.app_bar_layout)
    public AppBarLayout appbar;

    @BindView(com.luck.picture.lib.R.id.toolbar)
    public Toolbar toolbar;

    @BindView(R.id.head_view)
    public ImageView headView;

    @BindView(R.id.iv_cover)
    public ImageView coverView;

    @BindView(R.id.tv_book_name)
    public TextView bookNameView;

    @BindView(R.id.tv_grade)
    public TextView gradeView;

    /**
     * Comes from the intent, or is -1 when the extra is absent; a ChangeClassEvent also overwrites
     * it, and it is passed on to every class picker launch.
     */
    protected int intoType;
    protected String selectType;
    protected String ids;

    protected String names;
    /**
     * Never read from the intent; only loadRememberedClass or a ChangeClassEvent fills it.
     */
    protected String gradeName;

    private TitleBarView titleBarView;
    /** Whether the title bar shows the collapsed header's title; null before the first offset. */
    private Boolean titleCollapsed;
    private TextView titleRightView;

    /**
     * Layout inflated as the title bar's right action; overriding it changes the view that appears
     * once the header is fully collapsed.
     */
    public int getRightActionLayoutId() {
        return R.layout.layout_arrange_task_right;
    }

    /**
     * Scales only the alpha channel and keeps the colour: for Color.WHITE with alpha 0.5 the new
     * alpha is (int)(255 * 0.5) = 127.
     */
    public final int getARGBWithAlpha(int argb, float alpha) {
        int r = Color.red(argb);
        int g = Color.green(argb);
        int b = Color.blue(argb);
        int a = Color.alpha(argb);
        return Color.argb((int) (a * alpha), r, g, b);
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        intoType = getIntent().getIntExtra("intoType", -1);
        selectType = getIntent().getStringExtra("selectType");
        ids = getIntent().getStringExtra("ids");
        names = getIntent().getStringExtra("names");
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        adjustHeaderLayout();
        bindViewListeners();
    }

    /**
     * Makes room for a display cutout or status bar: the header grows to the top inset plus 165dp,
     * and the cover moves down by the inset plus the title bar height so that the toolbar does not
     * cover it.
     */
    public final void adjustHeaderLayout() {
        int insetTop = CutoutUtil.getTopInset(this);
        ConstraintLayout.LayoutParams hlp = (ConstraintLayout.LayoutParams) headView.getLayoutParams();
        hlp.height = +insetTop + SizeUtil.dp2px(165);
        hlp = (ConstraintLayout.LayoutParams) coverView.getLayoutParams();
        hlp.topMargin = insetTop + getResources().getDimensionPixelSize(com.aries.library.fast.R.dimen.dp_title_height);

    }

    public final void bindViewListeners() {
        // Forwards every change in the app bar's scroll offset to onAppBarOffsetChanged.
        appbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffsetChanged(appBarLayout, verticalOffset));
        // Draws the first grade label from the names taken from the intent.
        updateGradeView();
        gradeView.setOnClickListener(v -> onGradeViewClicked(v));
    }

    /**
     * Opens the class picker with the current selection and a fromModule tag of
     * ArrangeTaskActivity. Unlike fallbackToSelectClass, it leaves this activity open.
     */
    public final void openSelectClass() {
        Bundle bundle = new Bundle();
        bundle.putInt("intoType", intoType);
        bundle.putString("fromModule", "ArrangeTaskActivity");
        bundle.putString("selectType", selectType);
        bundle.putString("ids", ids);
        FastUtil.startActivity(mContext, SelectClassActivity.class, bundle);
    }

    public void onClassSelected() {
    }

    public final void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Fraction collapsed, 0 when fully expanded and 1 when fully collapsed: an offset of -150
        // with a scroll range of 300 gives 0.5, so the toolbar turns half-opaque white.
        float alphaRatio = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
        toolbar.setBackgroundColor(getARGBWithAlpha(Color.WHITE, alphaRatio));
        // The app bar reports its offset on every layout: the title bar is redrawn only when the
        // header turns collapsed or expanded, since redrawing it asks for a layout again.
        boolean collapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
        if (titleCollapsed != null && titleCollapsed == collapsed) {
            return;
        }
        titleCollapsed = collapsed;
        // The bar switches to the dark back icon, the divider, the right action and a title naming
        // the classes only when the header is fully collapsed. Any partial offset restores the
        // light icon and an empty title.
        if (collapsed) {
            titleRightView.setVisibility(View.VISIBLE);
            titleBarView.setLeftTextDrawable(R.mipmap.btn_back)
                    .setTitleMainText(getString(R.string.arrange_classes, names))
                    .setDividerVisible(true);
        } else {
            titleRightView.setVisibility(View.GONE);
            titleBarView.setLeftTextDrawable(R.mipmap.btn_back_w)
                    .setTitleMainText("")
                    .setDividerVisible(false);
        }
    }

    /**
     * Asks the server for the last saved selection, and the request is dropped when the activity
     * is destroyed. Nothing in this class calls it.
     */
    public void loadRememberedClass() {
        ApiRepository.getInstance().getRemeberSelectClass()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<RememberedClass>() {
                    @Override
                    public void _onNext(RememberedClass remeberSelectClass) {
                        // A missing selection, an empty selectType or an empty item list counts as
                        // no remembered class, so the user is sent to pick one instead.
                        if (null == remeberSelectClass || remeberSelectClass.getSelection() == null ||
                                TextUtils.isEmpty(remeberSelectClass.getSelection().getSelectType()) || remeberSelectClass.getSelection().getItems() ==null || remeberSelectClass.getSelection().getItems().size() <= 0) {
                            fallbackToSelectClass();
                            return;
                        }
                        selectType = remeberSelectClass.getSelection().getSelectType();
                        names = remeberSelectClass.getNames();
                        ids = remeberSelectClass.getIds();
                        gradeName = remeberSelectClass.getSelection().getGradeName();

                        // The book version comes from the first item only; the check above already
                        // ensures there is at least one item.
                        String bookVersion = "";
                        if (remeberSelectClass.getSelection() != null && remeberSelectClass.getSelection().getItems().size() > 0) {
                            bookVersion = remeberSelectClass.getSelection().getItems().get(0).getBookVersion();
                        }
                        // Saves the selection app-wide first, then redraws the label and calls the
                        // onClassSelected hook, in that order.
                        App.saveSelectClass(ArrangeActivity.this.intoType, ids, names, selectType, bookVersion);
                        refreshGradeView(ArrangeActivity.this);
                        onClassSelected();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request is handled the same way as an empty selection.
                        fallbackToSelectClass();
                    }
                });
    }

    public final void onGradeViewClicked(View v) {
        openSelectClass();
    }

    @Override
    public void setTitleBar(TitleBarView titleBarView) {
        this.titleBarView = titleBarView;
        titleBarView.setOnCenterClickListener(v -> onCenterTitleClicked(v));
        titleBarView.setDividerVisible(false)
                .setTitleMainTextPadding(0, 0, SizeUtil.dp2px(4), 0);
        // The right action view is inflated against the title bar's layout without being attached
        // to it, and onAppBarOffsetChanged shows or hides it.
        LinearLayout layout = titleBarView.getLinearLayout(5);
        titleRightView = (TextView) getLayoutInflater().inflate(getRightActionLayoutId(), layout, false);
        titleBarView.addRightAction(titleBarView.new ViewAction(titleRightView, v -> onRightActionClicked(v)));
    }

    private void onRightActionClicked(View v) {
        openTextBookSelection();
    }

    /**
     * The title can open the picker only when the header is collapsed, because the title text is
     * empty while the header is expanded.
     */
    public final void onCenterTitleClicked(View v) {
        CharSequence s = titleBarView.getTextView(Gravity.CENTER).getText();
        if (!TextUtils.isEmpty(s)) {
            openSelectClass();
        }
    }

    /**
     * Opens the class picker with only intoType and finishes this activity, since there is no
     * usable selection to arrange for.
     */
    public void fallbackToSelectClass() {
        Bundle bundle = new Bundle();
        bundle.putInt("intoType", intoType);
        FastUtil.startActivity(mContext, SelectClassActivity.class, bundle);
        finish();
    }

    public void openTextBookSelection() {
        startSelectTextBook();
    }

    public void startSelectTextBook() {
        FastUtil.startActivityForResult(this, SelectTextBookActivity.class, 1);
    }

    @Subscribe
    public void onEventMainThread(ChangeClassEvent e) {
        applyChangeClassEvent(e);
    }

    /**
     * Replaces the whole selection from the event, including intoType, and then redraws the label.
     */
    public void applyChangeClassEvent(ChangeClassEvent e) {
        this.intoType = e.getIntoType();
        this.selectType = e.getSelectType();
        this.ids = e.getIds();
        this.names = e.getNames();
        this.gradeName = e.getGradeName();
        updateGradeView();
    }

    public static void refreshGradeView(ArrangeActivity activity) {
        activity.updateGradeView();
    }

    public final void updateGradeView() {
        // Rewrites the title only when it already shows text, which means the header is collapsed,
        // so an expanded header keeps its empty title.
        CharSequence s = titleBarView.getTextView(Gravity.CENTER).getText();
        if (!TextUtils.isEmpty(s)) {
            titleBarView.setTitleMainText(getString(R.string.arrange_classes, names));
        }
        // When names is empty the grade label keeps its previous text.
        if (!TextUtils.isEmpty(names)) {
            Drawable downDrawable = getResources().getDrawable(R.mipmap.double_arrow_white);
            downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
            // Builds the label as a drawable span over a placeholder character, followed by two
            // spaces and the formatted class names.
            gradeView.setText(SpanHelper.create("a")
                    .setDrawable(downDrawable).append("  ")
                    .append(getString(R.string.arrange_classes, names)).build());
        }
    }

}
