/*
 * Handles JPush callbacks; only a tapped notification gets custom handling. The handler parses the
 * notification extras as JSON, reads "jdata.type", and opens MainActivity with bundle flags that
 * choose the home page, the task list or a task detail. The other overrides just call the parent.
 */
package com.lanvatia.teacher.chivoxonline.jpush;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.aries.library.fast.util.FastUtil;
import com.lanvatia.teacher.chivoxonline.MainActivity;

import org.json.JSONObject;

public class JPushReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
    }

    /**
     * Runs only when extras are non-empty. If the JSON is malformed, or "jdata" or "content" is
     * missing, the resulting exception is caught below and no screen opens.
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        String extra = message.notificationExtras;
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jo = new JSONObject(extra);
                JSONObject data = jo.optJSONObject("jdata");
                String type = data.optString("type");
                Bundle b = new Bundle();
                // A type that matches no case opens nothing.
                switch (type) {
                    case "homepage":
                        b.putBoolean("go_home", true);
                        FastUtil.startActivity(context, MainActivity.class, b);
                        break;
                    case "tasklist":
                        JSONObject content = data.optJSONObject("content");
                        // optInt returns 0 when practiceStatus is absent.
                        int index = content.optInt("practiceStatus");
                        b.putInt("practiceStatus", index);
                        b.putBoolean("go_task_list", true);
                        FastUtil.startActivity(context, MainActivity.class, b);
                        break;
                    case "taskdetail":
                        content = data.optJSONObject("content");
                        // The id is read as an int and passed on as a string under "taskId";
                        // missing numeric fields become 0.
                        int taskid = content.optInt("id");
                        int publishId = content.optInt("publishId");
                        int practiceType = content.optInt("practiceType");
                        String taskType = content.optString("type");
                        b.putBoolean("go_task_detail", true);
                        b.putString("taskId", String.valueOf(taskid));
                        b.putInt("publishId", publishId);
                        b.putInt("practiceType", practiceType);
                        b.putString("type", taskType);
                        FastUtil.startActivity(context, MainActivity.class, b);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
