/*
 * Picks up to "max_count" pictures from the device's media for the photo grading screen. The
 * images and their selection order live in PickerSelectionState, shared with AlbumPreviewActivity:
 * a tap on a picture opens it full screen, a tap on its badge selects or deselects it. Done
 * answers RESULT_OK with "selected_paths" and "selected_uris" in selection order. When the media
 * holds no picture, the system picker is asked instead and its answer is handed back the same way.
 */
package com.lanvatia.teacher.chivoxonline.camera.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;

import unnamed.PickerSelectionState;

/**
 * PickerSelectionState is static, shared with the preview. uriList and pathList hold the media
 * images at matching indexes, and selectOrders holds 0 for an unselected picture or its 1-based
 * place in the selection.
 */
public class AlbumPickerActivity extends AppCompatActivity {
    private static final int REQUEST_PREVIEW = 1;
    private static final int REQUEST_SYSTEM_PICKER = 2;

    private int maxCount;
    private TextView tvConfirm;
    private RecyclerView rvAlbum;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_picker);
        // Without the extra, up to 99 pictures may be picked.
        maxCount = getIntent().getIntExtra("max_count", 99);
        tvConfirm = findViewById(R.id.tv_confirm);
        rvAlbum = findViewById(R.id.rv_album);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        tvConfirm.setOnClickListener(v -> confirm());
        // A fresh start always reads the media again. After recreation the shared lists are kept
        // if they still exist, together with the selection made so far.
        if (savedInstanceState == null || PickerSelectionState.uriList == null) loadImages();
        // With no picture in the media the grid is never set up. On a fresh start the system
        // picker is asked; after recreation its answer is still to come through onActivityResult,
        // so it is not asked again.
        if (PickerSelectionState.uriList.isEmpty()) {
            if (savedInstanceState == null) {
                // Multiple selection is offered only when more than one picture may be picked.
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
                startActivityForResult(pick, REQUEST_SYSTEM_PICKER);
            }
            return;
        }
        rvAlbum.setLayoutManager(new GridLayoutManager(this, 4));
        rvAlbum.setAdapter(new AlbumAdapter());
        updateConfirm();
    }

    private void loadImages() {
        // New lists replace the shared ones, so any earlier selection is dropped. Column 0 (_ID)
        // gives a content uri, column 1 (DATA) a file path, newest first by DATE_ADDED.
        PickerSelectionState.uriList = new ArrayList<>();
        PickerSelectionState.pathList = new ArrayList<>();
        Uri media = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        try (Cursor c = getContentResolver().query(media, new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                PickerSelectionState.uriList.add(ContentUris.withAppendedId(media, c.getLong(0)));
                PickerSelectionState.pathList.add(c.getString(1));
            }
        } catch (Exception ignored) {
        }
        // Sized after the loop, so even if the query fails part way, selectOrders has one entry
        // per image read: all 0, nothing selected.
        PickerSelectionState.selectOrders = new int[PickerSelectionState.uriList.size()];
    }

    private int selectedCount() {
        int n = 0;
        // Counts the entries above 0, i.e. the selected pictures.
        for (int order : PickerSelectionState.selectOrders) n += order > 0 ? 1 : 0;
        return n;
    }

    private void updateConfirm() {
        // e.g. "完成(2/9)". The adapter is also redrawn, so every badge shows its current order.
        tvConfirm.setText("完成(" + selectedCount() + "/" + maxCount + ")");
        rvAlbum.getAdapter().notifyDataSetChanged();
    }

    /** Selects a picture as the next in order, or deselects it and closes the gap in the numbering. */
    private void toggle(int pos) {
        int[] orders = PickerSelectionState.selectOrders;
        if (orders[pos] > 0) {
            for (int i = 0; i < orders.length; i++) if (orders[i] > orders[pos]) orders[i]--;
            orders[pos] = 0;
        } else if (selectedCount() >= maxCount) {
            Toast.makeText(this, "最多选择" + maxCount + "张照片", Toast.LENGTH_SHORT).show();
        } else {
            orders[pos] = selectedCount() + 1;
        }
        updateConfirm();
    }

    private void confirm() {
        int count = selectedCount();
        if (count == 0) {
            Toast.makeText(this, "请选择照片", Toast.LENGTH_SHORT).show();
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        ArrayList<Uri> uris = new ArrayList<>();
        // The outer loop runs over the orders 1..count and the inner loop finds the picture with
        // each order, so the output follows the selection order. Example: orders [2,0,1] give
        // index 2, then index 0.
        for (int order = 1; order <= count; order++) {
            for (int i = 0; i < PickerSelectionState.selectOrders.length; i++) {
                if (PickerSelectionState.selectOrders[i] == order) {
                    paths.add(PickerSelectionState.pathList.get(i));
                    uris.add(PickerSelectionState.uriList.get(i));
                }
            }
        }
        answer(paths, uris);
    }

    private void answer(ArrayList<String> paths, ArrayList<Uri> uris) {
        // Both lists are in the same order, so item i of "selected_paths" and item i of
        // "selected_uris" are the same picture.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("selected_paths", paths).putParcelableArrayListExtra("selected_uris", uris));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview changes the shared selectOrders directly, so on return, whatever the result
        // code, only the count and the badges are redrawn.
        if (requestCode == REQUEST_PREVIEW) {
            updateConfirm();
        } else if (requestCode == REQUEST_SYSTEM_PICKER) {
            ArrayList<Uri> uris = new ArrayList<>();
            // Several picks arrive in ClipData and are cut to maxCount; a single pick arrives as
            // getData.
            if (resultCode == RESULT_OK && data != null && data.getClipData() != null) {
                for (int i = 0; i < data.getClipData().getItemCount() && i < maxCount; i++) uris.add(data.getClipData().getItemAt(i).getUri());
            } else if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                uris.add(data.getData());
            }
            // Nothing picked or the picker cancelled: the screen closes without setting a result,
            // so the caller sees RESULT_CANCELED.
            if (uris.isEmpty()) {
                finish();
                return;
            }
            ArrayList<String> paths = new ArrayList<>();
            // A file uri gives its path. For any other uri its string goes into the path list, so
            // both lists keep the same length and order.
            for (Uri uri : uris) paths.add("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
            answer(paths, uris);
        }
    }

    private class AlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_photo, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            View row = holder.itemView;
            // Thumbnails load from the content uri, not the DATA path.
            Glide.with(AlbumPickerActivity.this).load(PickerSelectionState.uriList.get(position)).into((ImageView) row.findViewById(R.id.iv_photo));
            TextView badge = row.findViewById(R.id.tv_select_order);
            int order = PickerSelectionState.selectOrders[position];
            badge.setBackgroundResource(order > 0 ? R.drawable.bg_circle_selected : R.drawable.bg_circle_unselected);
            // Unselected pictures show an empty badge; selected ones show their order number.
            badge.setText(order > 0 ? String.valueOf(order) : "");
            // The position is read when the click happens, because a row bound earlier may have
            // moved since.
            badge.setOnClickListener(v -> toggle(holder.getAdapterPosition()));
            // The preview gets the tapped index, the limit and the current count, so it can
            // enforce the same limit on the shared orders.
            row.setOnClickListener(v -> startActivityForResult(new Intent(AlbumPickerActivity.this, AlbumPreviewActivity.class)
                    .putExtra(AlbumPreviewActivity.EXTRA_CURRENT_INDEX, holder.getAdapterPosition())
                    .putExtra(AlbumPreviewActivity.EXTRA_MAX_SELECT, maxCount)
                    .putExtra(AlbumPreviewActivity.EXTRA_SELECTED_COUNT, selectedCount()), REQUEST_PREVIEW));
        }

        @Override
        public int getItemCount() {
            // Equals the number of media images read, even when none is selected.
            return PickerSelectionState.uriList.size();
        }
    }
}
