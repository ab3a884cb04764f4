/*
 * Managing classes, layers and students, and class news, through the app's screens against the
 * stand-in server: a layer built from two students is listed with them, renamed by editing and gone
 * once deleted, while an empty name is refused; a student renamed and then removed on the student
 * screen changes the class on the server and in the class's list; class news lists the submissions
 * and the class filter narrows them. Then the rules they rest on: the join switch of a class with
 * imported accounts, the name check of the rename dialog, and the class header's code and VIP
 * share.
 */
package com.lanvatia.teacher.chivoxonline.module.me.classlayermanager;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.util.FindViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.Flow;
import com.lanvatia.teacher.chivoxonline.dialog.DialogEditName;
import com.lanvatia.teacher.chivoxonline.entity.ClassEntity;
import com.lanvatia.teacher.chivoxonline.entity.ClassLayerManagerBean;
import com.lanvatia.teacher.chivoxonline.module.home.condition.Condition5Fragment;
import com.lanvatia.teacher.chivoxonline.module.me.MyClassmatesActivity;
import com.lanvatia.teacher.chivoxonline.module.me.student.PurchaseHistoryActivity;
import com.lanvatia.teacher.chivoxonline.module.me.student.StudentInfoActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.Predicate;

import host.TestServer;
import io.reactivex.Observable;
import unnamed.ClassItem;
import unnamed.LayerItemEntity;
import unnamed.ResetPasswordDialog;
import unnamed.StudentItem;
import unnamed.SubmitLogResponse;
import unnamed.VipRecord;

import static host.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // the start command's screen
public class ClassesJobTest {
    private final Flow flow = new Flow();
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() throws Exception {
        TestServer.fresh();
    }

    @Before
    public void signIn() throws Exception {
        Flow.authorize("t1001", "123456");
    }

    @After
    public void close() {
        flow.close();
    }

    /** Build a layer of 张华 and 赵磊 from the layer page, see it with them, rename it, delete it. */
    @Test
    public void layerBuiltFromTwoStudentsIsListedRenamedAndDeleted() throws Exception {
        ClassLayerManagerActivity manager = flow.open(ClassLayerManagerActivity.class,
                new Intent(app, ClassLayerManagerActivity.class).putExtra("showTab", 1).putExtra("fromModule", "HomeFragment"));
        ClassLayerManagerFragment layers = fragment(manager, ClassLayerManagerFragment.class, 2);
        assertTrue(waitFor(() -> layers.getRecyclerAdapter().getData().size() > 0));
        tapRow(list(layers), 0, R.id.cl);
        BuildLayerActivity build = flow.follow(BuildLayerActivity.class);
        BuildLayerFragment picker = fragment(build, BuildLayerFragment.class, 0);
        assertTrue(waitFor(() -> find(picker.getRecyclerAdapter(), student("赵磊")) >= 0));
        tapRow(list(picker), find(picker.getRecyclerAdapter(), student("张华")), 0);
        tapRow(list(picker), find(picker.getRecyclerAdapter(), student("赵磊")), 0);
        Flow.type(build, R.id.et, "朗读组");
        Flow.tap(build, R.id.ll_bottom);
        assertTrue(waitFor(build::isFinishing));
        assertTrue(waitFor(() -> find(layers.getRecyclerAdapter(), layer("朗读组", 2)) >= 0));

        tapRow(list(layers), find(layers.getRecyclerAdapter(), layer("朗读组", 2)), R.id.cl_main);
        StudentLayerActivity members = flow.follow(StudentLayerActivity.class);
        RecyclerView rows = members.findViewById(R.id.rl);
        assertTrue(waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2));
        assertEquals("张华赵磊", names(((BaseQuickAdapter) rows.getAdapter()).getData()));

        Flow.idle(600);
        members.tvManager.performClick(); // the layer's own manage link (rows have one of that id too)
        BuildLayerActivity edit = flow.follow(BuildLayerActivity.class);
        assertTrue(waitFor(() -> ((TextView) edit.findViewById(R.id.tv_enter)).getText().toString().contains("2")));
        Flow.type(edit, R.id.et, "朗读提高组");
        Flow.tap(edit, R.id.ll_bottom);
        assertTrue(waitFor(edit::isFinishing));
        assertTrue(waitFor(() -> find(layers.getRecyclerAdapter(), layer("朗读提高组", 2)) >= 0));

