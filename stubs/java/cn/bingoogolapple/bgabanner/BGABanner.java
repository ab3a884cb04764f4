/*
 * Stand-in for BGABanner: pages that swipe sideways (a ViewPager filling the banner). setData makes
 * one page per model from the item layout; the Adapter fills each page with its model when the page
 * is shown. The tips (page captions) are not shown here.
 */
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    private final ViewPager viewPager;
    private final List<View> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private Adapter adapter;

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setData(int layoutResId, List<?> models, List<String> tips) {
        this.models = models;
        views.clear();
        for (int i = 0; i < models.size(); i++) {
            views.add(inflate(getContext(), layoutResId, null));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views.get(position));
                fill(position);
                return views.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Also fills the pages already shown. */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        for (int i = 0; i < views.size(); i++) {
            if (views.get(i).getParent() != null) {
                fill(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void fill(int position) {
        if (adapter != null) {
            adapter.fillBannerItem(this, views.get(position), models.get(position), position);
        }
    }
}
