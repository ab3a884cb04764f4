/*
 * Lets the user pick which students get a redo or make-up for one task, then submits that choice.
 * initData sets up the toolbar and list and starts loadStudentList, which reads the user status
 * and then the grouped students, flattens the groups into studentList and pre-checks the allowed
 * ones. mCheckedStudents holds the checked student IDs and is shared by reference with the
 * adapter, so every toggle, reset or load must also call refreshSelectionHint and notify the
 * adapter. Confirming opens RedoConfirmDialog, whose callback builds a RedoTaskRequest from the
 * checked students, and isSubmitting guards against sending it twice.
 */
package com.lanvatia.teacher.chivoxonline.module.check

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.aries.library.fast.retrofit.FastLoadingObserver
import com.aries.library.fast.retrofit.FastObserver
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository
import com.lanvatia.teacher.kami.R
import com.trello.rxlifecycle3.android.ActivityEvent
import java.util.ArrayList
import java.util.Objects
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.CheckedStudentAdapter
import com.lanvatia.teacher.kami.databinding.ActivityChoiceRedoStudentsBinding
import unnamed.RedoConfirmDialog
import unnamed.RedoStudentRequest
import unnamed.RedoTaskRequest
import unnamed.StudentGroup
import unnamed.StudentInfo
import unnamed.ToastUtil2
import unnamed.hide
import unnamed.setSingleClick
import unnamed.show

/**
 * 选择重做对象页面
 */
class ChoiceRedoStudentsActivity : BaseActivity() {

    // 页面入参
    private val type by lazy { getTypeExtra() }
    /**
     * taskId and publishId are null when the extra is missing; redoStore passes type and taskId
     * through requireNonNull, so a missing extra only fails at submit time.
     */
    private val taskId by lazy { getTaskIdExtra() }
    private val publishId by lazy { getPublishIdExtra() }
    /**
     * Falls back to an empty string, so the score format calls in initData always get a non-null
     * argument.
     */
    private val totalScore by lazy { getTotalScoreExtra() }

    // 已选择的学生名称
    private var mFirstStudentName: String? = null

    // ViewBinding
    private val binding by lazy {
        // The layout is inflated on the first access of binding, which happens in initData;
        // setting lifecycleOwner lets LiveData-bound expressions in the layout observe this
        // activity.
        DataBindingUtil.setContentView<ActivityChoiceRedoStudentsBinding>(this, R.layout.activity_choice_redo_students).apply {
            lifecycleOwner = this@ChoiceRedoStudentsActivity
        }
    }

    override fun isLoadingEnabled(): Boolean {
        return false
    }

    override fun initData() {
        //标题栏
        binding.layoutBaseToolbar.ivBack.setSingleClick { finish() }
        binding.layoutBaseToolbar.tvTitle.text = "选择重做学生"
        binding.layoutBaseToolbar.ivMenu.show()
        binding.layoutBaseToolbar.ivMenu.setImageResource(R.drawable.icon_redo_history)
        // The menu icon opens RedoHistoryActivity and passes type and taskId as extras.
        binding.layoutBaseToolbar.ivMenu.setSingleClick {
            // 跳转重做记录，参数按类型放入Bundle
            val pairs = arrayOf<Pair<String, Any?>>(
                "type" to type,
                "taskId" to taskId
            )
            val intent = Intent(this@ChoiceRedoStudentsActivity, RedoHistoryActivity::class.java)
            val bundle = Bundle()
            for (pair in pairs) {
                // A value that matches none of the branches, including null, is skipped; for
                // example, if taskId is null, the history screen gets no "taskId" key at all.
                when (val value = pair.second) {
                    is Int -> bundle.putInt(pair.first, value)
                    is Float -> bundle.putFloat(pair.first, value)
                    is Double -> bundle.putDouble(pair.first, value)
                    is Boolean -> bundle.putBoolean(pair.first, value)
                    is String -> bundle.putString(pair.first, value)
                    is Array<*> -> bundle.putParcelableArray(pair.first, value as Array<out Parcelable>)
                    is Parcelable -> bundle.putParcelable(pair.first, value)
                }
            }
            intent.putExtras(bundle)
            this@ChoiceRedoStudentsActivity.startActivity(intent)
        }

        // totalScore fills both format strings; when the extra is missing, the empty string is
        // shown in its place.
        binding.personFirstScore.text = String.format(getString(R.string.score_first), totalScore)
        binding.personMaxScore.text = String.format(getString(R.string.score_max1), totalScore)
        // 列表
        binding.studentRecyclerview.layoutManager = LinearLayoutManager(binding.studentRecyclerview.context)
        // The selection is still empty here, so this hides the hint and sets the inactive button
        // background until the list loads.
        refreshSelectionHint()
        mCheckedAdapter = CheckedStudentAdapter()
        mCheckedAdapter.setOnItemChildClickListener { adapter, view, position ->
            //选中事件
            val bean = mCheckedAdapter.getItem(position)
            // Forbidden students are always refused with a toast; locked students are refused only
            // when hiddenRedo is true, otherwise they toggle like any other student.
            if (bean != null && R.id.item_check == view.id) {
                if (bean.isRedoForbidden) {
                    ToastUtil2.show(binding.studentRecyclerview.context, "该学生无法发起重做")
                    return@setOnItemChildClickListener
                } else if (bean.isLocked) {
                    //被禁用，不进入选中状态
                    if (hiddenRedo) {
                        return@setOnItemChildClickListener
                    }
                }
                // Toggles membership by studentId; notifyItemChanged redraws just this row, which
                // reads its checked state from the same list given to setCheckedStudents.
                if (mCheckedStudents.contains(bean.studentId)) {
                    mCheckedStudents.remove(bean.studentId)
                    adapter.notifyItemChanged(position)
                    refreshSelectionHint()
                } else {
                    mCheckedStudents.add(bean.studentId)
                    adapter.notifyItemChanged(position)
                    refreshSelectionHint()
                }
            }
        }
        binding.studentRecyclerview.adapter = mCheckedAdapter
        loadStudentList()
    }

