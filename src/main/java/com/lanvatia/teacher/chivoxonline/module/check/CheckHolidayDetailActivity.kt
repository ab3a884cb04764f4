/*
 * Check screen of a holiday task: its head (name, state, dates, students, completion rate) and two
 * tabs, the students' progress and the weekly papers with their completion, each loaded through
 * CheckHolidayDetailModel. A task deleted on the server (404) closes the screen with a toast; the
 * teacher's own task can be deleted from the menu.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.graphics.Typeface
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import androidx.recyclerview.widget.LinearLayoutManager
import com.aries.library.fast.FastManager
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog
import com.lanvatia.teacher.chivoxonline.module.check.adapter.CheckHolidayDetailType
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckHolidayDetailModel
import com.lanvatia.teacher.kami.R
import com.lanvatia.teacher.kami.databinding.ActivityHolidayCheckDetailLayoutBinding
import org.greenrobot.eventbus.EventBus
import unnamed.BaseActivity
import unnamed.CompleteBean
import unnamed.MultiItem
import unnamed.RefreshPaperEvent
import unnamed.TaskCmpBean
import unnamed.ToastUtil2
import unnamed.gone
import unnamed.setSingleClick
import unnamed.show

class CheckHolidayDetailActivity : BaseActivity() {
    /**
     * The layout is set as the content view on the first access of binding, which is in initView.
     * Setting the lifecycle owner lets bound LiveData update the views.
     */
    private val binding by lazy {
        DataBindingUtil.setContentView<ActivityHolidayCheckDetailLayoutBinding>(this, R.layout.activity_holiday_check_detail_layout)
            .apply { lifecycleOwner = this@CheckHolidayDetailActivity }
    }
    private val model: CheckHolidayDetailModel by viewModels()
    private val taskId by lazy { intent.getStringExtra("taskId") }
    private val isMine by lazy { intent.getBooleanExtra("isMine", false) }
    /**
     * 0 is the completion tab (students' progress) and 1 is the weekly papers tab. loadData and
     * switchTab use it to pick which list to load.
     */
    private var currentTab = 0
    /**
     * Both row kinds share one layout, and convert fills its columns differently for each kind.
     */
    private val adapter = object : BaseMultiItemQuickAdapter<MultiItem, BaseViewHolder>(ArrayList()) {
        init {
            addItemType(CheckHolidayDetailType.COMPLETE_TYPE.ordinal, R.layout.item_check_student)
            addItemType(CheckHolidayDetailType.TASK_DETAIL_TYPE.ordinal, R.layout.item_check_student)
        }

        override fun convert(helper: BaseViewHolder, item: MultiItem) {
            val data = item.data
            if (data is CompleteBean) {
                // A student row shows name, finished/total (finishedCount 12 and totalCount 20
                // give "12/20"), the completion rate with % and the average score followed by 分.
                helper.setText(R.id.tv_name, data.name).setText(R.id.tv_score1, "${data.finishedCount}/${data.totalCount}")
                    .setText(R.id.tv_score2, "${data.completionRate}%").setText(R.id.tv_serial, "${data.averageScore}分")
            } else if (data is TaskCmpBean) {
                // A paper row puts the week, for example "第3周", in the serial column and counts
                // finished papers against the task's student count.
                helper.setText(R.id.tv_serial, "第${data.week}周").setText(R.id.tv_name, data.title)
                    .setText(R.id.tv_score1, "${data.finishedCount}/${data.studentCount}").setText(R.id.tv_score2, "${data.completionRate}%")
            }
            // Hides the report button on every row, for both kinds.
            helper.setGone(R.id.person_look_report, false)
        }
    }

    override fun initView() {
        binding.layoutBaseToolbar.tvTitle.text = "假期练习详情"
        binding.layoutBaseToolbar.ivBack.setSingleClick { finish() }
        // Only the teacher's own task gets the menu, and the menu only offers deletion.
        if (isMine) {
            binding.layoutBaseToolbar.ivMenu.show()
            binding.layoutBaseToolbar.ivMenu.setSingleClick { confirmDelete() }
        }
        binding.bottomOptionsLayout.gone()
        binding.recyclerview.layoutManager = LinearLayoutManager(this)
        binding.recyclerview.adapter = adapter
        val tabs = binding.layoutCheckHolidayHeadView.layoutCheckDetailTabView
        tabs.detailTab1.text = "完成情况"
        tabs.detailTab2.text = "练习详情"
        tabs.ivEye.gone()
        tabs.detailTab1.setSingleClick { switchTab(0) }
        tabs.detailTab2.setSingleClick { switchTab(1) }
        binding.refreshLayout.setRefreshHeader(FastManager.getInstance().defaultRefreshHeader.createRefreshHeader(this, binding.refreshLayout))
        binding.refreshLayout.setOnRefreshListener { loadData(true) }
    }

    override fun initObserver() {
        model.topInfo.observe(this) { info ->
            binding.refreshLayout.finishRefresh()
            val head = binding.layoutCheckHolidayHeadView
            if (info == null) return@observe
            head.tvDetailTitle.text = info.name
            head.tvDetailState.text = info.status?.name
            head.tvDetailEndtime.text = "${info.startDate} 至 ${info.endDate}"
            head.detailPersonValue.text = info.studentCount.toString()
            head.detailAverageValue.text = "${info.completionRate}%"
        }
        // setNewData replaces the list, so each load shows only the current tab's rows.
        model.dataList.observe(this) { adapter.setNewData(it) }
        // Any change of this flag means the server reported the task as deleted. The callback is
        // removed in onDestroy.
        model.showTaskChildDelete.addOnPropertyChangedCallback(deleteCallback)
    }

    private val deleteCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
            // The flag may change off the main thread, so the toast and finish() are posted to the
            // UI thread.
            runOnUiThread {
                ToastUtil2.show(this@CheckHolidayDetailActivity, "该练习已被删除")
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Removed so that the model's field holds no reference to this activity after it is
        // destroyed.
        model.showTaskChildDelete.removeOnPropertyChangedCallback(deleteCallback)
        super.onDestroy()
    }

    override fun initData() {
        // The status change is requested before the first load, for screens opened with
        // needChangeStatus.
        if (intent.getBooleanExtra("needChangeStatus", false)) model.changeStatus(taskId, "cmp")
        // The first load takes publishId from the intent, and later loads fall back to
        // model.publishId.
        loadData(false, intent.getStringExtra("publishId"))
    }

    /**
     * The default publishId is read from the model at call time. The head is reloaded each time,
     * but only the list of the current tab.
     */
    private fun loadData(refresh: Boolean, publishId: String? = model.publishId) {
        model.getCheckDetailTopInfo(taskId, publishId)
        if (currentTab == 0) model.getCompleteInfo(refresh, taskId, publishId) else model.getExplainInfo(refresh, taskId, publishId)
    }

    private fun switchTab(tab: Int) {
        // Tapping the active tab again does nothing.
        if (tab == currentTab) return
        currentTab = tab
        val tabs = binding.layoutCheckHolidayHeadView.layoutCheckDetailTabView
        tabs.detailTab1.typeface = if (tab == 0) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        tabs.detailTab2.typeface = if (tab == 1) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // The head is not reloaded here; only the new tab's list is loaded, without
        // pull-to-refresh.
        if (tab == 0) model.getCompleteInfo(false, taskId, model.publishId) else model.getExplainInfo(false, taskId, model.publishId)
    }

    private fun confirmDelete() {
        MyAlertDialog(this).Builder()
            .setTitle(getString(R.string.tip))
            .setContent("此操作会删除该练习任务，确认删除吗？")
            .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
            .setPositiveButton(getString(R.string.delete)) { _, _ ->
                model.deleteTask(taskId, {
                    ToastUtil2.show(this, "删除成功")
                    // Other screens listening for RefreshPaperEvent reload their lists before this
                    // one closes. On failure the screen stays open.
                    EventBus.getDefault().post(RefreshPaperEvent())
                    finish()
                }) { ToastUtil2.show(this, "删除失败") }
            }.build().show()
    }
}
