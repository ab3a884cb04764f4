/*
 * Rows of the essay prompt history sheet: the prompt text (two lines at most), marked when a
 * picture was attached; a tap hands the record to the listener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TopicHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(TopicHistoryItem data, int position);
    }

    /**
     * Starts empty so getItemCount works before setData. setData keeps the passed list itself and
     * must not be given null, or getItemCount throws.
     */
    private List<TopicHistoryItem> data = new ArrayList<>();
    private OnItemClickListener listener;

    public void setData(List<TopicHistoryItem> data) {
        this.data = data;
        // A full rebind; there are no per-item change notices.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code with no layout file; 12 dp of padding becomes 24 px at density
        // 2.0.
        TextView row = new TextView(parent.getContext());
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setMaxLines(2);
        row.setEllipsize(TextUtils.TruncateAt.END);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An empty anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TopicHistoryItem item = data.get(position);
        ((TextView) holder.itemView).setText((TextUtils.isEmpty(item.getRemoteUrl()) ? "" : "[图片] ") + item.getContent());
        holder.itemView.setOnClickListener(v -> {
            // Position is read at click time, and can be RecyclerView.NO_POSITION (-1) if the row
            // was removed; the item is the one captured at bind.
            if (listener != null) listener.onItemClick(item, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
