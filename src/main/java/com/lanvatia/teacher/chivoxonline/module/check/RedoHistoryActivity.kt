/*
 * Shows a task's redo/make-up records, one row per record, and opens a dialog listing every
 * student's name when a row is tapped. initData sets up the toolbar, the adapter and its click
 * handler, then asks RedoHistoryViewModel to load records for the type and taskId extras.
 * initObserver routes the view model's resultList into updateHistoryList, which passes the rows to
 * the adapter.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.view.Gravity
import android.widget.TextView
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.aries.library.fast.util.SizeUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog
import com.lanvatia.teacher.chivoxonline.module.check.vm.RedoHistoryViewModel
import com.lanvatia.teacher.kami.R
import com.lanvatia.teacher.kami.databinding.ActivityRedoHistoryLayoutBinding
import unnamed.BaseActivity
import unnamed.NameItem
import unnamed.ColorResolver
import unnamed.RedoHistory
import unnamed.gone
import unnamed.setSingleClick
import unnamed.show

class RedoHistoryActivity : BaseActivity() {

    /**
     * The first read of binding also sets the activity's content view, and lifecycleOwner lets
     * bound LiveData follow the activity.
     */
    private val binding by lazy {
        DataBindingUtil.setContentView<ActivityRedoHistoryLayoutBinding>(this, R.layout.activity_redo_history_layout).apply {
            this.lifecycleOwner = this@RedoHistoryActivity
        }
    }
    private val model : RedoHistoryViewModel by viewModels()
    private lateinit var mHistoryAdapter: BaseQuickAdapter<RedoHistory, BaseViewHolder>

    /**
     * Both extras are read once on first use, and initData force-unwraps them, so starting this
     * activity without either one throws.
     */
    private val type by lazy { intent.getStringExtra("type") }
    private val taskId by lazy { intent.getStringExtra("taskId") }

    /**
     * Pixel cap for the title TextView, set to screen width minus 145dp. For example, at density 3
     * a 1080px screen gives 1080 − 435 = 645.
     */
    private var maxWidth: Int = 0

    override fun initObserver() {
        model.resultList.observe(this, ::updateHistoryList)
    }

    override fun initData() {
        binding.layoutBaseToolbar.run {
            ivBack.setSingleClick {
                this@RedoHistoryActivity.finish()
            }
            tvTitle.text = "重做/补做记录"
        }
        maxWidth = SizeUtil.getScreenWidth() - SizeUtil.dp2px(145f)
        binding.recyclerview.layoutManager = LinearLayoutManager(binding.recyclerview.context)
        mHistoryAdapter = object : BaseQuickAdapter<RedoHistory, BaseViewHolder>(R.layout.layout_redo_history_item_view, null) {
            override fun convert(holder: BaseViewHolder?, item: RedoHistory?) {
                // If the holder or the item is null, the row is left untouched.
                if (holder == null) return
                item?.let {
                    holder.setText(R.id.tv_title, formatTitleText(it.students))
                    holder.getView<TextView>(R.id.tv_title).maxWidth = maxWidth
                    holder.getView<TextView>(R.id.tv_status).run {
                        text = it.status.label
                        // Only the code "ended" gets the green background, and every other code,
                        // including unknown ones, gets yellow.
                        if (it.status.code == "ended") {
                            // 已结束
                            setBackgroundResource(R.drawable.gradient_green_corner_all)
                        } else {
                            setBackgroundResource(R.drawable.gradient_yellow_corner_all)
                        }
                    }
                    holder.setText(R.id.tv_time, it.time)
                    holder.setText(R.id.tv_type, "重做/补做类型：${it.type.name}")
                    holder.setText(R.id.tv_start_time, "开始时间：" + it.startTime)
                    holder.setText(R.id.tv_end_time, "结束时间：" + it.endTime)
                }
            }
        }
        // If the item at the tapped position is null, null is passed on and no dialog appears.
        mHistoryAdapter.setOnItemClickListener { adapter, view, position ->
            val info = mHistoryAdapter.getItem(position)
            showStudentNamesDialog(info?.students)
        }
        binding.recyclerview.adapter = mHistoryAdapter
        model.loadRedoHistory(type!!, taskId!!)
    }

    private fun updateHistoryList(list: List<RedoHistory>?) {
        // A null or empty result counts as size 0 and never reaches setNewData, so any rows shown
        // before stay in place.
        if((list?.size ?: 0) > 0) {
            binding.emptyLayout.gone()
            mHistoryAdapter.setNewData(list)
        } else {
            binding.emptyLayout.show()
        }
    }

    /**
     * Joins the names with 、 and adds none after the last, so three names give A、B、C. A null or
     * empty list builds no string, so no dialog is shown.
     */
    private fun showStudentNamesDialog(studentList: List<NameItem>?) {
        studentList?.let {
            var studentNames: String? = null
            if(it.size > 0) {
                val builder = StringBuilder()
                it.indices.forEach { i ->
                    builder.append(it[i].name)
                    if(i < it.size - 1) {
                        builder.append("、")
                    }
                }
                studentNames = builder.toString()
            }
            studentNames?.let { names ->
                MyAlertDialog(this).Builder()
                        .setTitle("重做/补做学生名单")
                        .setContent(names)
                        .setGravity(Gravity.LEFT)  // 靠左显示
                        .setCancelable(true)
                        .setPositiveButton(ColorResolver.getString(com.aries.library.fast.R.string.know), null)
                        .build().show()
            }
        }
    }

    /**
     * Builds the title from the first student's name and the total count. For example, three
     * students with the first named A give "A等3名学生发起重做/补做". Null and empty lists both get the
     * no-student text.
     */
    private fun formatTitleText(studentList: List<NameItem>?): String {
        // The let block returns from the function, so the final return is reached only when the
        // list is null.
        studentList?.size?.let {
            return if(it > 0) {
                "${studentList!![0].name}等${studentList.size}名学生发起重做/补做"
            } else {
                "没有学生发起重做"
            }
        }
        return "没有学生发起重做"
    }
}
