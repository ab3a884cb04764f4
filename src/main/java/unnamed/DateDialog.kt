/*
 * Sheet of the check filter for picking a start or end date; the date is handed back as
 * yyyy-MM-dd followed by its weekday in brackets, as the filter expects.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvatia.teacher.kami.R
import com.lanvatia.teacher.kami.databinding.DialogDateTimeChoiceLayoutBinding
import org.joda.time.DateTime

class DateDialog(context: Context, private val onPicked: (isStart: Boolean, date: String?) -> Unit) : BottomSheetDialog(context) {
    private val binding: DialogDateTimeChoiceLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_date_time_choice_layout, null, false)
    private var isStart = true

    init {
        setContentView(binding.root)
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setSingleClick {
            val picker = binding.datePicker
            val date = DateTime(picker.year, picker.month + 1, picker.dayOfMonth, 0, 0)
            dismiss()
            onPicked(isStart, date.toString("yyyy-MM-dd") + "(" + DateFormatter.getWeekDayName(date.dayOfWeek) + ")")
        }
    }

    /** Sets the side, the title and the date shown first (yyyy-MM-dd, or today when absent). */
    fun update(isStart: Boolean, title: String, defDate: String?) {
        this.isStart = isStart
        binding.tvTitle.text = title
        val date = runCatching { DateFormatter.parse(defDate, "yyyy-MM-dd") }.getOrNull() ?: DateTime.now()
        binding.datePicker.updateDate(date.year, date.monthOfYear - 1, date.dayOfMonth)
    }
}
