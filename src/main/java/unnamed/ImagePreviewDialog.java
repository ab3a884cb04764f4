/*
 * Full-screen image preview: show(image, true) shows that one image; show(image, false) pages
 * through the list given to setImageUrls, starting at that image. Images are URLs, file paths or
 * resource URIs, loaded with Glide; a tap closes the preview.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds a full-screen black dialog around a horizontal RecyclerView, with each page an ImageView
 * that Glide fills. setImageUrls stores the list that show pages through when no single image is
 * asked for. Every show call builds a fresh dialog, adapter and pager, so earlier previews share
 * nothing with it. Tapping any page dismisses the dialog that page belongs to.
 */
public class ImagePreviewDialog {
    private final Context context;
    /**
     * Starts empty, so show falls back to the single image until setImageUrls supplies a list.
     */
    private List<String> imageUrls = new ArrayList<>();

    /** The fragment manager is not needed: the preview is a plain dialog. */
    public ImagePreviewDialog(Context context, FragmentManager fragmentManager) {
        this.context = context;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public void show(String image, boolean single) {
        // An empty list also falls back to the single image, so show works before any setImageUrls
        // call.
        List<String> images = single || imageUrls.isEmpty() ? Collections.singletonList(image) : imageUrls;
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        RecyclerView pager = new RecyclerView(context);
        pager.setBackgroundColor(Color.BLACK);
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Snaps each fling to one whole page, so the horizontal list behaves as a pager.
        new PagerSnapHelper().attachToRecyclerView(pager);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView view = new ImageView(context);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The listener captures the dialog made by this show call, so a tap closes only
                // that preview.
                view.setOnClickListener(v -> dialog.dismiss());
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                Glide.with(context).load(images.get(position)).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        // indexOf gives -1 when the image is not in the list, and max turns that into the first
        // page. Example: an image absent from a list of three URLs opens at page 0.
        pager.scrollToPosition(Math.max(0, images.indexOf(image)));
        dialog.setContentView(pager);
        dialog.show();
    }
}
