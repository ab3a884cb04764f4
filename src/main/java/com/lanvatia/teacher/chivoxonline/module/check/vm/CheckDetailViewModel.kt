/*
 * Backs a homework check-report detail screen. It loads a task's base info, a grouped student
 * completion list and an explanation sheet from ApiRepository, flattens them into MultiItem rows
 * and publishes them through datasList. It also forwards remind, delete, archive, status and redo
 * requests, reporting back through caller-supplied callbacks. completeData and explainData cache
 * the last server responses, and isRefresh and isChangeSort decide whether the next load refetches
 * or only rebuilds from that cache. getCheckDetailBaseInfo should finish before buildExplainDatas
 * runs, since it sets the AB-paper and intelligent-practice flags and the student count that the
 * rows read.
 */
package com.lanvatia.teacher.chivoxonline.module.check.vm

import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.aries.library.fast.retrofit.FastLoadingObserver
import com.aries.library.fast.retrofit.FastObserver
import com.aries.library.fast.util.SPUtil
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository
import com.lanvatia.teacher.kami.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.BaseViewModel
import unnamed.ChineseNumberFormatter
import unnamed.ColorResolver
import unnamed.ExplainData
import unnamed.MultiItem
import unnamed.PaperData
import unnamed.RemindInfo
import unnamed.RoleSettingResponse
import unnamed.StudentInfo
import unnamed.StudentGroup
import unnamed.SubjectHeader
import unnamed.ExplainSummary

//检查报告详情的ViewModel
class CheckDetailViewModel: BaseViewModel() {
    //所有数据
    val datasList: MutableLiveData<List<MultiItem>?> = MutableLiveData()
    //是否为AB卷
    var isABExamPaper: Boolean = false
    // 智能组卷
    var isPersonIntelligentPractice = false
    //之前所有数据,刷新后重置
    private var completeData: List<StudentGroup>? = null
    //之前讲题单所有数据
    private var explainData: ExplainData? = null

    //如果是刷新作业，那么清空数据，重新获取
    private var isRefresh: Boolean = false
    //排序有新变化
    private var isChangeSort: Boolean = false
    //排序方式
    var sortBy: String = "highestScore"
    /**
     * Changes only through toggleSort, which alternates it between "desc" and "asc"; it is sent
     * with sortBy on every completion-list fetch.
     */
    var sortType: String = "desc"
    /**
     * The boolean itself means nothing; toggleSort flips it on every call so anything bound to it
     * is notified.
     */
    var changeSort = ObservableBoolean()

    /** 检查项一列展示分数类型 */
    val column1ScoreType = MutableLiveData<String>(SCORE_TYPE_HIGHEST)
    /** 检查项二列展示分数类型 */
    val column2ScoreType = MutableLiveData<String>(SCORE_TYPE_FIRST)

    /**
     * Key of the server role setting that stores the pair of column score types.
     */
    private val ROLE_SETTING_KEY_SCORE_TYPE = "REPORT_SCORE_TYPE"

    companion object {
        const val SCORE_TYPE_HIGHEST = "highestScore"
        const val SCORE_TYPE_FIRST = "firstScore"
        const val SCORE_TYPE_REDO = "redoScore"
        const val SCORE_TYPE_LAST = "lastScore"
    }

    /**
     * Score types the server returns are ignored unless both are in this set.
     */
    private val validScoreTypes = setOf(SCORE_TYPE_FIRST, SCORE_TYPE_HIGHEST, SCORE_TYPE_LAST, SCORE_TYPE_REDO)
    //作业基础信息
    val taskBaseInfo: MutableLiveData<PaperData?> = MutableLiveData()

    var publishId: String? = null

    /**
     * Compares against the value recorded by getCheckDetailBaseInfo; two nulls count as equal.
     */
    fun isSamePublishId(publishId: String?) : Boolean = this.publishId == publishId

