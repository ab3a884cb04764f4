/*
 * Builds cache and files directory paths from string resources and opens the system package
 * installer for an APK file. Every method uses the application context taken from FastManager.
 */
package com.aries.library.fast.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.aries.library.fast.FastManager;
import com.aries.library.fast.R;

import java.io.File;

/**
 * 处理缓存和文件工具类
 */
public class FastFileUtil {

    public static String getCacheDir() {
        Context context = FastManager.getInstance().getApplication().getApplicationContext();
        File dir = context.getExternalCacheDir();
        String subDir = context.getString(R.string.fast_external_cache_dir);
        // External cache is null when shared storage is unavailable, so the fallback uses internal
        // cache under its own subdirectory name. Only a path is built here; no directory is
        // created.
        if (dir == null) {
            dir = context.getCacheDir();
            subDir = context.getString(R.string.fast_cache_dir);
        }
        return new File(dir, subDir).getAbsolutePath();
    }

    public static String getFilesDir() {
        Context context = FastManager.getInstance().getApplication().getApplicationContext();
        File root = context.getFilesDir();
        String subDir = context.getString(R.string.fast_files_dir);
        return new File(root, subDir).getAbsolutePath();
    }

    /**
     * 安装Apk
     */
    public static void installApk(File file, String authority) {
        Context context = FastManager.getInstance().getApplication().getApplicationContext();
        if (context == null || file == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android N 及以上通过 FileProvider 获取文件 Uri
            uri = FileProvider.getUriForFile(context, authority, file);
            // The installer opens the content URI, so it needs this read grant. The authority must
            // match a FileProvider declared in the manifest, or getUriForFile throws.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
