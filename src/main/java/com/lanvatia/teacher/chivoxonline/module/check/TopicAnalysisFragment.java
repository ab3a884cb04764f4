/*
 * Base fragment for a topic-analysis list that plays one item's audio at a time and mirrors the
 * playback position into that item's row. togglePlay starts or stops an item and records the item
 * and its adapter position in shared fields. A 300 ms main-thread interval then copies the
 * player's position into the item and redraws its row. Completion, errors and player state changes
 * all go through stopPlayback and stopProgressTimer, and dragging the seek bar pauses the timer
 * until the touch ends. mAdapter is never assigned here, so a subclass must set it before any
 * playback starts.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.jzvd.Jzvd;

import com.aries.library.fast.basis.BasisFragment;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.manager.RxJavaManager;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.lanvatia.teacher.chivoxonline.constant.AppConstant;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.lanvatia.teacher.kami.R;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import unnamed.PlaybackCompletionListener;
import unnamed.PlayableItem;
import unnamed.PlayerStateListener;
import unnamed.ProgressListener;
import unnamed.SelectableItem;
import unnamed.SoundPlayer;
import unnamed.SpanBuilder;

/**
 * description: 题析页面
 */
public abstract class TopicAnalysisFragment extends BasisFragment implements SeekBar.OnSeekBarChangeListener, PlaybackCompletionListener, PlayerStateListener {
    /**
     * Milliseconds between progress ticks, and also the base of the delay before a finished item's
     * progress is reset.
     */
    private static final int PERIOD = 300;
    @BindView(R.id.rv)
    RecyclerView recyclerView;

    protected BaseMultiItemQuickAdapter mAdapter;

    /**
     * Item whose audio togglePlay last started, with its row position below. Stopping does not
     * clear these fields, so onCompletion can still mark the item as finished.
     */
    private PlayableItem currentPlayingItem;
    private int currentPlayingItemPosition;

    /**
     * Handle of the running progress interval; it is null whenever no timer is running.
     */
    private Disposable disposable;

    @Override
    public int getContentLayout() {
        return R.layout.fragment_topic_analysis;
    }

    /**
     * Builds "本题 submit/total人作答，得分率 rate" with the submit count and the rate bold at 1.3x size.
     * An accuracy of "-1" shows as "-"; any other value gets a percent sign, so "85" becomes
     * "85%".
     */
    public SpannableStringBuilder buildAnswerStats(String submitCount, String totalCount, String accuracy) {
        String accRate = "-1".equals(accuracy) ? "-" : accuracy + "%";
        return SpanBuilder.start("本题").append(submitCount).bold().size(1.3f)
                .append("/" + totalCount + "人作答，得分率").append(accRate).bold().size(1.3f)
                .build();
    }

    /**
     * Used as the progress callback for resumable items: it resumes the item at the reported
     * position, then restarts the progress timer.
     */
    public final void resumeItemAt(PlayableItem playableItem, long resumePosition) {
        playableItem.resume(resumePosition);
        startProgressTimer();
    }

    @Override
    public void onCompletion() {
        // Sets progress to the full duration so the bar shows as complete before stopPlayback
        // clears the playing flag.
        if (currentPlayingItem != null)
            currentPlayingItem.setProgress(currentPlayingItem.getDuration());
        stopPlayback();
    }

    public void togglePlay(ImageView ivPlay, PlayableItem item, int position) {
        // Tapping an item that is already playing stops the sound and the timer and puts back the
        // static play icon.
        if (item.isPlaying()) {
            SoundPlayer.getInstance().stop();
            stopProgressTimer();
            item.setPlaying(false);
            ivPlay.setImageResource(R.mipmap.play_content);
        } else {
            // An item with no audio is rejected with a toast before any current playback is
            // touched.
            if (TextUtils.isEmpty(item.getAudio())) {
                ToastUtil.show("播放失败，暂无音频文件");
                return;
            }
            // Stops any other item, the timer and all videos first, so only one source ever plays.
            resetPlayback();

            item.setPlaying(true);
            GlideManager.loadGif(R.mipmap.playing_content, ivPlay);

            currentPlayingItem = item;
            currentPlayingItemPosition = position;

            String encodedUrl = AppUtil.encodeHttpsUrl(item.getAudio());
            // Only resumable items get a progress listener; every other item passes null.
            ProgressListener progressListener = item.isResumable()
                    ? resumePosition -> resumeItemAt(item, resumePosition) : null;
            // SelectableItem audio plays from the encoded value as it is; every other item's path
            // is prefixed with AppConstant.RESOURCE_URL.
            String audioUrl = currentPlayingItem instanceof SelectableItem ? encodedUrl : AppConstant.RESOURCE_URL + encodedUrl;
            SoundPlayer.getInstance().play(mContext, audioUrl, this, progressListener);
        }
    }

