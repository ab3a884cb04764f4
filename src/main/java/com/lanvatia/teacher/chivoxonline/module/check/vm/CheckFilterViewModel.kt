/*
 * Keeps the filter choices for a task-check list as LiveData: class, task state, sort order,
 * practice types, publish-time range and finish-percent range, along with the option lists the
 * filter UI offers. The state and type options come from one combined settings request. The class
 * options come from a separate request, with an "unlimited" entry put first. Type and range edits
 * land in working LiveData first, and ensureConditionParam copies them into the shared
 * ConditionParam only when they differ. buildFilterParams reads types and ranges from that
 * ConditionParam, but reads class, state and order straight from their own LiveData.
 */
package com.lanvatia.teacher.chivoxonline.module.check.vm

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aries.library.fast.retrofit.FastObserver
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository
import com.lanvatia.teacher.kami.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import com.lanvatia.teacher.chivoxonline.App
import unnamed.ClassItem
import unnamed.ColorResolver
import unnamed.ConditionParam
import unnamed.DebugLogger
import unnamed.FilterItem
import unnamed.FilterParams
import unnamed.RefreshEvent
import org.greenrobot.eventbus.EventBus
import kotlin.math.min

class CheckFilterViewModel : ViewModel() {
    /**
     * Used as the class fallback and inserted at index 0 of the class option list, so "unlimited"
     * is always the first choice.
     */
    private var defaultClassInfo = ClassItem("unlimited")
    private val _classInfo = MutableLiveData<ClassItem>()
    private val _stateInfo = MutableLiveData<FilterItem>()
    private val _isOrderByPublishTime = MutableLiveData<Boolean>()
    private val _typeList = MutableLiveData<List<FilterItem>>()
    private val _publishTimeRange = MutableLiveData<Pair<String?, String?>>()
    private val _finishPercentRange = MutableLiveData<Pair<Int?, Int?>>()
    private val _conditionParam = MutableLiveData<ConditionParam>()
    private val _filterClassLists = MutableLiveData<List<ClassItem>>()
    private val _filterStateLists = MutableLiveData<List<FilterItem>>()
    private val _filterOrderLists = MutableLiveData<List<String>>()
    private val _filterPracticeTypeLists = MutableLiveData<List<FilterItem>>()
    /**
     * Blocks a second settings request while one is in flight; it is cleared on error and after
     * every response.
     */
    private var isGetSettingData = false
    private var isNeedUpdate = true
    /**
     * An index into the fetched type list, not a type id. selectPracticeType stores it when the
     * list has not loaded yet, so the response can apply it.
     */
    private var defaultPracticeType = 0

