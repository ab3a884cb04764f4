/*
 * Tells the teacher how specialised training works: pick a topic type, filter its topics by
 * textbook, unit and difficulty, and add topics to the basket.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class SpecializedGuideDialog extends AlertDialog {
    public SpecializedGuideDialog(Context context) {
        super(context);
        setTitle("专项训练");
        setMessage("选择题型后，可按教材、单元和难度筛选习题，点击习题右侧按钮加入试题篮，再到试题篮预览并布置。");
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
