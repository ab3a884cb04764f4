/*
 * Static helpers used across the app's screens: RecyclerView and EditText tweaks, saving a
 * downloaded image to the gallery, URL rewriting, frame animations, permission lists and requests
 * that depend on the Android version, version comparison, logout teardown, and dialogs for
 * permissions and upgrades. Most methods stand alone, with a few chains. disableEditTextSelection
 * calls disableTextHandles on each touch-down. requestPermissions starts from
 * getReadMediaPermissions, and showPermissionDialog calls requestPermissions.
 * showUpgradeDialogIfNeeded combines isVersionGreater with getAppVersionName, and it reads and
 * clears the App.isShowUpgradeDialog flag.
 */
package com.lanvatia.teacher.chivoxonline.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.aries.library.fast.retrofit.FastDownloadObserver;
import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.util.FastFileUtil;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.FastUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.composition.activity.AssignEnglishEssayActivity;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.module.home.competition.LSExamActivityArrange;
import com.lanvatia.teacher.chivoxonline.module.home.competition.SynCompetitionActivity;
import com.lanvatia.teacher.chivoxonline.module.home.holiday.ArrangeHolidayActivity;
import com.lanvatia.teacher.chivoxonline.module.home.task.ArrangeTaskActivity;
import com.lanvatia.teacher.chivoxonline.wechat.WechatLoginActivity;
import com.lanvatia.teacher.kami.R;
import com.sobot.chat.ZCSobotApi;
import com.sobot.chat.api.apiUtils.SobotApp;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ColorResolver;
import unnamed.ImageFileUtil;
import unnamed.PageInfo;
import unnamed.SessionCleaner;
import unnamed.ShortcutHelper;
import unnamed.UpgradeDialog;

