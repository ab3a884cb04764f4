/*
 * Lists the photos of an AI grading batch ("worksetId", "batchId") that could not be read, each
 * with the reason: retry has them read again, ignore leaves them out of the grading, and cancel
 * stops the whole batch. The screen closes once nothing is left to handle; the caller then asks
 * for the batch's state again.
 */
package com.lanvatia.teacher.chivoxonline.camera.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.manager.GlideManager;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.entity.BatchPhotoImage;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Every request runs on the io scheduler and answers on the main thread. Every subscription goes
 * into disposables, which onDestroy clears, so no answer reaches a finished screen.
 */
public class AbnormalHandlingActivity extends AppCompatActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The list's rows, filled only by load; the adapter reads them by position.
     */
    private final List<BatchPhotoImage> images = new ArrayList<>();
    private int worksetId;
    private String batchId;
    private RecyclerView list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abnormal_handling);
        // Missing extras give 0 and null; these values are sent as they are with every request.
        worksetId = getIntent().getIntExtra("worksetId", 0);
        batchId = getIntent().getStringExtra("batchId");
        list = findViewById(R.id.rv_abnormal);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new AbnormalAdapter());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // true with a null id list asks the server to ignore every abnormal photo of the batch.
        findViewById(R.id.tv_ignore_all).setOnClickListener(v ->
                run(ApiRepository.getInstance().batchPhotoIgnore(worksetId, batchId, true, null), "已忽略全部异常图片"));
        // The cancel request is sent only after the positive button; "再想想" just closes the dialog.
        findViewById(R.id.tv_cancel_batch).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage("取消后本次拍照批改将停止，确定取消吗？")
                .setNegativeButton("再想想", null)
                .setPositiveButton("确定", (d, w) -> run(ApiRepository.getInstance().batchPhotoCancel(worksetId, batchId), "已取消批改"))
                .show());
        load();
    }

    private void load() {
        disposables.add(ApiRepository.getInstance().batchPhotoErrors(worksetId, batchId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The rows are replaced rather than appended, so each load mirrors the server;
                    // a null image list counts as empty.
                    images.clear();
                    if (result.getImages() != null) images.addAll(result.getImages());
                    ((TextView) findViewById(R.id.tv_title)).setText("异常图片处理（" + images.size() + "张）");
                    list.getAdapter().notifyDataSetChanged();
                    // When nothing is left, RESULT_OK tells the caller to check the batch again
                    // and the screen closes. This also happens on the first load if the batch has
                    // no abnormal photos.
                    if (images.isEmpty()) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, e -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show()));
    }

    /** Sends one handling request, then shows its message and lists what is left (a cancelled batch has none). */
    private void run(Observable<?> request, String done) {
        // On success the list is loaded again, so the title count and the rows come from the
        // server. On failure only a generic toast shows and the rows stay as they were.
        disposables.add(request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    Toast.makeText(this, done, Toast.LENGTH_SHORT).show();
                    load();
                }, e -> Toast.makeText(this, "操作失败，请重试", Toast.LENGTH_SHORT).show()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any request still running, so its answer cannot touch views of the destroyed
        // screen.
        disposables.clear();
    }

    private class AbnormalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taken_photo, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BatchPhotoImage image = images.get(position);
            View row = holder.itemView;
            // A null url is treated as empty. A path not starting with "http" gets RESOURCE_URL in
            // front, e.g. "a/1.jpg" → RESOURCE_URL + "a/1.jpg".
            String url = image.getImageUrl() == null ? "" : image.getImageUrl();
            GlideManager.loadImg(url.startsWith("http") ? url : AppConstant.RESOURCE_URL + url, (ImageView) row.findViewById(R.id.iv_photo));
            ((TextView) row.findViewById(R.id.tv_status)).setText(image.getDisplayErrorMessage());
            ((TextView) row.findViewById(R.id.tv_retry)).setText("重新识别");
            ((TextView) row.findViewById(R.id.tv_remove)).setText("忽略");
            // Row actions send only this photo's image task id, unlike "ignore all", which sends
            // none.
            List<Integer> ids = Collections.singletonList(image.getImageTaskId());
            row.findViewById(R.id.tv_retry).setOnClickListener(v ->
                    run(ApiRepository.getInstance().batchPhotoRetryOcr(worksetId, batchId, ids), "已重新提交识别"));
            // false with an id list ignores only the listed photo.
            row.findViewById(R.id.tv_remove).setOnClickListener(v ->
                    run(ApiRepository.getInstance().batchPhotoIgnore(worksetId, batchId, false, ids), "已忽略"));
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
