/*
 * Explains a paper's mode: the paper's name as the title, then the mode's name and description.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

public class PaperModeDialog extends AlertDialog {
    public PaperModeDialog(Context context, String title, String paperName, String modeName, String description) {
        super(context);
        setTitle(TextUtils.isEmpty(title) ? paperName : title);
        setMessage(modeName + "\n" + description);
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
