/*
 * Base of the data-binding fragments: the view is the binding of getLayoutId(), owned by this
 * fragment's lifecycle. registerEventBus runs in onCreate (pages that subscribe register there);
 * onViewCreated runs initView, observeData and initData in that order.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<VB extends ViewDataBinding> extends Fragment {

    private VB binding;

    public VB getBinding() {
        return binding;
    }

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        observeData();
        initData();
    }

    public void registerEventBus() {
    }

    public void initView() {
    }

    public void observeData() {
    }

    public void initData() {
    }
}
