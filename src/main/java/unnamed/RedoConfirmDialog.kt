/*
 * Sheet confirming a redo / make-up request: names the chosen students, lets the teacher pick the
 * new end time (a week from now at first) and add a remark, and hands both back on confirm.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvatia.teacher.kami.R
import com.lanvatia.teacher.kami.databinding.LayoutChoiceRedoEnsureDialogBinding
import org.joda.time.DateTime

class RedoConfirmDialog(context: Context, private val onConfirm: (endTime: String, remark: String) -> Unit) : BottomSheetDialog(context) {
    private val binding: LayoutChoiceRedoEnsureDialogBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.layout_choice_redo_ensure_dialog, null, false)

    init {
        setContentView(binding.root)
        binding.tvEndTime.text = DateTime.now().plusDays(7).toString(TIME_PATTERN)
        binding.llEndTime.setSingleClick { pickDateTime(context, binding.tvEndTime.text.toString()) { binding.tvEndTime.text = it } }
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setSingleClick { onConfirm(binding.tvEndTime.text.toString(), binding.etRemark.text.toString()) }
    }

    fun setContent(studentName: String, studentCount: Int) {
        binding.tvTitle.text = if (studentCount > 1) "向${studentName}等${studentCount}名学生发起重做/补做" else "向${studentName}发起重做/补做"
    }
}
