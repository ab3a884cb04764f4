/*
 * Base screen that lists the topics of a paper in a RecyclerView, lets the user add or remove
 * single topics from a basket, and plays topic audio or video with a progress readout.
 * beforeInitView reads paperId, type and arrangeAllPaper from the intent, and initView wires the
 * adapter so that component clicks, scroll changes and playback events come back to this class.
 * Basket calls pick their endpoints by App.arrangeRoute and, on success, go through
 * onTopicBasketChanged, which clears needRefresh for subclasses. togglePlayback sets
 * currentPlayingItem, currentTopicPosition and currentPlayingItemPosition, and refreshPlayingItem
 * uses them to find the row to redraw.
 */
package com.lanvatia.teacher.chivoxonline.module.home.competition.content;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.Jzvd;

import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.manager.RxJavaManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastLoadingObserver;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.module.home.competition.BasketFragment;
import com.lanvatia.teacher.chivoxonline.retrofit.repository.ApiRepository;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AudioFile;
import unnamed.AudioHolder;
import unnamed.AudioItem;
import unnamed.BasketAddRequest;
import unnamed.ImagePreviewDialog;
import unnamed.ImageItem;
import unnamed.PlaybackListener;
import unnamed.ResourceUtils2;
import unnamed.SoundPlayer;
import unnamed.TitleBarListener;
import unnamed.TopicDetailAdapter;
import unnamed.Topic;
import unnamed.TopicsClearedEvent;
import unnamed.VideoItem;
import unnamed.WindowHelper;
import org.greenrobot.eventbus.EventBus;