    @SuppressLint("SuspiciousIndentation")
    fun getStateAndTypeData() = viewModelScope.launch {
        // initFilterPracticeTypeLists and initFilterStateLists both reach this, and the flag keeps
        // them from firing the same request twice.
        if (isGetSettingData) return@launch
        isGetSettingData = true
        ApiRepository.getInstance()
            .commonSetting("FILTER_TASK_STATUS,FILTER_TASK_TYPE")
            .observeOn(Schedulers.io())
            .subscribe(object : FastObserver<String>() {

                override fun _onError(e: Throwable) {
                    super._onError(e)
                    isGetSettingData = false
                }

                override fun _onNext(t: String) {
                    try {
                        val json = JSONObject(t).optJSONObject("data")
                        val taskStatus = json.optString("FILTER_TASK_STATUS")
                        _filterStateLists.postValue(
                            Gson().fromJson(
                                json.optString("FILTER_TASK_STATUS"),
                                object : TypeToken<List<FilterItem>>() {}.type
                            )
                        )
                        val typeList = Gson().fromJson<List<FilterItem>>(json.optString("FILTER_TASK_TYPE"), object : TypeToken<List<FilterItem>>() {}.type)
                        _filterPracticeTypeLists.postValue(typeList)
                        DebugLogger.log(">>> getsetting typelist is ${typeList}")
                        if (typeList.isNotEmpty()) {
                            // A defaultPracticeType past the end of the list throws here; the
                            // catch below swallows it and leaves type and condition unchanged.
                            _typeList.postValue(listOf(typeList[defaultPracticeType]))
                            // Builds a fresh ConditionParam from only the chosen type, replacing
                            // any earlier one.
                            _conditionParam.postValue(ConditionParam(listOf(typeList[defaultPracticeType])))
                            DebugLogger.log(">>> conditionparam init value practiceType is ${defaultPracticeType}")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        // Clearing the flag in finally lets a later call fetch again even after a
                        // parse failure.
                        isGetSettingData = false
                    }
                }
            })
    }

    //状态
    val stateInfo get() = _stateInfo
    /**
     * A state id of 0 counts as "no state chosen", so the placeholder label is shown.
     */
    val stateText get() = if (_stateInfo.value?.id == 0) {
        ColorResolver.getString(R.string.filter_state)
    } else {
        _stateInfo.value?.name ?: ColorResolver.getString(R.string.filter_state)
    }

    //类型
    fun String.stripTypeSuffix() = substring(0, indexOf("("))
    val typeList get() = _typeList

    //班级
    fun initFilterClassList() {
        // The response is delivered off the main thread, so the list is posted.
        viewModelScope.launch(Dispatchers.IO) {
            ApiRepository.getInstance()
                .checkClassALayerList()
                .subscribe(object : FastObserver<List<ClassItem>>() {
                    override fun _onNext(t: List<ClassItem>) {
                        val classItemList = t.toMutableList()
                        // Put at index 0 so "unlimited" always appears as the first class option.
                        classItemList.add(0, defaultClassInfo)

                        _filterClassLists.postValue(classItemList)
                    }
                })
        }

    }

    fun initFilterOrderLists() {
        // Loaded once from resources with setValue, so this must be called on the main thread.
        if (_filterOrderLists.value == null) {
            _filterOrderLists.value =
                App.getAppContext().resources.getStringArray(R.array.filter_orders).toList()
        }
    }

    fun initFilterPracticeTypeLists() {
        if (_filterPracticeTypeLists.value == null) {
            getStateAndTypeData()
        }
    }

    fun initFilterStateLists() {
        if (_filterStateLists.value == null) {
            getStateAndTypeData()
        }
    }

    //比较两个类型列表的id是否相同
    fun isSameTypeList(l1: List<FilterItem>?, l2: List<FilterItem>?): Boolean {
        if (l1 == null && l2 == null) {
            return true
        }
        if (l1 != null && l2 != null) {
            if (l1.size != l2.size) return false
            val l2Ids = mutableListOf<Int>()
            l2.forEach {
                l2Ids.add(it.id)
            }
            l2Ids.forEach {
                if (l1.none { item -> item.id == it }) {
                    return false
                }
            }
            return true
        } else {
            return false
        }

    }

    fun isNeedUpdate(): Boolean = isNeedUpdate

    /**
     * Only types and ranges are checked; class, state and order are ignored. One type with id 0
     * and both ranges empty is the default. A null list gives a null id and returns false, but an
     * empty list throws on get(0).
     */
    fun isFilterDefault(): Boolean {
        if ((_typeList.value?.size ?: 0) > 1)
            return false
        if (_typeList.value?.get(0)?.id != 0)
            return false
        if (_publishTimeRange.value?.first != null || _publishTimeRange.value?.second != null)
            return false
        if (_finishPercentRange.value?.first != null || _finishPercentRange.value?.second != null)
            return false
        return true
    }

    val orderByPublishTime: MutableLiveData<Boolean>
        get() = _isOrderByPublishTime

    //从conditionparam同步回类型和范围条件
    fun syncConditionFromParam() {
        // With no ConditionParam, all three working values become null.
        _typeList.value = _conditionParam.value?.typeList
        _publishTimeRange.value = _conditionParam.value?.publishTimeRange
        _finishPercentRange.value = _conditionParam.value?.finishPercentRange
    }

    /**
     * isNeedUpdate is false while the values below change, so observers notified synchronously by
     * those setValue calls read false. The state falls back to the first state option.
     */
    fun resetFilter() {
        isNeedUpdate = false
        _classInfo.value = defaultClassInfo
        _stateInfo.value = _filterStateLists.value?.get(0)
        _isOrderByPublishTime.value = true
        resetRanges()
        isNeedUpdate = true
        // Passes a RefreshEvent to EventBus.getDefault().post once the reset is complete.
        EventBus.getDefault().post(RefreshEvent())
    }

    /**
     * A one-sided range is filled with 0 or 100. For example, (30,null) becomes (30,100),
     * (null,70) becomes (0,70), (80,20) is swapped to (20,80), and (null,null) is stored as-is.
     */
    fun setFinishPercentRange(start: Int?, end: Int?) {
        if (start == null || end == null) {
            if (start != null) {
                _finishPercentRange.value = Pair(start, 100)
                return
            }
            if (end != null) {
                _finishPercentRange.value = Pair(0, end)
                return
            }
            _finishPercentRange.value = Pair(start, end)
            return
        }
        if (start > end) {
            _finishPercentRange.value = Pair(end, start)
        } else _finishPercentRange.value = Pair(start, end)
    }

    fun setPublishTimeRange(start: String?, end: String?) {
        //startTime一定小于endTime, 要不然调换
        if (start == null || end == null) {
            _publishTimeRange.value = Pair(start, end)
            return
        }
        // The comparison is by string order, so it only matches time order when both values use
        // the same fixed-width format. A range with a null side is stored unchanged.
        val compare = start.compareTo(end)
        if (compare > 0) {
            _publishTimeRange.value = Pair(end, start)
        } else _publishTimeRange.value = Pair(start, end)
    }

    //选类型, 恢复为默认的其他条件
    fun selectPracticeType(practiceType: Int) {
        // Changing the type resets class, order and ranges, with the same isNeedUpdate bracket
        // that resetFilter uses.
        isNeedUpdate = false
        _classInfo.value = defaultClassInfo
        _isOrderByPublishTime.value = true
        resetRanges()
        isNeedUpdate = true
        val typeLists = _filterPracticeTypeLists.value

        // If the type list has not loaded, the index is stored and a fetch starts;
        // getStateAndTypeData applies it when the response arrives.
        if ((typeLists?.size ?: 0) <= 0) {
            defaultPracticeType = practiceType
            initFilterPracticeTypeLists(); return
        }
        // practiceType is used as a list index, not matched against FilterItem.id.
        _typeList.value = listOf(typeLists!![practiceType])
        _conditionParam.postValue(ConditionParam(listOf(typeLists[practiceType])))
    }

    //选状态, 恢复默认的其他条件
    fun selectState(stateId: Int) {
        isNeedUpdate = false
        _classInfo.value = defaultClassInfo
        _isOrderByPublishTime.value = true
        resetRanges()
        isNeedUpdate = true
        // The state is matched by id; if no option matches, the previous state stays.
        _filterStateLists.value?.forEach {
            if (it.id == stateId) {
                _stateInfo.value = it
            }
        }
    }

    /**
     * A null argument leaves that condition unchanged. Types and ranges are written only to the
     * working LiveData, so ensureConditionParam must run before buildFilterParams can see them.
     */
    fun applyFilter(
        classFilterInfo: ClassItem? = null,
        stateListFilterInfo: FilterItem? = null,
        orderFilterInfo: String? = null,
        typeFilterInfo: List<FilterItem>? = null,
        startDateFilterInfo: String? = null,
        endDateFilterInfo: String? = null,
        percentMinFilterInfo: String? = null,
        percentMaxFilterInfo: String? = null
    ) {
        if (classFilterInfo != null && _classInfo.value != classFilterInfo)
            _classInfo.value = classFilterInfo
        if (stateListFilterInfo != null && _stateInfo.value != stateListFilterInfo)
            _stateInfo.value = stateListFilterInfo
        if (orderFilterInfo != null && (_filterOrderLists.value?.size ?: 0) > 0) {
            // Only the second order option means end-time order; any other string selects
            // publish-time order.
            val isOrderByPublishTime = orderFilterInfo != _filterOrderLists.value!![1]
            if (_isOrderByPublishTime.value != isOrderByPublishTime)
                _isOrderByPublishTime.value = isOrderByPublishTime
        }
        // The start and end are each merged with the other end's current value.
        // setPublishTimeRange may swap them, so after the first call the end passed on may already
        // be the swapped one.
        if (startDateFilterInfo != null) {
            //设置range因为收集了startinfo和enddinfo, 并可能要重新排序
            setPublishTimeRange(
                startDateFilterInfo.stripTypeSuffix(),
                _publishTimeRange.value?.second
            )
        }
        if (endDateFilterInfo != null) {
            setPublishTimeRange(
                _publishTimeRange.value?.first,
                endDateFilterInfo.stripTypeSuffix()
            )
        }
        if (typeFilterInfo != null) {
            _typeList.value = typeFilterInfo
        }
        //完成率上限为100, 解析失败时忽略
        try {
            // Example with the current range (null,null), min "30" and max "150": the first call
            // stores (30,100), and the second stores (30,min(150,100)), which is (30,100). Example
            // with the current range (20,80), empty min and max "50": the first call fills (0,80),
            // then (0,50) is stored.
            if (percentMinFilterInfo.isNullOrEmpty() && percentMaxFilterInfo.isNullOrEmpty())
                return
            if (!percentMinFilterInfo.isNullOrEmpty()) {
                // Non-numeric text throws NumberFormatException, which the catch below handles.
                // Any range already set by earlier steps is kept.
                val percentValue = percentMinFilterInfo.toInt()
                setFinishPercentRange(
                    min(percentValue, 100),
                    _finishPercentRange.value?.second ?: 100
                )
            } else {
                setFinishPercentRange(null, _finishPercentRange.value?.second ?: 100)
            }

            if (!percentMaxFilterInfo.isNullOrEmpty()) {
                val percentValue = percentMaxFilterInfo.toInt()
                setFinishPercentRange(
                    _finishPercentRange.value?.first,
                    min(percentValue, 100)
                )
            } else {
                setFinishPercentRange(_finishPercentRange.value?.first, null)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //恢复类型和范围的默认值
    fun resetRanges() {
        // The type goes back to the first option, which is left alone if the option list is empty
        // or not loaded.
        _filterPracticeTypeLists.value?.let {
            if (it.isNotEmpty()) {
                _typeList.value = listOf(it[0])
            }
        }
        _publishTimeRange.value = Pair(null, null)
        _finishPercentRange.value = Pair(null, null)
        // Pushes the cleared type and ranges into the ConditionParam so that buildFilterParams
        // sees them.
        ensureConditionParam()
    }

    fun ensureConditionParam() {
        DebugLogger.log(">>> conditionEnsure ${_conditionParam.value}")
        // Does nothing until some ConditionParam exists; the first one is created by the settings
        // response or by selectPracticeType.
        _conditionParam.value?.let { param ->
            var isNeedRefreshConditionParam = false
            if (!isSameTypeList(
                    param.typeList, _typeList.value
                )
            ) {
                // The param then shares the same list instance as _typeList.
                param.typeList = _typeList.value as MutableList<FilterItem>?
                isNeedRefreshConditionParam = true
            }
            if (param.publishTimeRange?.first != _publishTimeRange.value?.first || param.publishTimeRange?.second != _publishTimeRange.value?.second) {
                param.publishTimeRange = _publishTimeRange.value
                isNeedRefreshConditionParam = true
            }
            if (param.finishPercentRange?.first != _finishPercentRange.value?.first || param.finishPercentRange?.second != _finishPercentRange.value?.second) {
                param.finishPercentRange = _finishPercentRange.value
                isNeedRefreshConditionParam = true
            }
            if (isNeedRefreshConditionParam) {
                // The same mutated object is set again, only to notify observers, and only when a
                // field actually changed.
                _conditionParam.value = param
            }
        }
    }

    val classInfo get() = _classInfo
    fun getClassInfoOrDefault() = _classInfo.value ?: defaultClassInfo

    /**
     * A "class" type shows className and a "layer" type shows layerName. A null name, null info or
     * other type falls back to the placeholder.
     */
    val classText get() = _classInfo.value.run {
        val className = when (this?.type) {
            "class" -> this.className
            "layer" -> this.layerName
            else -> ColorResolver.getString(R.string.filter_class)
        }

        className ?: ColorResolver.getString(R.string.filter_class)
    }

    /**
     * Falls back to the first state option, or null if none have loaded.
     */
    fun getStateOrDefault() = _stateInfo.value ?: _filterStateLists.value?.get(0)


    val conditionParam: MutableLiveData<ConditionParam>
        get() = _conditionParam

    fun getDefaultPracticeType(): Int {
        return defaultPracticeType
    }

    val filterClassLists get() = _filterClassLists
    val filterOrderLists get() = _filterOrderLists
    val filterPracticeTypeLists: MutableLiveData<List<FilterItem>>
        get() = _filterPracticeTypeLists

    val filterStateLists get() = _filterStateLists
    val finishPercentRange get() = _finishPercentRange

    val orderLabel: String get() {
        // A null value counts as publish-time order, matching the true default.
        if (_isOrderByPublishTime.value != false) {
            return ColorResolver.getString(R.string.filter_order_by_publishtime)
        } else return ColorResolver.getString(R.string.filter_order_by_endtime)
    }

    /**
     * Index 0 of the order options stands for publish time and index 1 for end time, the same
     * mapping applyFilter uses.
     */
    val orderValue get() = _filterOrderLists
        .value?.run {
            if (_isOrderByPublishTime.value == false) {
                this[1]
            } else {
                this[0]
            }
        }

    val publishTimeRange get() = _publishTimeRange

    /**
     * Joins the ConditionParam type ids with commas, so ids 3 and 5 give "3,5". A missing or empty
     * list gives "0".
     */
    fun joinTypeIds(): String {
        val conditionParam = _conditionParam.value
        return StringBuilder().apply {
            conditionParam?.typeList?.let { list ->
                for (index in list.indices) {
                    append(list[index].id)
                    if (index < list.size - 1) {
                        append(",")
                    }
                }
            }
            if (isEmpty()) append("0")
        }.toString()
    }

    /**
     * Types and ranges come from the ConditionParam, not the working LiveData. At most one of
     * layerId and classId is non-null, depending on the class type. creatDesc and endDesc are
     * always opposite 1/0 flags, and taskState defaults to 0.
     */
    fun buildFilterParams(): FilterParams {
        val startTime = _conditionParam.value?.publishTimeRange?.first
        val endTime = _conditionParam.value?.publishTimeRange?.second
        val typeId = joinTypeIds()
        val minScale = _conditionParam.value?.finishPercentRange?.first
        val maxScale = _conditionParam.value?.finishPercentRange?.second
        val layerId = if (_classInfo.value?.type == "layer") {
            _classInfo.value?.layerId
        } else null
        val classId = if (_classInfo.value?.type == "class") {
            _classInfo.value?.classId
        } else null
        val taskState = _stateInfo.value?.id ?: 0
        val creatDesc = if (_isOrderByPublishTime.value != false) 1 else 0
        val endDesc = if (_isOrderByPublishTime.value == false) 1 else 0

        return FilterParams(
            startTime,
            endTime,
            typeId,
            minScale,
            maxScale,
            layerId,
            classId,
            taskState,
            creatDesc,
            endDesc
        )
    }

}
