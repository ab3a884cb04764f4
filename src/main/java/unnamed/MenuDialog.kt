/*
 * The "more" sheet of a task's check screen: assign again, view the paper, edit the settings,
 * delete and the published-task card. The redo slot has no entry in this sheet.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvatia.teacher.kami.R
import com.lanvatia.teacher.kami.databinding.DialogCheekDetailMoreLayoutBinding

class MenuDialog(
    context: Context,
    redoEntry: PaperData.RedoEntry?,
    onAgainAssign: () -> Unit,
    onLookPaper: () -> Unit,
    onEdit: () -> Unit,
    onRedo: (() -> Unit)?,
    onDelete: () -> Unit,
    onAssignSuccess: () -> Unit,
) : BottomSheetDialog(context) {
    init {
        val binding: DialogCheekDetailMoreLayoutBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_cheek_detail_more_layout, null, false)
        setContentView(binding.root)
        fun View.runs(action: () -> Unit) = setSingleClick { dismiss(); action() }
        binding.menuAgainAssign.runs(onAgainAssign)
        binding.menuLookPaper.runs(onLookPaper)
        binding.menuEdit.runs(onEdit)
        binding.menuDelete.runs(onDelete)
        binding.menuAssignSuccess.runs(onAssignSuccess)
        binding.tvCancel.setOnClickListener { dismiss() }
    }
}