    @Override
    public void onPlayError(String error) {
        stopPlayback();
        stopProgressTimer();
    }

    private void startProgressTimer() {
        // The duration is captured once here, so every tick compares against the length the item
        // had when the timer started.
        long duration = currentPlayingItem.getDuration();
        // The first tick fires at once and the rest follow every PERIOD ms on the main thread, so
        // adapter updates run on the UI thread.
        disposable = Observable.interval(0, PERIOD, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(l -> onProgressTick(duration, l));
    }

    public final void onProgressTick(long duration, Long l) throws Exception {
        final long currentPosition = SoundPlayer.getInstance().getPlayer().getCurrentPosition();
        // At or past the end, the interval stops and a one-shot timer tied to fragment DESTROY
        // resets the row to zero. The delay is PERIOD - position + duration, so a duration of 5000
        // and a position of 5100 give 200 ms.
        if (currentPosition >= duration) {
            stopProgressTimer();
            RxJavaManager.getInstance().setTimer(PERIOD - currentPosition + duration)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(new FastObserver<Long>() {
                        @Override
                        public void _onNext(Long aLong) {
                            // The fields are read when the timer fires, not when it was scheduled.
                            getCurrentPlayingItem(TopicAnalysisFragment.this).setProgress(0L);
                            mAdapter.notifyItemChanged(getCurrentPlayingItemPosition(TopicAnalysisFragment.this));
                        }
                    });
        } else {
            // Before the end, the item's progress follows the player position and only that item's
            // row is redrawn.
            currentPlayingItem.setProgress(currentPosition);
            mAdapter.notifyItemChanged(currentPlayingItemPosition);
        }
    }

    /**
     * Full teardown before new audio starts: the sound, the progress timer and any video players.
     */
    public void resetPlayback() {
        stopPlayback();
        stopProgressTimer();
        releaseVideos();
    }

    private void stopPlayback() {
        SoundPlayer.getInstance().stop();
        // Only an item still marked as playing is cleared and redrawn, so repeated calls change
        // nothing further.
        if (currentPlayingItem != null && currentPlayingItem.isPlaying()) {
            currentPlayingItem.setPlaying(false);
            mAdapter.notifyItemChanged(currentPlayingItemPosition);
        }
    }

    private void releaseVideos() {
        Jzvd.releaseAllVideos();
    }

    public void stopProgressTimer() {
        // The null check makes a second call do nothing, and nulling the field lets
        // startProgressTimer set a new handle.
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags seek. The bar runs from 0 to 100, so progress 50 on an 8000 ms track
        // seeks to 4000 ms.
        if (fromUser) {
            long seekTime = progress * SoundPlayer.getInstance().getPlayer().getDuration() / 100;
            SoundPlayer.getInstance().getPlayer().seekTo(seekTime);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pauses the ticks while the user drags, so the timer does not move the thumb under the
        // finger.
        stopProgressTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Ticks resume and read the player's position after the seek, only while an item plays.
        if (currentPlayingItem != null && currentPlayingItem.isPlaying()) {
            startProgressTimer();
        }
    }

    @Override
    public void onPlayStateChanged(int state) {
        // State 1 stops both the sound and the timer, state 2 only releases video players, and any
        // other value is ignored.
        switch (state) {
            case 1:
                stopPlayback();
                stopProgressTimer();
                break;
            case 2:
                Jzvd.releaseAllVideos();
                break;
        }
    }

    /**
     * Static accessors that read the given fragment's fields; the reset observer above calls them.
     */
    public static PlayableItem getCurrentPlayingItem(TopicAnalysisFragment topicAnalysisFragment) {
        return topicAnalysisFragment.currentPlayingItem;
    }

    public static int getCurrentPlayingItemPosition(TopicAnalysisFragment topicAnalysisFragment) {
        return topicAnalysisFragment.currentPlayingItemPosition;
    }
}
