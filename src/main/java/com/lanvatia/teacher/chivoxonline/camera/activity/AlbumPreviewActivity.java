/*
 * Shows a swipeable, full-screen gallery of the picker's images and lets the user toggle each
 * image's selection, marked with its order number. loadState reads the image list and the
 * per-image selection orders from the static fields of PickerSelectionState, and reads the
 * selection cap from the intent; the current count is counted from the shared orders, or read from
 * the intent when there are none. It must run before initViews, because the pager
 * adapter, the mark and the indicator all read those fields. Toggling edits the selectOrders array
 * in place, and onBackPressed assigns it back to PickerSelectionState before returning RESULT_OK,
 * so the caller sees the final numbering.
 */
package com.lanvatia.teacher.chivoxonline.camera.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.aries.library.fast.util.LargeScreenInsetsUtil;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;

import unnamed.WindowUtils;
import unnamed.PickerSelectionState;
import androidx.viewpager.widget.PagerAdapter;
import com.bumptech.glide.Glide;

/**
 * 相册大图预览页面。
 * <p>
 * - 左右滑动查看大图
 * - 点选切换选中状态，返回时写回 PickerSelectionState
 * - 显示当前页码 / 总数
 */
public class AlbumPreviewActivity extends AppCompatActivity {

    /**
     * Intent keys. Only EXTRA_MAX_SELECT, EXTRA_SELECTED_COUNT and EXTRA_CURRENT_INDEX are read
     * here, because the image lists come from PickerSelectionState.
     */
    public static final String EXTRA_URIS = "extra_uris";
    public static final String EXTRA_PATHS = "extra_paths";
    public static final String EXTRA_CURRENT_INDEX = "extra_current_index";
    public static final String EXTRA_MAX_SELECT = "extra_max_select";
    public static final String EXTRA_SELECTED_COUNT = "extra_selected_count";
    public static final String EXTRA_SELECTED = "extra_selected";

    private ViewPager viewPager;
    private View viewSelectCircle;
    private TextView tvSelectOrder;
    private ImageView ivBack;
    private TextView tvIndicator;

    private ArrayList<Uri> uriList;
    private ArrayList<String> pathList;
    /**
     * Holds one entry per image, at the same index as that image in uriList.
     */
    private int[] selectOrders;   // 0=未选中，>0=选中序号
    private int maxSelect;
    /**
     * Counts the images that currently hold an order. A newly selected image gets this value plus
     * one, so it must match the highest order in selectOrders.
     */
    private int selectedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are applied before setContentView, so the layout is inflated into an
        // immersive, full-screen window.
        setFullscreen();
        setContentView(R.layout.activity_album_preview);
        LargeScreenInsetsUtil.applyTopInset(this, findViewById(R.id.layout_title_bar));

