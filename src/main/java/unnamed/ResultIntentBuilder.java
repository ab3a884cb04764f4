/*
 * Builds the intent that hands a taken or picked picture from the camera screen to the crop
 * screen: the picture as the intent's data, plus the caller's intoType and answer and the output
 * path.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.lanvatia.teacher.chivoxonline.camera.imagecropper.CropImageActivity;

import java.io.File;

public class ResultIntentBuilder {
    private final Intent intent = new Intent();
    private String imagePath;

    public void setIntoType(String intoType) {
        intent.putExtra("intoType", intoType);
    }

    public void setAnswer(String answer) {
        intent.putExtra("answer", answer);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setOutputPath(String outputPath) {
        intent.putExtra("outputPath", outputPath);
    }

    public Intent build(Activity activity) {
        intent.setClass(activity, CropImageActivity.class);
        if (imagePath != null) intent.setData(Uri.fromFile(new File(imagePath)));
        return intent;
    }
}