    /**
     * 提醒完成作业
     *
     * @param type 当前作业类型
     * @param id 作业id
     * @param publishId 发布id
     */
    fun remind(type: String?, id: String?,publishId: String?, remindSuccess: (remindContent: String, overLimit: Boolean) -> Unit) = viewModelScope.launch {
        // Null type or id ends the coroutine with no request and no callback.
        if (type == null || id == null) return@launch
        ApiRepository.getInstance().remind(type, id, publishId).
        subscribe(object:FastLoadingObserver<String>(){
            override fun _onNext(t: String) {
                // The body is raw JSON; with no "data" object the callback never runs, and absent
                // keys arrive as "" and false.
                val remindResult = JSONObject(t)
                val dataJson = remindResult.optJSONObject("data")
                if (dataJson!=null)remindSuccess(dataJson.optString("content"),dataJson.optBoolean("hadUrge"))
            }
        })
    }

    /**
     * 确认提醒
     *
     * @param type 当前作业类型
     * @param id 作业id
     * @param publishId 发布id
     */
    fun remindConfirm(type: String?, id: String?, publishId: String?, remindSuccess: (RemindInfo) -> Unit) =
        viewModelScope.launch {
            if (type == null || id == null) return@launch
            ApiRepository.getInstance().remindConfirm(type, id, publishId)
                .subscribe(object : FastLoadingObserver<RemindInfo>() {
                    override fun _onNext(remindInfo: RemindInfo) {
                        // Copies the request's id and type onto the server result so the callback
                        // gets both; marking the base info reminded does nothing if it is not
                        // loaded yet.
                        remindInfo.id = id
                        remindInfo.type = type
                        taskBaseInfo.value?.isReminded = true
                        remindSuccess(remindInfo)
                    }
                })
        }

    /**
     * Only groupType "layer" gives the layered label; null or any other value gives the class
     * label.
     */
    fun getAllGroupLabel(): String =
        if (taskBaseInfo.value?.groupType=="layer") "全部分层" else "全部班级"


    /**
     * 作业删除
     *
     * @param taskId 作业id
     * @param type 作业类型
     * @param success 删除成功回调
     * @param failed 删除失败回调
     */
    fun deleteTask(taskId: String?, type: String?, success: () -> Unit,failed: () -> Unit) =
        viewModelScope.launch {
            if (taskId == null || type == null) return@launch
            ApiRepository.getInstance().deleteTask(taskId, type)
                .subscribe(object : FastObserver<List<String>>() {
                    // failed runs after the base observer's own error handling; neither callback
                    // runs when taskId or type is null.
                    override fun _onError(e: Throwable) {
                        super._onError(e)
                        failed.invoke()
                    }

                    // The returned list is not inspected; any successful emission counts as
                    // deleted.
                    override fun _onNext(t: List<String>) {
                        success()
                    }
                })
        }
    /**
     * 作业归档
     *
     * @param taskId 作业id
     * @param type 作业类型
     * @param success 归档成功回调
     * @param failed 归档失败回调
     */
    fun archiveTask(taskId: String?, type: String?, success: () -> Unit,failed: () -> Unit) =
        viewModelScope.launch {
            if (taskId == null || type == null) return@launch
            ApiRepository.getInstance().archiveTask(taskId, type)
                .subscribe(object : FastObserver<Int>() {
                    override fun _onError(e: Throwable) {
                        super._onError(e)
                        failed.invoke()
                    }

                    // The returned code is not inspected; any successful emission counts as
                    // archived.
                    override fun _onNext(code: Int) {
                        success()
                    }
                })
        }

    /**
     * 刷新前重置已缓存的数据
     */
    fun resetForRefresh() {
        // Dropping both caches and setting isRefresh makes the next getCompleteInfo and
        // getExplainInfo go to the server.
        isRefresh = true
        completeData = null
        explainData = null
    }
    /**
     * 获取完成情况页面初始基础信息
     *
     * @param type 当前作业类型
     * @param id 作业id
     */
    fun getCheckDetailBaseInfo(type: String?, id: String?,publishId: String?) =
        viewModelScope.launch(Dispatchers.IO) {
            if (type == null || id == null) return@launch
            // Stored before the request, so it changes even if the fetch fails.
            this@CheckDetailViewModel.publishId = publishId
            ApiRepository.getInstance().getCheckDetailBaseInfo(type, id,publishId)
                .subscribe(object : FastObserver<PaperData>() {
                    override fun _onError(e: Throwable) {
                        super._onError(e)
                        // Posting null lets observers tell a failed load apart from a loaded one.
                        taskBaseInfo.postValue(null)
                    }

                    override fun _onNext(it: PaperData) {
                        // Intelligent practice requires both mode "work" and task level 4; a null
                        // level is treated as 0.
                        isPersonIntelligentPractice =
                            "work" == it.mode && (it.taskLevel ?: 0) == 4
                        val students = it.students
                        //多于一个时为AB卷
                        isABExamPaper = !students.isNullOrEmpty() && students.size > 1
                        taskBaseInfo.postValue(it)
                    }
                })
        }

