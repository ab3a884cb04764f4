/*
 * The textbook template of the listening-speaking exam: its cover, title, publisher and author.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.aries.library.fast.manager.GlideManager;

/**
 * The constructor builds the whole dialog, so the caller only has to call show().
 */
public class TemplateDetailDialog extends AlertDialog {
    public TemplateDetailDialog(Context context, String coverUrl, String title, String publisher, String author) {
        super(context);
        ImageView cover = new ImageView(context);
        cover.setAdjustViewBounds(true);
        // Glide loads the cover asynchronously. setAdjustViewBounds lets the view take the image's
        // proportions once it arrives.
        GlideManager.loadImg(coverUrl, cover);
        setView(cover);
        setTitle(title);
        setMessage("出版社：" + publisher + "\n作者：" + author);
        // The positive button does nothing but dismiss the dialog.
        setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dismiss());
    }
}