public class AppUtil {
    /**
     * Sets the four item-animator durations to 0, then turns off change animations. A null
     * RecyclerView is ignored, but the animator itself must be non-null and a SimpleItemAnimator,
     * or a NullPointerException or ClassCastException follows.
     */
    public static void disableRecyclerAnimations(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.getItemAnimator().setAddDuration(0);
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.getItemAnimator().setMoveDuration(0);
        recyclerView.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Blocks selection on the field in three layers. Long presses are consumed and disabled, each
     * touch-down clears the editor's handle flags again, and the action-mode callback refuses to
     * start a copy/paste mode.
     */
    public static void disableEditTextSelection(final EditText editText){
        if (editText == null) {
            return;
        }
        try {
            editText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the default selection start never
                    // runs.
                    return  true;
                }
            });
            editText.setLongClickable(false);
            editText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction()==MotionEvent.ACTION_DOWN){
                        // Runs on every ACTION_DOWN, so the handle flags are cleared before each
                        // gesture.
                        AppUtil.disableTextHandles(editText);
                    }
                    // Returning false lets the EditText still process the touch, so cursor
                    // placement and focus keep working.
                    return false;
                }
            });
            editText.setCustomSelectionActionModeCallback(new ActionMode.Callback(){
                @Override
                public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                    // Returning false from onCreateActionMode aborts the selection action mode, so
                    // no cut/copy/paste bar appears.
                    return false;
                }

                @Override
                public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                    return false;
                }

                @Override
                public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                    return false;
                }

                @Override
                public void onDestroyActionMode(ActionMode mode) {
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 将url下载到本地 并 保存相册
     *
     * @param url      url
     * @param mContext 上下文
     */
    public static void downloadImageToGallery(String url, Context mContext) {
        String fileDir = FastFileUtil.getCacheDir();

        // The cache file name joins the current millis and the value of
        // FastUtil.getRandom(100000), e.g. "/<millis>_<random>.jpg". The leading slash joins it
        // onto fileDir.
        String fileName = "/" + System.currentTimeMillis() + "_" +
                FastUtil.getRandom(100000) + ".jpg";
        FastRetrofit.getInstance().downloadFile(url)
                .subscribe(new FastDownloadObserver(fileDir, fileName) {
                    @Override
                    public void onProgress(float progress, long current, long total) {

                    }

                    @Override
                    public void onSuccess(File file) {
                        try {
                            //直接发送更新相册的广播
                            String fileName = System.currentTimeMillis() + ".jpg";
                            File twoFile = new File(ImageFileUtil.getSaveDir(mContext), fileName);
                            ImageFileUtil.copyFile(file, twoFile);
                            try {
                                // Inserting the copy into MediaStore lists it in the gallery. If
                                // this throws FileNotFoundException, the exception is printed and
                                // the scan steps below still run.
                                MediaStore.Images.Media.insertImage(mContext.getContentResolver(), twoFile.getAbsolutePath(), fileName, null);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + twoFile.getAbsolutePath())));
                            try {
                                //直接通知更新
                                ImageFileUtil.scanFile(mContext, file.getAbsolutePath());
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(new File(ImageFileUtil.rootPath));
                                intent.setData(uri);
                                mContext.sendBroadcast(intent);
                            } catch (Exception e) {

                            }
                            ToastUtil.show("图片已保存到相册");
                        } catch (IOException e) {
                            e.printStackTrace();
                            ToastUtil.show("图片保存失败" + e.getMessage());
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {
                        // Download failures show a toast with the throwable's message appended.
                        ToastUtil.show("图片保存失败" + throwable.getMessage());
                    }
                });
    }

    /**
     * url等
     * 将http变为https
     */
    public static String encodeHttpsUrl(String url) {
        if (url.startsWith("http://")) {
            url = url.replace("http://", "https://");
        }

        // Uri.encode escapes everything except letters, digits, its own unreserved marks and the
        // listed characters (- ! [ . : / , % ? & = ]). So existing %xx escapes and query
        // separators survive, while spaces become %20 and non-ASCII text becomes UTF-8 escapes.
        String encodedUrl = Uri.encode(url, "-![.:/,%?&=]");
        return encodedUrl;
    }

    public static AnimationDrawable buildFrameAnimation(Context context, String imagePre, int start, int end) {
        AnimationDrawable animationDrawable = new AnimationDrawable();
        // Frames run from start inclusive to end exclusive, each shown for 30 ms. For example,
        // prefix "anim_" with start 0 and end 3 adds anim_0, anim_1 and anim_2.
        for (int i = start; i < end; i++){
            animationDrawable.addFrame(ColorResolver.INSTANCE.getDrawableByName(context, imagePre + i), 30);
        }
        return animationDrawable;
    }

    public static String resolveResourceUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Null or empty input gives null. A value starting with "http" (which includes "https") is
        // returned as is. Anything else gets AppConstant.RESOURCE_URL prepended, e.g. "img/a.png"
        // becomes RESOURCE_URL + "img/a.png".
        return url.startsWith("http") ? url : AppConstant.RESOURCE_URL + url;
    }

    public static List<String> getReadMediaPermissions() {
        // A new mutable list is built on each call, because requestPermissions appends CAMERA and
        // RECORD_AUDIO to it.
        List<String> list = new ArrayList<>();
        // API 34 and up adds the user-selected-media permission next to READ_MEDIA_IMAGES. API 33
        // asks only for images, API 30 to 32 only for read access, and API 29 and below also
        // request WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 34) {
            //Android 14及以上
            list.add(Manifest.permission.READ_MEDIA_IMAGES);
            list.add(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED);
        } else if (Build.VERSION.SDK_INT >= 33) {
            //Android 13及以上
            list.add(Manifest.permission.READ_MEDIA_IMAGES);
        } else if (Build.VERSION.SDK_INT >= 30) {
            //Android 11及以上
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            //适用于 Android 10及以下
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return list;
    }

    /**
     * 获取版本号名称
     * @param context 上下文,一般为this
     * @return 获取当前应用的版本号名称
     */
    public static String getAppVersionName(Context context){
        String versionName = "";

        //获取包管理者对象Packagemanager
        PackageManager packageManager = context.getPackageManager();
        try {
            //获取packageInfo对象
            PackageInfo packageInfo;
            // Flag 0 asks for no extra package details, since only versionName is read.
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            //获取versionName
            versionName =packageInfo.versionName+"";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName="未知版本";
        }
        return versionName;
    }

    public static void startActivityByType(int currentGradeCode, Context context, Bundle bundle) {
        // Codes 0 and 1 both open the task screen. Codes 2, 3 and 4 open the competition, exam and
        // holiday arrangement screens. Code 5 opens the essay screen without passing the bundle,
        // and any other code does nothing.
        switch (currentGradeCode) {
            case 0:
            case 1:
                FastUtil.startActivity(context, ArrangeTaskActivity.class, bundle);
                break;
            case 2:
                FastUtil.startActivity(context, SynCompetitionActivity.class, bundle);
                break;
            case 3:
                FastUtil.startActivity(context, LSExamActivityArrange.class, bundle);
                break;
            case 4:
                FastUtil.startActivity(context, ArrangeHolidayActivity.class, bundle);
                break;
            case 5:
                FastUtil.startActivity(context, AssignEnglishEssayActivity.class);
                break;
            default:
                break;
        }
    }

    public static void hideKeyboard(EditText etCode) {
        // Uses the field's window token, so the view should be attached to a window. A null etCode
        // throws.
        InputMethodManager inputMethodManager = (InputMethodManager) etCode.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etCode.getWindowToken(), 0);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            // A missing package throws NameNotFoundException, which leaves packageInfo null and
            // gives false. On Android 11 and later, whether other packages are visible also
            // depends on the manifest's package queries.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo != null ? true : false;
    }

    public static boolean isLargeEnough(PageInfo candidate ){
        // Whether the pages loaded so far hold the whole list: page times perPage is compared with
        // the total. For example, page 2 of 20 gives 40, which ends the list when the total is 40
        // or less.
        final double resolution = candidate.getPage() * candidate.getPerPage();
        return resolution >= candidate.getTotal();
    }

    /**
     * Whether another page follows, once the caller has moved pageInfo on to the next page: that
     * page still starts inside the total.
     */
    public static boolean hasMorePage(PageInfo pageInfo) {
        return (pageInfo.getPage() - 1) * pageInfo.getPerPage() < pageInfo.getTotal();
    }

    /**
     * Returns true only when currentVersion is strictly greater than newVersion. Dot-separated
     * parts are compared as integers from left to right; a part that isn't one gives false.
     */
    public static boolean isVersionGreater(String currentVersion, String newVersion){
        try {
            String[] oldVersionCodes = currentVersion.split("\\.");
            String[] newVersionCodes = newVersion.split("\\.");
            // The first differing part decides. For example, "2.10.0" against "2.9.5" ties on 2, then
            // 10 > 9 gives true, which a plain string comparison would get wrong.
            for (int i = 0; i <Math.min(oldVersionCodes.length, newVersionCodes.length); i++) {
                // Parts that are not plain integers, such as "0-beta", make Integer.parseInt throw
                // NumberFormatException, and such a version counts as not greater.
                if (Integer.parseInt(oldVersionCodes[i]) > Integer.parseInt(newVersionCodes[i])) {
                    return true;
                } else if (Integer.parseInt(oldVersionCodes[i]) < Integer.parseInt(newVersionCodes[i])) {
                    return false;
                }
            }

            // When the shared parts tie, a longer currentVersion is greater only if one of its extra
            // parts is above zero. So "1.2.1" against "1.2" is true, while "1.2.0" against "1.2" and
            // "1.2" against "1.2.1" are false.
            if (oldVersionCodes.length > newVersionCodes.length) {
                for (int i = newVersionCodes.length; i < oldVersionCodes.length; i++) {
                    if (Integer.parseInt(oldVersionCodes[i]) > 0) {
                        return true;
                    }
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return false;
    }

    /**
     * 退出登陆
     */
    public static void logout(Activity activity) {
        // The activity stack is popped before WechatLoginActivity is started at the end, so the
        // pop cannot remove the login screen.
        FastStackUtil.getInstance().popAll();//清除所有activity
        SPUtil.put("isLogin", false);
        SPUtil.put("user", "user_show_info", "");
        SPUtil.remove( "showVip");
        // Shortcut removal runs only on API 25 (N_MR1) and above, where launcher shortcuts exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            ShortcutHelper.from(activity).removeAll();
        }
        // Resets the Sobot chat user info and closes its connection using SobotApp's context, then
        // SessionCleaner clears state with the same context.
        ZCSobotApi.outCurrentUserZCLibInfo(SobotApp.getApplicationContext(), "");
        ZCSobotApi.closeIMConnection(SobotApp.getApplicationContext());
        SessionCleaner.clear(SobotApp.getApplicationContext());
        FastUtil.startActivity(activity, WechatLoginActivity.class);

    }

    public static void requestPermissions(Activity activity, boolean isCamera, boolean permission, int code) {
        // Starts from the media list for this API level, then appends CAMERA when isCamera is set
        // and RECORD_AUDIO when the flag named permission is set. The array and code are then
        // passed to ActivityCompat.requestPermissions.
        List<String> permissions = AppUtil.getReadMediaPermissions(); // 灵活控制
        if (isCamera) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (permission) {
            permissions.add(Manifest.permission.RECORD_AUDIO);
        }
        ActivityCompat.requestPermissions(activity, permissions.toArray(new String[0]), code);
    }

    /**
     * 禁止EditText的复制和粘贴
     * @param editText 文本
     */
    public static void disableTextHandles(EditText editText) {
        try {
            // Reads TextView's private mEditor field by reflection, then sets the Editor's
            // insertion and selection controller flags to false. If these hidden fields are
            // missing or access is refused, the exception is printed and the flags stay as they
            // were.
            Field field = TextView.class.getDeclaredField("mEditor");
            field.setAccessible(true);
            Object editor = field.get(editText);
            Class<?> editorClass = Class.forName("android.widget.Editor");

            Field mInsertionControllerEnabledField = editorClass.getDeclaredField("mInsertionControllerEnabled");
            mInsertionControllerEnabledField.setAccessible(true);
            mInsertionControllerEnabledField.set(editor, false);

            Field mSelectionControllerEnabledField = editorClass.getDeclaredField("mSelectionControllerEnabled");
            mSelectionControllerEnabledField.setAccessible(true);
            mSelectionControllerEnabledField.set(editor, false);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    public static void showPermissionDialog(final Context context, boolean isFinish, boolean isSetting, String des, int type) {
        // Builder is an inner class of MyAlertDialog, so it needs an outer instance, which
        // explains the new MyAlertDialog(context).new Builder() form.
        MyAlertDialog.Builder builder = new MyAlertDialog(context).new Builder();
        // Back presses and outside touches are turned off, so the dialog is left through its
        // close, cancel and positive buttons.
        builder.setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setCloseVisible(true)
                .setNegativeButton(context.getString(com.aries.ui.widget.R.string.cancel), (dialog1, which) -> {

                })
                .setOnCloseListener((dialog13, which) -> {
                    // Closing finishes the screen only when isFinish is set and context is an
                    // Activity. The cancel button's listener does nothing.
                    if (context instanceof Activity) {
                        if (isFinish) {
                            ((Activity) context).finish();
                        }
                    }
                })
                .setTitle(context.getString(R.string.open_premission))
                .setContent(des)
                .setGravity(Gravity.LEFT)
                .setPositiveButton(context.getString(R.string.go_premission), (dialog3, which) -> {
                    // With isSetting, the system details page for this app opens with
                    // FLAG_ACTIVITY_NEW_TASK, which allows starting from a non-Activity context.
                    // The caller is then finished if isFinish is set.
                    if (isSetting) {
                        try {
                            Intent localIntent = new Intent();
                            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
                            localIntent.setData(uri);
                            context.startActivity(localIntent);
                            if (context instanceof Activity) {
                                if (isFinish) {
                                    ((Activity) context).finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Otherwise type picks the request: 1 is media plus camera, 2 is
                        // CALL_PHONE with code 2, 4 is CAMERA alone, 5 is media only, and 6 is
                        // media, camera and audio. Type 3 or any other value requests nothing.
                        // Each branch casts context to Activity.
                        if (type == 1) {
                            requestPermissions((Activity) context, true,false, 1);
                        } else if (type == 2) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 2);
                        } else if (type == 4) {
                            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, 1);
                        } else if (type == 5) {
                            requestPermissions((Activity) context, false, false, 1);
                        } else if (type == 6) {//检查摄像头和语音的权限
                            requestPermissions((Activity) context, true, true, 1);
                        }
                    }
                });
        builder.build().show();
    }

    /**
     * @param data versionInfo
     * @param mActivity mainActivity
     * @param isForce true 强更
     */
    public static boolean showUpgradeDialogIfNeeded(String data, Context mActivity, boolean isForce, DialogInterface.OnDismissListener dismissListener) {
        // Null or empty data returns false without parsing. A JSONException is swallowed, and the
        // method then also returns false.
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                JSONObject messageJson = jsonObject.getJSONObject("data");
                String android_version_new = messageJson.optString("android_version_new");
                String android_version;
                // Forced checks prefer the "andorid_version" key and fall back to
                // android_version_new. Normal checks prefer android_version_new and fall back to
                // "andorid_version".
                if (isForce) {
                    if (!TextUtils.isEmpty(messageJson.optString("andorid_version"))){
                        android_version = messageJson.optString("andorid_version");
                    } else {
                        android_version = android_version_new;
                    }
                } else {
                    if (TextUtils.isEmpty(android_version_new)) {
                        android_version = messageJson.optString("andorid_version");
                    } else {
                        android_version = android_version_new;
                    }
                }
                String button_text = messageJson.optString("button_text");
                String button_cancel = messageJson.optString("button_cancel");
                String android_url = messageJson.optString("android_url");
                String android_update_text = messageJson.optString("android_update_text");
                String upgrade_switch = messageJson.optString("android_upgrade_switch");

                // The dialog shows only when the server version is strictly greater than the
                // installed versionName and App.isShowUpgradeDialog is still true. For example,
                // server "3.1.0" against installed "3.0.9" passes.
                if (AppUtil.isVersionGreater(android_version, AppUtil.getAppVersionName(mActivity)) && App.isShowUpgradeDialog) {
                    // 强更时按 upgrade_switch 显示对应弹窗，为 "0" 时不弹；普通调用固定使用 "2"
                    UpgradeDialog upgradeDialog;
                    if (isForce){
                        // A switch value of "0" returns false before the flag is cleared, so a
                        // later check can still show a dialog.
                        if (upgrade_switch.equals("0")) {
                            return false;
                        }
                        upgradeDialog = new UpgradeDialog(mActivity, android_version, android_url, android_update_text, upgrade_switch, android_version_new, button_text, button_cancel);
                        // Only forced dialogs get the dismiss listener. Normal calls ignore it and
                        // always pass "2" as the switch.
                        if (dismissListener != null) {
                            upgradeDialog.setOnDismissListener(dismissListener);
                        }
                    } else {
                        upgradeDialog = new UpgradeDialog(mActivity, android_version, android_url, android_update_text, "2", android_version_new, button_text, button_cancel);

                    }
                    // The flag is cleared before show, so across forced and normal calls at most
                    // one upgrade dialog appears until something sets the flag back.
                    App.isShowUpgradeDialog = false;
                    upgradeDialog.show();
                    return true;
                }
            } catch (JSONException e) {
            }
        }
        return false;
    }


}
