/*
 * Shows a vertical list of three sample JSON entries whose order the user can change by dragging.
 * initView builds the data, installs a LinearLayoutManager and a TopicDragAdapter, then attaches
 * an ItemTouchHelper driven by ItemDragAndSwipeCallback so touch gestures reorder the adapter's
 * list. The activity registers itself as the drag listener and receives start, move and end
 * callbacks with adapter positions.
 */
package com.lanvatia.teacher.chivoxonline.module.preview;

import android.os.Bundle;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.ui.view.title.TitleBarView;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TopicDragAdapter;

public class TopicManagementActivity extends FastTitleActivity implements OnItemDragListener{

    /**
     * Assigned by TopicManagementActivity_ViewBinding from the view with id rv; it is null until
     * binding runs and again after unbind.
     */
    @BindView(R.id.rv)
    RecyclerView rv;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each entry is a JSONObject with a 'title' key, whose text ends with the loop index 0 to
        // 2, and a 'time' key; these objects become the adapter's items.
        ArrayList<JSONObject> data = new ArrayList<>();
        for (int i=0; i<3; i++){
            JSONObject obj = new JSONObject();
            // If put throws, the catch only prints the trace and that entry is skipped, so the
            // list can hold fewer than three items.
            try {
                obj.put("title", "这是一个可拖拽改变顺序的插件"+i);
                obj.put("time", "共4题，预计25分钟");
                data.add(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        BaseItemDraggableAdapter<JSONObject, BaseViewHolder> adapter = new TopicDragAdapter(data);
        rv.setAdapter(adapter);
        // The callback forwards ItemTouchHelper gestures to the adapter, which moves items in its
        // data list; attaching the helper to rv is what starts gesture handling.
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(rv);
        // 开启拖拽(此处拖拽icon ，设置后表示只能通过控件拖拽，可把此方法删除，表示只要拖拽元素就能生效)
        adapter.enableDragItem(mItemTouchHelper,R.id.view_drag,false);
        // Routes drag start, move and end positions to the three OnItemDragListener methods below,
        // which take no action.
        adapter.setOnItemDragListener(this);
    }

    @Override
    public void setTitleBar(TitleBarView tbvTitle) {
        // Only turns on the divider below the title bar; nothing else about the bar is changed
        // here.
        tbvTitle.setDividerVisible(true);
    }

    @Override
    public int getContentLayout() {
        // The base activity inflates this layout, and it must contain a view with id rv for the
        // binding to succeed.
        return R.layout.activity_topic_management;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

    }
}
