/*
 * Sheet of the check list for changing a task's start or end time (yyyy-MM-dd HH:mm:ss): each
 * time opens a date and then a time picker; confirm hands the whole range back with the task.
 * checkTimeRange tells whether the task's current range can be edited at all.
 */
package unnamed

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvatia.teacher.kami.R
import com.lanvatia.teacher.kami.databinding.DialogCheckTimeChoiceLayoutBinding
import org.joda.time.DateTime

const val TIME_PATTERN = "yyyy-MM-dd HH:mm:ss"

/** Opens a date picker and then a time picker on the given time (or now) and hands the result on. */
fun pickDateTime(context: Context, current: String?, onPicked: (String) -> Unit) {
    val time = runCatching { DateFormatter.parse(current, TIME_PATTERN) }.getOrNull() ?: DateTime.now()
    DatePickerDialog(context, { _, y, m, d ->
        TimePickerDialog(context, { _, h, min ->
            onPicked(DateTime(y, m + 1, d, h, min, 0).toString(TIME_PATTERN))
        }, time.hourOfDay, time.minuteOfHour, true).show()
    }, time.year, time.monthOfYear - 1, time.dayOfMonth).show()
}

class DateTimeSettingDialog(
    context: Context,
    private val onChanged: (isStart: Boolean, taskId: String, type: String, startTime: String, endTime: String) -> Unit,
) : BottomSheetDialog(context) {
    private val binding: DialogCheckTimeChoiceLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_check_time_choice_layout, null, false)
    private var taskId = ""
    private var type = ""
    private var isStart = true

    init {
        setContentView(binding.root)
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.llStartTime.setSingleClick { pickDateTime(context, binding.tvStartTime.text.toString()) { binding.tvStartTime.text = it } }
        binding.llEndTime.setSingleClick { pickDateTime(context, binding.tvEndTime.text.toString()) { binding.tvEndTime.text = it } }
        binding.tvConfirm.setSingleClick {
            val start = binding.tvStartTime.text.toString()
            val end = binding.tvEndTime.text.toString()
            if (start >= end) {
                ToastUtil2.show(context, "截止时间需晚于开始时间")
                return@setSingleClick
            }
            dismiss()
            onChanged(isStart, taskId, type, start, end)
        }
    }

    fun setTaskTimes(taskId: String, type: String, startTime: String, endTime: String) {
        this.taskId = taskId
        this.type = type
        binding.tvStartTime.text = startTime
        binding.tvEndTime.text = endTime
    }

    /**
     * The side to change is offered when both times read as yyyy-MM-dd HH:mm:ss in order, and a
     * start time only while it has not come yet.
     */
    fun checkTimeRange(isStart: Boolean, timeTip: String): Boolean {
        this.isStart = isStart
        binding.tvTitle.text = "修改$timeTip"
        binding.llStartTime.visibility = if (isStart) android.view.View.VISIBLE else android.view.View.GONE
        binding.llEndTime.visibility = if (isStart) android.view.View.GONE else android.view.View.VISIBLE
        val start = runCatching { DateFormatter.parse(binding.tvStartTime.text.toString(), TIME_PATTERN) }.getOrNull()
        val end = runCatching { DateFormatter.parse(binding.tvEndTime.text.toString(), TIME_PATTERN) }.getOrNull()
        if (start == null || end == null || !start.isBefore(end)) return false
        return !isStart || start.isAfterNow
    }

    fun showDialog() = show()
}
