/*
 * Drives a paged list of check tasks. getCheckList works out the page and offset, throws away any
 * observer still waiting on an older request, and subscribes a new one to the repository call.
 * That observer turns grouped server items into header rows (kind 0) and task rows (kind 1), then
 * posts the page number and rows to resultList and sets pageState. Delete and ignore actions add
 * one to offset on success. preHeaderText, offset and the inherited page counter are shared across
 * calls, so a refresh (page 1) has to come before any load-more request.
 */
package com.lanvatia.teacher.chivoxonline.module.check.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.aries.library.fast.retrofit.FastDisposableObserver
import com.aries.library.fast.retrofit.FastLoadingObserver
import com.aries.library.fast.retrofit.FastObserver
import com.lanvatia.module_core.base.BaseUiState
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import unnamed.BaseViewModel
import unnamed.CheckGroup
import unnamed.CheckListStatus
import unnamed.DebugLogger
import unnamed.FilterParams
import unnamed.MultiItem
import unnamed.PageResult
import unnamed.RefreshEvent2

class CheckListViewModel : BaseViewModel() {

    // 记住上一次的接口请求参数
    private var preParam: FilterParams? = null

    /**
     * Returns true only when an earlier request was made and all ten filter fields equal the given
     * param's. A null preParam always gives false.
     */
    fun isSameParam(param: FilterParams) = preParam != null &&
            preParam?.layerId == param.layerId &&
            preParam?.schoolClassId == param.schoolClassId &&
            preParam?.practiceType == param.practiceType &&
            preParam?.completionRateStart == param.completionRateStart &&
            preParam?.completionRateEnd == param.completionRateEnd &&
            preParam?.startedAt == param.startedAt &&
            preParam?.endedAt == param.endedAt &&
            preParam?.orderByEndDate == param.orderByEndDate &&
            preParam?.orderByPublishDate == param.orderByPublishDate &&
            preParam?.practiceStatus == param.practiceStatus

    private var isRequest: Boolean = false

    /**
     * Holds the observer of the latest list request. It is disposed before each new request so a
     * response to an older request never reaches the list.
     */
    private var preObserver: FastDisposableObserver<PageResult<CheckGroup>>? = null

    /**
     * Holds the text of the last header row emitted. A later page whose first group has the same
     * date and time continues under that header instead of repeating it. It is reset when page 1
     * loads.
     */
    private var preHeaderText: String? = null

    // 是否有报名数据，默认是无，所有数据返回后可以判断数据的情况
    private var hasCheckData: Boolean = false

    /**
     * Counts tasks removed by delete or ignore since the last refresh. It is sent with every list
     * request and reset to 0 on page 1.
     */
    private var offset = 0

    private var isNormalFilter = true

    /**
     * Pairs a page number with its rows. A null list marks a failed request for that page.
     */
    val resultList = MutableLiveData<Pair<Int, List<MultiItem>?>>()

    val pageState = MutableLiveData(BaseUiState.PAGE_NORMAL)

    /**
     * Holds the hint kind (1 for primary, 2 for secondary) with its count, or null when both
     * counts are zero.
     */
    val bottomShowHintStatus = MutableLiveData<Pair<Int, Int>?>()

    fun isNormalFilter() = isNormalFilter

    // 筛选条件是否全部为默认值
    private fun isDefaultParam(checkParam: FilterParams?): Boolean {
        // A null param counts as default. Default means layerId, schoolClassId, startedAt and
        // endedAt are null, practiceType is "0", both completion rates are null or 0,
        // orderByEndDate is 0 and practiceStatus (the state filter) is 0. For example,
        // completionRateStart 0 with every other field at default still returns true.
        checkParam?.let { param ->
            return !(param.layerId != null ||
                    param.schoolClassId != null ||
                    (param.practiceType != "0") ||
                    (param.completionRateStart != null && param.completionRateStart != 0) ||
                    (param.completionRateEnd != null && param.completionRateEnd != 0) ||
                    param.startedAt != null ||
                    param.endedAt != null ||
                    (param.orderByEndDate != 0) ||
                    (param.practiceStatus != 0))
        }
        return true
    }

