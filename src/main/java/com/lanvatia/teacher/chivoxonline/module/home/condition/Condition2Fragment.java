/*
 * Three-column region picker (province, city, area) filled from getOpenRegionInfo. Before display,
 * initData puts a -1 "全市" entry in front of each non-empty area list, and a -1 "全省" entry in front
 * of the cities of provinces whose id is not in ids. restoreSelection then maps the record's
 * regions onto list indices. Clicks cascade: a new province resets city and area to index 0, a new
 * city resets the area to 0, and the area column is shown only when the chosen city has areas.
 * Confirm writes the choice into conditionRecord and posts events only if the depth or any id
 * changed.
 */
package com.lanvatia.teacher.chivoxonline.module.home.condition;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.retrofit.FastObserver;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import unnamed.CityNode;
import unnamed.ConditionRecordEvent;
import unnamed.DrawableUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.ParamsEvent;
import unnamed.ProvinceNode;
import unnamed.Region;
import unnamed.RegionAdapter;
import unnamed.RegionNode;

public class Condition2Fragment extends BaseConditionFragment implements View.OnClickListener,
        BaseQuickAdapter.OnItemClickListener {
    /**
     * Provinces whose ids appear here get no "全省" entry in front of their cities.
     */
    private final List<Integer> ids = Arrays.asList(new Integer[]{1, 20, 860, 2462});
    private RecyclerView provinceView;
    private RecyclerView cityView;
    private RecyclerView areaView;
    private RegionAdapter<ProvinceNode> provinceAdapter;
    private RegionAdapter<CityNode> cityAdapter;
    private RegionAdapter<RegionNode> areaAdapter;
    /**
     * Null until the API replies; restoreSelection, selectProvince and onItemClick index into it,
     * so they need the data loaded first.
     */
    private List<ProvinceNode> provinces;

    @Override
    public void onClick(View v) {
        boolean requestFilter = false;
        switch (v.getId()) {
            case R.id.tv_confirm: {
                // Both buttons hide the panel first; reset only hides and leaves the record and
                // selection as they are.
                hideCondition();
                // 确定，注册条件
                Region[] oldRegion = conditionRecord.getRegion();
                Region province = provinceAdapter.getSelectedRegion();
                // A visible area column means three levels are stored; otherwise only province and
                // city.
                if (areaView.getVisibility() == View.VISIBLE) {
                    // 省/市/区
                    Region area = areaAdapter.getSelectedRegion();
                    conditionRecord.initRegion(province, 3);
                    conditionRecord.setThirdRegion(area);
                } else {
                    conditionRecord.initRegion(province, 2);
                }
                conditionRecord.setSecondRegion(cityAdapter.getSelectedRegion());
                Region[] newRegion = conditionRecord.getRegion();
                requestFilter = false;
                // A different depth always refilters; for example, old [p, c] and new [p, c, a]
                // differ in length. Otherwise ids are compared pairwise, and the first difference
                // is enough.
                if (oldRegion.length != newRegion.length) {
                    requestFilter = true;
                } else {
                    for (int i = 0; i < oldRegion.length; i++) {
                        if (oldRegion[i].getId() != newRegion[i].getId()) {
                            requestFilter = true;
                            break;
                        }
                    }
                }
                break;
            }
            case R.id.tv_reset: {
                hideCondition();
                break;
            }
        }
        if (requestFilter) {
            // 筛选
            HashMap<String, Object> params = new HashMap<>();
            // Only location parameters are posted here.
            conditionRecord.putLocation(params);
            EventBus.getDefault().post(new ParamsEvent(params));
            // 更新筛选结果
            EventBus.getDefault().post(new ConditionRecordEvent(conditionRecord, true));
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_location_condition;
    }

    @Override
    public void initView(View fragmentView) {
        fragmentView.findViewById(R.id.tv_reset).setOnClickListener(this);
        View confirm = fragmentView.findViewById(R.id.tv_confirm);
        confirm.setOnClickListener(this);
        confirm.setBackground(DrawableUtil.createRoundBackground(getContext(), 0xFF3CC668, 5));
        provinceView = fragmentView.findViewById(R.id.rv_province);
        cityView = fragmentView.findViewById(R.id.rv_city);
        areaView = fragmentView.findViewById(R.id.rv_area);
        provinceView.setLayoutManager(new LinearLayoutManager(getContext()));
        cityView.setLayoutManager(new LinearLayoutManager(getContext()));
        areaView.setLayoutManager(new LinearLayoutManager(getContext()));
        provinceAdapter = new RegionAdapter<>(true);
        cityAdapter = new RegionAdapter<>(false);
        areaAdapter = new RegionAdapter<>(false);
        provinceView.setAdapter(provinceAdapter);
        cityView.setAdapter(cityAdapter);
        areaView.setAdapter(areaAdapter);
        provinceAdapter.setOnItemClickListener(this);
        cityAdapter.setOnItemClickListener(this);
        areaAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        ApiRepository.getInstance().getOpenRegionInfo()
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new FastObserver<List<ProvinceNode>>() {
                    @Override
                    public void _onNext(List<ProvinceNode> list) {
                        for (ProvinceNode province : list) {
                            List<CityNode> cities = province.getCities();
                            for (CityNode city : cities) {
                                List<RegionNode> areas = city.getAreas();
                                // 当市下级存在各区时，插入全市
                                if (null != areas && areas.size() > 0) {
                                    areas.add(0, new RegionNode(-1, "全市"));
                                }
                            }
                            // 不在ids中的省份，插入全省
                            if (!ids.contains(province.getId())) {
                                // Inserted at index 0, which shifts the real cities of that
                                // province to positions 1 and up.
                                cities.add(0, new CityNode(-1, "全省"));
                            }
                        }
                        provinces = list;
                        restoreSelection();
                    }
                });
    }

    @Override
    public void refreshSelection() {
        restoreSelection();
    }

    public final void restoreSelection() {
        Region[] regions = conditionRecord.getRegion();
        // Indices start at 0, so a level whose id is not found falls back to the first entry,
        // often a -1 placeholder.
        int[] selectIndex = new int[]{0, 0, 0};
        List<? extends RegionNode> locations = provinces;
        // For each stored region, this finds its index in the current list and then descends into
        // the chosen node's children. A ProvinceNode leads to its cities and a CityNode to its
        // areas. When a list is null or empty, that level keeps index 0.
        for (int i = 0; i < regions.length; i++) {
            if (null != locations && locations.size() > 0) {
                for (int j = 0; j < locations.size(); j++) {
                    RegionNode e = locations.get(j);
                    if (e.getId() == regions[i].getId()) {
                        selectIndex[i] = j;
                        break;
                    }
                }
                RegionNode selectOne = locations.get(selectIndex[i]);
                if (selectOne instanceof ProvinceNode) {
                    locations = ((ProvinceNode) selectOne).getCities();
                } else if (selectOne instanceof CityNode) {
                    locations = ((CityNode) selectOne).getAreas();
                }
            } // 下级为空
        }
        // 默认选中
        selectProvince(selectIndex[0], selectIndex[1], selectIndex[2]);
        // Scrolls the province column so the restored choice is visible.
        provinceView.scrollToPosition(selectIndex[0]);
    }

    public final void setCities(List<CityNode> cities, int citySelectedPosition, int areaSelectedPosition) {
        cityAdapter.setSelectedPosition(citySelectedPosition);
        cityAdapter.setNewData(cities);
        // The area column is shown only when the chosen city has areas, and the last-level flag
        // moves to whichever column is deepest.
        if (null != cities.get(citySelectedPosition).getAreas()
                && cities.get(citySelectedPosition).getAreas().size() > 0) {
            setAreas(cities.get(citySelectedPosition).getAreas(), areaSelectedPosition);
            areaView.setVisibility(View.VISIBLE);
            cityAdapter.setLastLevel(false);
            areaAdapter.setLastLevel(true);
            areaView.scrollToPosition(areaSelectedPosition);
        } else {
            cityAdapter.setLastLevel(true);
            areaView.setVisibility(View.GONE);
        }
    }

    public final void setAreas(List<RegionNode> areas, int areaSelectedPosition) {
        areaAdapter.setSelectedPosition(areaSelectedPosition);
        areaAdapter.setNewData(areas);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter == provinceAdapter) {
            selectProvince(position, 0, 0);
        } else if (adapter == cityAdapter) {
            // A city click reuses the current province's city list and resets the area to 0.
            setCities(provinces.get(provinceAdapter.getSelectedPosition()).getCities(), position, 0);
        } else {
            // An area click only changes the area selection; province and city stay as they are.
            setAreas(((CityNode) provinces.get(provinceAdapter.getSelectedPosition()).getCities().get(cityAdapter.getSelectedPosition())).getAreas(), position);
        }
    }

    public final void selectProvince(int provincePosition, int cityPosition, int areaPosition) {
        provinceAdapter.setSelectedPosition(provincePosition);
        // The province data is set again on every call, and the city and area positions are passed
        // on to setCities.
        provinceAdapter.setNewData(provinces);
        setCities(provinces.get(provincePosition).getCities(), cityPosition, areaPosition);
        cityView.scrollToPosition(cityPosition);
    }
}
