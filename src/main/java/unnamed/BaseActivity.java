/*
 * Base of the data-binding activities (their layout is set by the binding on first use). onCreate
 * runs the page's hooks in a fixed order: initBeforeView, initView, initObserver,
 * observeViewModel, initListener, setupClickListeners and last initData, which starts the loading.
 * A page started with the extra IS_SET_STATUS_VIEW_HELPER draws under a transparent status bar.
 */
package unnamed;

import android.os.Bundle;

import com.aries.library.fast.util.statusbar.StatusBarBgColorUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

public abstract class BaseActivity extends RxAppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBeforeView();
        initView();
        initObserver();
        observeViewModel();
        initListener();
        setupClickListeners();
        initData();
    }

    public void initBeforeView() {
        if (getIntent().getBooleanExtra("IS_SET_STATUS_VIEW_HELPER", false)) {
            StatusBarBgColorUtils.setTransparent(this);
        }
    }

    public void initView() {
    }

    public void initObserver() {
    }

    public void observeViewModel() {
    }

    public void initListener() {
    }

    public void setupClickListeners() {
    }

    public abstract void initData();

    /**
     * The page's answer to whether it wants a loading indicator while it loads.
     */
    public boolean isLoadingEnabled() {
        return true;
    }
}
