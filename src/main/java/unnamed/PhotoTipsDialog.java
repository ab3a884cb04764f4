/*
 * Notes on taking homework photos for AI grading, opened from the help icon of the photo grading
 * screen.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class PhotoTipsDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle("拍照须知")
                .setMessage("1. 每张照片只拍一位学生的作业，姓名要清楚可见；\n2. 作业平铺、光线充足，避免反光和阴影；\n3. 拍完后拖动裁切框，只留下作业内容。")
                .setPositiveButton("知道了", null)
                .create();
    }
}
