/*
 * The start command's host: starts the stand-in server, points the app's host setting at it, and
 * runs the app from SplashActivity under Robolectric, driven by typed lines on standard input, one
 * action a line:
 *   show | click ID (or the text of a view without an id) | type ID TEXT | back | wait MS | shot FILE.png | push EXTRAS-JSON | pick FILE
 *   | install PACKAGE VERSIONCODE | quit
 * It follows the activities and dialogs the app opens, prints the toasts shown and what the app starts outside itself. Host only: no assertions, no app logic.
 */
package host;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.function.Predicate;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Drive {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    /** The newest request that left the app (camera, gallery, browser ...), answered by pick. */
    private ShadowActivity.IntentForResult outside;
    private int toastsShown;

    public static void main(String[] args) throws Exception {
        StandInServer server = StandInServer.start();
        System.setProperty("teacher.server", server.url());
        System.out.println("stand-in server at " + server.url());
        List<Failure> failures = JUnitCore.runClasses(Drive.class).getFailures();
        failures.forEach(f -> System.out.println("! " + f.getTrace()));
        server.stop();
        System.exit(failures.isEmpty() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The host's user allows what the app asks for (camera, storage ...), as the manifest lists it.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        // The device has a back camera (for the QR scanner and photo screens).
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        open(new Intent().setClassName("com.lanvatia.teacher.kami", "com.lanvatia.teacher.chivoxonline.SplashActivity"), -1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split(" ", 3);
            try {
                switch (words[0]) {
                    case "show": show(); break;
                    case "click": click(clickable(find(line.trim().substring(5).trim()))); break;
                    case "type": type((TextView) find(words[1]), words.length > 2 ? words[2] : ""); break;
                    case "back": back(); break;
                    case "wait": pass(Long.parseLong(words[1])); break;
                    case "shot": shot(words[1]); break;
                    case "push": push(line.trim().substring(5)); break;
                    case "pick": pick(words[1]); break;
                    case "install": install(words[1], Long.parseLong(words[2])); break;
                    case "quit": return;
                    case "": break;
                    default: System.out.println("? show | click ID | type ID TEXT | back | wait MS | shot FILE.png | push JSON | pick FILE | install PACKAGE VERSIONCODE | quit");
                }
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
            pass(300);
            List<Toast> toasts = shadowOf(app).getShownToasts();
            for (; toastsShown < toasts.size(); toastsShown++) {
                System.out.println("(toast " + ReflectionHelpers.getField(shadowOf(toasts.get(toastsShown)), "text") + ")");
            }
            System.out.println("> " + describeTop());
        }
    }

    private Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View root() {
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    private String describeTop() {
        Dialog dialog = dialog();
        return (top() == null ? "(no activity)" : top().getClass().getSimpleName())
                + (dialog != null ? " + dialog " + dialog.getClass().getSimpleName() : "");
    }

    private View find(String idName) {
        int id = top().getResources().getIdentifier(idName, "id", "com.lanvatia.teacher.kami");
        View view = id == 0 ? null : shown(root(), v -> v.getId() == id);
        if (view == null) {
            view = shown(root(), v -> v instanceof TextView && ((TextView) v).getText().toString().equals(idName));
        }
        if (view == null) {
            throw new IllegalArgumentException("no view " + idName + " on screen");
        }
        return view;
    }

    /** A disabled view takes no tap, as on the device. */
    private void click(View view) {
        if (view.isEnabled()) {
            view.performClick();
        } else {
            System.out.println("(disabled)");
        }
    }

    /** Typing goes into the field after a tap has focused it. */
    private void type(TextView field, String text) {
        field.requestFocus();
        field.setText(text);
    }

    /** The view is clicked through the nearest clickable view that holds it (a list row ...). */
    private View clickable(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first view shown on screen (it and all that hold it visible) that matches, as a finger can reach it. */
    private View shown(View view, Predicate<View> match) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View hit = shown(((ViewGroup) view).getChildAt(i), match);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }

    private void show() {
        System.out.println(describeTop());
        print(root(), "  ");
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 ? nameOf(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString().replace('\n', ' ') : null;
        boolean shown = id != null || (text != null && !text.isEmpty());
        if (shown) {
            System.out.println(indent + (id != null ? id : "-") + " [" + view.getClass().getSimpleName() + "]"
                    + (text != null && !text.isEmpty() ? " \"" + text + "\"" : "")
                    + (view instanceof EditText && ((EditText) view).getHint() != null ? " hint \"" + ((EditText) view).getHint() + "\"" : "")
                    + (view.isEnabled() ? "" : " (disabled)"));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), shown ? indent + "  " : indent);
            }
        }
    }

    private String nameOf(int id) {
        try {
            return top().getResources().getResourceEntryName(id);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Presses the back key as the device does: down and up through the window on top (the dialog, or the activity). */
    private void back() {
        root().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        root().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Puts another app's package with this version code on the device, for the app's checks of what is installed. */
    private void install(String packageName, long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.setLongVersionCode(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(top().getPackageManager()).installPackage(info);
    }

    private void shot(String file) throws Exception {
        View view = root();
        if (view.getWidth() == 0) {
            // A dialog's window may be laid out 0 wide here: lay it out at the screen's width.
            DisplayMetrics screen = view.getResources().getDisplayMetrics();
            view.measure(View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + new File(file).getAbsolutePath());
    }

    /** Hands a notification opened with these extras to the app's push receiver, through the JPush stand-in. */
    private void push(String extras) {
        cn.jpush.android.local.PushDelivery.open(top().getApplicationContext(), extras);
    }

    /** Answers the newest camera or gallery request with the picture: written to the camera's output, or handed back as data. */
    private void pick(String file) throws Exception {
        if (outside == null) {
            throw new IllegalStateException("no camera or gallery request is pending");
        }
        Uri output = outside.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            try (OutputStream out = top().getContentResolver().openOutputStream(output)) {
                out.write(Files.readAllBytes(new File(file).toPath()));
            }
        }
        shadowOf(top()).callOnActivityResult(outside.requestCode, Activity.RESULT_OK,
                new Intent().setData(output != null ? output : Uri.fromFile(new File(file).getAbsoluteFile())));
        outside = null;
    }

    /** Lets MS of app time pass while the stand-in server answers, following started and finished activities. */
    private void pass(long ms) throws InterruptedException {
        for (long done = 0; done <= ms; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            follow();
        }
    }

    private void follow() {
        if (top() == null) {
            return;
        }
        ShadowActivity.IntentForResult started;
        while ((started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            if (intent.getComponent() == null) {
                System.out.println("(outside the app: " + intent.toUri(0) + ")");
                outside = started;
                continue;
            }
            open(intent, started.requestCode);
        }
        while (top() != null && top().isFinishing()) {
            ActivityController<? extends Activity> done = stack.pop();
            int requestCode = requestCodes.pop();
            ShadowActivity finished = shadowOf(done.get());
            done.pause().stop().destroy();
            if (top() != null) {
                if (requestCode >= 0) {
                    shadowOf(top()).callOnActivityResult(requestCode, finished.getResultCode(), finished.getResultIntent());
                }
                stack.peek().restart().resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            if (top() != null) {
                stack.peek().pause().stop();
            }
            stack.push(Robolectric.buildActivity(type, intent).setup());
            requestCodes.push(requestCode);
        } catch (ClassNotFoundException e) {
            System.out.println("! no activity " + intent.getComponent().getClassName());
        }
    }
}