    /**
     * 获取完成情况页面，展示明细List列表数据
     *
     * @param type 当前作业类型
     * @param id 作业id
     */
    fun getCompleteInfo(type: String?, id: String?,publishId: String?) =
        viewModelScope.launch(Dispatchers.IO) {
            if (type == null || id == null) return@launch
            // Hits the server when a refresh is pending, the sort changed, or nothing is cached;
            // otherwise rebuilds rows from the cache without a request.
            if (isRefresh || isChangeSort || completeData == null){
                ApiRepository.getInstance()
                    .getCheckDetailCompleteInfo(type, id,publishId,sortBy,sortType)
                    .subscribe(object : FastObserver<List<StudentGroup>>() {
                        override fun _onError(e: Throwable) {
                            super._onError(e)
                            // Null, not an empty list, signals failure to observers.
                            datasList.postValue(null)
                        }

                        // Flags are cleared only on success, so a failed fetch is retried on the
                        // next call.
                        override fun _onNext(list: List<StudentGroup>) {
                            completeData = list
                            isChangeSort = false
                            isRefresh = false
                            buildCompleteDatas()
                        }
                    })
            }else buildCompleteDatas()

        }

    /**
     * 仅用已缓存的完成情况数据重新构建列表
     */
    fun refreshCompleteDataOnly() = viewModelScope.launch(Dispatchers.IO) {
        // Leaves the refresh and sort flags untouched; with no cached data it posts an empty list.
        buildCompleteDatas()
    }

    /**
     * 解析完成情况的学生明细列表数据
     *
     */
    private fun buildCompleteDatas(){
        val temList: MutableList<MultiItem> = ArrayList()
        if (completeData!=null){
            // Numbering runs across groups: groups of 2 and 3 students get serialNo 1, 2 and then
            // 3, 4, 5.
            var studentIndex = 1
            for (group in completeData!!) {
                // Groups with null or empty students produce no header row.
                val students: List<StudentInfo> = group.students ?: continue
                if (students.isEmpty()) continue
                // View type 0 carries the group name as a header before that group's student rows
                // (type 1).
                temList.add(MultiItem(0,group.name))
                for (student in students) {
                    student.serialNo = studentIndex
                    temList.add(MultiItem(1,student))
                    studentIndex++
                }
            }
        }
        // Always posts a list, even an empty one.
        datasList.postValue(temList)
    }

    /**
     * 获取讲题单信息
     *
     * @param type 当前作业类型
     * @param id 作业id
     */
    fun getExplainInfo(type: String?, id: String?, publishId:String?) = viewModelScope.launch(Dispatchers.IO) {
        if (type != null && id != null) {
            // Uses the cache unless a refresh is pending; unlike getCompleteInfo, a sort change
            // does not force a refetch.
            if (isRefresh.not() && explainData!=null)buildExplainDatas()
            else ApiRepository.getInstance().getCheckDetailExplainInfo(type, id, publishId)
                .subscribe(object : FastObserver<ExplainData>() {
                    override fun _onError(e: Throwable) {
                        super._onError(e)
                        datasList.postValue(null)
                    }

                    override fun _onNext(explainData: ExplainData) {
                        this@CheckDetailViewModel.explainData = explainData
                        // isRefresh is shared with getCompleteInfo, but resetForRefresh also nulls
                        // completeData, so that loader still refetches after this clears the flag.
                        isRefresh = false
                        //解析数据到list中
                        buildExplainDatas()
                    }
                })
        }
    }

