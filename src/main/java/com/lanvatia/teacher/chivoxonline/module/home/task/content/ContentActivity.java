/*
 * Shows a task's content as a wrapping flex grid of groups and selectable items. The user can
 * toggle selections and play one item's audio at a time, while subclasses fill in the status text
 * and bottom controls. initView builds the adapter before initData fills it from the application's
 * task manager, and refreshStatus runs after every selection change. Playback state is two
 * indices: the adapter row that is playing and, for a child inside that row, its index among the
 * row's children. resetPlaying uses both indices to clear the old playing flag before anything new
 * starts.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task.content;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.ToastUtil;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.util.AppUtil;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.sobot.chat.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ContentAdapter;
import unnamed.GroupItem;
import unnamed.PlayCallback;
import unnamed.SelectableItem;
import unnamed.SoundPlayer;
import unnamed.ContentTask;

public abstract class ContentActivity extends FastTitleActivity implements ContentAdapter.Listener, BaseQuickAdapter.OnItemClickListener,
        BaseQuickAdapter.OnItemChildClickListener, PlayCallback {
    @BindView(com.lanvatia.teacher.kami.R.id.rv)
    RecyclerView recyclerView;
    @BindView(com.lanvatia.teacher.kami.R.id.tv_time)
    TextView tvTime;
    protected ContentAdapter mAdapter;
    /**
     * -1 means nothing is playing; currentPlayingPositionInList is set only while a child of the
     * row at currentPlayingPosition is playing.
     */
    private int currentPlayingPosition = -1, currentPlayingPositionInList = -1;
    /**
     * The list handed to the adapter in initView; initData reassigns the field with the result of
     * task.buildItems.
     */
    protected List<MultiItemEntity> multiItemEntities = new ArrayList<>();
    protected ContentTask task;
    /**
     * Both are read from intent extras in beforeSetContentView and stay null if the caller did not
     * supply them.
     */
    protected String bookId;
    protected String unitId;

    /**
     * Stops the player and clears the playing flag on the old row, or on its child when
     * currentPlayingPositionInList is set. The row is redrawn only if it lies between the first
     * and last visible positions; an off-screen row picks up the flag when it binds again.
     * currentPlayingPosition is left as it is, so callers reset or overwrite it.
     */
    private void resetPlaying() {
        if (currentPlayingPosition != -1) {
            stopAudio();
            if (currentPlayingPositionInList != -1) {
                ((SelectableItem)
                        ((SelectableItem) mAdapter.getItem(currentPlayingPosition))
                                .getChildren()
                                .get(currentPlayingPositionInList))
                        .setPlaying(false);
                currentPlayingPositionInList = -1;
            } else {
                ((SelectableItem) mAdapter.getItem(currentPlayingPosition)).setPlaying(false);
            }
            FlexboxLayoutManager manager = ((FlexboxLayoutManager) recyclerView.getLayoutManager());
            int start = manager.findFirstVisibleItemPosition();
            int end = manager.findLastVisibleItemPosition();
            if (currentPlayingPosition >= start && currentPlayingPosition <= end) {
                mAdapter.notifyItemChanged(currentPlayingPosition);
            }
        }
    }

    public ContentAdapter createAdapter(List<MultiItemEntity> mutiItemEntities) {
        return new ContentAdapter(
                mutiItemEntities, (this instanceof SelectContentActivity));
    }

    /**
     * Walks back from position to the nearest row of type 1, raises that group's count by one when
     * selected or lowers it by one otherwise, redraws it and stops. For example, with
     * a group header at 0 and a click at 3, rows 3, 2 and 1 are skipped and row 0 is updated; with
     * no type 1 row at or above position, nothing changes.
     */
    public void adjustGroupCount(int position, boolean selected) {
        for (int i = position; i >= 0; i--) {
            MultiItemEntity entity = mAdapter.getItem(i);
            if (entity != null && entity.getItemType() == 1) {
                GroupItem groupItem = (GroupItem) entity;
                groupItem.setCount(
                        selected ? (groupItem.getCount() + 1) : (groupItem.getCount() - 1));
                mAdapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Stops the item if it is playing. Otherwise it refuses an item with no audio, clears any
     * other playing item and starts this one with the activity as callback, so onPlayStop and
     * onPlayError come back here.
     */
    public final void togglePlay(SelectableItem item, int position) {
        if (item.isPlaying()) {
            currentPlayingPosition = -1;
            currentPlayingPositionInList = -1;
            stopAudio();
            item.setPlaying(false);
            mAdapter.notifyItemChanged(position);
        } else {
            if (TextUtils.isEmpty(item.getAudio())) {
                ToastUtil.show("播放失败，暂无音频文件");
                return;
            }
            // Must run before currentPlayingPosition is overwritten, because resetPlaying needs
            // the old indices to find the flag to clear.
            if (currentPlayingPosition != -1) {
                resetPlaying();
            }
            currentPlayingPosition = position;
            item.setPlaying(true);
            mAdapter.notifyItemChanged(position);
            SoundPlayer.getInstance().play(mContext, AppUtil.encodeHttpsUrl(item.getAudio()), this);
        }
    }

    public final void stopAudio() {
        SoundPlayer.getInstance().stop();
    }

    @Override
    public void beforeSetContentView() {
        Intent intent = getIntent();
        bookId = intent.getStringExtra("bookId");
        unitId = intent.getStringExtra("unitId");
    }

    @Override
    public void setTitleBar(TitleBarView title) {
    }

    @Override
    public int getContentLayout() {
        return com.lanvatia.teacher.kami.R.layout.activity_select_the_content;
    }

    /**
     * resetPlaying does not touch currentPlayingPosition, so it is cleared here to mark that
     * nothing plays.
     */
    @Override
    public void onPlayStop() {
        resetPlaying();
        currentPlayingPosition = -1;
    }

    /**
     * togglePlay runs first because its resetPlaying still needs the previous child index; the new
     * index is stored only afterwards. The group's row position is passed, so the group row is the
     * one redrawn.
     */
    @Override
    public void onPlayChild(int groupPosition, int itemPosition) {
        SelectableItem parentItem = (SelectableItem) mAdapter.getItem(groupPosition);
        SelectableItem subItem = (SelectableItem) parentItem.getChildren().get(itemPosition);
        togglePlay(subItem, groupPosition);
        if (subItem.isPlaying() && currentPlayingPosition == groupPosition) {
            currentPlayingPositionInList = itemPosition;
        }
    }

    public void initData() {
        task = ((App) getApplication()).getTaskManager().getTask();
        multiItemEntities = task.buildItems(multiItemEntities);
        mAdapter.notifyDataSetChanged();
        refreshStatus();
    }

    /**
     * The adapter must be created and attached before initData calls notifyDataSetChanged on it.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.FLEX_START);
        recyclerView.setLayoutManager(manager);
        mAdapter = createAdapter(multiItemEntities);
        mAdapter.setListener(this);
        mAdapter.setOnItemChildClickListener(this);
        mAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemViewCacheSize(0);
        initData();
    }

    @Override
    public void onPlayError(String error) {
        onPlayStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        task = null;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case com.lanvatia.teacher.kami.R.id.tv_toggle:
                GroupItem item = (GroupItem) adapter.getItem(position);
                // With 3 of 5 selected, 3 != 5 so all become selected; with 5 of 5, all become
                // deselected. The whole list is redrawn because child rows change too.
                item.setAllSelected(item.getSelectedCount() != item.getTotalCount());
                adapter.notifyDataSetChanged();
                refreshStatus();
                break;
            case R.id.iv_play:
                togglePlay((SelectableItem) adapter.getItem(position), position);
                break;
            default:
                break;
        }
    }

    /**
     * Only types 2 and 3 are selectable; refreshChildren carries the flipped state to the item's
     * children before the row and status are refreshed.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity item = mAdapter.getItem(position);
        int itemType = item.getItemType();
        switch (itemType) {
            case 2:
            case 3:
                SelectableItem selectableItem = (SelectableItem) item;
                selectableItem.setSelected(!selectableItem.isSelected());
                selectableItem.refreshChildren();
                mAdapter.notifyItemChanged(position);
                refreshStatus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        resetPlaying();
    }

    /**
     * Runs from initData and after every selection change; subclasses turn the task's counts into
     * tvTime text and bottom-control state.
     */
    public abstract void refreshStatus();
}
