/*
 * Shows the teacher's list of assigned practice tasks, with class, state, order and condition
 * filters, pull-to-refresh, paging, and per-row actions such as edit, republish, delete, ignore,
 * forward, preview and changing start or end times. Filter choices live in the activity-scoped
 * CheckFilterViewModel, and the list, paging state and bottom hint live in CheckListViewModel.
 * Changes to either are observed here and either trigger a reload or update the views. A row click
 * stores the row index in optionPosition, so the async success callbacks can later patch or remove
 * that row. Events from EventBus reload the list, reset the filter styles or adjust the list
 * model's offset.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.aries.library.fast.FastManager
import com.aries.library.fast.retrofit.FastObserver
import com.aries.library.fast.util.SPUtil
import com.aries.ui.util.StatusBarUtil
import com.lanvatia.module_core.base.BaseUiState
import com.lanvatia.teacher.chivoxonline.WebViewActivity
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog
import com.lanvatia.teacher.chivoxonline.module.assign.AssignActivity
import com.lanvatia.teacher.chivoxonline.module.assign.AssignHolidayActivity
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckFilterViewModel
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckListViewModel
import com.lanvatia.teacher.chivoxonline.module.home.competition.content.CompetitionPreviewActivity
import com.lanvatia.teacher.chivoxonline.module.home.task.content.TaskPreviewActivity
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository
import com.lanvatia.teacher.chivoxonline.util.GsonUtils
import com.lanvatia.teacher.kami.R
import org.joda.time.DateTime
import unnamed.BaseFragment
import unnamed.CheckAdapter
import com.lanvatia.teacher.kami.databinding.FragmentCheckBinding
import unnamed.CheckItem
import unnamed.MultiItem
import unnamed.ClickGuard
import unnamed.ColorResolver
import unnamed.DateFormatter
import unnamed.DateTimeSettingDialog
import unnamed.DebugLogger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.PublishSetting
import unnamed.RefreshCheckListEvent
import unnamed.RefreshPaperEvent
import unnamed.RefreshTaskEvent
import unnamed.ResetFilterEvent
import unnamed.ScrollTopEvent
import unnamed.ToastUtil2
import unnamed.UserShowResponse
import unnamed.gone
import unnamed.visible

class CheckFragment : BaseFragment<FragmentCheckBinding>() {

    /**
     * Shared with the host activity, so the filter choices outlive this fragment's view and other
     * screens using the same activity see the same filters.
     */
    private val checkModel: CheckFilterViewModel by activityViewModels()

    /**
     * Also activity-scoped. It holds the paged result list, the page state, the bottom-hint pair
     * and the offset counter that this fragment bumps.
     */
    private val model: CheckListViewModel by activityViewModels()

    /**
     * Created in initView. It stays null until then, which is why later uses go through safe
     * calls.
     */
    private var mCheckAdapter: CheckAdapter? = null
    /**
     * Adapter index of the row whose child was last clicked. It is -1 until the first click.
     * Delete, ignore, advance and time-edit callbacks all read it when they run, not when they are
     * started.
     */
    private var optionPosition = -1
    /**
     * Built lazily on the first time edit and then reused. Its callback therefore reads fields
     * such as editPracticeType at callback time.
     */
    private var mDateTimeSettingDialog: DateTimeSettingDialog? = null

    // practice type of the task whose time is being edited in the reused dialog
    private var editPracticeType = 0

    /**
     * The isRegistered check keeps a second call from registering the same subscriber twice.
     * onDestroy undoes this with a matching check.
     */
    override fun registerEventBus() {
        super.registerEventBus()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun getLayoutId() = R.layout.fragment_check

    override fun initView() {
        // Hands the title bar to the library's shared title control before it is styled below. The
        // following setters then override or extend that default setup.
        FastManager.getInstance().titleBarViewControl?.createTitleBarViewControl(
            binding.titleBarHeadFastLib, CheckFragment::class.java
        )

        // The right-hand text starts out as set here. loadUserShowInfo later decides whether it is
        // visible and what tapping it opens.
        binding.titleBarHeadFastLib
            .setStatusBarLightMode(true)
            .setTitleMainText(getString(R.string.check))
            .setTitleMainTextFakeBold(true)
            .setRightText("教学成绩查询 >")

        // Only set up while attached to a context, because the refresh header factory needs one.
        context?.let {
            val smartRootLayout =  binding.smartLayoutRootFastLib
            smartRootLayout.setRefreshHeader(
                FastManager.getInstance().defaultRefreshHeader.createRefreshHeader(it, smartRootLayout)
            )
            // A pull reloads page one with the current filters, refreshes the right title action
            // and refetches the status used for the bottom hint. The three requests run
            // independently, with no ordering between them.
            smartRootLayout.setOnRefreshListener {
                DebugLogger.log(">>> pull refresh data...")
                refreshList()
                requestUserShow()
                model.getCheckListStatus()
            }
        }

        val rv = binding.rvCheckRecyclerview
        rv.apply {
            layoutManager = LinearLayoutManager(context)
            // The adapter is kept in a field because the observers and callbacks outside this
            // block patch its data directly.
            mCheckAdapter = CheckAdapter()
            mCheckAdapter!!.apply {
                setLoadMoreView(FastManager.getInstance().loadMoreFoot.createDefaultLoadMoreView(this))
                // A single listener handles every clickable child of a row. It branches on the
                // clicked view id and only acts when the row's data is a CheckItem; other item
                // types, such as headers, are ignored.
                setOnItemChildClickListener { _, view, position ->
                    DebugLogger.log("click view $view in list ${mCheckAdapter?.getItem(position)}")

                    (mCheckAdapter?.getItem(position)?.data as? CheckItem)?.let {
                        DebugLogger.log("click item list1 ")
                        // Saved before any branch runs, so a later async callback edits the row
                        // that was clicked here.
                        optionPosition = position
                        when (view.id) {
                            // Edit is refused with a toast for practiceType 6 or publishType 4.
                            // practiceType 7 goes to the holiday assign screen with type fixed to
                            // "cmp"; every other type goes to the regular assign screen with the
                            // item's own type. Both use intoType 4.
                            R.id.menu_edit -> {
                                if (it.practiceType == 6) {
                                    ToastUtil2.show(rv.context, getString(R.string.nosupport_edit_intelligent_show))
                                    return@setOnItemChildClickListener
                                }
                                if (it.publishType == 4) {
                                    ToastUtil2.show(rv.context,
                                        getString(R.string.nosupport_edit_intelligent_practice)
                                    )
                                    return@setOnItemChildClickListener
                                }
                                if (it.practiceType == 7) {
                                    startActivity(Intent(context, AssignHolidayActivity::class.java).apply {
                                        putExtras(
                                            buildExtras(
                                                "intoType" to 4,
                                                "type" to "cmp",
                                                "taskId" to it.taskId
                                            )
                                        )
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    })
                                } else {
                                    // FLAG_ACTIVITY_NEW_TASK is set on every launch in this
                                    // fragment.
                                    startActivity(Intent(context, AssignActivity::class.java).apply {
                                        putExtras(
                                            buildExtras(
                                                "intoType" to 4,
                                                "type" to it.type,
                                                "taskId" to it.taskId
                                            )
                                        )
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    })
                                }
                            }

                            // Republish has the same practiceType 6 and publishType 4 refusals as
                            // edit. It then branches on the item's type string; a type that is
                            // neither "cmp" nor "work" does nothing.
                            R.id.menu_publish_again -> {
                                if (it.practiceType == 6) {
                                    ToastUtil2.show(rv.context, getString(R.string.nosupport_arrage_intelligent_show))
                                    return@setOnItemChildClickListener
                                }
                                if (it.publishType == 4) {
                                    ToastUtil2.show(rv.context,
                                        getString(R.string.nosupport_arrage_intelligent_practice)
                                    )
                                    return@setOnItemChildClickListener
                                }
                                // The "cmp" path continues only when paperIds is not null and
                                // holds exactly one id. That first id is passed as an Int paperId
                                // with intoType 3 and arrangeAllPaper true.
                                if (it.type == "cmp") {
                                    //不支持多套A/B卷试卷进行重新发布
                                    if (it.paperIds == null || it.paperIds!!.size != 1) {
                                        ToastUtil2.show(rv.context,
                                            getString(R.string.nosupport_arrage_ab_exam_paper)
                                        )
                                        return@setOnItemChildClickListener
                                    }
                                    startActivity(Intent(context, CompetitionPreviewActivity::class.java).apply {
                                        putExtras(
                                            buildExtras(
                                                "intoType" to 3,
                                                "arrangeAllPaper" to true,
                                                "paperId" to (it.paperIds!![0]).toInt(),
                                                "taskId" to it.taskId,
                                                "operatingEnabled" to false,
                                                "practiceType" to it.practiceType
                                            )
                                        )
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    })
                                } else if (it.type == "work") {
                                    // The "work" path opens the task preview with intoType 3 and
                                    // operatingType 2. openTaskPreview below uses operatingType 3
                                    // for the preview-only case.
                                    startActivity(Intent(context, TaskPreviewActivity::class.java).apply {
                                        putExtras(
                                            buildExtras(
                                                "intoType" to 3,
                                                "taskId" to it.taskId,
                                                "type" to "work",
                                                "operatingType" to 2,
                                                "practiceType" to it.practiceType
                                            )
                                        )
                                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    })
                                }
                            }

                            // The holiday flag sent to the model is just practiceType == 7.
                            R.id.menu_delete -> {
                                deleteTask(it.taskId, it.type, it.practiceType == 7)
                            }

                            R.id.menu_ignore -> {
                                ignoreTask(it.taskId)
                            }

                            // Forwarding needs the task to be the teacher's own and practiceType
                            // not 6. When fewer tasks are claimed than the total, a confirm dialog
                            // shows the total and the unclaimed count first. Example: total 5 and
                            // claimed 2 gives a dialog with 5 and 3. A null claimCount counts as 0
                            // of 0, which skips the dialog.
                            R.id.menu_charge_advance -> {
                                if (!it.isMine) {
                                    ToastUtil2.show(
                                        rv.context,
                                        "非自己布置的练习无法编辑"
                                    )
                                    return@setOnItemChildClickListener
                                }
                                if (it.practiceType == 6) {
                                    ToastUtil2.show(
                                        rv.context,
                                        getString(R.string.nosupport_edit_intelligent_show)
                                    )
                                    return@setOnItemChildClickListener
                                }
                                val claimCount = it.claimCount
                                val totally = claimCount?.total ?: 0
                                val forwarded = claimCount?.claimed ?: 0

                                if (forwarded < totally) {
                                    MyAlertDialog(rv.context).Builder()
                                        .setTitle(getString(R.string.tip))
                                        .setContent(
                                            String.format(
                                                getString(R.string.dialog_task_forward_hint),
                                                totally, totally - forwarded
                                            )
                                        )
                                        .setGravity(Gravity.CENTER)
                                        .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel)) { _, _ ->
                                        }.setPositiveButton(ColorResolver.getString(R.string.ensure_forward)) { _, _ ->
                                            fetchTaskDetail(it.taskId, it.type)
                                        }
                                        .build().show()
                                } else {
                                    // All claimed, or no counts, so the advance request is sent
                                    // with no confirmation.
                                    fetchTaskDetail(it.taskId, it.type)
                                }
                            }

                            // Opens the preview in operatingType 3 with only taskId and type.
                            R.id.menu_preview_practice -> {
                                openTaskPreview(it.taskId, it.type)
                            }

                            // Both time-edit icons share the same ownership and practiceType 6
                            // checks. They differ only in the isStart flag passed to refreshRange,
                            // which picks the label and the range check that the dialog applies.
                            R.id.iv_starttime_edit -> {
                                DebugLogger.log("click item iv_starttime_edit ")
                                if (!it.isMine) {
                                    ToastUtil2.show(
                                        rv.context,
                                        "非自己布置的练习无法编辑"
                                    )
                                    return@setOnItemChildClickListener
                                }
                                if (it.practiceType == 6) {
                                    ToastUtil2.show(
                                        rv.context,
                                        getString(R.string.nosupport_edit_intelligent_show)
                                    )
                                    return@setOnItemChildClickListener
                                }
                                // The item's current publish and end times are passed so the
                                // dialog opens on the existing range.
                                refreshRange(
                                    true,
                                    it.taskId,
                                    it.type,
                                    it.publishTime,
                                    it.endTime,
                                    it.practiceType
                                )
                            }

                            R.id.iv_endtime_edit -> {
                                if (!it.isMine) {
                                    ToastUtil2.show(
                                        rv.context,
                                        "非自己布置的练习无法编辑"
                                    )
                                    return@setOnItemChildClickListener
                                }

                                if (it.practiceType == 6) {
                                    ToastUtil2.show(
                                        rv.context,
                                        getString(R.string.nosupport_edit_intelligent_show)
                                    )
                                    return@setOnItemChildClickListener
                                }
                                refreshRange(
                                    false,
                                    it.taskId,
                                    it.type,
                                    it.publishTime,
                                    it.endTime,
                                    it.practiceType
                                )
                            }

                            // Clicking the row body opens details. practiceType 7 always goes to
                            // the holiday detail screen. Other types branch on taskState: 1 shows
                            // a not-yet-published dialog, 5 shows a claim dialog, and anything
                            // else opens the regular detail screen.
                            R.id.check_item_layout -> {
                                // ClickGuard throttles repeated taps, so a quick double tap opens
                                // only one detail screen.
                                if (ClickGuard.isValidClick()) {
                                    if (it.practiceType == 7) {
                                        //假日专属需要单独处理点击事件
                                        var stateChanged = false
                                        //待认领 跳到详情的时候 改为进行中
                                        if(it.taskState == 3) {
                                            it.taskState = 4
                                            stateChanged = true
                                            // The offset is bumped only while the state filter's
                                            // code is 3. RefreshTaskEvent bumps the same counter.
                                            if (checkModel.stateInfo.value?.code == 3) {
                                                model.setOffset(model.getOffset() + 1)
                                            }
                                            // The row is redrawn in place before the new screen
                                            // opens, so its new state shows on return even without
                                            // a reload.
                                            mCheckAdapter?.notifyItemChanged(optionPosition)
                                        }
                                        // needChangeStatus tells the detail screen whether this
                                        // click just moved the task from state 3 to 4.
                                        startActivity(
                                            Intent(
                                                context,
                                                CheckHolidayDetailActivity::class.java
                                            ).apply {
                                                putExtras(
                                                    buildExtras(
                                                        "taskId" to it.taskId,
                                                        "isMine" to it.isMine,
                                                        "needChangeStatus" to stateChanged
                                                    )
                                                )
                                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                            })
                                    } else {
                                        when (it.taskState) {
                                            1 -> {
                                                // publishTime must match yyyy-MM-dd HH:mm:ss. The
                                                // parsed value is used both for the MM月dd日 HH:mm
                                                // text in the dialog and for the time check on
                                                // dismiss.
                                                val publishDate = DateFormatter.parse(it.publishTime, "yyyy-MM-dd HH:mm:ss")
                                                // The button that opens the assign editor is hidden
                                                // for practiceType 6 or publishType 4, matching the
                                                // refusals on the edit menu.
                                                MyAlertDialog(rv.context).Builder()
                                                    .setTitle(getString(R.string.tip))
                                                    .setContent(
                                                        getString(
                                                            R.string.dialog_task_unpublish_hint,
                                                            publishDate.toString("MM月dd日 HH:mm")
                                                        )
                                                    )
                                                    .setGravity(Gravity.CENTER)
                                                    .setCancelButtonGone(it.practiceType == 6 || it.publishType == 4)
                                                    .setNegativeButton(
                                                        "编辑练习设置"
                                                    ) { dialog, _ ->
                                                        startActivity(Intent(context, AssignActivity::class.java).apply {
                                                            putExtras(
                                                                buildExtras(
                                                                    "intoType" to 4,
                                                                    "type" to it.type,
                                                                    "taskId" to it.taskId
                                                                )
                                                            )
                                                            flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                                        })
                                                        dialog?.dismiss()
                                                    }.setPositiveButton(
                                                        ColorResolver.getString(com.aries.library.fast.R.string.know)
                                                    ) { dialog, _ ->
                                                        dialog?.dismiss()
                                                        // Reloads only if the publish time has already
                                                        // passed when the dialog is dismissed. Example:
                                                        // publish 10:00 and dismiss at 10:05 reloads, while
                                                        // dismiss at 09:55 does not.
                                                        if (publishDate.isBefore(DateTime.now())) refreshCheckList()
                                                    }
                                                    .build().show()
                                            }
                                            // The claim dialog offers ignore or preview. Its text
                                            // gets the joined claimer names, or null when there
                                            // are none, and the claimed count, with 0 if there are
                                            // no counts.
                                            5 -> {
                                                MyAlertDialog(rv.context).Builder()
                                                    .setTitle(getString(R.string.tip))
                                                    .setContent(String.format(
                                                        getString(R.string.dialog_task_claim_hint),
                                                        if (it.claimNames?.isNotEmpty() == true) buildString {
                                                            // Iterates over a copy but checks the size on the
                                                            // original list. For ["A","B","C"] the result is "A
                                                            // | B | C", with no separator after the last name.
                                                            ArrayList(it.claimNames ?: listOf()).forEachIndexed { index, s ->
                                                                append(s)
                                                                if (index < it.claimNames!!.size - 1) append(" | ")
                                                            }
                                                        } else null,
                                                        it.claimCount?.claimed ?: 0
                                                    ))
                                                    .setGravity(Gravity.CENTER)
                                                    .setNegativeButton(getString(R.string.ignore)) { _, _ ->
                                                        ignoreTask(it.taskId)
                                                    }
                                                    .setPositiveButton(
                                                        getString(R.string.preview_and_claim)
                                                    ) { _, _ ->
                                                        openTaskPreview(it.taskId, it.type)
                                                    }
                                                    .build().show()
                                            }
                                            else -> {
                                                // This branch repeats the holiday branch's state 3
                                                // to 4 change, so both detail screens get the same
                                                // needChangeStatus meaning.
                                                var stateChanged = false
                                                //待认领 跳到详情的时候 改为进行中
                                                if(it.taskState == 3) {
                                                    it.taskState = 4
                                                    stateChanged = true
                                                    if (checkModel.stateInfo.value?.code == 3) {
                                                        model.setOffset(model.getOffset() + 1)
                                                    }
                                                    mCheckAdapter?.notifyItemChanged(optionPosition)
                                                }
                                                // Unlike the holiday screen, the regular detail
                                                // screen also receives type and practiceType.
                                                startActivity(Intent(context, CheckDetailActivity::class.java).apply {
                                                    putExtras(
                                                        buildExtras(
                                                            "type" to it.type,
                                                            "taskId" to it.taskId,
                                                            "isMine" to it.isMine,
                                                            "practiceType" to it.practiceType,
                                                            "needChangeStatus" to stateChanged
                                                        )
                                                    )
                                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                                })
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                // Opens details for a publish setting chosen in the row. ClickGuard gates it the
                // same way as row clicks.
                setOnPublishClickListener { item, setting -> // 发布 设置
                    if (ClickGuard.isValidClick()) {
                        publishTaskWithSettings(item, setting)
                    }
                }
                // Load-more requests the next page with the current filters; false means append,
                // not replace.
                setOnLoadMoreListener({ refreshList(false) }, binding.rvCheckRecyclerview)
            }
            // Set after the adapter is fully configured, so the list never shows an adapter
            // without its listeners.
            adapter = mCheckAdapter
        }


        // Filter listeners are attached after the list exists, so a filter change can already
        // drive a reload.
        initFilterClicks()

        // The empty-state button starts with a refresh listener. updateListState replaces it
        // whenever the empty page is shown.
        binding.checkEmptyFilterLayout.emptyBtn.also {
            it.setOnClickListener(RefreshClickListener(it, this))
        }
    }

    /**
     * Each filter text view gets its own listener, which is given the view, this fragment and the
     * filter binding.
     */
    private fun initFilterClicks() {
        with(binding.layoutCheckFilterView) {
            filterClass.also {
                it.setOnClickListener(
                    ClassFilterClickListener(
                        it,
                        this@CheckFragment,
                        this
                    )
                )
            }
            filterState.also {
                it.setOnClickListener(
                    StateFilterClickListener(
                        it,
                        this@CheckFragment,
                        this
                    )
                )
            }
            filterOrder.also {
                it.setOnClickListener(
                    OrderFilterClickListener(
                        it,
                        this@CheckFragment,
                        this
                    )
                )
            }
            filterCondition.also {
                it.setOnClickListener(
                    ConditionFilterClickListener(
                        it,
                        this@CheckFragment,
                        this
                    )
                )
            }
        }
    }

    /**
     * Order matters here. The right title action is requested first, then the refresh top is
     * measured after layout, then the filter lists are set up and the status for the bottom hint
     * is fetched.
     */
    override fun initData() {
        requestUserShow()
        // Posted so it runs after layout, when the refresh layout's top has a real value.
        binding.layoutCheckFilterView.filterDivider.post { adjustRefreshTop() }
        checkModel.initFilterStateLists()
        model.getCheckListStatus()
    }

    /**
     * The refresh layout's top is read after layout and broadcast only when positive, so a 0 from
     * an unmeasured layout is never sent.
     */
    private fun adjustRefreshTop() {
        DebugLogger.log(">>> filter smart refresh top is " + binding.smartLayoutRootFastLib.top)
        if (binding.smartLayoutRootFastLib.top > 0) {
            EventBus.getDefault().post(ScrollTopEvent(binding.smartLayoutRootFastLib.top))
        }
    }

    /**
     * Filter observers restyle their label and reload only while isNeedUpdate is true. List
     * observers drive the empty page, paging and bottom hint.
     */
    override fun observeData() {
        val check = checkModel
        with(check) {

            // The adapter receives the state list, which it uses for its rows.
            this.filterStateLists.observe(this@CheckFragment) {
                mCheckAdapter?.setStatusList(it)
            }

            // classText, stateText and orderLabel come from checkModel through the with block, not
            // from the emitted value.
            this.classInfo.observe(this@CheckFragment) {
                binding.layoutCheckFilterView.filterClass.apply {
                    text = classText
                    updateFilterStyle(this, false, joinPress = false)
                }
                DebugLogger.log("class choice is changed to ${it.classId}!!!")
                // refreshCheckList with isStateChange true skips the request when the built params
                // match the last ones, so duplicate emissions don't reload.
                if (isNeedUpdate()) {
                    refreshCheckList(isStateChange = true)
                }
            }
            // Besides restyling, this recomputes bottom-hint visibility against the latest hint
            // pair. The hint is hidden when state code 3 meets hint kind 1, or state code 5 meets
            // hint kind 2; it is shown for any other non-null pair and hidden when there is none.
            this.stateInfo.observe(this@CheckFragment) {
                binding.layoutCheckFilterView.filterState.apply {
                    text = stateText
                    updateFilterStyle(this, false, joinPress = false)
                }

                val list = model.bottomShowHintStatus.value
                // updateBottomHint applies the same two hide rules, so the result does not depend
                // on which LiveData emits first.
                if (it.code == 3 && list != null && list.first == 1) {
                    binding.tvBottomHint.gone()
                } else if (it.code == 5 && list != null && list.first == 2) {
                    binding.tvBottomHint.gone()
                } else if (model.bottomShowHintStatus.value != null) {
                    binding.tvBottomHint.visible()
                } else {
                    binding.tvBottomHint.gone()
                }
                DebugLogger.log("state choice is changed to $it!!!")
                if (isNeedUpdate()) {
                    DebugLogger.log("state choice is changed to update $it")
                    refreshCheckList(isStateChange = true)
                }
            }
            // The order label always gets the selected style, because updateFilterStyle treats
            // filter_order as never default.
            this.orderByPublishTime.observe(this@CheckFragment) {
                binding.layoutCheckFilterView.filterOrder.apply {
                    text = orderLabel
                    updateFilterStyle(this, false, joinPress = false)
                }
                DebugLogger.log("order choice is changed to ${it}!!!")
                if (isNeedUpdate()) {
                    refreshCheckList(isStateChange = true)
                }
            }
            // The condition filter keeps its own text and only swaps the filter icon, which is why
            // needConvert is true.
            this.conditionParam.observe(this@CheckFragment) {
                binding.layoutCheckFilterView.filterCondition.also { tv ->
                    updateFilterStyle(tv, false, joinPress = false, needConvert = true)
                }
                DebugLogger.log("condition choice is changed to $it!!!")
                if (isNeedUpdate()) {
                    refreshCheckList(isStateChange = true)
                }
            }
        }
        // These three observers are the only path from list results to the views.
        with(model) {
            this.pageState.observe(this@CheckFragment) {
                updateListState(it)
            }
            this.resultList.observe(this@CheckFragment) {
                applyListPage(it)
            }
            this.bottomShowHintStatus.observe(this@CheckFragment) {
                updateBottomHint(it)
            }
        }
    }

    /**
     * For PAGE_EMPTY, the list is hidden and the empty layout is shown. Its text and button depend
     * on whether any filter is active: a reset action when filtered, an assign action when not.
     * Any other state shows the list again.
     */
    private fun updateListState(state: BaseUiState?) {
        if (state == BaseUiState.PAGE_EMPTY) {
            binding.smartLayoutRootFastLib.gone()
            val emptyLayout = binding.checkEmptyFilterLayout.emptyLayout
            emptyLayout.visible()
            // The button listener is replaced on each empty state, so the last branch taken
            // decides what the button does.
            if (!model.isNormalFilter()) {
                emptyLayout.findViewById<TextView>(R.id.empty_text).text = getString(R.string.check_filter_empty)
                val button = emptyLayout.findViewById<TextView>(R.id.empty_btn)
                button.text = getString(R.string.reset_filter)
                button.setOnClickListener(ActionClickListener(button, this))
            } else {
                emptyLayout.findViewById<TextView>(R.id.empty_text).text = "您暂未布置任何练习"
                val button = emptyLayout.findViewById<TextView>(R.id.empty_btn)
                button.text = "布置练习任务"
                button.setOnClickListener(BackToHomeClickListener(button, this))
            }
        } else {
            binding.smartLayoutRootFastLib.visible()
            binding.checkEmptyFilterLayout.emptyLayout.gone()
        }
    }

    /**
     * The pair's first value is the page number. Page 1 ends the pull animation, replaces the data
     * and scrolls to the top. Later pages append, and a null list adds nothing.
     */
    private fun applyListPage(pair: Pair<Int, List<MultiItem>?>) {
        if (pair.first == 1) {
            binding.smartLayoutRootFastLib.finishRefresh()
            mCheckAdapter?.setNewData(pair.second)
            binding.rvCheckRecyclerview.smoothScrollToPosition(0)
        } else {
            pair.second?.let { mCheckAdapter?.addData(it) }
        }
        // hasMoreData decides between allowing another load-more and showing the end footer.
        if (model.hasMoreData()) {
            mCheckAdapter?.loadMoreComplete()
        } else {
            mCheckAdapter?.loadMoreEnd()
        }
    }

    /**
     * The pair's first value picks the message, 1 or 2, and the second value is the count. Any
     * other kind, or a null pair, gives an empty text and hides the hint.
     */
    private fun updateBottomHint(pair: Pair<Int, Int>?) {
        val hint = when (pair?.first) {
            1 -> String.format(getString(R.string.has_uncheck_task_hint), pair?.second)
            2 -> String.format(getString(R.string.has_unclaim_task_hint), pair?.second)
            else -> ""
        }
        // The span runs from index 1 up to the count's length plus 2, end exclusive. Example: a
        // count of 12 gives end 4, so indices 1 to 3 are colored.
        val spannable = SpannableString(hint)
        if (!TextUtils.isEmpty(spannable.toString())) {
            val color = ColorResolver.getColor(R.color.color_primary_N1)
            // highlight the task count that follows the first character
            spannable.setSpan(
                ForegroundColorSpan(color), 1,
                pair!!.second.toString().length + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val tvBottomHint = binding.tvBottomHint
            // The same hide rules as the stateInfo observer. The text and click listener are still
            // set when the hint is hidden, so a later state change can show it as it is.
            if (checkModel.stateInfo.value?.code == 3 && pair.first == 1) {
                tvBottomHint.gone()
            } else if (checkModel.stateInfo.value?.code == 5 && pair.first == 2) {
                tvBottomHint.gone()
            } else {
                tvBottomHint.visible()
            }
            tvBottomHint.text = spannable
            // The listener gets the current pair, so it always acts on the latest count and kind.
            tvBottomHint.setOnClickListener(ModeSwitchClickListener(tvBottomHint, pair, this))
        } else {
            binding.tvBottomHint.gone()
        }
    }

    /** The filter model shared with the host activity, for the filter and hint listeners. */
    fun getFilterModelOf() = checkModel

    /** Gives a filter label the pressed look, or its resting look when it is not the pressed one. */
    fun setFilterSelected(video: TextView, selected: Boolean) {
        updateFilterStyle(video, selected, joinPress = false, needConvert = video.id == R.id.filter_condition)
    }

    /**
     * Styles a filter label in one of three looks. The pressed look uses the primary color with an
     * up arrow. The selected look uses the primary color with a down arrow. The default look is
     * gray with a gray arrow. needConvert swaps the arrows for filter icons.
     */
    private fun updateFilterStyle(
        tv: TextView,
        highlight: Boolean,
        joinPress: Boolean = true,
        needConvert: Boolean = false
    ) {
        // judge true means show the default look. With joinPress true it is always true. Otherwise
        // class and state count as default when the text equals the plain filter title, order
        // never counts as default, and condition uses the model's isFilterDefault.
        val judge = if (joinPress) true else {
            when (tv.id) {
                R.id.filter_class -> ColorResolver.getString(R.string.filter_class) == tv.text.toString()
                R.id.filter_state -> ColorResolver.getString(R.string.filter_state) == tv.text.toString()
                R.id.filter_order -> false
                R.id.filter_condition -> checkModel.isFilterDefault()
                else -> true
            }
        }
        // highlight wins over judge, so a pressed label is always green with the up arrow,
        // whatever its selection.
        if (highlight) { //按下
            tv.setTextColor(ColorResolver.getColor(R.color.color_primary_N1))
            val img = if (needConvert) {
                ColorResolver.getDrawable(R.mipmap.icon_filter_green)
            } else {
                ColorResolver.getDrawable(R.mipmap.triangle_up_green)
            }
            img?.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)
            tv.setCompoundDrawables(null, null, img, null)
        } else {
            // The bounds must be set because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, draws nothing without them.
            if (!judge) {  //已选中
                tv.setTextColor(ColorResolver.getColor(R.color.color_primary_N1))
                val img = if (needConvert) {
                    ColorResolver.getDrawable(R.mipmap.icon_filter_green)
                } else {
                    ColorResolver.getDrawable(R.mipmap.triangel_down_green)
                }
                img?.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)
                tv.setCompoundDrawables(null, null, img, null)
            } else {  //未选中默认值
                tv.setTextColor(ColorResolver.getColor(R.color.color_text_mainTitle_nav_N5))
                val img = ColorResolver.getDrawable(
                    if (needConvert) {
                        R.mipmap.icon_filter
                    } else {
                        R.mipmap.triangle_down_gray
                    }
                )
                img?.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)
                tv.setCompoundDrawables(null, null, img, null)
            }
        }
    }

    /**
     * The response argument is not read. The right title action is rebuilt from the cached copy in
     * loadUserShowInfo, and only on success.
     */
    private fun requestUserShow() {
        ApiRepository.getInstance().userShow().subscribe(object : FastObserver<UserShowResponse>() {
            override fun _onNext(response: UserShowResponse) {
                loadUserShowInfo()
            }
        })
    }

    /**
     * Reads the JSON stored under user/user_show_info in shared preferences. When parsing or
     * showInfo gives null, the title bar's right side is left as it was.
     */
    private fun loadUserShowInfo() {
        val json = SPUtil.get("user", "user_show_info", "")
        // The cast needs SPUtil to return a String for this key, given the empty-string default.
        val response = GsonUtils.fromJson(json as String, UserShowResponse::class.java)
        val cache = response?.showInfo()
        // A visible entry opens the web page when it is a web link, or otherwise the practice
        // activity. A non-visible entry hides the right text.
        if (cache != null) {
            if(cache.isVisible()) {
                binding.titleBarHeadFastLib.setRightVisible(true)
                    .setOnRightTextClickListener {
                        if (cache.isWebLink()) {
                            WebViewActivity.start(activity, cache.url())
                        } else {
                            startActivity(Intent(context, TeachingExaminationPracticeActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            })
                        }
                    }
            } else {
                binding.titleBarHeadFastLib.setRightVisible(false)
            }
        }
    }

    /**
     * Refetches on every resume, so the right title action follows server changes without a manual
     * pull.
     */
    override fun onResume() {
        super.onResume()
        requestUserShow()
    }

    /**
     * When the fragment is shown again, the status bar is set back to light mode. When hidden, any
     * running pull animation is stopped and the right title action is refetched.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            activity?.let { StatusBarUtil.setStatusBarLightMode(it) }
        } else {
            binding.smartLayoutRootFastLib.finishRefresh()
            requestUserShow()
        }
    }

    /**
     * Removes the row only after the model reports success, and only if the row at optionPosition
     * still holds the same taskId. If the list changed in the meantime, nothing is removed.
     */
    private fun deleteTask(taskId: String, type: String, isHolidayTask: Boolean) {
        model.deleteTask(taskId, type, isHolidayTask) {
            val item = mCheckAdapter?.getItem(optionPosition)?.data as? CheckItem
            var removedCount = 0
            if (item?.taskId == taskId) {
                val adapter = mCheckAdapter
                // Example: the data is [header, task] with optionPosition 1. The header is right
                // before the task and nothing follows it, so index 1 is removed first and then
                // index 0. Removing the higher index first keeps the header's index valid.
                val previous = adapter?.getItem(optionPosition - 1)
                val dataSize = adapter?.data?.size ?: 0
                // a header left without tasks below it is removed together with the task
                if (previous != null && previous.itemType == 0 &&
                    (optionPosition + 1 >= dataSize || adapter.getItem(optionPosition + 1)?.itemType == 0)
                ) {
                    adapter.data.removeAt(optionPosition)
                    adapter.data.removeAt(optionPosition - 1)
                    removedCount = 2
                } else {
                    adapter?.data?.removeAt(optionPosition)
                    removedCount = 1
                }
            }
            // When data is left, the removal is animated. When the list is now empty, setting
            // PAGE_EMPTY brings up the empty page through the pageState observer.
            if ((mCheckAdapter?.data?.size ?: 0) > 0) {
                if (removedCount > 0) mCheckAdapter?.notifyItemRangeRemoved(optionPosition + 1 - removedCount, removedCount)
            } else {
                model.pageState.value = BaseUiState.PAGE_EMPTY
            }
        }
    }

    /**
     * Same removal logic as deleteTask, but started by the ignore request. It runs from both the
     * row menu and the claim dialog.
     */
    private fun ignoreTask(taskId: String) {
        model.ignoreNeedClaimTask(taskId) {
            val item = mCheckAdapter?.getItem(optionPosition)?.data as? CheckItem
            var removedCount = 0
            if (item?.taskId == taskId) {
                val adapter = mCheckAdapter
                val dataSize = adapter?.data?.size ?: 0
                DebugLogger.log(">>> optionPosition0 ${adapter?.getItem(optionPosition - 1)?.itemType}")
                DebugLogger.log(">>> optionPosition1 " + (optionPosition + 1 >= dataSize))
                DebugLogger.log(">>> optionPosition2 " + (optionPosition + 1 < dataSize))
                DebugLogger.log(">>> optionPosition3 " + (adapter?.getItem(optionPosition + 1)?.itemType == 0))
                // The header is removed when the next row is another header or there is no next
                // row. Example: [header, task, header] with optionPosition 1 removes index 1 and
                // then index 0.
                val previous = adapter?.getItem(optionPosition - 1)
                // a header left without tasks below it is removed together with the task
                if (previous != null && previous.itemType == 0 &&
                    (optionPosition + 1 >= dataSize || adapter.getItem(optionPosition + 1)?.itemType == 0)
                ) {
                    adapter.data.removeAt(optionPosition)
                    adapter.data.removeAt(optionPosition - 1)
                    removedCount = 2
                } else {
                    adapter?.data?.removeAt(optionPosition)
                    removedCount = 1
                }
            }
            if ((mCheckAdapter?.data?.size ?: 0) > 0) {
                if (removedCount > 0) mCheckAdapter?.notifyItemRangeRemoved(optionPosition + 1 - removedCount, removedCount)
            } else {
                model.pageState.value = BaseUiState.PAGE_EMPTY
            }
        }
    }

    /**
     * Sends the advance request, and on success marks the clicked row as state 3 with the returned
     * end time. The row is redrawn in place instead of reloading the list.
     */
    private fun fetchTaskDetail(taskId: String, type: String) {
        model.forwardFinishTask(taskId, type) { endTime ->
            (mCheckAdapter?.getItem(optionPosition)?.data as? CheckItem)?.takeIf { it.taskId == taskId }?.run {
                // The row at optionPosition is only changed if it still holds a CheckItem. As in
                // deleteTask, its taskId is compared.
                taskState = 3
                setEndTime(endTime)
                mCheckAdapter?.notifyItemChanged(optionPosition)
            }
        }
    }

    /**
     * Used by the preview menu and the claim dialog. operatingType 3 sets it apart from the
     * republish preview, which uses 2.
     */
    private fun openTaskPreview(taskId: String, type: String) {
        startActivity(Intent(context, TaskPreviewActivity::class.java).apply {
            putExtras(
                buildExtras(
                    "taskId" to taskId,
                    "type" to type,
                    "operatingType" to 3
                )
            )
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        })
    }

    // Copies supported value types into a bundle; other values, including null, are skipped
    private fun buildExtras(vararg pairs: Pair<String, Any?>): Bundle {
        // Keys whose value matches none of the branches, such as Long or null, leave no entry. A
        // null publishId from publishTaskWithSettings therefore means the extra is absent.
        val bundle = Bundle()
        for (pair in pairs) {
            when (val value = pair.second) {
                is Int -> bundle.putInt(pair.first, value)
                is Float -> bundle.putFloat(pair.first, value)
                is Double -> bundle.putDouble(pair.first, value)
                is Boolean -> bundle.putBoolean(pair.first, value)
                is String -> bundle.putString(pair.first, value)
                is List<*> -> bundle.putStringArrayList(pair.first, value as ArrayList<String>)
                is Parcelable -> bundle.putParcelable(pair.first, value)
            }
        }
        return bundle
    }

    /**
     * The default true reloads page one. false, from load-more, appends. Params are built fresh
     * from the current filter state on each call.
     */
    private fun refreshList(isRefresh: Boolean = true) {
        model.getCheckList(isRefresh, checkModel.buildFilterParams())
    }

    /**
     * Opens details for one publish setting. It applies the same state 3 to 4 change and offset
     * bump as a row click before launching.
     */
    private fun publishTaskWithSettings(it: CheckItem, setting: PublishSetting) {
        var stateChanged = false
        //待认领 跳到详情的时候 改为进行中
        if(it.taskState == 3) {
            it.taskState = 4
            stateChanged = true
            if (checkModel.stateInfo.value?.code == 3) {
                model.setOffset(model.getOffset() + 1)
            }
            mCheckAdapter?.notifyDataSetChanged()
        }
        // An "overall" scope or a publishId of 0 sends no publishId. Example: scope "class" with
        // id 42 sends "42" as a String.
        val publishId = if(TextUtils.equals(setting.scope, "overall") || setting.publishId == 0) {
            null
        } else {
            setting.publishId.toString()
        }

        // practiceType 7 goes to the holiday detail screen, without type or practiceType, as on a
        // row click.
        if (it.practiceType == 7) {
            //假日专属需要单独处理点击事件
            startActivity(Intent(context, CheckHolidayDetailActivity::class.java).apply {
                putExtras(
                    buildExtras(
                        "taskId" to it.taskId,
                        "isMine" to it.isMine,
                        "needChangeStatus" to stateChanged,
                        "publishId" to publishId
                    )
                )
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        } else {
            startActivity(Intent(context, CheckDetailActivity::class.java).apply {
                putExtras(
                    buildExtras(
                        "type" to it.type,
                        "taskId" to it.taskId,
                        "isMine" to it.isMine,
                        "practiceType" to it.practiceType,
                        "needChangeStatus" to stateChanged,
                        "publishId" to publishId
                    )
                )
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            })
        }
    }

    /**
     * Sets up the shared time dialog with the clicked task's range. The dialog is shown only if
     * its range check passes for the chosen side; otherwise a toast is shown and nothing opens.
     */
    private fun refreshRange(
        isStart: Boolean,
        taskId: String,
        type: String,
        startTime: String,
        endTime: String,
        practiceType: Int
    ) {
        // Stored in a field because the dialog callback is created once and must see the practice
        // type of the latest click, not the first one.
        editPracticeType = practiceType
        // Created only on the first call with a context. Without a context on that call, nothing
        // is shown.
        if (mDateTimeSettingDialog == null && context != null) {
            mDateTimeSettingDialog = DateTimeSettingDialog(requireContext())
            { isStart, taskId, type, startTime, endTime ->
                DebugLogger.log(">>> time change dialog choice is isStart = $isStart,  startTime = $startTime, endTime = $endTime")
                // The holiday path only sends the new end time and only updates the row's end
                // time. The regular path sends both times and updates both.
                if (editPracticeType == 7) {
                    model.updateHolidayTaskEndTime(taskId, endTime) {
                        //修改成功
                        ToastUtil2.show(context, "截止时间修改成功")
                        (mCheckAdapter?.getItem(optionPosition)?.data as? CheckItem)?.run {
                            setEndTime(endTime)
                            mCheckAdapter?.notifyItemChanged(optionPosition)
                        }
                    }
                } else {
                    // The toast says which side changed. The row still takes both values from the
                    // dialog, because the dialog reports the full range.
                    model.updateTaskTime(taskId, type, startTime, endTime) {
                        if (isStart) {
                            ToastUtil2.show(context, "开始时间修改成功")
                        } else {
                            ToastUtil2.show(context, "截止时间修改成功")
                        }
                        (mCheckAdapter?.getItem(optionPosition)?.data as? CheckItem)?.run {
                            setStartTime(startTime)
                            setEndTime(endTime)
                            mCheckAdapter?.notifyItemChanged(optionPosition)
                        }
                    }
                }
            }
        }
        // setTaskTimes runs before checkTimeRange, so the check looks at this task's times, not
        // the previous task's.
        mDateTimeSettingDialog?.let {
            it.setTaskTimes(taskId, type, startTime, endTime)
            val timeTip = getString(if (isStart) R.string.start_time else R.string.end_time)
            // The label string decides which side is checked and appears in the dialog.
            if (it.checkTimeRange(isStart, timeTip)) {
                it.showDialog()
            } else {
                ToastUtil2.show(context, "时间范围有问题，无法进行修改~")
            }
        }
    }

    /**
     * Unregisters in onDestroy, not when the view is destroyed, so events keep arriving while the
     * fragment instance exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * With isStateChange true, the reload is skipped when the built filter params match the
     * model's last ones. Event-driven calls pass false and always reload.
     */
    private fun refreshCheckList(isStateChange: Boolean = false) {
        // This lets every filter observer call this method freely; only real param changes cause a
        // request.
        if (isStateChange && model.isSameParam(checkModel.buildFilterParams())) {
            return
        }
        DebugLogger.log("state choice to refresh data")
        // The pull animation starts only when the list is showing and not already refreshing. The
        // request below runs either way.
        if(binding.smartLayoutRootFastLib.visibility == View.VISIBLE && !binding.smartLayoutRootFastLib.isRefreshing) {
            binding.smartLayoutRootFastLib.autoRefresh()
            DebugLogger.log("state choice to refresh data refreshlayout refresh")
        }
        refreshList()
    }

    /**
     * Puts all four filter labels into their non-pressed look based on their current text and
     * defaults; the condition label gets its filter icon.
     */
    private fun resetFilterViews() {
        with(binding.layoutCheckFilterView) {
            filterClass.also { updateFilterStyle(it, joinPress = false, highlight = false) }
            filterState.also { updateFilterStyle(it, joinPress = false, highlight = false) }
            filterOrder.also { updateFilterStyle(it, joinPress = false, highlight = false) }
            filterCondition.also { updateFilterStyle(it, joinPress = false, highlight = false, needConvert = true) }
        }
    }

    /**
     * A positive stateCode selects the state by code, otherwise stateIndex selects by position.
     * The list then scrolls to the top, reloads unconditionally and refetches the status for the
     * hint.
     */
    @Subscribe
    fun onEventMainThread(event: RefreshCheckListEvent) {
        DebugLogger.log(">>> onEventMainThread refresh check list")
        // The styles are reset before the state is selected, so the state observer's restyle runs
        // after it.
        if (event.needReset()) {
            resetFilterViews()
        }
        if (event.stateCode() > 0) {
            checkModel.selectState(event.stateCode())
        } else {
            checkModel.selectState(event.stateIndex())
        }
        // Jumps without animation before the reload, so the first page is shown from the top.
        binding.rvCheckRecyclerview.scrollToPosition(0)
        refreshCheckList()
        model.getCheckListStatus()
    }

    /**
     * Only bumps the list model's offset, the same counter bumped when a row moves from state 3 to
     * 4 under state filter code 3.
     */
    @Subscribe
    fun onEventMainThread(event: RefreshTaskEvent) {
        model.setOffset(model.getOffset() + 1)
    }

    /**
     * Reloads page one with the current filters, without the pull animation or the same-params
     * check.
     */
    @Subscribe
    fun onEventMainThread(event: RefreshPaperEvent) {
        refreshList()
    }

    /**
     * Only restyles the labels. Filter values and list data are left as they are.
     */
    @Subscribe
    fun onEventMainThread(event: ResetFilterEvent) {
        resetFilterViews()
    }

}