public abstract class ContentActivity extends FastTitleActivity implements View.OnClickListener, PlaybackListener
        , TopicDetailAdapter.ComponentClickListener, TopicDetailAdapter.ScrollStateListener, TitleBarListener {

    protected int paperId;
    protected String type;
    protected boolean arrangeAllPaper;

    /**
     * Backing list handed to the adapter at construction; subclasses must change it in place
     * rather than replace it, or the adapter and the playback position search would see a stale
     * list.
     */
    protected List<MultiItemEntity> topicTypes = new ArrayList<>();

    @BindView(R.id.rv_component)
    public RecyclerView recyclerView;
    protected TopicDetailAdapter paperDetailAdapter;

    /**
     * Cleared after a local basket change so that the next basket update handled by a subclass
     * skips re-deriving every topic's state.
     */
    protected boolean needRefresh = true;
    private Disposable disposable;
    private View basketContainer;
    protected boolean isPaperDetail = false;
    protected TextView headerAllView;
    protected TextView summaryView;
    @BindView(R.id.tv_tip)
    protected TextView tipView;
    @BindView(R.id.tip_layout)
    ConstraintLayout tip_layout;

    /**
     * Index in topicTypes of the topic that owns the playing item, and the item's index in that
     * topic's nested list; refreshPlayingItem uses the pair to locate the row to redraw.
     */
    private int currentTopicPosition;
    private int currentPlayingItemPosition;
    private AudioItem currentPlayingItem;
    /**
     * Progress poll interval in milliseconds, also used as the grace delay before a finished
     * item's progress resets.
     */
    private static final int PERIOD = 300;

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras default to paperId 0, a null type and arrangeAllPaper false.
        paperId = intent.getIntExtra("paperId", 0);
        type = intent.getStringExtra("type");
        arrangeAllPaper = intent.getBooleanExtra("arrangeAllPaper", false);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        basketContainer = mContentView.findViewById(R.id.fl_basket_container);
        // Only layouts that include the basket container get a BasketFragment; other layouts skip
        // it.
        if (basketContainer != null) {
            BasketFragment basketFragment = BasketFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_basket_container, basketFragment).commit();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        paperDetailAdapter = new TopicDetailAdapter(topicTypes, this);
        paperDetailAdapter.bindToRecyclerView(recyclerView);
        recyclerView.setItemViewCacheSize(0);
        paperDetailAdapter.setComponentClickListener(this);
        paperDetailAdapter.setScrollStateListener(this);
        paperDetailAdapter.setPlaybackListener(this);
        paperDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> onTopicStateClicked(adapter, view, position));
    }


    @Override
    public void onClick(View v) {

    }

    public final void onTopicStateClicked(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);
        switch (view.getId()) {
            case R.id.tv_state:
                // When only whole-paper arrangement is allowed, single-topic edits are refused
                // with a toast.
                if (arrangeAllPaper) {
                    ToastUtil.show("仅支持整卷布置，无法编辑~");
                    break;
                }
                Topic topic = (Topic) entity;
                // State 1 removes the topic, state 2 only shows a toast, and any other state adds
                // it; on success the topic moves to state 1 or 0.
                if (topic.getBasketState() == 1) {
                    removeTopicFromBasket(adapter, position, topic);
                } else if (topic.getBasketState() == 2) {
                    ToastUtil.show("该试题已在试题篮中");
                } else {
                    // Route 2 uses the Syn basket; other routes use the Ls basket, which also
                    // needs a type, taken from the topic or, when that is empty, from the
                    // activity's type extra.
                    if (App.arrangeRoute == 2) {
                        ApiRepository.getInstance().add2SynBasket(newSynBasketRequest(getPaperId(topic), topic.getTopicId()))
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new FastLoadingObserver<Object>() {
                                    @Override
                                    public void _onNext(Object o) {
                                        onTopicBasketChanged(1, topic, adapter, position);
                                    }
                                });
                    } else {
                        ApiRepository.getInstance().add2LsBasket(newLsBasketRequest(getPaperId(topic), topic.getTopicId(), TextUtils.isEmpty(topic.getTopicType()) ? type : topic.getTopicType()))
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .subscribe(new FastLoadingObserver<Object>() {
                                    @Override
                                    public void _onNext(Object o) {
                                        onTopicBasketChanged(1, topic, adapter, position);
                                    }
                                });
                    }

                }
                break;

        }
    }


    public void onTopicBasketChanged(int state, Topic topic, BaseQuickAdapter adapter, int index) {
        // Clearing needRefresh makes the next basket update handled by a subclass skip its full
        // state rebuild, so this topic's new state is not overwritten.
        needRefresh = false;
        topic.setBasketState(state);
        // Success toasts appear only on paper-detail screens.
        if (isPaperDetail) {
            if (state == 1) {
                ToastUtil.show("添加试题篮成功");
            } else {
                ToastUtil.show("移除试题篮成功");
            }
        }
        // Adapter positions include header views, so the data index is shifted by the header
        // count; for example, index 3 with one header refreshes position 4.
        adapter.notifyItemChanged(adapter.getHeaderLayoutCount() + index);
        EventBus.getDefault().post(new TopicsClearedEvent());
    }

    public void removeTopicFromBasket(BaseQuickAdapter adapter, int position, Topic topic) {
        if (App.arrangeRoute == 2) {
            ApiRepository.getInstance().deleteFromSynBasket("topic", getPaperId(topic), new int[]{topic.getTopicId()})
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<Object>() {
                        @Override
                        public void _onNext(Object o) {
                            onTopicBasketChanged(0, topic, adapter, position);
                        }
                    });
        } else {
            ApiRepository.getInstance().deleteFromLsBasket("topic", getPaperId(topic), new int[]{topic.getTopicId()})
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastLoadingObserver<Object>() {
                        @Override
                        public void _onNext(Object o) {
                            onTopicBasketChanged(0, topic, adapter, position);
                        }
                    });
        }

    }

    public final BasketAddRequest newSynBasketRequest(int id, int topicId) {
        BasketAddRequest basketAddRequest = new BasketAddRequest();
        BasketAddRequest.SynBasketItem item = new BasketAddRequest.SynBasketItem(id, topicId);
        basketAddRequest.addItem(item);
        return basketAddRequest;
    }

    public final BasketAddRequest newLsBasketRequest(int paperId, int topicId, String type) {
        BasketAddRequest basketAddRequest = new BasketAddRequest();
        BasketAddRequest.LsBasketItem item = new BasketAddRequest.LsBasketItem(paperId, topicId, type);
        basketAddRequest.addItem(item);
        return basketAddRequest;
    }

    /**
     * Every topic maps to this screen's paperId here; subclasses can override this to use a paper
     * per topic.
     */
    public int getPaperId(Topic topic) {
        return paperId;
    }


    @Override
    public void onComponentClick(BaseQuickAdapter adapter, View view, int position, Topic topic) {
        MultiItemEntity entity = (MultiItemEntity) adapter.getItem(position);

        switch (view.getId()) {
            case R.id.iv_image:
                if (entity instanceof ImageItem) {
                    String imageUrl = ((ImageItem) entity).getImageUrl();
                    // An empty image URL shows a bundled default picture; otherwise the relative
                    // path is appended to RESOURCE_URL.
                    if (TextUtils.isEmpty(imageUrl)) {
                        new ImagePreviewDialog(mContext, ((FragmentActivity) mContext).getSupportFragmentManager())
                                .show(ResourceUtils2.getResourcePath(mContext, R.mipmap.look_default_pic_rectangle), true);
                        break;
                    }
                    new ImagePreviewDialog(mContext, ((FragmentActivity) mContext).getSupportFragmentManager())
                            .show(AppConstant.RESOURCE_URL + imageUrl, true);
                }

                break;
            case R.id.iv_audio:
                if (view instanceof ImageView) {

                    // VideoItem is checked before AudioItem because it is passed as an AudioItem;
                    // its video path is copied into the audio field so playback uses the video's
                    // source.
                    if (entity instanceof VideoItem) {
                        ((VideoItem) entity).setAudio(((VideoItem) entity).getVideo());
                        togglePlayback((ImageView) view, (VideoItem) entity, position, topic);
                        break;
                    }

                    if (entity instanceof AudioItem) {
                        togglePlayback((ImageView) view, (AudioItem) entity, position, topic);
                        break;
                    }

                    // An AudioHolder is not played itself; its AudioFile is played and tracked as
                    // the current item.
                    if (entity instanceof AudioHolder) {
                        AudioFile audio = (((AudioHolder) entity).getAudio());
                        togglePlayback((ImageView) view, audio, position, topic);
                        break;
                    }
                }
                break;
        }
    }


    /**
     * Called by the player with a start position for seekable items; it records the position and
     * then starts progress polling.
     */
    public final void seekPlayingItem(AudioItem audioItem, long position) {
        audioItem.setSeekPosition(position);
        startProgressTimer();
    }

    public void togglePlayback(ImageView imageView, AudioItem playingItem, int index, Topic topic) {
        if (playingItem.isPlaying()) {
            // A second tap on the playing item stops the player and the poll, and restores the
            // static play icon.
            SoundPlayer.getInstance().stop();
            cancelProgressTimer();
            playingItem.setPlaying(false);
            imageView.setImageResource(R.mipmap.play_content);
        } else {
            if (TextUtils.isEmpty(playingItem.getAudio())) {
                ToastUtil.show("播放失败，暂无音频文件");
                return;
            }
            // stopPlayback runs before the current item and positions are reassigned, so the
            // previously playing row is marked stopped and redrawn at its old position.
            stopPlayback();
            WindowHelper.Companion.getInstance(mContext).setVisible(false);
            playingItem.setPlaying(true);
            GlideManager.loadGif(R.mipmap.playing_content, imageView);
            currentPlayingItem = playingItem;
            currentPlayingItemPosition = index;
            // Counts the entries before topic in topicTypes: if it is the third entry the result
            // is 2, and if it is not found the result equals the list size.
            currentTopicPosition = 0;
            for (MultiItemEntity item : topicTypes) {
                if (item != topic) {
                    currentTopicPosition++;
                } else {
                    break;
                }
            }
            // seekable items report a start position back before the progress timer runs
            SoundPlayer.getInstance().play(mContext, AppUtil.encodeHttpsUrl(AppConstant.RESOURCE_URL + playingItem.getAudio()), this,
                    playingItem.isSeekable() ? position -> seekPlayingItem(playingItem, position) : null);
        }
    }


    /**
     * start the timer of progress.
     */
    public final void startProgressTimer() {
        // Duration is read once per timer start, so currentPlayingItem must already be set when
        // this is called.
        long duration = currentPlayingItem.getDuration();
        // Ticks start immediately and repeat every PERIOD ms on the main thread, so the views can
        // be updated directly.
        disposable = Observable.interval(0, PERIOD,
                TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(tick -> {
            onPlaybackProgress(duration, tick);
        });
    }

    public final void onPlaybackProgress(long duration, Long tick) throws Exception {
        // Progress comes from the player's current position, not from counting ticks.
        long playingTime = SoundPlayer.getInstance().getPlayer().getCurrentPosition();
        if (playingTime >= duration) {
            cancelProgressTimer();
            // Once the position reaches the duration, polling stops and progress resets after
            // PERIOD minus the overshoot: a duration of 10000 and a position of 10120 give a 180
            // ms delay.
            RxJavaManager.getInstance().setTimer(PERIOD - playingTime + duration)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new FastObserver<Long>() {
                        @Override
                        public void _onNext(Long aLong) {
                            // Reaches the activity through the static accessors from inside the
                            // observer.
                            getCurrentPlayingItem(ContentActivity.this).setProgress(0);
                            notifyPlayingItemChanged(ContentActivity.this);
                        }
                    });
        } else {
            currentPlayingItem.setProgress(playingTime);
            refreshPlayingItem();
        }
    }


    private void cancelProgressTimer() {
        // Setting the field to null after dispose makes repeated cancels no-ops.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * complete to play
     */
    @Override
    public void onPlaybackCompleted() {
        // Progress is pinned to the full duration so the finished item shows as complete when
        // redrawn.
        if (currentPlayingItem != null) {
            currentPlayingItem.setProgress(currentPlayingItem.getDuration());
        }
        pausePlayback();
    }

    @Override
    public void onPlaybackError(String error) {
        cancelProgressTimer();
        pausePlayback();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

    }


    public static AudioItem getCurrentPlayingItem(ContentActivity fragment) {
        return fragment.currentPlayingItem;
    }

    public final void stopPlayback() {
        // Pausing first marks and redraws the current item; after that the timer and all video
        // players are released.
        pausePlayback();
        cancelProgressTimer();
        releaseVideos();
    }

    public final void pausePlayback() {
        SoundPlayer.getInstance().stop();
        // Only an item still flagged as playing is switched off and redrawn; the player is stopped
        // either way.
        if (currentPlayingItem != null) {
            if (currentPlayingItem.isPlaying()) {
                currentPlayingItem.setPlaying(false);
                refreshPlayingItem();
            }
        }
    }

    public static void notifyPlayingItemChanged(ContentActivity fragment) {
        fragment.refreshPlayingItem();
    }

    public final void refreshPlayingItem() {
        // Finds the nested component list inside the current topic's row, offset by the header
        // count; when no such view is found, nothing is refreshed.
        View view = paperDetailAdapter.getViewByPosition(recyclerView, paperDetailAdapter.getHeaderLayoutCount()
                + currentTopicPosition, R.id.rv_component);
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            adapter.notifyItemChanged(currentPlayingItemPosition);
        }
    }

    @Override
    public void onScrollStateChanged(int newState) {
        switch (newState) {
            // A drag pauses audio and stops polling; a settling fling releases all video players.
            case RecyclerView.SCROLL_STATE_DRAGGING:
                pausePlayback();
                cancelProgressTimer();
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                releaseVideos();
                break;
        }
    }

    public final void releaseVideos() {
        Jzvd.releaseAllVideos();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Stops all playback and sets the WindowHelper instance invisible, as togglePlayback also
        // does before it plays.
        stopPlayback();
        WindowHelper.Companion.getInstance(mContext).setVisible(false);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek; progress changes the user did not make leave the player position
        // alone.
        if (fromUser) {
            SoundPlayer.getInstance().getPlayer().seekTo(progress * SoundPlayer.getInstance().getPlayer().getDuration() / 100L);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Polling pauses while the seek bar thumb is held and restarts when it is released.
        cancelProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        startProgressTimer();
    }

    public void updateTipVisibility(int topicSize) {
        // More than 30 topics shows the tip banner and a larger bottom space: 31 topics show it,
        // 30 hide it.
        if (topicSize > 30) {
            tipView.setText(getString(R.string.text_too_much_homework));
            tip_layout.setVisibility(View.VISIBLE);
            setRecyclerBottomSpace(true);
        } else {
            tip_layout.setVisibility(View.GONE);
            setRecyclerBottomSpace(false);
        }
    }


    @OnClick(R.id.tv_close_tip)
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.tv_close_tip:
                // Closing the tip also shrinks the list's bottom space back to the 60dp used when
                // no tip is shown.
                tip_layout.setVisibility(View.GONE);
                setRecyclerBottomSpace(false);
                break;
        }
    }

    public void setRecyclerBottomSpace(boolean beyondSize) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) recyclerView.getLayoutParams();
        // 90dp while the tip banner is showing and 60dp otherwise, converted to pixels.
        if (beyondSize) {
            layoutParams.bottomMargin = (SizeUtil.dp2px(90));
        } else {
            layoutParams.bottomMargin = (SizeUtil.dp2px(60));
        }
        recyclerView.setLayoutParams(layoutParams);
    }
}
