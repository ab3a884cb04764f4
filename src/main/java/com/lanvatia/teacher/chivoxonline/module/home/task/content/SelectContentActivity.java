/*
 * Select mode of the content screen: the user picks items and confirms. Confirming replaces the
 * stored basket item with the task or, with nothing selected, removes it. refreshStatus caches the
 * task-wide selected count in selectedCount, and the bottom button reads that cache to choose
 * between the two requests. The select-all row's icon and label show whether group 0's selected
 * count equals group 0's total count. Going back with a modified task asks for confirmation unless
 * the account has opted out.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task.content;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.chivoxonline.dialog.MyAlertDialog;
import com.lanvatia.teacher.chivoxonline.helper.TaskHelper;
import com.lanvatia.teacher.kami.R;

import java.util.Map;

import unnamed.PracticeTask;
import unnamed.DrawableUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.GroupItem;
import unnamed.RemoveFromBasketCallback;
import unnamed.ReplaceStoreItemCallback;
import unnamed.SelectableItem;
import unnamed.SubmitScreen;
import unnamed.SubmitSuccessEvent;

public class SelectContentActivity extends ContentActivity implements SubmitScreen {
    @BindView(R.id.btn_bottom)
    Button bottomButton;
    @BindView(R.id.iv_remember_select)
    ImageView ivRememberSelect;
    @BindView(R.id.tv_remember_select)
    TextView tvRememberSelect;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    /**
     * Valid only once refreshStatus has run, which initData does during initView.
     */
    private int selectedCount;

    /**
     * Static entry points that forward to completeSubmit and completeSubmitAndExit.
     */
    public static void completeSubmitCallback(SelectContentActivity activity) {
        activity.completeSubmit();
    }

    public static void completeSubmitRemote(SelectContentActivity activity) {
        activity.completeSubmitAndExit();
    }

    /**
     * Stores the opt-out under the "arrange_task" store with the account value plus
     * "select_content" as key, then closes.
     */
    private void onSelectExitConfirmed(DialogInterface dialog, int which) {
        if (((MyAlertDialog) dialog).isChecked()) {
            SPUtil.put("arrange_task", SPUtil.get("account", "") + "select_content", true);
        }
        finish();
    }

    @Override
    public void refreshStatus() {
        Map<String, Integer> counts = task.getCounts();
        int time = counts.get("costTime");
        selectedCount = counts.get("selectedCount");
        if (selectedCount == 0) {
            tvTime.setText(getString(R.string.select_none));
        } else {
            tvTime.setText(getString(R.string.task_num_min, selectedCount, time));
        }
        // Requires row 0 to be a GroupItem. Group 0 with 4 of 4 selected shows the tick and the
        // un-select-all label; group 0 with 2 of 4 shows the select-all label.
        if (((GroupItem) mAdapter.getItem(0)).getSelectedCount()
                == ((GroupItem) mAdapter.getItem(0)).getTotalCount()) {
            ivRememberSelect.setBackground(getResources().getDrawable(R.mipmap.look_pic_tick));
            tvRememberSelect.setText(mContext.getString(R.string.un_select_all));
        } else {
            ivRememberSelect.setBackground(getResources().getDrawable(R.mipmap.look_pic_not_tick));
            tvRememberSelect.setText(mContext.getString(R.string.select_all));
        }
    }

    /**
     * Ends editing, posts SubmitSuccessEvent, shows a toast and closes the screen.
     */
    public final void completeSubmit() {
        ((App) getApplication()).getTaskManager().setEditing(false);
        EventBus.getDefault().post(new SubmitSuccessEvent());
        ToastUtil.show("提交成功");
        finish();
    }

    /**
     * Runs the same steps as completeSubmit.
     */
    public final void completeSubmitAndExit() {
        ((App) getApplication()).getTaskManager().setEditing(false);
        EventBus.getDefault().post(new SubmitSuccessEvent());
        ToastUtil.show("提交成功");
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ll_select.setVisibility(View.VISIBLE);
        ((App) getApplication()).getTaskManager().setEditing(true);
        bottomButton.setBackground(DrawableUtil.createBackground(this, -12794264, 25));
        bottomButton.setText(getString(R.string.confirm2));
    }

    @Override
    public void onBackPressed() {
        // Unlike edit mode, the prompt depends on the task's own modified flag.
        if (task.isModified()
                && !(boolean)
                SPUtil.get(
                        "arrange_task",
                        SPUtil.get("account", "") + "select_content",
                        false)) {
            new MyAlertDialog(this)
                    .new Builder()
                    .setContentLayout(R.layout.dialog_with_checkbox)
                    .setTitle(getString(R.string.tip))
                    .setContent(getString(R.string.abort_edit))
                    .setCheckBoxVisible(true)
                    .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                    .setPositiveButton(getString(R.string.confirm), this::onSelectExitConfirmed)
                    .build()
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MultiItemEntity item = mAdapter.getItem(position);
        int itemType = item.getItemType();
        switch (itemType) {
            case 2:
            case 3:
                // super flips the selection first, so isSelected below is the new state.
                super.onItemClick(adapter, view, position);
                SelectableItem gitem = (SelectableItem) item;
                boolean selected = gitem.isSelected();
                adjustGroupCount(position, selected);
                break;
            default:
                break;
        }
    }

    /**
     * btn_bottom提交按钮
     */
    @OnClick({R.id.btn_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom:
                // With nothing selected, an unmodified task just closes and a modified one is
                // removed from the basket; otherwise the task replaces the stored item. Both
                // requests need task to be a PracticeTask and pass bookId and unitId from the
                // intent.
                if (selectedCount == 0) {
                    if (task.isModified()) {
                        TaskHelper.removeFromBasketActivity(bookId, unitId, ((PracticeTask) task).toRequestMap(),
                                this, new RemoveFromBasketCallback(this));
                    } else {
                        finish();
                    }
                } else {
                    TaskHelper.replaceStoreItem(bookId, unitId, (PracticeTask) task, this,
                            new ReplaceStoreItemCallback(this));
                }
                break;
            default:
                break;
        }
    }

    /**
     * ll_select全选/全不选按钮
     */
    @OnClick({R.id.ll_select})
    public void onViewClicked() {
        try {
            GroupItem group = (GroupItem) mAdapter.getItem(0);
            // Same rule as tv_toggle, always applied to row 0: if not all are selected, all become
            // selected; if all are, all are cleared.
            group.setAllSelected(group.getSelectedCount() != group.getTotalCount());
            mAdapter.notifyDataSetChanged();
            refreshStatus();
        } catch (Exception e) {
        }
    }
}
