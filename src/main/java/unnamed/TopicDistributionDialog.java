/*
 * The paper's topic distribution: each topic type with its number of topics, score and minutes.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

/**
 * Builds the whole message once in the constructor, so later changes to groups are not shown.
 */
public class TopicDistributionDialog extends AlertDialog {
    public TopicDistributionDialog(Context context, List<TopicType> groups) {
        super(context);
        StringBuilder sb = new StringBuilder();
        // A null list leaves the message empty.
        if (groups != null) {
            for (TopicType type : groups) {
                // One line per type: name, count, TimeUtil.roundScore of the score, and
                // TimeUtil.toMinutes of the duration.
                sb.append(type.getTypeName()).append("：").append(type.getCount()).append("题，")
                        .append(TimeUtil.roundScore(type.getScore())).append("分，").append(TimeUtil.toMinutes(type.getDuration())).append("分钟\n");
            }
        }
        setTitle("题型分布");
        // trim drops the newline after the last line.
        setMessage(sb.toString().trim());
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
