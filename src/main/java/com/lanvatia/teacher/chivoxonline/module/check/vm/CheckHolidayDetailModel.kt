/*
 * Loads the holiday check detail screen's data: a header summary in topInfo, and one list for two
 * tabs (completion status and task details) that both write into dataList. Each list item is
 * tagged with a CheckHolidayDetailType ordinal so the list can pick its layout. The raw lists are
 * cached in completeList and taskCmpList and reused instead of refetched when the request rules
 * allow. A server 404 on the header or completion request sets showTaskChildDelete. The loaders
 * run on Dispatchers.IO, so all LiveData updates use postValue rather than setValue.
 */
package com.lanvatia.teacher.chivoxonline.module.check.vm

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.aries.library.fast.retrofit.FastObserver
import com.lanvatia.teacher.chivoxonline.module.check.adapter.CheckHolidayDetailType
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.MultiItem
import unnamed.CompleteBean
import unnamed.TaskCmpBean
import unnamed.TopInfoBean

class CheckHolidayDetailModel : ViewModel() {

    //顶部信息
    val topInfo = MutableLiveData<TopInfoBean?>()

    //数据源
    val dataList = MutableLiveData<List<MultiItem>?>()

    //任务完成情况信息
    var completeList: List<CompleteBean>? = null

    //任务详情
    var taskCmpList: List<TaskCmpBean>? = null

    /**
     * Compared with the incoming publish id in the two cache checks. Each is recorded when its
     * tab's load succeeds; resetPreTabPublishIds sets both to null.
     */
    private var preTab1PublishId: String? = null
    private var preTab2PublishId: String? = null

    var publishId: String? = null

    /**
     * Becomes true when the header or completion request gets code 404. The private setter fixes
     * the reference, but set() can still change the value.
     */
    var showTaskChildDelete = ObservableBoolean(false)
        private set

    /**
     * 更新任务的检查状态
     */
    fun changeStatus(taskId: String?, type: String?) = viewModelScope.launch {
        // Sends the update, with the fixed first argument 2, only when both taskId and type are
        // non-null. The response body is ignored.
        if (type != null) {
            if (taskId != null)
                ApiRepository.getInstance().updateCheckStatus(2, taskId, type, null)
                    .subscribe(object : FastObserver<String>() {
                        override fun _onNext(bean: String) {

                        }
                    })
        }
    }

    /**
     * Once these are null, any non-null publish id passed to the loaders differs from them and so
     * triggers a request.
     */
    fun resetPreTabPublishIds() {
        preTab1PublishId = null
        preTab2PublishId = null
    }

    fun deleteTask(taskId: String?, success: () -> Unit, failed: () -> Unit) = viewModelScope.launch {
        // A null taskId returns before the request, so neither success nor failed is called.
        taskId?: return@launch
        ApiRepository.getInstance().deleteHolidayTask(taskId).subscribe(object : FastObserver<List<String>>() {
            override fun _onNext(t: List<String>) {
                success()
            }

            override fun _onError(e: Throwable) {
                super._onError(e)
                // Runs after the base error handling, so the caller learns of the failure only
                // after that handling completes.
                failed()
            }
        })
    }

    /**
     * 获取布置作业详情的头部提示信息
     * @param pulishId publishId
     */
    fun getCheckDetailTopInfo(id: String?, pulishId: String?) = viewModelScope.launch(Dispatchers.IO) {
        if (id != null) {
            // publishId is only updated when id is non-null, so a null id leaves the previous
            // value in place.
            publishId = pulishId
            // The lambda marks code 404 by setting showTaskChildDelete and returning true. It
            // returns false for every other code.
            ApiRepository.getInstance().getHolidayCheckDetail(id, pulishId){code, msg ->
                if (code == 404) {
                    showTaskChildDelete.set(true)
                    true
                } else {
                    false
                }
            }
                .subscribe(object : FastObserver<TopInfoBean>() {

                    override fun _onNext(e: TopInfoBean) {
                        topInfo.postValue(e)

                    }

                    override fun _onError(e: Throwable) {
                        super._onError(e)
                        // Posting null lets observers clear the header after a failed load.
                        topInfo.postValue(null)
                    }
                })

        }
    }

    fun getCompleteInfo(refresh: Boolean, id: String?, pulishId: String?) =
        viewModelScope.launch(Dispatchers.IO) {
            if (id != null) {
                //避免多次请求数据
                val cacheList = completeList
                // A request is made if any of the three conditions holds. For example, with
                // refresh false, pulishId null, preTab1PublishId null and three cached items, the
                // three items are posted as COMPLETE_TYPE rows with no request. The same call with
                // pulishId "p1" makes a request.
                if (refresh || preTab1PublishId != pulishId || cacheList.isNullOrEmpty()) {
                    //需要请求数据
                } else {
                    val data = cacheList.map {
                        MultiItem(CheckHolidayDetailType.COMPLETE_TYPE.ordinal, it)
                    }
                    dataList.postValue(data)
                    return@launch
                }
                ApiRepository.getInstance().getHolidayCheckCompete(id, pulishId){code, msg ->
                    if (code == 404) {
                        showTaskChildDelete.set(true)
                        true
                    } else {
                        false
                    }
                }
                    .subscribe(object : FastObserver<List<CompleteBean>>() {
                        override fun _onNext(list: List<CompleteBean>) {
                            if (!list.isNullOrEmpty()) {
                                val data = list.map {
                                    MultiItem(
                                        CheckHolidayDetailType.COMPLETE_TYPE.ordinal,
                                        it
                                    )
                                }
                                dataList.postValue(data)
                            } else {
                                dataList.postValue(null)
                            }
                            // The list is stored even when empty. The next call then still
                            // requests, because isNullOrEmpty fails the cache check.
                            completeList = list
                            preTab1PublishId = pulishId
                        }

                        override fun _onError(e: Throwable) {
                            super._onError(e)
                            dataList.postValue(null)
                        }
                    })
            }
        }

    fun getExplainInfo(refresh: Boolean, id: String?, pulishId: String?) =
        viewModelScope.launch(Dispatchers.IO) {
            if (id != null) {
                //避免多次请求数据
                val cacheList = taskCmpList
                // This uses the same cache rule as getCompleteInfo, but with taskCmpList and
                // preTab2PublishId.
                if (refresh || preTab2PublishId != pulishId || cacheList.isNullOrEmpty()) {
                    //需要请求数据
                } else {
                    val data = cacheList.map {
                        MultiItem(CheckHolidayDetailType.TASK_DETAIL_TYPE.ordinal, it)
                    }
                    dataList.postValue(data)
                    return@launch
                }
                // This request passes no code handler, so a 404 here never sets
                // showTaskChildDelete.
                ApiRepository.getInstance().getHolidayCheckCmpList(id, pulishId)
                    .subscribe(object : FastObserver<List<TaskCmpBean>>() {
                        override fun _onNext(list: List<TaskCmpBean>) {
                            if (!list.isNullOrEmpty()) {
                                val data = list.map {
                                    MultiItem(
                                        CheckHolidayDetailType.TASK_DETAIL_TYPE.ordinal,
                                        it
                                    )
                                }
                                dataList.postValue(data)
                            } else {
                                dataList.postValue(null)
                            }
                            taskCmpList = list
                            preTab2PublishId = pulishId
                        }

                        override fun _onError(e: Throwable) {
                            super._onError(e)
                            // An error clears the shared list, which also removes rows the other
                            // tab may have posted.
                            dataList.postValue(null)
                        }
                    })
            }
        }
}
