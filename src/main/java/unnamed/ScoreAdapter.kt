/*
 * Rows of a task's check detail (and of the score list): class headers (0) and students (1) with
 * the scores of the two chosen columns (-1 shows "-"), then on the topic tab section titles (2),
 * the weak-point item (3), summary (4), voices (5 none, 6), part headers (7), the questions of a
 * part (8) and the notes for A/B papers (10), intelligent practice (11) and no parts (12).
 */
package unnamed

import android.view.LayoutInflater
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanvatia.teacher.chivoxonline.widget.ClassGoodVoiceView
import com.lanvatia.teacher.kami.R

/**
 * Each row's itemType selects its layout from the init table, and convert fills it by that type;
 * every type without its own branch only gets the tv_header text from textOf.
 */
class ScoreAdapter : BaseMultiItemQuickAdapter<MultiItem, BaseViewHolder>(ArrayList()) {
    interface OnTopicClickListener {
        fun onTopicClick(index: Int)
    }

    /**
     * Flags and column keys read each time a student row (type 1) is bound.
     */
    private var showVip = true
    private var selectable = true
    /**
     * sortKey1 feeds the tv_score1 column and sortKey2 the tv_score2 column; a key other than
     * firstScore, lastScore or redoScore reads highestScore.
     */
    private var sortKey1 = "highestScore"
    private var sortKey2 = "firstScore"
    private var topicClickListener: OnTopicClickListener? = null

    init {
        // These eight types share one header layout, and only its tv_header text is set; types 6
        // and 8 share a container layout that is filled when the row is bound.
        for (type in intArrayOf(0, 2, 4, 5, 7, 10, 11, 12)) addItemType(type, R.layout.item_check_header)
        addItemType(1, R.layout.item_check_student)
        addItemType(3, R.layout.item_check_topic_subject_layout)
        addItemType(6, R.layout.item_check_container)
        addItemType(8, R.layout.item_check_container)
    }

    fun setShowVip(show: Boolean) {
        showVip = show
        // Rebinds all rows so student names gain or lose the " VIP" suffix.
        notifyDataSetChanged()
    }

    fun setSelectable(selectable: Boolean) {
        // Nothing is refreshed here, so the new value reaches only rows bound afterwards.
        this.selectable = selectable
    }

    fun setSortKeys(key1: String, key2: String) {
        sortKey1 = key1
        sortKey2 = key2
        // Both score columns of every visible student row are rebound with the new keys.
        notifyDataSetChanged()
    }

    fun setOnTopicClickListener(listener: OnTopicClickListener) {
        topicClickListener = listener
    }

    private fun scoreOf(student: StudentInfo, key: String): String {
        val score = when (key) {
            "firstScore" -> student.firstScore
            "lastScore" -> student.lastScore
            "redoScore" -> student.redoScore
            else -> student.highestScore
        }
        // -1 becomes "-", and a whole value drops its fraction: 85.0 gives "85", while 85.5 stays
        // "85.5".
        return if (score == -1f) "-" else if (score % 1 == 0f) score.toInt().toString() else score.toString()
    }

    override fun convert(helper: BaseViewHolder, item: MultiItem) {
        val data = item.data
        when (item.itemType) {
            1 -> {
                val student = data as StudentInfo
                // The suffix needs both showVip and a vipStatus above zero; a vipStatus of 0 or
                // less never shows it.
                val vip = if (showVip && student.vipStatus > 0) " VIP" else ""
                // The report button shows only when selectable is on and the student has a report,
                // but its click is always registered for onItemChildClick.
                helper.setText(R.id.tv_serial, student.serialNo.toString())
                    .setText(R.id.tv_name, student.name + vip)
                    .setText(R.id.tv_score1, scoreOf(student, sortKey1))
                    .setText(R.id.tv_score2, scoreOf(student, sortKey2))
                    .setVisible(R.id.person_look_report, selectable && student.hasReport())
                    .addOnClickListener(R.id.person_look_report)
            }
            // The topic row hides the help icon and the score rate and shows the weak-point image
            // as a clickable child.
            3 -> helper.setText(R.id.tv_topic_title, (data as ExplainItem).title)
                .setGone(R.id.iv_help, false).setGone(R.id.tv_topic_score_rate, false)
                .setGone(R.id.explain_weak_img, true).addOnClickListener(R.id.explain_weak_img)
            6 -> fill(helper) { container ->
                @Suppress("UNCHECKED_CAST")
                for (voice in data as List<VoiceInfo>) {
                    container.addView(ClassGoodVoiceView(mContext).apply { setVoiceInfo(voice) })
                }
            }
            // Each question gets its own inflated row, and the index is shown 1-based. For
            // example, number 0, correctRate 80, rightCount 8 and answerCount 10 give "1" and "得分率
            // 80%（8/10）".
            8 -> fill(helper) { container ->
                @Suppress("UNCHECKED_CAST")
                for (question in data as List<ExplainData.Question>) {
                    val row = LayoutInflater.from(mContext).inflate(R.layout.item_check_topic_subject_layout, container, false)
                    val holder = BaseViewHolder(row)
                    holder.setText(R.id.tv_topic_index, (question.number + 1).toString())
                        .setText(R.id.tv_topic_title, question.title)
                        .setText(R.id.tv_topic_score_rate, "得分率 ${question.correctRate}%（${question.rightCount}/${question.answerCount}）")
                    // The listener receives the 0-based question number, not the shown index.
                    row.setOnClickListener { topicClickListener?.onTopicClick(question.number) }
                    holder.getView<android.view.View>(R.id.iv_help).setOnClickListener {
                        // The position passed is the part row's data index (adapter position minus
                        // header count), not the question's, so every help icon of one part
                        // reports the same position.
                        onItemChildClickListener?.onItemChildClick(this, it, helper.adapterPosition - headerLayoutCount)
                    }
                    container.addView(row)
                }
            }
            else -> helper.setText(R.id.tv_header, textOf(item.itemType, data))
        }
    }

    /**
     * Recycled holders keep the views of the row they last showed, so the container is emptied
     * before block adds the new ones.
     */
    private fun fill(helper: BaseViewHolder, block: (LinearLayout) -> Unit) {
        val container = helper.getView<LinearLayout>(R.id.ll_container)
        container.removeAllViews()
        block(container)
    }

    /**
     * Types 5, 10, 11 and 12 give fixed texts. Type 4 gives the summary text, or "" when it is
     * null. Types 0 and 2 fall to data.toString(), which gives "" when data is null.
     */
    private fun textOf(type: Int, data: Any?): String = when (type) {
        4 -> (data as ExplainSummary).text ?: ""
        5 -> "暂无优秀语音"
        // A null summary prints as an empty string. For example, title "Part 1", score 20 and
        // studentCount 30 give "Part 1（20分）", then a line break and "作答人数 30" followed by the
        // summaries.
        7 -> (data as SubjectHeader).let {
            "${it.title}（${it.score}分）\n作答人数 ${it.studentCount}  ${it.summaryA ?: ""} ${it.summaryB ?: ""} ${it.summaryD ?: ""} ${it.summaryF ?: ""}"
        }
        10 -> "A/B卷暂不支持学科分析"
        11 -> "个性化智能练习暂不支持学科分析"
        12 -> "暂无学科分析"
        else -> data?.toString() ?: ""
    }
}
