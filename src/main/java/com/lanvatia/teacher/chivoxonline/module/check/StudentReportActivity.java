/*
 * Shows a student's score report as one or two pages in a ViewPager2, each page a
 * StudentReportFragment built from a URL taken from the launching intent. initView reads the tab
 * URLs and labels. When neither tab URL is given it derives a second URL from the plain report
 * url, and it closes with a toast when no URL is usable. The resulting URLs are kept in urls in
 * page order, so the share button can pick the URL of the visible page. Separate listener classes
 * handle back, tab switching, sharing and photo preview, reaching private state through the static
 * accessors below.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.graphics.Typeface;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.aries.library.fast.util.LargeScreenInsetsUtil;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.Pair;

import unnamed.BaseActivity;
import unnamed.ColorResolver;
import com.lanvatia.teacher.kami.databinding.LayoutBaseToolbarBinding;
import unnamed.ShareDialog;
import com.lanvatia.teacher.kami.databinding.ActivityStudentReportBinding;
import unnamed.ToastUtil2;

/**
 * 学生成绩报告页：首次成绩 +（若有）最高成绩 两个标签页使用 ViewPager2 承载。
 */
public final class StudentReportActivity extends BaseActivity {
    /**
     * Each intent extra below is read on first access and then cached by its Lazy, so the values
     * stay fixed for the activity's life. The binding is built by BindingFactory on the first
     * getBinding call.
     */
    private final Lazy binding$delegate = kotlin.LazyKt.lazy(new BindingFactory(this, R.layout.activity_student_report));
    private final Lazy title$delegate = kotlin.LazyKt.lazy(() -> getIntent().getStringExtra("title"));
    private final Lazy mUrl$delegate = kotlin.LazyKt.lazy(() -> getIntent().getStringExtra("url"));
    /**
     * A missing imgUrls extra becomes an empty list, so callers never see null and the photo entry
     * is hidden instead.
     */
    private final Lazy imgUrls$delegate = kotlin.LazyKt.lazy(() -> { ArrayList<String> s = getIntent().getStringArrayListExtra("imgUrls"); return s == null ? new ArrayList<String>() : s; });
    private final Lazy tab1Url$delegate = kotlin.LazyKt.lazy(() -> getIntent().getStringExtra("tab1Url"));
    private final Lazy tab2Url$delegate = kotlin.LazyKt.lazy(() -> getIntent().getStringExtra("tab2Url"));
    /**
     * Missing labels fall back to the built-in first-score and best-score captions.
     */
    private final Lazy tab1Label$delegate = kotlin.LazyKt.lazy(() -> { String s = getIntent().getStringExtra("tab1Label"); return s == null ? "首次成绩" : s; });
    private final Lazy tab2Label$delegate = kotlin.LazyKt.lazy(() -> { String s = getIntent().getStringExtra("tab2Label"); return s == null ? "最高成绩" : s; });

    /**
     * Fragments in page order, rebuilt on every initView and read by the pager adapter by
     * position.
     */
    private List<StudentReportFragment> fragments = new ArrayList<>();
    /**
     * Text for the share card; it stays null until setShareContent is called, and sharing does
     * nothing while it is null.
     */
    private String shareContent;
    private ShareDialog shareDialog;

    /**
     * Report URL for each page, in the same order as fragments; it is null until initView reaches
     * the pager setup, and ShareClickListener throws if it is read before that.
     */
    private String[] urls;

    /** 标签指示器平移宽度（px）：tvHight.x - tvFirst.x */
    private float indicatorChangeWidth;

    public final ActivityStudentReportBinding getBinding() {
        return (ActivityStudentReportBinding) this.binding$delegate.getValue();
    }

    public final ArrayList<String> getImgUrls() {
        return (ArrayList) this.imgUrls$delegate.getValue();
    }

    public final String getUrl() {
        return (String) this.mUrl$delegate.getValue();
    }

    public final String getTab1Label() {
        return (String) this.tab1Label$delegate.getValue();
    }

    public final String getTab1Url() {
        return (String) this.tab1Url$delegate.getValue();
    }

    public final String getTab2Label() {
        return (String) this.tab2Label$delegate.getValue();
    }

    public final String getTab2Url() {
        return (String) this.tab2Url$delegate.getValue();
    }

