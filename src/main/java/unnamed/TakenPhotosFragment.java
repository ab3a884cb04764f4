/*
 * Bottom sheet of the photo grading screen listing the photos taken or picked so far, each with
 * its upload state; a tap on a photo previews it, retry sends a failed one again, delete removes
 * it (all through the screen's PhotoActions.Listener), and submit hands the batch to the screen.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.library.fast.manager.GlideManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvatia.teacher.chivoxonline.camera.activity.PhotoGradingActivity;
import com.lanvatia.teacher.chivoxonline.camera.entity.PhotoItem;
import com.lanvatia.teacher.kami.R;

import java.io.File;
import java.util.List;

/**
 * Holds no photo data of its own: the title, the row count and every row read the host
 * PhotoGradingActivity's photo list each time, so the host owns the list and calls refresh after
 * changing it. onCreateView finds the views and then fills them once through refresh. Row taps
 * pass the holder's current adapter position to the host's PhotoActions.Listener, and the submit
 * button calls the host's submitPhotos.
 */
public class TakenPhotosFragment extends BottomSheetDialogFragment {
    private TextView title;
    private RecyclerView list;

    public static TakenPhotosFragment newInstance() {
        return new TakenPhotosFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_taken_photos, container, false);
        title = view.findViewById(R.id.tv_title);
        list = view.findViewById(R.id.rv_photos);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(new PhotoAdapter());
        // The host is looked up at click time, not captured here, so the click goes to whichever
        // activity holds the sheet then.
        view.findViewById(R.id.tv_submit).setOnClickListener(v -> host().submitPhotos());
        refresh();
        return view;
    }

    private PhotoGradingActivity host() {
        // requireActivity throws when the fragment is detached, and the cast fails under any other
        // activity, so the sheet works only over PhotoGradingActivity.
        return (PhotoGradingActivity) requireActivity();
    }

    public void refresh() {
        // list is null until onCreateView runs, so a refresh from the host before that is ignored;
        // onCreateView then calls refresh itself.
        if (list == null) return;
        // For example, 3 photos give the title 已拍照片（3张）.
        title.setText("已拍照片（" + host().getPhotoList().size() + "张）");
        // A full rebind, because the adapter has no copy of the list to compare against.
        list.getAdapter().notifyDataSetChanged();
    }

    private class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taken_photo, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            List<PhotoItem> photos = host().getPhotoList();
            PhotoItem item = photos.get(position);
            View row = holder.itemView;
            // A content URI wins when present; otherwise the local path is loaded as a File.
            GlideManager.loadImg(item.getContentUri() != null ? item.getContentUri() : new File(item.getLocalPath()), (ImageView) row.findViewById(R.id.iv_photo));
            ((TextView) row.findViewById(R.id.tv_status)).setText(item.getStatusText()
                    + (item.getUploadStatus() == PhotoItem.STATUS_FAILED && item.getErrorMessage() != null ? "：" + item.getErrorMessage() : ""));
            // Retry shows only for failed uploads. For those, the status text above also gets the
            // error message appended after a full-width colon, when there is one.
            row.findViewById(R.id.tv_retry).setVisibility(item.getUploadStatus() == PhotoItem.STATUS_FAILED ? View.VISIBLE : View.GONE);
            // The assignment compiles because the host activity implements the listener.
            PhotoActions.Listener actions = host();
            // The position is read from the holder at click time, so it stays right after rows
            // move. During a removal it may be RecyclerView.NO_POSITION (-1).
            row.findViewById(R.id.iv_photo).setOnClickListener(v -> actions.onPreview(holder.getAdapterPosition()));
            row.findViewById(R.id.tv_retry).setOnClickListener(v -> actions.onRetry(holder.getAdapterPosition()));
            row.findViewById(R.id.tv_remove).setOnClickListener(v -> actions.onRemove(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            // The count is read live from the host, in step with the reads in onBindViewHolder.
            return host().getPhotoList().size();
        }
    }
}