        loadState();
        initViews();
    }

    private void setFullscreen() {
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The cutout mode is only written on API 28 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            WindowUtils.setLayoutInDisplayCutoutMode(lp, 1);
            window.setAttributes(lp);
        }
    }

    public final void loadState() {
        Intent intent = getIntent();
        // When these extras are absent, the cap falls back to 99 and the count to 0.
        maxSelect = intent.getIntExtra(EXTRA_MAX_SELECT, 99);
        selectedCount = intent.getIntExtra(EXTRA_SELECTED_COUNT, 0);

        // 从 PickerSelectionState 读取
        uriList = PickerSelectionState.uriList;
        pathList = PickerSelectionState.pathList;
        selectOrders = PickerSelectionState.selectOrders;

        if (uriList == null) uriList = new ArrayList<>();
        if (pathList == null) pathList = new ArrayList<>();
        // A missing order array becomes all zeros, sized to uriList, which means nothing is
        // selected.
        if (selectOrders == null) selectOrders = new int[uriList.size()];
        // A shared order array keeps its edits across recreation, so the count follows it.
        if (PickerSelectionState.selectOrders != null) {
            selectedCount = 0;
            for (int order : selectOrders) {
                if (order > 0) selectedCount++;
            }
        }
    }

    private void initViews() {
        viewPager = findViewById(R.id.view_pager);
        ivBack = findViewById(R.id.iv_back);
        viewSelectCircle = findViewById(R.id.view_select_circle);
        tvSelectOrder = findViewById(R.id.tv_select_order);
        tvIndicator = findViewById(R.id.tv_position);

        ivBack.setOnClickListener(v -> onBackClicked(v));
        findViewById(R.id.layout_select).setOnClickListener(v -> onSelectClicked(v));

        viewPager.setAdapter(new PreviewPagerAdapter());
        int startIndex = getIntent().getIntExtra(EXTRA_CURRENT_INDEX, 0);
        // The pager jumps to startIndex before the listener is attached, so this move fires no
        // callback. That is why the mark and the indicator are drawn for startIndex by hand below.
        viewPager.setCurrentItem(startIndex);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateSelectMark(position);
                updateIndicator(position);
            }
        });

        updateSelectMark(startIndex);
        updateIndicator(startIndex);
    }

    private void onBackClicked(View v) {
        onBackPressed();
    }

    private void onSelectClicked(View v) {
        toggleSelection();
    }

    public final void toggleSelection() {
        int pos = viewPager.getCurrentItem();
        // An order above zero means the image is selected.
        boolean isSelected = selectOrders[pos] > 0;
        if (isSelected) {
            // Deselecting closes the gap in the numbering. With orders [1, 2, 3], removing the
            // image that holds 2 leaves [1, 0, 2], and the count drops from 3 to 2.
            selectedCount--;
            int oldOrder = selectOrders[pos];
            selectOrders[pos] = 0;
            // 重排
            for (int i = 0; i < selectOrders.length; i++) {
                if (selectOrders[i] > oldOrder) selectOrders[i]--;
            }
        } else {
            // At the cap, the tap only shows a toast and leaves the selection unchanged.
            if (selectedCount >= maxSelect) {
                Toast.makeText(this, "最多选择" + maxSelect + "张照片", Toast.LENGTH_SHORT).show();
                return;
            }
            selectedCount++;
            // A new selection goes to the end of the order. With 2 images selected, this one gets
            // order 3.
            selectOrders[pos] = selectedCount;
        }
        // Only the current page's mark is redrawn. Other pages read their order again when they
        // become selected.
        updateSelectMark(pos);
    }

    public final void updateSelectMark(int pos) {
        // Shows the filled circle with the order number, or the empty circle with the number
        // hidden.
        boolean selected = selectOrders[pos] > 0;
        if (selected) {
            viewSelectCircle.setBackgroundResource(R.drawable.bg_circle_selected);
            tvSelectOrder.setVisibility(View.VISIBLE);
            tvSelectOrder.setText(String.valueOf(selectOrders[pos]));
        } else {
            viewSelectCircle.setBackgroundResource(R.drawable.bg_circle_unselected);
            tvSelectOrder.setVisibility(View.GONE);
        }
    }

    public final void updateIndicator(int pos) {
        // Positions are zero-based, so position 0 of five images shows "1 / 5".
        tvIndicator.setText((pos + 1) + " / " + uriList.size());
    }

    @Override
    public void onBackPressed() {
        // 将选择结果写回 PickerSelectionState
        PickerSelectionState.selectOrders = selectOrders;
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Builds one full-size image view per uri, so the page count always equals uriList.size().
     */
    public class PreviewPagerAdapter extends PagerAdapter {

        private PreviewPagerAdapter() {}

        @Override
        public int getCount() {
            return uriList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The key that instantiateItem returns is the view itself, so an identity comparison
            // matches each key to its page.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page view when the pager drops that page.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(AlbumPreviewActivity.this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(0xFF000000);
            // Loads the uri at this position into the new view through Glide.
            Glide.with(AlbumPreviewActivity.this).load(uriList.get(position)).into(imageView);
            container.addView(imageView);
            return imageView;
        }
    }
}