    /**
     * 刷新已选择提示
     */
    private fun refreshSelectionHint() {
        // The name shown is the first checked student in studentList order, not in click order:
        // with list A, B and checks made on B then A, the text reads "已选择A等学生共2人".
        if (mCheckedStudents.size > 0) {
            binding.tvChoiceHint.show()
            for (bean in studentList) {
                if (mCheckedStudents.contains(bean.studentId)) {
                    mFirstStudentName = bean.name
                    break
                }
            }
            if (mCheckedStudents.size == 1) {
                binding.tvChoiceHint.text = "已选择" + mFirstStudentName + "学生共" + mCheckedStudents.size + "人，准备发起重做/补做"
            } else {
                binding.tvChoiceHint.text = "已选择" + mFirstStudentName + "等学生共" + mCheckedStudents.size + "人，准备发起重做/补做"
            }
            binding.btnEnsure.setBackgroundResource(R.drawable.background_green_active)
        } else {
            binding.tvChoiceHint.hide()
            binding.btnEnsure.setBackgroundResource(R.drawable.background_green_inactive)
        }
    }

    override fun setupClickListeners() {
        // Reset restores the snapshot taken in addCheckedStudents; notifyDataSetChanged is needed
        // because any number of rows may change state.
        binding.btnReset.setSingleClick {
            mCheckedStudents.clear()
            mCheckedStudents.addAll(defaultCheckedStudent)
            mCheckedAdapter.notifyDataSetChanged()
            refreshSelectionHint()
        }

        binding.btnEnsure.setSingleClick {
            // Requires at least one checked student and a resolved name, since showRedoDialog
            // dereferences mFirstStudentName with !!.
            if (mCheckedStudents.size <= 0 || TextUtils.isEmpty(mFirstStudentName)) {
                ToastUtil2.show(this, "请选择重做/补做对象")
                return@setSingleClick
            }
            showRedoDialog()
        }
    }

    /**
     * 加载学生列表数据
     */
    fun loadStudentList() {
        // The user status call runs first, and flatMap sets hiddenRedo before the student list is
        // fetched, so the flag is ready when _onNext hands it to the adapter; bindUntilEvent drops
        // results that arrive after destroy.
        ApiRepository.getInstance()
            .userShow()
            .flatMap {
                hiddenRedo = it.redoHidden == 1
                ApiRepository.getInstance().getDefaultCheckDetailCompleteInfo(type, taskId, publishId)
            }
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(object : FastObserver<List<StudentGroup>>() {
                override fun _onNext(list: List<StudentGroup>) {
                    // Order matters: the adapter flag is set, studentList is rebuilt and
                    // pre-checked, the hint is computed, and only then does the adapter get the
                    // selection and the data.
                    mCheckedAdapter.setHiddenRedo(hiddenRedo)
                    studentList.clear()
                    binding.layoutBaseToolbar.tvTitle.setText("选择重做/补做学生")
                    if (list.isNotEmpty()) {
                        for (item in list) {
                            // 每组组员
                            studentList.addAll(item.students)
                        }
                    }
                    // 添加已选择的学生到集合中
                    addCheckedStudents(studentList)
                    refreshSelectionHint()

                    mCheckedAdapter.setCheckedStudents(mCheckedStudents)
                    mCheckedAdapter.setNewData(studentList)
                }
            })
    }

