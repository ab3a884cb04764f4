/*
 * The photo grading screen's upload queue over UploadManager: photos wait until the upload token
 * is there and go up one after the other. After a success the next one starts; after a failure
 * the screen calls processNext. cancel drops a photo from the queue or stops hearing its upload.
 */
package unnamed;

import android.content.Context;

import com.lanvatia.teacher.chivoxonline.camera.entity.PhotoItem;

import java.util.ArrayDeque;
import java.util.Deque;

public class PhotoUploadManager implements UploadManager.UploadCallback {
    public interface UploadListener {
        void onProgress(PhotoItem item, int progress);

        void onSucceeded(PhotoItem item, String remoteUrl);

        void onFailed(PhotoItem item, String error);
    }

    private final UploadListener listener;
    private final UploadManager uploader;
    private final Deque<PhotoItem> queue = new ArrayDeque<>();
    private boolean hasToken;
    private PhotoItem current;

    public PhotoUploadManager(Context context, UploadListener listener) {
        this.listener = listener;
        this.uploader = new UploadManager(context, this);
    }

    public synchronized void setUploadToken(UploadToken token) {
        uploader.setUploadToken(token);
        hasToken = true;
        processNext();
    }

    public synchronized void enqueue(PhotoItem item) {
        queue.remove(item);
        queue.add(item);
        processNext();
    }

    public synchronized void cancel(PhotoItem item) {
        queue.remove(item);
        uploader.removeItem(item);
        if (item == current) {
            current = null;
            processNext();
        }
    }

    public synchronized void processNext() {
        if (current != null || !hasToken || queue.isEmpty()) return;
        current = queue.poll();
        uploader.startUpload(current);
    }

    public void release() {
        uploader.destroy();
    }

    @Override
    public void onUploadProgress(PhotoItem item, int percent) {
        listener.onProgress(item, percent);
    }

    @Override
    public void onUploadSuccess(PhotoItem item, String remoteUrl) {
        synchronized (this) {
            current = null;
        }
        listener.onSucceeded(item, remoteUrl);
        processNext();
    }

    @Override
    public void onUploadFailed(PhotoItem item, String msg) {
        synchronized (this) {
            current = null;
        }
        listener.onFailed(item, msg);
    }
}
