/*
 * Asks, when some photos failed to upload, whether to submit only the uploaded ones.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

public class UploadFailedDialog extends DialogFragment {
    public interface Callback {
        void onCancel();

        void onSubmit();
    }

    /**
     * The callback is kept only in this field and is not saved in the arguments.
     */
    private Callback callback;

    /**
     * The count goes into the fragment arguments, so it is still there when the system recreates
     * the dialog.
     */
    public static UploadFailedDialog newInstance(int failedCount) {
        UploadFailedDialog dialog = new UploadFailedDialog();
        Bundle args = new Bundle();
        args.putInt("failed_count", failedCount);
        dialog.setArguments(args);
        return dialog;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Only the two buttons reach the callback. AlertDialog closes itself after either button,
        // so no dismiss call is needed.
        return new AlertDialog.Builder(requireContext())
                .setTitle("上传失败")
                .setMessage("有" + requireArguments().getInt("failed_count") + "张照片上传失败，是否只提交上传成功的照片？")
                .setNegativeButton("取消", (d, w) -> {
                    // The null check lets the dialog be used without a callback.
                    if (callback != null) callback.onCancel();
                })
                .setPositiveButton("提交", (d, w) -> {
                    if (callback != null) callback.onSubmit();
                })
                .create();
    }
}
