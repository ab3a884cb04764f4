/*
 * The topic list of the competition content screens: topic-type rows (type 0), topic rows (type 1)
 * with the topic's text, its basket button (tv_state, a child click) and its components (pictures,
 * audio, video) in a nested list, and a placeholder row for a type without topics (type 2).
 * Component taps, list scrolling and seek-bar drags go to the screen's listeners.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.JzvdStd;

import com.aries.library.fast.manager.GlideManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds TopicType rows (type 0) and Topic rows (type 1) in one flat list. Each topic row builds
 * its own nested ComponentAdapter, whose clicks are forwarded to the screen with the owning Topic.
 */
public class TopicDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private ComponentClickListener componentClickListener;
    private ScrollStateListener scrollStateListener;
    private PlaybackListener playbackListener;
    /**
     * Starts true, so basket buttons show until a screen turns them off; it is read at bind time,
     * so rows already bound change only when rebound.
     */
    private boolean operatingEnabled = true;

    public TopicDetailAdapter(List<MultiItemEntity> data, Context context) {
        super(data);
        // Row type numbers must match getItemType of the entities: TopicType returns 0 and Topic
        // returns 1.
        addItemType(0, R.layout.item_topic_type);
        addItemType(1, R.layout.item_topic);
        // Type-2 rows match neither branch of convert, so only the layout is shown.
        addItemType(2, R.layout.item_topic_empty);
    }

    public void setComponentClickListener(ComponentClickListener componentClickListener) {
        this.componentClickListener = componentClickListener;
    }

    public void setScrollStateListener(ScrollStateListener scrollStateListener) {
        this.scrollStateListener = scrollStateListener;
    }

    public void setPlaybackListener(PlaybackListener playbackListener) {
        this.playbackListener = playbackListener;
    }

    /** False hides the basket buttons (a read-only preview). */
    public void setOperatingEnabled(boolean operatingEnabled) {
        this.operatingEnabled = operatingEnabled;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A listener is added on every attach; it reads scrollStateListener at each event, so a
        // listener set after attaching still gets events.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                if (scrollStateListener != null) scrollStateListener.onScrollStateChanged(newState);
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof TopicType) {
            TopicType type = (TopicType) item;
            // Shows the name and count in full-width brackets, e.g. typeName "A" with count 5
            // shows A（5题）.
            helper.setText(R.id.tv_name, type.getTypeName() + "（" + type.getCount() + "题）");
        } else if (item instanceof Topic) {
            Topic topic = (Topic) item;
            // Index "3" with title "T" gives "3. T"; a null index drops the prefix and a null
            // title becomes empty.
            helper.setText(R.id.tv_title, (topic.getIndex() == null ? "" : topic.getIndex() + ". ") + (topic.getTitle() == null ? "" : topic.getTitle()));
            int state = topic.getBasketState();
            // State 1 offers removal and 2 shows it is already in the basket; any other value,
            // including 0, offers adding. setGone(id, true) shows the button, so operatingEnabled
            // false hides it. The click goes to this adapter's item-child listener.
            helper.setText(R.id.tv_state, state == 1 ? "移出试题篮" : state == 2 ? "已在试题篮" : "加入试题篮")
                    .setGone(R.id.tv_state, operatingEnabled).addOnClickListener(R.id.tv_state);
            RecyclerView rv = helper.getView(R.id.rv_component);
            // A fresh layout manager and adapter on every bind, so a recycled row never keeps
            // another topic's components.
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            ComponentAdapter adapter = new ComponentAdapter(components(topic));
            adapter.setOnItemChildClickListener((a, view, position) -> {
                // The topic is captured from this bind, so the screen learns which topic owns the
                // tapped component, not only its position in the nested list.
                if (componentClickListener != null) componentClickListener.onComponentClick(a, view, position, topic);
            });
            rv.setAdapter(adapter);
        }
    }

    /**
     * Order is images, then the audio wrapped in an AudioHolder, then videos; null parts are
     * skipped, so a topic with none gets an empty list.
     */
    private static List<MultiItemEntity> components(Topic topic) {
        List<MultiItemEntity> list = new ArrayList<>();
        if (topic.getImages() != null) list.addAll(topic.getImages());
        if (topic.getAudioFile() != null) list.add(new AudioHolder(topic.getAudioFile()));
        if (topic.getVideos() != null) list.addAll(topic.getVideos());
        return list;
    }

    /** A topic's components: pictures (type 1), audio (type 2) and video (type 3). */
    private class ComponentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        /**
         * Nested row types: 1 picture, 2 audio, 3 video.
         */
        ComponentAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(1, R.layout.item_component_image);
            addItemType(2, R.layout.item_component_audio);
            addItemType(3, R.layout.item_component_video);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            if (item instanceof ImageItem) {
                // Image paths are relative and prefixed with AppConstant.RESOURCE_URL. The click
                // reaches componentClickListener through the nested child listener.
                GlideManager.loadImg(AppConstant.RESOURCE_URL + ((ImageItem) item).getImageUrl(), helper.getView(R.id.iv_image));
                helper.addOnClickListener(R.id.iv_image);
                // Returning here keeps pictures out of the audio binding below.
                return;
            }
            // Any item that is neither an ImageItem nor an AudioHolder is cast to AudioItem, so
            // video rows also get the play icon and seek bar below.
            AudioItem audio = item instanceof AudioHolder ? ((AudioHolder) item).getAudio() : (AudioItem) item;
            if (item instanceof VideoItem) {
                ((JzvdStd) helper.getView(R.id.jz_video)).setUp(AppConstant.RESOURCE_URL + ((VideoItem) item).getVideo(), "");
            }
            if (audio.isPlaying()) {
                GlideManager.loadGif(R.mipmap.playing_content, helper.getView(R.id.iv_audio));
            } else {
                helper.setImageResource(R.id.iv_audio, R.mipmap.play_content);
            }
            SeekBar seekBar = helper.getView(R.id.seek_bar);
            // Percentage of progress over duration, computed in long; e.g. 30000 of 120000 gives
            // 25. A zero duration gives 0 instead of dividing by zero.
            seekBar.setProgress(audio.getDuration() > 0 ? (int) (audio.getProgress() * 100 / audio.getDuration()) : 0);
            // playbackListener may be null, leaving the bar without a listener.
            seekBar.setOnSeekBarChangeListener(playbackListener);
            // The play icon is a child click of the nested adapter, so it reaches
            // componentClickListener like a picture tap.
            helper.addOnClickListener(R.id.iv_audio);
        }
    }

    public interface ComponentClickListener {
        void onComponentClick(BaseQuickAdapter adapter, View view, int position, Topic topic);
    }

    public interface ScrollStateListener {
        /**
         * newState is the RecyclerView scroll state passed straight through.
         */
        void onScrollStateChanged(int newState);
    }
}
