/*
 * Screen-wide helpers of the check detail and score list: the popup under a score column that
 * picks which score the column shows (the other column's score is not offered), and release,
 * which stops the audio and closes the popup when the screen goes.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.lanvatia.teacher.chivoxonline.module.check.vm.CheckDetailViewModel

object PlayerManager {
    private val SCORE_TYPES = linkedMapOf(
        CheckDetailViewModel.SCORE_TYPE_HIGHEST to "最高成绩",
        CheckDetailViewModel.SCORE_TYPE_FIRST to "首次成绩",
        CheckDetailViewModel.SCORE_TYPE_LAST to "最新成绩",
        CheckDetailViewModel.SCORE_TYPE_REDO to "重/补做成绩",
    )
    private var popup: PopupWindow? = null

    fun showScoreTypeSelector(context: Context, anchor: View, column: Int, model: CheckDetailViewModel, accountId: String?) {
        popup?.dismiss()
        val other = (if (column == 1) model.column2ScoreType else model.column1ScoreType).value
        val list = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        val window = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        for ((key, label) in SCORE_TYPES) {
            if (key == other) continue
            list.addView(TextView(context).apply {
                text = label
                setPadding(40, 24, 40, 24)
                setOnClickListener {
                    window.dismiss()
                    model.setColumnScoreType(column, key, accountId)
                }
            })
        }
        popup = window
        window.showAsDropDown(anchor)
    }

    fun release() {
        SoundPlayer.getInstance().stop()
        popup?.dismiss()
        popup = null
    }
}