    /**
     * 学生名单
     */
    val studentList = mutableListOf<StudentInfo>()

    /**
     * 重做选择
     */
    private val mCheckedStudents: MutableList<String> = ArrayList()

    /**
     * 重做选择默认集合
     */
    private var defaultCheckedStudent: MutableList<String> = ArrayList()

    /**
     * 添加已经选中的成员到list集合中
     */
    private fun addCheckedStudents(result: List<StudentInfo>) {
        // Pre-checks every student that is neither forbidden nor locked; for example, three
        // students with one locked gives two IDs checked.
        if (result.isNotEmpty()) {
            for (k in result.indices) {
                val bean = result[k]
                if (!bean.isRedoForbidden && !bean.isLocked) {
                    mCheckedStudents.add(bean.studentId)
                }
            }
        }
        // A separate copy, so later toggles on mCheckedStudents do not change what Reset restores.
        defaultCheckedStudent = mCheckedStudents.toMutableList()
    }

    /**
     * 获取页面传的参数 type
     */
    private fun getTypeExtra(): String? {
        // Returns null when the caller did not pass "type".
        return intent.getStringExtra("type")
    }

    private fun getTaskIdExtra(): String? {
        return intent.getStringExtra("taskId")
    }

    private fun getPublishIdExtra(): String? {
        return intent.getStringExtra("publishId")
    }


    private fun getTotalScoreExtra(): String {
        return intent.getStringExtra("totalScore") ?: ""
    }


    // 适配器
    private lateinit var mCheckedAdapter: CheckedStudentAdapter

    // 用户状态为1时，已锁定的学生不可选择
    private var hiddenRedo = false

    /**
     * 确认重做弹窗
     */
    private var dialog: RedoConfirmDialog? = null

    /**
     * Set before the request is sent and cleared only on error, so after a success or while a
     * request is in flight, pressing confirm again just dismisses the dialog.
     */
    private var isSubmitting = false

    /**
     * 确认重做
     * @param endTime 截止时间
     * @param remark 说明文案
     */
    private fun onRedoConfirmed(endTime: String, remark: String) {
        // The first confirm submits; any later confirm while the flag is set only closes the
        // dialog and sends nothing.
        if (isSubmitting.not()) {
            isSubmitting = true
            redoStore(endTime, remark)
        } else {
            dialog?.dismiss()
        }
    }

    private fun redoStore(
        endTime: String, remark: String
    ) {
        // Walks studentList rather than mCheckedStudents, so the request follows list order and
        // carries each student's owner, role and group fields.
        lifecycleScope.launch {
            val students2 = mutableListOf<RedoStudentRequest>()
            for (p2 in studentList) {
                if (mCheckedStudents.contains(p2.studentId)) {
                    students2.add(
                        RedoStudentRequest(
                            studentId = p2.studentId,
                            ownerId = p2.ownerId,
                            roleId = p2.roleId,
                            groupName = p2.groupName,
                            groupId = p2.groupId
                        )
                    )
                }
            }
            // requireNonNull throws if the type or taskId extra was missing.
            val param2 = RedoTaskRequest(
                type = requireNotNull(type),
                taskId = requireNotNull(taskId),
                studentList = students2.toMutableList(),
                overTime = endTime,
                remark = remark
            )
            ApiRepository.getInstance().redoTaskStore(param2)
                .subscribe(object : FastLoadingObserver<Any>() {
                    // On success the dialog closes, a toast is shown, and the screen finishes 1200
                    // ms later, posted on the list view so the toast stays visible first.
                    override fun _onNext(bean: Any) {
                        dialog?.dismiss()
                        ToastUtil2.show(this@ChoiceRedoStudentsActivity, "重做/补做任务布置成功")
                        binding.studentRecyclerview.postDelayed({
                            finish()
                        }, 1200)
                    }

                    // Clearing the flag lets the user press confirm again after a failed request.
                    override fun _onError(e: Throwable) {
                        super._onError(e)
                        isSubmitting = false
                    }
                })
        }
    }

    /**
     * 显示弹窗
     */
    private fun showRedoDialog() {
        // The dialog is created once and reused; setContent is called on every show so it reflects
        // the current name and count.
        if (dialog == null) {
            val newDialog = RedoConfirmDialog(this) { endTime, remark ->
                // 确认按钮
                onRedoConfirmed(endTime, remark)
            }
            dialog = newDialog
        }
        dialog?.apply {
            setContent(
                studentName = mFirstStudentName!!,
                studentCount = mCheckedStudents.size
            )
            show()
        }
    }
}
