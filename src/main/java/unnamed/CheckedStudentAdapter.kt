/*
 * Students of a task for a redo request: a tick for the chosen ones, name, first and highest
 * score; with redo hidden (the teacher's setting) a student locked in a redo is marked so.
 */
package unnamed

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvatia.teacher.kami.R

class CheckedStudentAdapter : BaseQuickAdapter<StudentInfo, BaseViewHolder>(R.layout.item_redo_student, ArrayList()) {
    private var checked: List<String> = emptyList()
    private var hiddenRedo = false

    fun setCheckedStudents(checked: List<String>) {
        this.checked = checked
    }

    fun setHiddenRedo(hiddenRedo: Boolean) {
        this.hiddenRedo = hiddenRedo
    }

    private fun score(value: Float) = if (value == -1f) "-" else value.toString()

    override fun convert(helper: BaseViewHolder, item: StudentInfo) {
        helper.setText(R.id.tv_name, if (item.isLocked && hiddenRedo) item.name + "（重做中）" else item.name)
            .setText(R.id.tv_score1, score(item.firstScore))
            .setText(R.id.tv_score2, score(item.highestScore))
            .setImageResource(R.id.item_check, if (item.studentId in checked) R.mipmap.icon_check_selected else R.mipmap.icon_check_unselect)
            .addOnClickListener(R.id.item_check)
    }
}
