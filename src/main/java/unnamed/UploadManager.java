/*
 * Uploads pictures one at a time on a worker thread: each file is posted as multipart (token and
 * file) to the upload token's address. The item moves through uploading (1) with its progress to
 * uploaded (2, remote URL = the path the server answers) or failed (3, message); the callback
 * hears each step on the worker thread. A removed item's later callbacks are dropped.
 */
package unnamed;

import android.content.Context;

import com.lanvatia.teacher.chivoxonline.camera.entity.PhotoItem;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

public class UploadManager {
    public interface UploadCallback {
        void onUploadProgress(PhotoItem photoItem, int percent);

        void onUploadSuccess(PhotoItem photoItem, String remoteUrl);

        void onUploadFailed(PhotoItem photoItem, String msg);
    }

    /**
     * The callback is invoked on the worker thread for every report, so a callback that touches
     * views must switch threads itself.
     */
    private final UploadCallback callback;
    /**
     * A single worker thread means uploads run strictly in the order startUpload was called, and
     * the next upload waits until the current one has finished or failed.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final OkHttpClient client = new OkHttpClient();
    /**
     * The UI thread adds to this set and the worker reads it, so it is wrapped as synchronized.
     * Membership uses PhotoItem's own equality.
     */
    private final Set<PhotoItem> removed = Collections.synchronizedSet(new HashSet<>());
    /**
     * This is volatile so the worker sees a token set from another thread. If upload runs before
     * any token is set, it throws inside its try, and the item ends as failed.
     */
    private volatile UploadToken token;

    public UploadManager(Context context, UploadCallback callback) {
        this.callback = callback;
    }

    public void setUploadToken(UploadToken token) {
        this.token = token;
    }

    public void startUpload(PhotoItem item) {
        // Starting an item clears an earlier removal, so a retried item reports its callbacks
        // again.
        removed.remove(item);
        // The status and progress are set on the caller's thread before queueing, so an item
        // waiting behind another upload already shows as uploading at 0.
        item.setUploadStatus(PhotoItem.STATUS_UPLOADING);
        item.setUploadProgress(0);
        worker.execute(() -> upload(item));
    }

    public void retryUpload(PhotoItem item) {
        startUpload(item);
    }

    public void removeItem(PhotoItem item) {
        removed.add(item);
    }

    public void destroy() {
        // shutdownNow interrupts the running upload and drops queued ones. Dropped items keep
        // their uploading status and get no callback.
        worker.shutdownNow();
    }

    private void upload(PhotoItem item) {
        try {
            File file = new File(item.getLocalPath());
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", token.getToken())
                    .addFormDataPart("file", file.getName(), new ProgressBody(file, item))
                    .build();
            // execute blocks the worker until the server answers. The try-with-resources closes
            // the response on both success and exception paths.
            try (Response response = client.newCall(new Request.Builder().url(token.getUploadUrl()).post(body).build()).execute()) {
                JSONObject answer = new JSONObject(response.body().string());
                // Any status other than "success" becomes an exception carrying the server's
                // message or the default text. A body that is not JSON also throws here, and both
                // paths go to the catch below.
                if (!"success".equals(answer.optString("status"))) throw new Exception(answer.optString("message", "上传失败"));
                String url = answer.getJSONObject("data").getString("url");
                // The removal check comes after the server answered, so an item removed
                // mid-request keeps neither its URL nor its status change.
                if (removed.contains(item)) return;
                item.setRemoteUrl(url);
                item.setUploadStatus(PhotoItem.STATUS_SUCCESS);
                callback.onUploadSuccess(item, url);
            }
        } catch (Exception e) {
            // A removed item's failure is also silent, including one caused by an interrupt from
            // destroy.
            if (removed.contains(item)) return;
            item.setUploadStatus(PhotoItem.STATUS_FAILED);
            // The message can be null, for example for a NullPointerException, and is passed
            // through as is.
            item.setErrorMessage(e.getMessage());
            callback.onUploadFailed(item, e.getMessage());
        }
    }

    /** The file as a request body that reports how much of it has been sent. */
    private class ProgressBody extends RequestBody {
        private final File file;
        private final PhotoItem item;

        ProgressBody(File file, PhotoItem item) {
            this.file = file;
            this.item = item;
        }

        @Override
        public MediaType contentType() {
            // The declared type is always image/jpeg, whatever the file actually holds.
            return MediaType.parse("image/jpeg");
        }

        @Override
        public long contentLength() {
            // OkHttp uses this as the Content-Length, so it must equal the bytes writeTo sends.
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws java.io.IOException {
            long sent = 0;
            byte[] buf = new byte[16384];
            try (InputStream in = new FileInputStream(file)) {
                for (int n; (n = in.read(buf)) > 0; ) {
                    sink.write(buf, 0, n);
                    sent += n;
                    // The percentage is computed in long before the cast. For a 40000-byte file in
                    // 16384-byte chunks it runs 40, 81, 100. The max(1, …) keeps the divisor
                    // non-zero.
                    item.setUploadProgress((int) (sent * 100 / Math.max(1, file.length())));
                    // A removed item still has its progress stored, but the progress is not
                    // reported.
                    if (!removed.contains(item)) callback.onUploadProgress(item, item.getUploadProgress());
                }
            }
        }
    }
}
