/*
 * Starts the stand-in server once for the test JVM and points the app's host setting (the system
 * property teacher.server that AppConstant reads) at it. Test classes call fresh() in a @BeforeClass,
 * before Robolectric creates the App, so each class starts from the seeded state, and waitFor(...) to
 * let the server's answers reach the main looper.
 */
package host;

import android.os.Looper;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

public final class TestServer {
    private static StandInServer server;

    private TestServer() {
    }

    public static synchronized String url() throws Exception {
        if (server == null) {
            server = StandInServer.start();
            System.setProperty("teacher.server", server.url());
        }
        return server.url();
    }

    /** Restarts the server from its seed on the same port, so a test class sees no other class's changes. */
    public static synchronized String fresh() throws Exception {
        if (server != null) {
            int port = server.port();
            server.stop();
            for (int tries = 0; ; tries++) {
                try {
                    server = StandInServer.start(port);
                    break;
                } catch (BindException stillClosing) {
                    if (tries == 50) throw stillClosing;
                    Thread.sleep(100);
                }
            }
        }
        return url();
    }

    public static void setting(String key, String value) {
        server.setting(key, value);
    }

    /** Runs the main looper, letting app time pass, until the condition holds or 10 seconds are gone. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