    fun getCheckList(isRefresh: Boolean, param: FilterParams?) = viewModelScope.launch(
        Dispatchers.IO
    ) {

        isRequest = true

        // 刷新数据
        if (isRefresh) {
            // page is the inherited counter. A refresh sets it to 1, and a load-more raises it
            // before the request, so page 3 becomes 4.
            page = 1
        } else {
            page++
        }

        DebugLogger.log(">>> getCheckList request data before check param is ${param?.practiceType}")
        // Stored before the response arrives, so isSameParam compares against the latest request
        // even when that request fails.
        preParam = param

        if (page == 1) {
            preHeaderText = null
            offset = 0
        }

        preObserver?.dispose()
        preObserver = object : FastDisposableObserver<PageResult<CheckGroup>>() {
            override fun _onNext(t: PageResult<CheckGroup>) {

                val checkList = mutableListOf<MultiItem>()
                if (t.list != null && (t.list?.size ?: 0) > 0) {
                    for (item in t.list!!) {
                        if (item.tasks.isNotEmpty()) {
                            val headerText = item.date + " " + item.time
                            // 时间头部，如果第一页和上一次的时间与这次的时间不一样，显示时间头部
                            if (t.pageInfo.page == 1 || preHeaderText != headerText) {
                                checkList.add(MultiItem(0, headerText))
                                preHeaderText = headerText
                            }

                            for (task in item.tasks) {
                                // The server types workset and competition are renamed to work and
                                // cmp on the task object itself before it becomes a row. Other
                                // types pass through unchanged.
                                if ("workset" == task.type) {
                                    task.type = "work"
                                } else if ("competition" == task.type) {
                                    task.type = "cmp"
                                }

                                checkList.add(MultiItem(1, task))
                            }
                        }
                    }
                }

                setPageInfo(t.pageInfo)

                // Worked out from the param captured by this request, not from preParam, so a
                // newer request cannot change the result for this one.
                isNormalFilter = isDefaultParam(param)

                val pageFlag = t.pageInfo.page

                // The branch follows the page number in the response, not the local counter.
                // hasCheckData changes only under default filters, so it shows whether any data
                // exists at all, not whether the current filter matched anything.
                if (pageFlag == 1) {
                    loading.value = true

                    // 空白提示
                    if (checkList.size <= 0) {

                        if (isNormalFilter) {
                            // 没有报名数据
                            hasCheckData = false
                        }

                        // An empty first page sets only the page state. resultList is not posted,
                        // so earlier rows stay in it.
                        pageState.value = BaseUiState.PAGE_EMPTY
                    } else {

                        if (isNormalFilter) {
                            // 有报名数据
                            hasCheckData = true
                        }

                        pageState.value = BaseUiState.PAGE_NORMAL

                        resultList.value = Pair(t.pageInfo.page, checkList)
                    }
                } else {
                    loading.value = false

                    resultList.value = Pair(t.pageInfo.page, checkList)
                }

                isRequest = false
            }

            override fun _onError(e: Throwable) {
                super._onError(e)
                // Reports the local page counter, which was already raised for this request, so
                // observers learn which page failed.
                resultList.value = Pair(page, null)
                if (!isRefresh) {
                    page--
                }
                isRequest = false
            }
        }

        // offset is read here, at request time, so deletions made after this point count only
        // toward later pages.
        val observable = ApiRepository.getInstance().getCheckList(param, page, offset)
        observable.subscribe(preObserver!!)
    }

    /**
     * Holiday tasks are deleted by id alone, while other tasks also send type. The callback runs,
     * and offset grows, only when the server succeeds.
     */
    fun deleteTask(
        taskId: String,
        type: String,
        isHoliday: Boolean,
        deleteSuccess: () -> Unit
    ) =
        viewModelScope.launch {
            if (isHoliday) {
                ApiRepository.getInstance().deleteHolidayTask(taskId)
                    .subscribe(object : FastObserver<List<String>>() {
                        override fun _onNext(t: List<String>) {
                            deleteSuccess()
                            offset++
                        }
                    })
            } else {
                ApiRepository.getInstance().deleteTask(taskId, type)
                    .subscribe(object : FastObserver<List<String>>() {
                        override fun _onNext(t: List<String>) {
                            deleteSuccess()
                            offset++
                        }
                    })
            }
        }

