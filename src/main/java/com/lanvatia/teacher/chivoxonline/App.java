/*
 * The application. onCreate sets up the framework (FastManager, which also tracks the open
 * activities), points the four API groups of FastRetrofit at the one server of AppConstant and
 * restores the saved Authorization header. It also holds the app-wide state the screens share:
 * the current arrange route and class selection, the VIP-mode flag, and the content task being
 * edited (TaskHolder).
 */
package com.lanvatia.teacher.chivoxonline;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.WindowInsets;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.retrofit.FastRetrofit;
import com.aries.library.fast.util.FastStackUtil;
import com.aries.library.fast.util.SPUtil;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;

import unnamed.ContentTask;

public class App extends Application {

    /**
     * The assignment flow: 0 textbook homework, 1 extracurricular, 2 synchronous assessment,
     * 3 listening-speaking exam, 4 holiday activity, 5 English essay, -1 test drive.
     */
    public static int arrangeRoute;
    public static boolean isHasVipMode;
    /** The holiday activity chosen on the home banner. */
    public static String activityId;
    /** The last saved class selection: "class" or "layer", the ids, and the entry type. */
    public static String selectClassType;
    public static String selectClassListIds;
    public static int intoTypeSelectClass;
    /** Cleared once the upgrade dialog has been offered in this run. */
    public static boolean isShowUpgradeDialog = true;

    private static App sInstance;
    private boolean mConsent;
    private final TaskHolder mTaskHolder = new TaskHolder();

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        FastManager.init(this);
        String url = AppConstant.serverType.getUrl();
        FastRetrofit.getInstance().setBaseUrl(url)
                .putHeaderBaseUrl("mobile_url", url)
                .putHeaderBaseUrl("ai_url", url)
                .putHeaderBaseUrl("wx_url", url)
                .putHeaderBaseUrl("zy_f_url", url);
        String authorization = (String) SPUtil.get("authorization", "");
        if (!TextUtils.isEmpty(authorization)) {
            FastRetrofit.getInstance().addHeader("Authorization", authorization);
        }
    }

    public static App getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        return sInstance.getApplicationContext();
    }

    /**
     * The store-review mode that hides some entries; this build never runs in it.
     */
    public static boolean isOpenAuditMode() {
        return false;
    }

    /**
     * Whether the screen of the front activity has a display cutout.
     */
    public static boolean hasCutout() {
        Activity activity = FastStackUtil.getInstance().getCurrent();
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    /**
     * The holiday flow offers no test drive.
     */
    public static boolean isTestDriveHidden() {
        return arrangeRoute == 4;
    }

    public static boolean isEssayMode() {
        return arrangeRoute == 5;
    }

    /**
     * Remembers the classes or layers just picked; names and grade are carried by the
     * ChangeClassEvent the picker posts.
     */
    public static void saveSelectedClass(int intoType, String ids, String names, String selectType, String gradeId) {
        intoTypeSelectClass = intoType;
        selectClassListIds = ids;
        selectClassType = selectType;
    }

    /**
     * Remembers a selection restored from the server; the book version is not kept.
     */
    public static void saveSelectClass(int intoType, String ids, String names, String selectType, String bookVersion) {
        saveSelectedClass(intoType, ids, names, selectType, null);
    }

    /**
     * Records the start screen's consent; returns whether it changed.
     */
    public boolean setConsent(boolean consent) {
        boolean changed = mConsent != consent;
        mConsent = consent;
        return changed;
    }

    /**
     * Called once the user accepts the privacy policy. No SDK here waits for that consent, so it
     * only records it.
     */
    public void onPolicyAgreed() {
        setConsent(true);
    }

    public TaskHolder getTaskManager() {
        return mTaskHolder;
    }

    public TaskHolder getSelectionHolder() {
        return mTaskHolder;
    }

    public TaskHolder getTaskCache() {
        return mTaskHolder;
    }

    public TaskHolder getAppComponent() {
        return mTaskHolder;
    }

    /**
     * The content task handed from a list screen to the content screens. While a content screen
     * edits it, editing is on; ending the edit with a submit marks the task changed, so the list
     * refreshes it. If the list comes back while editing is still on, the edit was abandoned and
     * the task needs a reset.
     */
    public static class TaskHolder {
        private ContentTask mCurrent;
        private boolean mEditing;
        private boolean mChanged;

        public void setCurrent(ContentTask current) {
            mCurrent = current;
        }

        public ContentTask getCurrent() {
            return mCurrent;
        }

        public ContentTask getTask() {
            return mCurrent;
        }

        public void clear() {
            mCurrent = null;
            mEditing = false;
            mChanged = false;
        }

        public void setEditing(boolean editing) {
            if (mEditing && !editing) {
                mChanged = true;
            }
            mEditing = editing;
        }

        /** The preview stores its changes at once: the list is to refresh on return. */
        public void setEnabled(boolean changed) {
            mChanged = changed;
        }

        public boolean isChanged() {
            return mChanged;
        }

        public void setChanged(boolean changed) {
            mChanged = changed;
        }

        public boolean needsReset() {
            return mEditing;
        }

        public void setNeedsReset(boolean needsReset) {
            mEditing = needsReset;
        }
    }
}
