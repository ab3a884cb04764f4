/*
 * Stand-in for the Sobot customer-service SDK: the chat screen. The chat service cannot be had
 * here, so it only shows the customer it was opened for (the Information under
 * "sobot_bundle_info").
 */
package com.sobot.chat.conversation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class SobotChatFragment extends Fragment {

    public static SobotChatFragment newInstance(Bundle info) {
        SobotChatFragment fragment = new SobotChatFragment();
        fragment.setArguments(info);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setText("在线客服\n" + (getArguments() == null ? "" : getArguments().getSerializable("sobot_bundle_info")));
        return view;
    }
}