    /**
     * 构造讲题单数据
     */
    private fun buildExplainDatas() {
        // Missing data posts null, the same signal as a failed fetch.
        if (explainData==null){
            datasList.postValue(null)
            return
        }
        val temList: MutableList<MultiItem> = ArrayList()
        //错题分析
        temList.add(MultiItem(2, ColorResolver.getString(R.string.weak_analysis)))
        val item = explainData!!.item
        var haveWeaknessItem = false
        // The item row is added only when its status is 1; haveWeaknessItem tells the summary row
        // whether that row is present.
        if (item != null && item.status == 1) {
            temList.add(MultiItem(3,item))
            haveWeaknessItem = true
        }
        temList.add(MultiItem(4, ExplainSummary(explainData!!.text, haveWeaknessItem)))
        //口语
        if (explainData!!.type == 1) {
            temList.add(MultiItem(2, ColorResolver.getString(R.string.good_voice)))
            val voices = explainData!!.voices
            if (voices != null && voices.isNotEmpty())temList.add(MultiItem(6,voices))
            else temList.add(MultiItem(5,null))
        }
        //学科分析
        temList.add(MultiItem(2, ColorResolver.getString(R.string.subject_analysis)))
        //AB卷
        if (isABExamPaper) temList.add(MultiItem(10,null))
        //智能组卷
        else if (isPersonIntelligentPractice) temList.add(MultiItem(11,null))
        else if (explainData!!.subjects.isNullOrEmpty()) {
            temList.add(MultiItem(12,null))
        } else {
            // subIndex counts only subjects that have questions, while questionIndex numbers
            // questions across all subjects from 0: subjects of 3 and 2 questions give 0–2 and
            // 3–4.
            var subIndex = 0
            var questionIndex = 0
            val subjects = explainData!!.subjects
            if (subjects != null) for (subject in subjects) {
                if (subject.questions.isEmpty()) continue
                // Student count falls back to 0 when base info has not loaded.
                val subjectHeader = SubjectHeader(
                    "第" +
                            ChineseNumberFormatter.format(subIndex) +
                            "部分 " + subject.title, subject.score.toString(),
                    (taskBaseInfo.value?.studentCount?:0).toString(), subject.summaryA,
                    subject.summaryB, subject.scoreCount.toString(), subject.summaryF, subject.summaryD
                )
                subIndex++
                temList.add(MultiItem(7,subjectHeader))
                //题目序号，跨部分连续编号
                for (question1 in subject.questions) {
                    question1.number = questionIndex
                    questionIndex++
                }
                // All questions of a subject go into a single row right after its header.
                temList.add(MultiItem(8, subject.questions))
            }
        }
        datasList.postValue(temList)
    }

    /**
     * Sorting goes back to the first column's score, highest first; the list is fetched again
     * only when the sort key changes.
     */
    fun resetSort() {
        val key = column1ScoreType.value ?: SCORE_TYPE_HIGHEST
        if (sortBy == key && sortType == "desc") return
        sortBy = key
        sortType = "desc"
        isChangeSort = true
        changeSort.set(changeSort.get().not())
    }

    fun toggleSort(sortBy: String) {
        // Same key flips the direction; a new key starts at "desc". For example, highestScore desc
        // becomes asc, then desc again, and switching to another key resets to desc.
        if (this.sortBy.equals(sortBy)){
            this.sortType = if (this.sortType == "desc") "asc" else "desc"
        }else{
            this.sortBy = sortBy
            this.sortType = "desc"
        }
        // Makes the next getCompleteInfo refetch with the new order.
        isChangeSort = true
        changeSort.set(changeSort.get().not())
    }

    /**
     * 改变检查单状态
     *
     * @param type 当前作业类型
     * @param taskId 作业id
     */
    fun changeStatus(taskId: String?, type: String?) =
        viewModelScope.launch {
            if (taskId != null && type != null)
            // Does nothing when either id is null, and the response is ignored.
            ApiRepository.getInstance().updateCheckStatus(2,taskId, type,null)
                .subscribe(object : FastObserver<String>() {
                    override fun _onNext(s: String) {
                    }
                })
        }

