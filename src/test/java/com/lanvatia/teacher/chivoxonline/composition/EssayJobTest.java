/*
 * Setting an English essay through the app's screens against the stand-in server: an essay prompt
 * with a photo (picked in the album, cropped, uploaded with the upload token) is saved as a paper,
 * handed to the assignment screen and listed in the prompt history; an empty prompt is refused as
 * the code says.
 */
package com.lanvatia.teacher.chivoxonline.composition;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.title.TitleBarView;
import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.chivoxonline.camera.imagecropper.CropImageActivity;
import com.lanvatia.teacher.chivoxonline.composition.activity.AssignEnglishEssayActivity;
import com.lanvatia.teacher.chivoxonline.module.assign.AssignActivity;
import com.lanvatia.teacher.kami.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import host.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EssayJobTest {
    private final Flow flow = new Flow();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.fresh();
    }

    @Before
    public void signIn() throws Exception {
        // Signs in before every test with the account used throughout this class.
        Flow.authorize("13800000001", "123456");
    }

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void promptWithPhotoSavedAndListed() throws Exception {
        // Granting READ_MEDIA_IMAGES lets the album choice start its picker, not a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AssignEnglishEssayActivity screen = flow.open(AssignEnglishEssayActivity.class);
        Flow.type(screen, R.id.et_topic_content, "Write about your best summer day.");
        Flow.tap(screen, R.id.ll_take_photo);
        // The photo button opens a source dialog, and its album option starts an activity for a
        // result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload_from_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        // A new BufferedImage has all-zero pixels, so this is a plain black 300x400 picture.
        BufferedImage img = new BufferedImage(300, 400, BufferedImage.TYPE_INT_RGB);
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "prompt.png");
        ImageIO.write(img, "png", photo);
        // Returns the file as the album result's data URI, after which the screen starts the
        // cropper for a result.
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        CropImageActivity cropper = flow.open(CropImageActivity.class, crop.intent);
        // In the crop screen, the iv_ai_status tap confirms the crop and finishes the activity
        // synchronously.
        Flow.tap(cropper, R.id.iv_ai_status);
        assertTrue(cropper.isFinishing());
        // Hands the cropper's result code and intent back to the essay screen, which then uploads
        // the photo.
        shadowOf(screen).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload counts as succeeded when the loading overlay is gone and the failure layout
        // also stays hidden.
        assertTrue(TestServer.waitFor(() -> screen.findViewById(R.id.fl_upload_loading).getVisibility() == View.GONE));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_upload_failed).getVisibility());

        Flow.tap(screen, R.id.tv_assign);
        Intent assign = flow.started(AssignActivity.class);
        // paperId arrives as a String extra, and it must parse to a positive number.
        assertTrue(Integer.parseInt(assign.getStringExtra("paperId")) > 0);

        AssignEnglishEssayActivity again = flow.open(AssignEnglishEssayActivity.class);
        // The end text view of the title bar opens the prompt history.
        View clock = ((TitleBarView) again.findViewById(R.id.titleBar_headFastLib)).getTextView(Gravity.END);
        Dialog[] history = new Dialog[1];
        // History loads asynchronously, so the test clicks again on each poll and inspects the
        // latest dialog until its list is visible.
        assertTrue(TestServer.waitFor(() -> {
            clock.performClick();
            history[0] = ShadowDialog.getLatestDialog();
            return history[0].findViewById(R.id.rv_history).getVisibility() == View.VISIBLE;
        }));
        RecyclerView rows = history[0].findViewById(R.id.rv_history);
        // The list is measured and laid out by hand so the RecyclerView creates child rows that
        // can be read.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // A prompt saved with a photo is listed with a photo marker before its text.
        assertEquals("[图片] Write about your best summer day.", ((TextView) rows.getChildAt(0)).getText().toString());
    }

    @Test
    public void emptyPromptRefused() throws Exception {
        AssignEnglishEssayActivity screen = flow.open(AssignEnglishEssayActivity.class);
        // A prompt of only spaces counts as empty.
        Flow.type(screen, R.id.et_topic_content, "   ");
        Flow.tap(screen, R.id.tv_assign);
        assertEquals("请输入作文题干", ShadowToast.getTextOfLatestToast());
        // Idles 500 ms so any delayed start would have happened, then checks that no activity was
        // started.
        Flow.idle(500);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
