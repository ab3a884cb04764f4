/*
 * Shows a horizontally scrolling row of report tabs, each a LinearLayout whose first child is a
 * TextView label and second child an indicator view, and tracks the selected tab in currentll.
 * Selecting, by a click or by setSelectedItemByScroll, first restores the previous tab to the
 * unselected colour with a hidden indicator, then colours the new tab and shows its indicator.
 * View tags are read as indices into mItems. Scrolling estimates tab widths from the label texts
 * in mReportTabItemObjs together with textSize and paddingsize.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil2;

public class CompetitionReportTopbarLayout extends LinearLayout {
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.hs_content)
    HorizontalScrollView hs_content;
    private int unselectColor;
    private int selectColor = 0;

    public List<LinearLayout> mItems = new ArrayList<>();
    public LinearLayout currentll;

    private Context mContext;
    private int windowwidth;

    private int textSize;
    private int paddingsize;
    private List<String> mReportTabItemObjs;


    public CompetitionReportTopbarLayout(Context context) {
        this(context, null);
    }

    public CompetitionReportTopbarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The context must be an Activity, because its window manager supplies the screen width used
     * by getTabScrollOffset. The layout is inflated into this view before ButterKnife.bind so that
     * ll_content and hs_content can be found. Styled attributes 1 and 3 give the selected and
     * unselected colours, and 2 and 0 give the text size and padding, which default to 12 and to
     * 10dp in pixels.
     */
    public CompetitionReportTopbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        windowwidth = outMetrics.widthPixels;
        LayoutInflater.from(context).inflate(R.layout.layout_competition_report_topbar, this);
        ButterKnife.bind(this);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReportTopbar);

        selectColor = a.getColor(1, context.getResources().getColor(R.color.color_primary_N1));
        unselectColor = a.getColor(3, context.getResources().getColor(R.color.color_text_lessTitle_body_N6));
        textSize = a.getColor(2, 12);
        paddingsize = a.getColor(0, DensityUtil2.dpToPx(context, 10.0f));
        a.recycle();

    }


    private TabItemListener mTabItemListener;


    public interface TabItemListener {
    }

    private void setItemClickListener(LinearLayout viewGroup) {
        viewGroup.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag is read as the tab's index in mItems, and the old selection is cleared
                // before the new one is applied.
                int tag = (int) v.getTag();
                clearSelectionOf(CompetitionReportTopbarLayout.this);
                selectItemOf(CompetitionReportTopbarLayout.this, tag);
                getTabItemListener(CompetitionReportTopbarLayout.this);
                // The listener is never set, so notifying it fails here.
                throw null;
            }
        });
    }

    public static void selectItemOf(CompetitionReportTopbarLayout competitionReportTopbarLayout, int tag) {
        competitionReportTopbarLayout.setSelectedItem(tag);
    }

    public static void clearSelectionOf(CompetitionReportTopbarLayout competitionReportTopbarLayout) {
        competitionReportTopbarLayout.clearCurrentSelection();
    }


    public static TabItemListener getTabItemListener(CompetitionReportTopbarLayout topbarLayout) {
        return topbarLayout.mTabItemListener;
    }


    /**
     * Colours the label and shows the indicator, but neither clears the previous tab nor scrolls,
     * so callers clear first.
     */
    private void setSelectedItem(int tag) {
        LinearLayout linearlayout = mItems.get(tag);
        TextView childAt1 = (TextView) linearlayout.getChildAt(0);
        View childAt2 = linearlayout.getChildAt(1);
        childAt1.setTextColor(selectColor);
        childAt2.setVisibility(View.VISIBLE);
        currentll = linearlayout;
    }

    /**
     * Does nothing when no tab is selected yet. currentll is kept as it is, and the next selection
     * replaces it. INVISIBLE keeps the indicator's space, so tab widths do not change.
     */
    public final void clearCurrentSelection() {
        if (currentll != null) {
            TextView childAt1 = (TextView) currentll.getChildAt(0);
            View childAt2 = currentll.getChildAt(1);
            childAt1.setTextColor(unselectColor);
            childAt2.setVisibility(View.INVISIBLE);
        }
    }

    public void setmTabItemListener(TabItemListener mTabItemListener) {
    }

    /**
     * Adds the text width plus padding on both sides for tabs 0 through tabIndex, which gives that
     * tab's right edge, and returns how far that edge passes the screen width, or 0 if it fits.
     * For example, tabs of text width 60 with padding 10 take 80 each, so index 2 gives 240, and
     * on a 200-pixel screen the result is 40. mReportTabItemObjs needs at least tabIndex + 1
     * entries.
     */
    public final int getTabScrollOffset(int tabIndex) {
        int scrollOffset = 0;
        float tabWidth = 0f;
        for (int i = 0; i < tabIndex + 1; i++) {
            String itemObj = mReportTabItemObjs.get(i);
            tabWidth = DensityUtil2.getTextWidth(mContext, itemObj, textSize);
            scrollOffset += paddingsize * 2 + (int) tabWidth;
        }
        return scrollOffset > windowwidth ? scrollOffset - windowwidth : 0;
    }

    /**
     * Needs a prior selection, because currentll is null until one is made.
     */
    public int getCurrentSelectedTabindex() {
        return (int) currentll.getTag();
    }

    /**
     * Makes the same colour change as a click, then scrolls so the chosen tab's right edge lines
     * up with the screen's right edge, or back to the start when it already fits.
     */
    public void setSelectedItemByScroll(int index) {
        clearCurrentSelection();
        LinearLayout linearlayout = mItems.get(index);
        TextView childAt1 = (TextView) linearlayout.getChildAt(0);
        View childAt2 = linearlayout.getChildAt(1);
        childAt1.setTextColor(selectColor);
        childAt2.setVisibility(View.VISIBLE);
        currentll = linearlayout;
        hs_content.scrollTo(getTabScrollOffset(index), 0);
    }
}