    /**
     * 验证重做功能前置条件，满足时回调 success
     *
     * @param type 当前作业类型
     * @param taskId 作业id
     */
    fun redoValidate(taskId: String?, type: String?, success:() -> Unit) =
        viewModelScope.launch {
            if (type != null && taskId != null) ApiRepository.getInstance().redoValidate(type, taskId)
                .subscribe(object : FastObserver<List<Any>>() {
                    override fun _onError(e: Throwable) {
                        super._onError(e)
                    }

                    // success depends only on an emission; the returned list is not examined, and
                    // errors give no callback.
                    override fun _onNext(indexs: List<Any>) {
                        success()
                    }
                })
        }

    /**
     * 加载检查项两列分数类型：
     * 1. 先从本地缓存中读取上次设置（按 publishId 区分）
     * 2. 再请求后端配置，若后端配置合法(两个不重复)则覆盖并写入本地缓存
     */
    fun loadColumnScoreTypes(publishId: String?) {
        // A null publishId shares the "default" cache keys.
        val keyPart = publishId ?: "default"
        val localColumn1Value = SPUtil.get("check_detail_column1_score_type_${keyPart}", SCORE_TYPE_HIGHEST) as String
        val localColumn2Value = SPUtil.get("check_detail_column2_score_type_${keyPart}", SCORE_TYPE_FIRST) as String
        // Local values are posted first so both columns show something before the server answers.
        column1ScoreType.postValue(localColumn1Value)
        column2ScoreType.postValue(localColumn2Value)
        ApiRepository.getInstance().roleSettingGet(ROLE_SETTING_KEY_SCORE_TYPE)
            .subscribe(object : FastObserver<RoleSettingResponse>() {
                override fun _onError(e: Throwable) {
                    super._onError(e)
                }

                override fun _onNext(t: RoleSettingResponse) {
                    // The server pair applies only with at least two entries, both valid and
                    // different, and only the first two are used. For example,
                    // ["lastScore","firstScore","x"] sets column 1 to lastScore and column 2 to
                    // firstScore.
                    val cfg = t.data ?: return
                    val list = cfg.score_type
                    if (list == null || list.size < 2) return
                    val first = list[0]
                    val second = list[1]
                    if (first !in validScoreTypes || second !in validScoreTypes) return
                    if (first == second) return // 不允许一样
                    // 覆盖
                    if (first != localColumn1Value){
                        column1ScoreType.postValue(first)
                        SPUtil.put("check_detail_column1_score_type_${keyPart}", first)
                    }
                    if (second != localColumn2Value){
                        column2ScoreType.postValue(second)
                        SPUtil.put("check_detail_column2_score_type_${keyPart}", second)
                    }
                }
            })
    }

    /**
     * 设置某一列的分数类型并写入本地缓存；若值发生变化后，覆盖远端配置（写入接口）
     */
    fun setColumnScoreType(columnIndex: Int, value: String, publishId: String?) {
        val keyPart = publishId ?: "default"
        when (columnIndex) {
            1 -> {
                // An unchanged value returns before any cache write or remote update.
                if (column1ScoreType.value == value) return
                // setValue is synchronous and, per LiveData, must be called on the main thread.
                column1ScoreType.value = value
                SPUtil.put("check_detail_column1_score_type_${keyPart}", value)
            }
            2 -> {
                if (column2ScoreType.value == value) return
                column2ScoreType.value = value
                SPUtil.put("check_detail_column2_score_type_${keyPart}", value)
            }
        }

        // 覆盖远端配置：score_type 为 [列1, 列2]
        val col1 = column1ScoreType.value ?: SCORE_TYPE_HIGHEST
        val col2 = column2ScoreType.value ?: SCORE_TYPE_FIRST

        val scoreTypeConfig = RoleSettingResponse.ScoreTypeConfig()
        scoreTypeConfig.score_type = listOf(col1, col2)

        ApiRepository.getInstance()
            .roleSettingSet(ROLE_SETTING_KEY_SCORE_TYPE, scoreTypeConfig)
            .subscribe(object : FastObserver<String>() {
                // Remote write failures are not surfaced; the local cache and LiveData are already
                // updated.
                override fun _onError(e: Throwable) { super._onError(e) }
                override fun _onNext(t: String) { }
            })
    }


}
