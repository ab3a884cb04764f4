/*
 * The upgrade alert (layout dialog_grade_up): the new version, what changed, and a button that
 * opens the download page. upgradeSwitch "1" is a forced upgrade: no way to put it off and the
 * dialog stays after the download page opens; otherwise ("2") it can be put off or closed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.lanvatia.teacher.kami.R;
import com.lanvatia.teacher.kami.databinding.DialogGradeUpBinding;

public class UpgradeDialog extends Dialog {
    private final String version, url, updateText, upgradeSwitch, versionNew, buttonText, buttonCancel;

    public UpgradeDialog(Context context, String version, String url, String updateText, String upgradeSwitch,
                         String versionNew, String buttonText, String buttonCancel) {
        super(context);
        this.version = version;
        this.url = url;
        this.updateText = updateText;
        this.upgradeSwitch = upgradeSwitch;
        this.versionNew = versionNew;
        this.buttonText = buttonText;
        this.buttonCancel = buttonCancel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogGradeUpBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_grade_up, null, false);
        setContentView(binding.getRoot());
        boolean forced = "1".equals(upgradeSwitch);
        setCancelable(!forced);
        binding.tvVersion.setText("V" + (TextUtils.isEmpty(versionNew) ? version : versionNew));
        binding.tvContent.setText(updateText);
        if (!TextUtils.isEmpty(buttonText)) binding.tvConfirm.setText(buttonText);
        if (!TextUtils.isEmpty(buttonCancel)) binding.tvCancel.setText(buttonCancel);
        binding.tvCancel.setVisibility(forced ? View.GONE : View.VISIBLE);
        binding.ivClose.setVisibility(forced ? View.GONE : View.VISIBLE);
        binding.tvCancel.setOnClickListener(v -> dismiss());
        binding.ivClose.setOnClickListener(v -> dismiss());
        binding.tvConfirm.setOnClickListener(v -> {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            if (!forced) dismiss();
        });
    }
}
