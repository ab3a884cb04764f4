/*
 * Scanning a QR code to open a paper, through the app's own screens against the stand-in server:
 * the me tab's scan button opens the scanner; a gallery picture holding a seeded paper's QR code
 * (drawn here with ZXing) opens that paper's preview, and a foreign code shows the not-ours dialog.
 * Then the rules of the key: a short link needs exactly 8 characters, and a key the server doesn't
 * know shows its message.
 */
package com.lanvatia.teacher.chivoxonline.module.qrcode;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.chivoxonline.MainActivity;
import com.lanvatia.teacher.chivoxonline.dialog.DialogNotLanvatiaQrcode;
import com.lanvatia.teacher.chivoxonline.module.home.competition.content.CompetitionPreviewActivity;
import com.lanvatia.teacher.kami.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import host.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the QR scanner screen under Robolectric against the test server, feeding it gallery
 * pictures of QR codes drawn here with ZXing. Each test signs in and opens a scanner through flow.
 * pick then answers the scanner's gallery request with a PNG of the text. The assertions check
 * what the scanner does next: the intent that starts the preview, the fragment tagged
 * dialogNotLanvatiaQrcode, or the text of the latest dialog. Native graphics mode makes setPixel
 * and PNG compression work on real pixel data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeJobTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own Flow, and close
     * releases it afterwards.
     */
    private final Flow flow = new Flow();

    /**
     * This runs once for the class, so the second test sees whatever server state the first one
     * left behind.
     */
    @BeforeClass
    public static void server() throws Exception {
        TestServer.fresh();
    }

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void seededPaperCodeOpensItsPreviewAndForeignCodeIsNotOurs() throws Exception {
        MainActivity main = flow.signIn("t1001", "123456");
        main.selectTab(2);
        Flow.tap(main, R.id.iv_scan_pic);
        QrCodeActivity scan = flow.follow(QrCodeActivity.class);
        // The short link's key Ab12Cd34 has 8 characters, and the seed maps it to paper 1301,
        // whose preview opens with arrangeAllPaper set.
        pick(scan, "https://qrcodes.example/s/Ab12Cd34");
        Intent preview = flow.started(CompetitionPreviewActivity.class);
        assertEquals(1301, preview.getIntExtra("paperId", 0));
        assertTrue(preview.getBooleanExtra("arrangeAllPaper", false));

        // A new scanner is opened, because the first one has already handed off to the preview.
        QrCodeActivity again = flow.open(QrCodeActivity.class);
        pick(again, "https://other.example/app?id=1301");
        // This code's host is not the app's own QR host, so only the not-ours dialog fragment is
        // expected, looked up by its tag.
        assertTrue(TestServer.waitFor(() -> again.getSupportFragmentManager().findFragmentByTag("dialogNotLanvatiaQrcode") instanceof DialogNotLanvatiaQrcode));
    }

    @Test
    public void shortLinkNeedsEightCharactersAndUnknownKeyShowsServerMessage() throws Exception {
        flow.signIn("t1001", "123456");
        QrCodeActivity scan = flow.open(QrCodeActivity.class);
        // The key Ab12Cd3 has only 7 characters, one short of the rule, so it is treated like a
        // foreign code.
        pick(scan, "https://qrcodes.example/s/Ab12Cd3");
        assertTrue(TestServer.waitFor(() -> scan.getSupportFragmentManager().findFragmentByTag("dialogNotLanvatiaQrcode") != null));

        QrCodeActivity unknown = flow.open(QrCodeActivity.class);
        // This key has the right form but the server doesn't know it, so the expected text is the
        // server's message in the latest dialog.
        pick(unknown, "https://qrcodes.example/paper?key=Zz99Yy88");
        assertTrue(TestServer.waitFor(() -> "二维码无效或已过期".equals(dialogText())));
    }

    /**
     * The method returns null when no dialog or no tv_content exists yet, so the waitFor check
     * stays false instead of throwing.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog == null ? null : dialog.findViewById(R.id.tv_content);
        return content == null ? null : content.getText().toString();
    }

    /** Answers the scanner's gallery button with a picture of a QR code holding this text. */
    private static void pick(QrCodeActivity scan, String text) throws Exception {
        // The media-image permission is granted before tv_photo is tapped, so the gallery request
        // is already allowed when the scanner makes it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Flow.tap(scan, R.id.tv_photo);
        // The text is encoded to a 360 by 360 matrix and copied pixel by pixel: set modules become
        // opaque black and all others opaque white.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
        Bitmap bitmap = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 360; x++) {
            for (int y = 0; y < 360; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        // The file name comes from the text's hash, so different codes get their own cache files,
        // and the same text overwrites its earlier picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr" + text.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The tap must have started an activity for result with request code 2. The file's URI is
        // then returned with RESULT_OK, as a gallery answer would be.
        assertEquals(2, shadowOf(scan).getNextStartedActivityForResult().requestCode);
        shadowOf(scan).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }
}
