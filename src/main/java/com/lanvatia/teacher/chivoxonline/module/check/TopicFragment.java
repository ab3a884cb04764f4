/*
 * One page of a task's topic analysis: the topic's number within its group, the answer
 * statistics, title, content, options and answer, and its audio with play button and seek bar.
 */
package com.lanvatia.teacher.chivoxonline.module.check;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvatia.teacher.kami.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiItem;
import unnamed.TopicItem;

public class TopicFragment extends TopicAnalysisFragment {
    private TopicItem topic;

    /**
     * Only the number and the group size go into the arguments. The topic itself is set through
     * setTopic.
     */
    public static TopicFragment newInstance(int index, int size) {
        TopicFragment fragment = new TopicFragment();
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("size", size);
        fragment.setArguments(args);
        return fragment;
    }

    public void setTopic(TopicItem topic) {
        this.topic = topic;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        List<MultiItem> rows = new ArrayList<>();
        // initView must run after setTopic; without a topic, the list is empty.
        if (topic != null) {
            int index = getArguments() == null ? 0 : getArguments().getInt("index");
            // Missing arguments give index 0 and size 1, shown as (1/1).
            int size = getArguments() == null ? 1 : getArguments().getInt("size");
            // Type 0 rows carry text. The first row is the type name with the number within its
            // group: index 2 and size 3 give "（3/3）".
            rows.add(new MultiItem(0, topic.getTypeName() + "（" + (index + 1) + "/" + size + "）"));
            rows.add(new MultiItem(0, buildAnswerStats(String.valueOf(topic.getAnswerCount()),
                    String.valueOf(topic.getStudentCount()), String.valueOf(topic.getCorrectRate()))));
            for (String text : new String[]{topic.getTitle(), topic.getContent()}) {
                if (!TextUtils.isEmpty(text)) rows.add(new MultiItem(0, text));
            }
            if (topic.getOptions() != null && !topic.getOptions().isEmpty()) {
                // All options go into one row, one per line.
                rows.add(new MultiItem(0, TextUtils.join("\n", topic.getOptions())));
            }
            if (!TextUtils.isEmpty(topic.getAnswer())) rows.add(new MultiItem(0, "答案：" + topic.getAnswer()));
            // An audio row (type 1) is added only when the topic has an audio address. It carries
            // the topic itself.
            if (!TextUtils.isEmpty(topic.getAudio())) rows.add(new MultiItem(1, topic));
        }
        mAdapter = new BaseMultiItemQuickAdapter<MultiItem, BaseViewHolder>(rows) {
            {
                addItemType(0, R.layout.item_check_header);
                addItemType(1, R.layout.item_topic_audio);
            }

            @Override
            protected void convert(BaseViewHolder helper, MultiItem item) {
                if (item.getItemType() == 0) {
                    helper.setText(R.id.tv_header, (CharSequence) item.getData());
                    return;
                }
                TopicItem audio = (TopicItem) item.getData();
                // The play icon is reset only when the topic is not playing, so a playing row
                // keeps its current icon.
                if (!audio.isPlaying()) helper.setImageResource(R.id.iv_play, R.mipmap.play_content);
                helper.getView(R.id.iv_play).setOnClickListener(v ->
                        togglePlay(helper.getView(R.id.iv_play), audio, helper.getAdapterPosition()));
                SeekBar seekBar = helper.getView(R.id.seek_bar);
                // The seek bar shows percent: progress 30000 with duration 120000 gives 25. A
                // duration of 0 shows 0 instead of dividing by zero.
                seekBar.setProgress(audio.getDuration() == 0 ? 0 : (int) (audio.getProgress() * 100 / audio.getDuration()));
                // The fragment itself handles seeking for every audio row.
                seekBar.setOnSeekBarChangeListener(TopicFragment.this);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }
}
