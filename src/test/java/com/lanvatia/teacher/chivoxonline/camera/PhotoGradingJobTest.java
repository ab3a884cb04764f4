/*
 * Photo grading through the app's screens against the stand-in server: photos picked in the album
 * are uploaded with the upload token, submitted as one batch, the batch is polled until it is read,
 * and the photo that could not be read (a blank one) is ignored on the abnormal-photo screen, after
 * which the batch is finished. Then the crop geometry of CropOverlayView and the states of
 * AiGradingStatusManager.
 */
package com.lanvatia.teacher.chivoxonline.camera;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.chivoxonline.camera.activity.AbnormalHandlingActivity;
import com.lanvatia.teacher.chivoxonline.camera.activity.AlbumPickerActivity;
import com.lanvatia.teacher.chivoxonline.camera.activity.PhotoGradingActivity;
import com.lanvatia.teacher.chivoxonline.camera.entity.PhotoItem;
import com.lanvatia.teacher.chivoxonline.module.check.ai.AiGradingStatusManager;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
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

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import host.TestServer;
import unnamed.BatchPhotoDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhotoGradingJobTest {
    private static final int WORKSET = 77001;
    private final Flow flow = new Flow();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.fresh();
    }

    @Before
    public void signIn() throws Exception {
        Flow.authorize("13800000001", "123456");
    }

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void photosGradedAndAbnormalIgnored() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        PhotoGradingActivity screen = flow.open(PhotoGradingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoGradingActivity.class).putExtra("worksetId", WORKSET));
        Flow.tap(screen, R.id.btn_album);
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        AlbumPickerActivity picker = flow.open(AlbumPickerActivity.class, album.intent);
        // no pictures in the device's media: the picker asks the system picker, answered with two files
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(picture("page.png", false)));
        clip.addItem(new ClipData.Item(Uri.fromFile(picture("blank.png", true))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, picked);
        shadowOf(screen).receiveResult(album.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(2, screen.getPhotoList().size());
        assertTrue(TestServer.waitFor(() -> screen.getPhotoList().stream().allMatch(p -> p.getUploadStatus() == PhotoItem.STATUS_SUCCESS)));
        assertTrue(screen.getPhotoList().get(0).getRemoteUrl().startsWith("uploads/"));

        Flow.tap(screen, R.id.layout_taken);
        DialogFragment sheet = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("taken_photos");
        sheet.getDialog().findViewById(R.id.tv_submit).performClick();
        assertTrue(TestServer.waitFor(screen::isFinishing));
        String batchId = shadowOf(screen).getResultIntent().getStringExtra("batchId");

        assertEquals("abnormal", poll(batchId, "abnormal").getStatus());
        AbnormalHandlingActivity abnormal = flow.open(AbnormalHandlingActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AbnormalHandlingActivity.class).putExtra("worksetId", WORKSET).putExtra("batchId", batchId));
        RecyclerView list = abnormal.findViewById(R.id.rv_abnormal);
        assertTrue(TestServer.waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.tv_remove).performClick();
        assertTrue(TestServer.waitFor(abnormal::isFinishing));
        assertEquals("finished", poll(batchId, "finished").getStatus());
    }

    /** Asks for the batch's state (as the check screen polls it) until it is the wanted one or ten polls passed. */
    private static BatchPhotoDetail poll(String batchId, String wanted) throws Exception {
        BatchPhotoDetail[] detail = new BatchPhotoDetail[1];
        for (int i = 0; i < 10 && (detail[0] == null || !wanted.equals(detail[0].getStatus())); i++) {
            detail[0] = null;
            ApiRepository.getInstance().batchPhotoDetail(WORKSET, batchId).subscribe(d -> detail[0] = d);
            assertTrue(TestServer.waitFor(() -> detail[0] != null));
        }
        return detail[0];
    }

    private static File picture(String name, boolean blank) throws Exception {
        BufferedImage img = new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 80; y++) for (int x = 0; x < 60; x++) img.setRGB(x, y, blank || (x / 6 + y / 8) % 2 == 0 ? 0xFFFFFF : 0x202020);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        ImageIO.write(img, "png", file);
        return file;
    }

    /** The frame starts inset 10% at the sides and 30% above and below, and every drag keeps it in the view and at least 100 px wide. */
    @Test
    public void cropFrameGeometry() {
        CropOverlayView view = new CropOverlayView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 1000, 2000);
        assertEquals(new RectF(100, 600, 900, 1400), view.getCropRect());
        assertEquals(new RectF(0.1f, 0.3f, 0.9f, 0.7f), view.getNormalizedCropRect());
        drag(view, 500, 1000, 1500, 300);          // a move keeps the size and stops at the borders
        assertEquals(new RectF(200, 0, 1000, 800), view.getCropRect());
        drag(view, 210, 400, 1210, 400);           // the left edge stops 100 px before the right one
        assertEquals(new RectF(900, 0, 1000, 800), view.getCropRect());
        drag(view, 990, 790, 100, 2500);           // a corner drag clamps each side on its own
        assertEquals(new RectF(900, 0, 1000, 2000), view.getCropRect());
        drag(view, 500, 1000, 600, 1200);          // outside every grab zone nothing moves
        assertEquals(new RectF(900, 0, 1000, 2000), view.getCropRect());
    }

    private static void drag(CropOverlayView view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 1}, {MotionEvent.ACTION_UP, 1}}) {
            view.onTouchEvent(MotionEvent.obtain(t, t, step[0], step[1] == 0 ? x0 : x1, step[1] == 0 ? y0 : y1, 0));
        }
    }

    /** The poll manager asks nothing while polling is off, even when its page shows, drops a scheduled poll and leaves the lifecycle on destroy. */
    @Test
    public void statusManagerStates() {
        LifecycleRegistry[] lifecycle = new LifecycleRegistry[1];
        lifecycle[0] = new LifecycleRegistry(() -> lifecycle[0]);
        AiGradingStatusManager manager = new AiGradingStatusManager(String.valueOf(WORKSET), "");
        lifecycle[0].addObserver(manager);
        lifecycle[0].setCurrentState(Lifecycle.State.RESUMED);
        manager.schedulePoll(0);
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        lifecycle[0].setCurrentState(Lifecycle.State.DESTROYED);
        assertEquals(0, lifecycle[0].getObserverCount());
    }
}
