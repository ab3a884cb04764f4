/*
 * Edit mode of the content screen: the user deselects items already in the basket and saves, which
 * removes them through TaskHelper. The total count captured from the task in initView is the
 * reference, and the save button is enabled only while fewer items than that are selected. Leaving
 * with pending changes asks for confirmation unless the user once ticked the dialog's checkbox,
 * which is remembered per account.
 */
package com.lanvatia.teacher.chivoxonline.module.home.task.content;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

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

import unnamed.BasketDeleteListener;
import unnamed.CountedTask;
import unnamed.DrawableUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.SelectableItem;
import unnamed.TopicsClearedEvent;

public class EditContentActivity extends ContentActivity {
    @BindView(R.id.btn_bottom)
    Button bottomButton;
    @BindView(R.id.ll_select)
    LinearLayout ll_select;
    /**
     * Stays 0 until initView sets it, so the refreshStatus run inside super.initView finds
     * totalCount < 0 false and disables the button.
     */
    private int total = 0;

    @Override
    public void refreshStatus() {
        // Both keys must be present, since unboxing a missing value into int throws.
        Map<String, Integer> counts = task.getCounts();
        int time = counts.get("costTime");
        int totalCount = counts.get("selectedCount");
        if (totalCount == 0) {
            tvTime.setText(getString(R.string.select_none));
        } else {
            tvTime.setText(getString(R.string.task_num_min, totalCount, time));
        }
        // With total 10, selecting all 10 leaves the button disabled at 0.6 alpha; deselecting one
        // gives 9 < 10 and enables it.
        if (totalCount < total) {
            bottomButton.setEnabled(true);
            bottomButton.setAlpha(1.0f);
        } else {
            bottomButton.setEnabled(false);
            bottomButton.setAlpha(0.6f);
        }
    }

    /**
     * The flag is stored under the "arrange_task" store with the saved account value plus
     * "edit_content" as key, so the opt-out holds per account.
     */
    public final void onEditExitConfirmed(DialogInterface dialog, int which) {
        if (((MyAlertDialog) dialog).isChecked()) {
            SPUtil.put("arrange_task", SPUtil.get("account", "") + "edit_content",
                    true);
        }
        finish();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ll_select.setVisibility(View.GONE);
        ((App) getApplication()).getTaskManager().setEditing(true);
        bottomButton.setBackground(DrawableUtil.createBackground(this, -12794264, 25));
        bottomButton.setText(getString(R.string.save));
        // Requires task to be a CountedTask. refreshStatus is not run again here, so the button
        // stays disabled until the next selection change.
        total = ((CountedTask) task).getTotalCount();
    }

    @Override
    public void onBackPressed() {
        // The enabled save button doubles as the unsaved-changes flag.
        if (bottomButton.isEnabled()
                && !(boolean)
                SPUtil.get(
                        "arrange_task",
                        SPUtil.get("account", "") + "edit_content",
                        false)) {
            new MyAlertDialog(this)
                    .new Builder()
                    .setContentLayout(R.layout.dialog_with_checkbox)
                    .setTitle(getString(R.string.tip))
                    .setContent(getString(R.string.abort_edit))
                    .setCheckBoxVisible(true)
                    .setNegativeButton(getString(com.aries.ui.widget.R.string.cancel), null)
                    .setPositiveButton(getString(R.string.confirm), this::onEditExitConfirmed)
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
                // The parent flips the selection first, so isSelected below is already the new
                // state passed to adjustGroupCount.
                super.onItemClick(adapter, view, position);
                SelectableItem gitem = (SelectableItem) item;
                boolean selected = gitem.isSelected();
                adjustGroupCount(position, selected);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.btn_bottom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_bottom:
                // On success, editing ends, TopicsClearedEvent is posted and the screen closes; on
                // failure only a toast is shown and the screen stays open.
                TaskHelper.removeFromBasketActivity(bookId, unitId, task.toRequestMap(false), this, new BasketDeleteListener() {
                    @Override
                    public void onSuccess() {
                        ((App) EditContentActivity.this.getApplication()).getTaskManager().setEditing(false);
                        EventBus.getDefault().post(new TopicsClearedEvent());
                        EditContentActivity.this.finish();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtil.show("保存失败");
                    }
                });
                break;
            default:
                break;
        }
    }
}
