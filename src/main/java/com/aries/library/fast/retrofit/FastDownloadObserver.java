/*
 * Saves a downloaded body as fileDir + fileName, reporting progress, and then hands the file to
 * onSuccess (or the error to onFail) on the main thread.
 */
package com.aries.library.fast.retrofit;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import okhttp3.ResponseBody;

public abstract class FastDownloadObserver extends DefaultObserver<ResponseBody> {

    private final String mFileDir;
    private final String mFileName;

    public FastDownloadObserver(String fileDir, String fileName) {
        mFileDir = fileDir;
        mFileName = fileName;
    }

    public abstract void onProgress(float progress, long current, long total);

    public abstract void onSuccess(File file);

    public abstract void onFail(Throwable e);

    @Override
    public void onNext(ResponseBody body) {
        // The file is fileDir/fileName, and mkdirs creates any missing parent folders before the
        // stream opens.
        File file = new File(mFileDir, mFileName);
        file.getParentFile().mkdirs();
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            // contentLength is -1 when the length is unknown, which makes every progress value 0.
            long total = body.contentLength(), current = 0;
            byte[] buf = new byte[8192];
            // Copies in chunks of up to 8192 bytes until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                current += n;
                // The lambda needs an effectively final copy, since current keeps changing. With
                // total 1000 and done 250, progress is 0.25.
                long done = current;
                AndroidSchedulers.mainThread().scheduleDirect(() -> onProgress(total > 0 ? done * 1f / total : 0, done, total));
            }
        } catch (Exception e) {
            // After a failed write or read, onFail is called and onSuccess is skipped.
            onError(e);
            return;
        }
        AndroidSchedulers.mainThread().scheduleDirect(() -> onSuccess(file));
    }

    @Override
    public void onError(Throwable e) {
        // onFail runs on the main thread, whatever thread the error came from.
        AndroidSchedulers.mainThread().scheduleDirect(() -> onFail(e));
    }

    @Override
    public void onComplete() {
    }
}
