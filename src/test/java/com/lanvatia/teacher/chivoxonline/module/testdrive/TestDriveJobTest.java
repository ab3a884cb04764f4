/*
 * The test drive through the test-drive screen against the stand-in server: with the student app
 * installed (Robolectric's package manager) the three checks pass for a supported paper and the
 * launch hands the trial account to the student app; without it the chain stops at the first check;
 * a paper with a topic type the student app can't run stops at the third. Then the rule the essay
 * route rests on: it needs student app version 146 or later.
 */
package com.lanvatia.teacher.chivoxonline.module.testdrive;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.kami.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestDriveJobTest {
    private static final String STUDENT_APP = "com.lanvatia.student.chivoxonline";
    private final Flow flow = new Flow();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.fresh();
    }

    @After
    public void close() {
        flow.close();
    }

    @Test
    public void checksPassForSupportedPaperAndLaunchStudentApp() throws Exception {
        flow.signIn("t1001", "123456");
        install(200);
        TestDriveActivity drive = open(3, "1301");
        assertTrue(TestServer.waitFor(() -> status(drive, R.id.tv_check_resource_status).equals("资源正常")));
        assertEquals("已安装", status(drive, R.id.tv_check_student_app_status));
        assertEquals("网络正常", status(drive, R.id.tv_check_wifi_status));
        Flow.tap(drive, R.id.tv_click);
        Intent[] student = new Intent[1];
        assertTrue(TestServer.waitFor(() -> {
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                student[0] = STUDENT_APP.equals(i.getPackage()) ? i : student[0];
            }
            return student[0] != null;
        }));
        assertEquals("demo7001", student[0].getStringExtra("userId"));
        assertEquals("competition", student[0].getStringExtra("teacherJumpType"));
    }

    @Test
    public void checksStopAtFirstFailingOne() throws Exception {
        flow.signIn("t1001", "123456");
        TestDriveActivity missingApp = open(3, "1301");
        assertTrue(TestServer.waitFor(() -> status(missingApp, R.id.tv_check_student_app_status).equals("未安装")));
        assertEquals("未检测", status(missingApp, R.id.tv_check_wifi_status));
        assertEquals("未检测", status(missingApp, R.id.tv_check_resource_status));
        assertTrue(!missingApp.findViewById(R.id.tv_click).isClickable());

        install(200);
        TestDriveActivity unsupported = open(3, "1302");
        assertTrue(TestServer.waitFor(() -> status(unsupported, R.id.tv_check_resource_status).equals("资源异常")));
        assertEquals("网络正常", status(unsupported, R.id.tv_check_wifi_status));
    }

    @Test
    public void essayRouteNeedsStudentAppVersion146() throws Exception {
        flow.signIn("t1001", "123456");
        install(145);
        TestDriveActivity old = open(5, "1301");
        assertTrue(TestServer.waitFor(() -> status(old, R.id.tv_check_resource_status).equals("不支持")));
        install(146);
        TestDriveActivity current = open(5, "1301");
        assertTrue(TestServer.waitFor(() -> status(current, R.id.tv_check_resource_status).equals("支持")));
    }

    /** The test drive as the paper preview opens it: the paper's topic types and ids, on this arrange route. */
    private TestDriveActivity open(int route, String paperId) {
        App.arrangeRoute = route;
        return flow.open(TestDriveActivity.class, new Intent(RuntimeEnvironment.getApplication(), TestDriveActivity.class)
                .putExtra("titleName", "试卷" + paperId).putExtra("type", "paper").putExtra("buildWay", "paper")
                .putExtra("paperId", paperId).putExtra("testData", "[{\"name\":\"听后选择\",\"typeId\":2}]"));
    }

    private static void install(long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = STUDENT_APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = STUDENT_APP;
        info.setLongVersionCode(versionCode);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    private static String status(TestDriveActivity drive, int id) {
        return ((TextView) drive.findViewById(id)).getText().toString();
    }
}