    /**
     * Works like deleteTask. An ignored claim leaves the list, so offset grows by one as well.
     */
    fun ignoreNeedClaimTask(
        taskId: String,
        deleteSuccess: () -> Unit
    ) =
        viewModelScope.launch {
            ApiRepository.getInstance().ignoreClaim(taskId)
                .subscribe(object : FastObserver<List<String>>() {
                    override fun _onNext(t: List<String>) {
                        deleteSuccess()
                        offset++
                    }
                })
        }

    fun forwardFinishTask(
        taskId: String, type: String, updateSuccess: (finishTime: String) -> Unit
    ) = viewModelScope.launch {

        // Uses the current local time as yyyy-MM-dd HH:mm:ss. The same string is sent to the
        // server and passed to updateSuccess, so the caller shows exactly what was stored.
        val endTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss")

        ApiRepository.getInstance().updateCheckStatus(1, taskId, type, endTime)
            .subscribe(object : FastLoadingObserver<String>() {
                override fun _onNext(t: String) {
                    updateSuccess(endTime)
                }
            })
    }

    /**
     * updateSuccess runs only when the server reports success. offset stays unchanged because the
     * task remains in the list.
     */
    fun updateTaskTime(
        taskId: String,
        type: String,
        startTime: String,
        endTime: String,
        updateSuccess: () -> Unit
    ) = viewModelScope.launch {

        ApiRepository.getInstance().updateTaskTime(
            taskId, type, startTime, endTime
        )
            .subscribe(object : FastLoadingObserver<String>() {
                override fun _onNext(t: String) {
                    updateSuccess()
                }
            })
    }

    fun updateHolidayTaskEndTime(
        taskId: String,
        endTime: String,
        updateSuccess: () -> Unit
    ) = viewModelScope.launch {

        ApiRepository.getInstance().updateHolidayTaskEndTime(
            taskId, endTime
        )
            .subscribe(object : FastLoadingObserver<List<String>>() {
                override fun _onNext(t: List<String>) {
                    updateSuccess()
                }
            })
    }

    fun getCheckListStatus() = viewModelScope.launch(Dispatchers.IO) {
        ApiRepository.getInstance().checkListStatus
            .subscribe(object : FastObserver<CheckListStatus>() {
                override fun _onNext(t: CheckListStatus) {
                    // Posts whether either count is positive. primaryCount comes first, so when
                    // both are positive the hint shows kind 1.
                    EventBus.getDefault().post(RefreshEvent2(1, t.primaryCount > 0 || t.secondaryCount > 0))
                    when {
                        t.primaryCount > 0 -> {
                            bottomShowHintStatus.value = Pair(1, t.primaryCount)
                        }
                        t.secondaryCount > 0 -> {
                            bottomShowHintStatus.value = Pair(2, t.secondaryCount)
                        }
                        else -> {
                            bottomShowHintStatus.value = null
                        }
                    }
                }
            })
    }

    fun setNormalFilter(normalFilter: Boolean) {
        isNormalFilter = normalFilter
    }

    fun setHasCheckData(hasCheckData: Boolean) {
        this.hasCheckData = hasCheckData
    }

    /**
     * Replaces the tracked observer without disposing the current one.
     */
    fun setPreObserver(preObserver: FastDisposableObserver<PageResult<CheckGroup>>?) {
        this.preObserver = preObserver
    }

    /**
     * Lets a caller restore the offset, for example after bringing back saved list state. It
     * changes where the next page request starts.
     */
    fun setOffset(offset: Int) {
        this.offset = offset
    }

    fun setRequest(request: Boolean) {
        isRequest = request
    }

    fun getHasCheckData() = hasCheckData

    fun getOffset() = offset

    fun getPreObserver() = preObserver
}
