/*
 * Wheel sheet choosing one entry of a list (the classes of a task); subclasses say how an entry
 * reads. Confirm hands the chosen entry back.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanvatia.teacher.kami.R
import com.lanvatia.teacher.kami.databinding.DialogWheelChoiceLayoutBinding

abstract class ClassChoiceDialog<T>(context: Context, private val onChosen: (T?) -> Unit) : BottomSheetDialog(context) {
    private val binding: DialogWheelChoiceLayoutBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_wheel_choice_layout, null, false)
    private var data: List<T> = emptyList()

    init {
        setContentView(binding.root)
        binding.tvCancel.setOnClickListener { dismiss() }
        // The sheet closes first, then the entry under the wheel is handed back. getOrNull gives
        // null when setData was never called or got an empty list.
        binding.tvConfirm.setSingleClick {
            dismiss()
            onChosen(data.getOrNull(binding.wheelView.value))
        }
    }

    /**
     * setData calls this once per entry to build the wheel labels.
     */
    abstract fun getItemText(item: T): CharSequence

    /**
     * Writes the title into the sheet's own title view.
     */
    override fun setTitle(title: CharSequence?) {
        binding.tvTitle.text = title
    }

    fun setData(list: List<T>) {
        data = list
        // The old labels are dropped before the range changes, so the previous label array never
        // has to match the new range.
        binding.wheelView.displayedValues = null
        binding.wheelView.minValue = 0
        // An empty list still gives the range 0..0, with no entry behind index 0.
        binding.wheelView.maxValue = maxOf(list.size - 1, 0)
        binding.wheelView.displayedValues = list.map { getItemText(it).toString() }.toTypedArray()
    }

    fun setSelected(predicate: (T) -> Boolean) {
        // Call after setData. When no entry matches, indexOfFirst gives -1, which is raised to 0
        // so the first entry is shown.
        binding.wheelView.value = maxOf(data.indexOfFirst(predicate), 0)
    }
}
