/*
 * Stand-in for the Sobot customer-service SDK: the screen ZCSobotApi.openZCChat starts; it shows
 * the SobotChatFragment for the Information in its extras.
 */
package com.sobot.chat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.sobot.chat.conversation.SobotChatFragment;

public class SobotChatActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(View.generateViewId());
        setContentView(frame);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(frame.getId(), SobotChatFragment.newInstance(getIntent().getExtras())).commit();
        }
    }
}