    public final String getReportTitle() {
        return (String) this.title$delegate.getValue();
    }

    /**
     * These static accessors let the listener classes read and set the private fields and lazies.
     */
    public static final ActivityStudentReportBinding peekBinding(StudentReportActivity activity) {
        return activity.getBinding();
    }

    public static final ArrayList getImgUrlList(StudentReportActivity activity) {
        return activity.getImgUrls();
    }

    public static final String getShareContent(StudentReportActivity activity) {
        return activity.shareContent;
    }

    public static final ShareDialog getShareDialog(StudentReportActivity activity) {
        return activity.shareDialog;
    }

    public static final String[] getUrls(StudentReportActivity activity) {
        return activity.urls;
    }

    public static final void setShareDialog(StudentReportActivity activity, ShareDialog shareDialog) {
        activity.shareDialog = shareDialog;
    }

    @Override
    public void initView() {
        super.initView();
        LargeScreenInsetsUtil.applyTopInset(this, getBinding().layoutBaseToolbar.getRoot());
        LayoutBaseToolbarBinding toolbarBinding = getBinding().layoutBaseToolbar;
        View ivBack = toolbarBinding.ivBack;
        ivBack.setOnClickListener(new BackClickListener(ivBack, this));
        toolbarBinding.tvTitle.setText(getReportTitle());
        // Each entry pairs a page URL (first) with its tab caption (second); a tab is added only
        // when its URL is non-empty.
        ArrayList indicateLabels = new ArrayList();
        CharSequence tab1Url = getTab1Url();
        if (tab1Url != null && tab1Url.length() != 0) {
            indicateLabels.add(new Pair<>(getTab1Url(), getTab1Label()));
        }
        CharSequence tab2Url = getTab2Url();
        if (tab2Url != null && tab2Url.length() != 0) {
            indicateLabels.add(new Pair<>(getTab2Url(), getTab2Label()));
        }
        if (indicateLabels.isEmpty()) {
            CharSequence reportUrl = getUrl();
            if (reportUrl != null && reportUrl.length() != 0) {
                // 没有单独的标签链接时，把 url 的最后一位换成 1 作为第二个标签的链接
                String url = getUrl();
                String upUrl = getUrl();
                upUrl.getClass();
                String lowUrl = getUrl();
                lowUrl.getClass();
                // Exactly one last character is dropped, whatever it is: "abc7" gives "abc" and
                // then "abc1". A one-character url gives just "1".
                String substring = upUrl.substring(0, lowUrl.length() - 1);
                indicateLabels.add(new Pair<>(url, getTab1Label()));
                indicateLabels.add(new Pair<>(substring + "1", getTab2Label()));
            }
        }
        // With no tab URL and no usable url there is nothing to show, so the activity closes and
        // returns before fragments, urls or the pager are set up.
        if (indicateLabels.isEmpty()) {
            ToastUtil2.show(this, "该学生暂无有效的成绩报告");
            finish();
            return;
        }
        int indicateLabelCount = indicateLabels.size();
        // 0 is VISIBLE and 8 is GONE. A single page hides the second caption and the indicator,
        // since there is nothing to switch to.
        if (indicateLabelCount == 1) {
            getBinding().tvFirst.setText((CharSequence) ((Pair) indicateLabels.get(0)).getSecond());
            getBinding().tvFirst.setVisibility(0);
            getBinding().tvHight.setVisibility(8);
            getBinding().viewIndicator.setVisibility(8);
        } else if (indicateLabelCount == 2) {
            getBinding().tvFirst.setText((CharSequence) ((Pair) indicateLabels.get(0)).getSecond());
            getBinding().tvHight.setText((CharSequence) ((Pair) indicateLabels.get(1)).getSecond());
            getBinding().tvFirst.setVisibility(0);
            getBinding().tvHight.setVisibility(0);
            getBinding().viewIndicator.setVisibility(0);
        }
        // Clearing first keeps fragments and urls aligned, one entry per label, if initView runs
        // again.
        this.fragments.clear();
        ArrayList newUrls = new ArrayList();
        for (Object item : indicateLabels) {
            String tabUrl = (String) ((Pair) item).getFirst();
            this.fragments.add(StudentReportFragment.Companion.newInstance(tabUrl));
            newUrls.add(tabUrl);
        }
        this.urls = (String[]) newUrls.toArray(new String[0]);
        ViewPager2 viewPager2 = getBinding().viewPager;
        // A limit equal to the page count keeps every page loaded, so switching tabs does not
        // reload a report.
        viewPager2.setOffscreenPageLimit(this.fragments.size());
        viewPager2.setSaveEnabled(true);
        viewPager2.setAdapter(new FragmentStateAdapter(this) {
            @Override
            public int getItemCount() {
                return fragments.size();
            }
            @Override
            public Fragment createFragment(int position) {
                return (Fragment) fragments.get(position);
            }
        });
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Tab styling applies only with two pages, because with one page the second
                // caption and the indicator are hidden.
                if (fragments.size() == 2) {
                    updateTabStyle(position);
                }
            }
        });
        if (this.fragments.size() == 2) {
            // The positions are measured after layout via post, because getX returns 0 before the
            // views are placed. Until then the indicator would move by 0.
            getBinding().tvHight.post(() -> this.indicatorChangeWidth = getBinding().tvHight.getX() - getBinding().tvFirst.getX());
            View tvFirst = getBinding().tvFirst;
            tvFirst.setOnClickListener(new Tab1ClickListener(tvFirst, this));
            View tvHight = getBinding().tvHight;
            tvHight.setOnClickListener(new Tab2ClickListener(tvHight, this));
        }
        View bottomBtn = getBinding().bottomBtn;
        bottomBtn.setOnClickListener(new ShareClickListener(bottomBtn, this));
        // The photo entry depends only on imgUrls, so it is set up whatever the page count.
        updatePhotoEntry();
    }

    /**
     * 切换标签：高亮/下划线跟随当前页
     */
    private void updateTabStyle(int index) {
        // Index 1 bolds the second caption and slides the indicator right by indicatorChangeWidth.
        // Any other index restores the first caption and slides the indicator back to 0, both over
        // 200 ms.
        if (index == 1) {
            getBinding().tvHight.setTypeface(Typeface.DEFAULT_BOLD);
            getBinding().tvHight.setTextColor(ColorResolver.INSTANCE.getColor(R.color.color_text_mainTitle_nav_N5));
            getBinding().tvFirst.setTypeface(Typeface.DEFAULT);
            getBinding().tvFirst.setTextColor(ColorResolver.INSTANCE.getColor(R.color.color_text_lessInfo_N7));
            getBinding().viewIndicator.animate().translationX(this.indicatorChangeWidth).setDuration(200).start();
            return;
        }
        getBinding().tvFirst.setTypeface(Typeface.DEFAULT_BOLD);
        getBinding().tvFirst.setTextColor(ColorResolver.INSTANCE.getColor(R.color.color_text_mainTitle_nav_N5));
        getBinding().tvHight.setTypeface(Typeface.DEFAULT);
        getBinding().tvHight.setTextColor(ColorResolver.INSTANCE.getColor(R.color.color_text_lessInfo_N7));
        getBinding().viewIndicator.animate().translationX(0.0f).setDuration(200).start();
    }

    /**
     * 更新照片入口：有图片则显示数量，点击弹出预览；无则隐藏
     */
    private void updatePhotoEntry() {
        // Returning early attaches no click listener, so PhotoClickListener only runs when there
        // is at least one URL.
        if (getImgUrls().isEmpty()) {
            getBinding().rlPhoto.setVisibility(View.GONE);
            return;
        }
        getBinding().rlPhoto.setVisibility(View.VISIBLE);
        getBinding().rtvPhotoNum.setVisibility(View.VISIBLE);
        // Counts above 99 are capped: 100 images shows "99+", while 42 shows "42".
        getBinding().rtvPhotoNum.setText(getImgUrls().size() > 99 ? "99+" : String.valueOf(getImgUrls().size()));
        View rlPhoto = getBinding().rlPhoto;
        rlPhoto.setOnClickListener(new PhotoClickListener(rlPhoto, this));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
    }

    /**
     * This must be called before a share click has any effect, since ShareClickListener reads the
     * value at click time.
     */
    public final void setShareContent(String str) {
        this.shareContent = str;
    }


}