        tapRow(list(layers), find(layers.getRecyclerAdapter(), layer("朗读提高组", 2)), R.id.tv_manager);
        BuildLayerActivity delete = flow.follow(BuildLayerActivity.class);
        Flow.tap(delete, R.id.rl_delete);
        confirm();
        assertTrue(waitFor(delete::isFinishing));
        assertTrue(waitFor(() -> find(layers.getRecyclerAdapter(), layer("朗读提高组", 2)) < 0));
        for (ClassEntity group : get(ApiRepository.getInstance().layerList())) {
            for (ClassEntity.ClassLayerItem item : group.getItems()) assertFalse(item.getName().startsWith("朗读"));
        }
    }

    /** A layer name of nothing (or only spaces) is refused before anything is sent. */
    @Test
    public void emptyLayerNameIsRefused() throws Exception {
        int before = get(ApiRepository.getInstance().layerList()).get(0).getItems().size();
        BuildLayerActivity build = flow.open(BuildLayerActivity.class, new Intent(app, BuildLayerActivity.class)
                .putExtra("type", 0).putExtra("cgyId", "201").putExtra("titleName", "七年级英语"));
        for (String name : new String[]{"", "   "}) {
            Flow.type(build, R.id.et, name);
            Flow.tap(build, R.id.ll_bottom);
            assertEquals("请填写分层名称", ShadowToast.getTextOfLatestToast());
        }
        Flow.idle(1500);
        assertFalse(build.isFinishing());
        assertEquals(before, get(ApiRepository.getInstance().layerList()).get(0).getItems().size());
    }

    /** 刘洋 of 七年级2班 renamed on the student screen, then removed from the class. */
    @Test
    public void studentRenamedThenRemovedChangesTheClass() throws Exception {
        ClassInfoActivity info = flow.open(ClassInfoActivity.class, new Intent(app, ClassInfoActivity.class)
                .putExtra("scId", "302").putExtra("titleName", "七年级2班"));
        ClassInfoFragment students = fragment(info, ClassInfoFragment.class, 1);
        assertTrue(waitFor(() -> find(students.getRecyclerAdapter(), named("刘洋")) >= 0));
        tapRow(list(students), find(students.getRecyclerAdapter(), named("刘洋")), R.id.tv_manager);
        StudentInfoActivity student = flow.follow(StudentInfoActivity.class);
        TextView name = student.findViewById(R.id.tv_name);
        assertTrue(waitFor(() -> name.getText().toString().equals("刘洋")));

        Flow.tap(student, R.id.tv_name);
        Flow.idle(200); // the dialog focuses its field 100 ms after it opens
        DialogEditName dialog = (DialogEditName) student.getSupportFragmentManager().findFragmentByTag("dialogBindAccountNumber");
        ((TextView) dialog.getView().findViewById(R.id.et)).setText("刘一洋");
        dialog.getView().findViewById(R.id.ret_confirm).performClick();
        confirm();
        assertTrue(waitFor(() -> name.getText().toString().equals("刘一洋")));
        assertTrue(waitFor(() -> find(students.getRecyclerAdapter(), named("刘一洋")) >= 0));
        assertTrue(names(get(ApiRepository.getInstance().getStudents("302", ""))).contains("刘一洋"));

        Flow.tap(student, R.id.ret_mode);
        confirm();
        assertTrue(waitFor(student::isFinishing));
        assertTrue(waitFor(() -> find(students.getRecyclerAdapter(), named("刘一洋")) < 0));
        assertFalse(names(get(ApiRepository.getInstance().getStudents("302", ""))).contains("刘"));
    }

    /** 李明's purchase history, opened from his student screen, lists his one seeded record. */
    @Test
    public void purchaseHistoryListsTheSeededRecord() throws Exception {
        App.isHasVipMode = true;
        StudentInfoActivity student = flow.open(StudentInfoActivity.class, new Intent(app, StudentInfoActivity.class)
                .putExtra("stuId", "401").putExtra("scId", "301"));
        assertTrue(waitFor(() -> student.findViewById(R.id.tv_vip_record).getVisibility() == View.VISIBLE));
        Flow.tap(student, R.id.iv_click_vip);
        PurchaseHistoryActivity history = flow.follow(PurchaseHistoryActivity.class);
        assertTrue(waitFor(() -> history.getRecyclerAdapter().getData().size() == 1));
        // the one record is the whole list: the list's end asks for no further page of it
        Flow.idle(200);
        Thread.sleep(300);
        Flow.idle(200);
        assertEquals(1, history.getRecyclerAdapter().getData().size());
        assertEquals("英语听说年卡", ((VipRecord) history.getRecyclerAdapter().getData().get(0)).getProductName());
        App.isHasVipMode = false;
    }

    /** Resetting the class's passwords offers one of the server's list and sends it. */
    @Test
    public void classPasswordResetSendsTheOfferedPassword() throws Exception {
        ClassManagerActivity manage = flow.open(ClassManagerActivity.class, new Intent(app, ClassManagerActivity.class)
                .putExtra("scId", "301").putExtra("isHaveInfo", false));
        assertTrue(waitFor(() -> ((TextView) manage.findViewById(R.id.tv_class)).length() > 0));
        Flow.tap(manage, R.id.reset_pwd);
        Dialog reset = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) reset = d instanceof ResetPasswordDialog ? d : reset;
        TextView password = reset.findViewById(R.id.et_password);
        assertTrue(waitFor(() -> password.getText().toString().equals("123456")));
        reset.findViewById(R.id.tv_confirm).performClick();
        assertTrue(waitFor(() -> "密码重置成功".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** Class news of all classes lists the submissions; choosing 七年级2班 narrows it to that class. */
    @Test
    public void classNewsListsSubmissionsAndTheClassFilterNarrowsThem() throws Exception {
        SubmitLogResponse all = get(ApiRepository.getInstance().getSubmitLog(1, 20, "0"));
        SubmitLogResponse second = get(ApiRepository.getInstance().getSubmitLog(1, 20, "302"));
        assertTrue(all.getList().size() > second.getList().size());
        MyClassmatesActivity news = flow.open(MyClassmatesActivity.class, new Intent(app, MyClassmatesActivity.class).putExtra("className", "全部班级"));
        BaseQuickAdapter rows = news.getRecyclerAdapter();
        assertTrue(waitFor(() -> rows.getData().size() == all.getList().size()));
        assertEquals(all.getList().get(0).getContent(), ((SubmitLogResponse.SubmitLog) rows.getData().get(0)).getContent());

        View tab = news.getWindow().getDecorView().findViewWithTag("class");
        Flow.idle(600);
        tab.performClick();
        Flow.idle(0);
        Condition5Fragment panel = (Condition5Fragment) news.getSupportFragmentManager().findFragmentByTag("class");
        RecyclerView classes = FindViewUtil.getTargetView(panel.getView(), RecyclerView.class);
        assertTrue(waitFor(() -> classes.getAdapter().getItemCount() > 1));
        tapRow(classes, find((BaseQuickAdapter) classes.getAdapter(), c -> "302".equals(((ClassItem) c).getScId())), 0);
        assertTrue(waitFor(() -> rows.getData().size() == second.getList().size()));
        for (Object row : rows.getData()) assertEquals("七年级2班", ((SubmitLogResponse.SubmitLog) row).getClassName());
    }

    /** Rule: a class with imported accounts may not open joining by code; the switch falls back. */
    @Test
    public void importedAccountClassKeepsJoiningClosed() throws Exception {
        ClassManagerActivity manage = flow.open(ClassManagerActivity.class, new Intent(app, ClassManagerActivity.class)
                .putExtra("scId", "303").putExtra("isHaveInfo", false));
        TextView code = manage.findViewById(R.id.tv_class_code);
        assertTrue(waitFor(() -> code.getText().toString().equals("- -")));
        Flow.tap(manage, R.id.toggle_joint);
        assertFalse(((ToggleButton) manage.findViewById(R.id.toggle_joint)).isChecked());
        assertEquals("- -", code.getText().toString());
        assertEquals("1", get(ApiRepository.getInstance().classInfo("303")).getClassInfo().getJoinStatus());
    }

    /** Rule: the rename dialog refuses an empty name and one with punctuation, and sends nothing. */
    @Test
    public void renameDialogRefusesEmptyAndPunctuatedNames() throws Exception {
        FragmentActivity host = flow.open(ClassLayerManagerActivity.class);
        DialogEditName dialog = DialogEditName.newInstance("张华");
        String[] sent = new String[1];
        dialog.setOnDialogButtonClick(name -> sent[0] = name);
        dialog.show(host.getSupportFragmentManager(), "edit");
        Flow.idle(0);
        TextView field = dialog.getView().findViewById(R.id.et);
        field.setText(" ");
        dialog.submitName();
        assertEquals("修改失败，名字不可空", ShadowToast.getTextOfLatestToast());
        field.setText("张华。");
        dialog.submitName();
        assertEquals("修改失败，名字含有特殊符号", ShadowToast.getTextOfLatestToast());
        assertEquals(null, sent[0]);
    }

    /** Rule: the class header shows the code while joining is open and a VIP share cut to one decimal. */
    @Test
    public void classHeaderShowsCodeAndVipShare() throws Exception {
        ClassInfoActivity info = flow.open(ClassInfoActivity.class, new Intent(app, ClassInfoActivity.class)
                .putExtra("scId", "301").putExtra("titleName", "七年级1班"));
        TextView code = info.findViewById(R.id.tv_class_code);
        assertTrue(waitFor(() -> code.getText().toString().equals("A7K3P9")));
        assertTrue(((TextView) info.findViewById(R.id.tv_vip_percentage)).getText().toString().contains("33.3%"));
        assertEquals("允许加入", ((TextView) info.findViewById(R.id.tv_is_join)).getText().toString());
        // the first tap on 家长 lists the class's parents, with no error from a page not yet created
        int toasts = ShadowToast.shownToastCount();
        Flow.tap(info, R.id.tv_parents_switch);
        ClassInfoFragment parents = fragment(info, ClassInfoFragment.class, 2);
        assertTrue(waitFor(() -> find(parents.getRecyclerAdapter(), named("李明妈妈")) >= 0));
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    // ---- helpers ----

    @SuppressWarnings("unchecked")
    private static <T> T get(Observable<T> request) throws InterruptedException {
        Object[] box = new Object[1];
        request.subscribe(t -> box[0] = t, e -> box[0] = e);
        assertTrue(waitFor(() -> box[0] != null));
        if (box[0] instanceof Throwable) throw new AssertionError(box[0]);
        return (T) box[0];
    }

    /** The page of this class whose "type" argument is given (0: any). */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, int kind) {
        Flow.idle(0);
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (kind == 0 || f.getArguments().getInt("type") == kind)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment page) {
        return FindViewUtil.getTargetView(page.getView(), RecyclerView.class);
    }

    /** Taps a row (id 0) or a view of it; app time passes the guard against repeated taps first. */
    private static void tapRow(RecyclerView list, int position, int id) {
        assertTrue(position >= 0);
        Flow.idle(600);
        list.scrollToPosition(position);
        Flow.idle(0);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        Flow.idle(0);
    }

    /** Presses the confirm button of the alert on top. */
    private static void confirm() {
        Flow.idle(600);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(R.id.btn_confirm).performClick();
        Flow.idle(0);
    }

    private static int find(BaseQuickAdapter adapter, Predicate<Object> test) {
        List<?> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) if (test.test(data.get(i))) return i;
        return -1;
    }

    private static Predicate<Object> student(String name) {
        return o -> o instanceof LayerItemEntity.LayerStudentItem && ((LayerItemEntity.LayerStudentItem) o).getName().equals(name);
    }

    private static Predicate<Object> layer(String name, int students) {
        return o -> !((ClassLayerManagerBean) o).isHeader && ((ClassLayerManagerBean) o).t.getName().equals(name)
                && ((ClassLayerManagerBean) o).t.getStudentNums() == students;
    }

    private static Predicate<Object> named(String name) {
        return o -> ((StudentItem) o).getName().equals(name);
    }

    private static String names(List<?> students) {
        StringBuilder out = new StringBuilder();
        for (Object s : students) out.append(((StudentItem) s).getName());
        return out.toString();
    }
}
