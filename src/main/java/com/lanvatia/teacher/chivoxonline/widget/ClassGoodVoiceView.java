/*
 * Shows one student's voice recording as a name, a round head image and a VIP badge, and plays the
 * audio when the head image is tapped. Every constructor ends in initBinding, which inflates the
 * layout into this view and wires the tap to playVoice. setVoiceInfo supplies the data; until it
 * is called, playVoice does nothing. Playback runs through WindowHelper with a listener that
 * switches the play and pause icons and drives the progress bar.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.aries.library.fast.manager.GlideManager;
import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.kami.R;

import unnamed.AudioPlayListener;
import unnamed.ClickGuard;
import androidx.databinding.DataBindingUtil;
import unnamed.DebugLogger;
import com.lanvatia.teacher.kami.databinding.ItemClassVoiceLayoutBinding;
import unnamed.VoiceInfo;
import unnamed.WindowHelper;

public final class ClassGoodVoiceView extends ConstraintLayout {
    private ItemClassVoiceLayoutBinding binding;
    private VoiceInfo voiceInfo;

    public ClassGoodVoiceView(Context context) {
        this(context, null);
    }

    public ClassGoodVoiceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassGoodVoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding();
    }

    public final void initBinding() {
        // attachToRoot is true, so the layout becomes this view's child.
        binding = DataBindingUtil.inflate(
                LayoutInflater.from(getContext()),
                R.layout.item_class_voice_layout,
                this,
                true
        );

        binding.ivHeadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playVoice();
            }
        });
    }

    /**
     * Tapping before setVoiceInfo does nothing, and so does a null audio URL.
     */
    public final void playVoice() {
        if (voiceInfo == null) return;
        String url = voiceInfo.getAudioUrl();

        if (url != null) {
            // Add a scheme and the .mp3 suffix if missing; https addresses drop port 8002
            final String withScheme = url.startsWith("http") ? url : "http://" + url;
            final String withMp3 = withScheme.endsWith(".mp3") ? withScheme : withScheme + ".mp3";
            final String finalUrl = withMp3.startsWith("https://")
                    ? withMp3.replace(":8002", "")
                    : withMp3;

            WindowHelper.Companion.get(getContext()).play(finalUrl, new AudioPlayListener() {

                @Override
                public void onPrepared(String a, long b) {
                    DebugLogger.INSTANCE.log(">>> " + a + " audio is prepared");
                    // The bar's maximum is set to the reported length, cast to int; onPosition and
                    // onCompleted then report progress on the same scale.
                    binding.progressbar.setMax((int) b);
                }

                @Override
                public void onCompleted(String a, long b) {
                    DebugLogger.INSTANCE.log(">>> " + a + " audio is completed");
                    binding.ivPlay.setImageResource(R.drawable.icon_audio_play);
                    binding.progressbar.setProgress(b);
                }

                @Override
                public void onStarted(String a) {
                    DebugLogger.INSTANCE.log(">>> " + a + " start play audio");
                    binding.ivPlay.setImageResource(R.drawable.icon_audio_pause);
                }

                @Override
                public void onPosition(long a) {
                    DebugLogger.INSTANCE.log(">>> audio play position is " + a);
                    binding.progressbar.setProgress(a);
                }

                @Override
                public void onStopped(String a, boolean b) {
                    DebugLogger.INSTANCE.log(">>> " + a + " audio is stop");
                    binding.ivPlay.setImageResource(R.drawable.icon_audio_play);
                    // A true flag resets the bar to zero; otherwise it stays at the stopped
                    // position.
                    if (b) {
                        binding.progressbar.setProgress(0.0F);
                    }
                }

                @Override
                public void onError() {
                    binding.ivPlay.setImageResource(R.drawable.icon_audio_play);
                }
            });
        }
    }

    public final void setVoiceInfo(VoiceInfo voiceInfo) {
        this.voiceInfo = voiceInfo;
        // voiceInfo must not be null. A null head image leaves whatever image the view already
        // shows.
        binding.tvStudentName.setText(voiceInfo.getStudentName());

        String headImg = voiceInfo.getHeadImg();
        if (headImg != null) {
            GlideManager.loadCircleImg(headImg, binding.ivHeadImg);
        }

        int vipType = voiceInfo.getVipType();
        ImageView ivVip = binding.ivVip;
        // Only vipType 1 shows the badge; every other value hides it.
        switch (vipType) {
            case 1: {
                ClickGuard.show(ivVip);
                break;
            }

            default: {
                ClickGuard.hide(ivVip);
                break;
            }
        }

        // The badge image depends on App.isHasVipMode and is set even when the badge is hidden.
        ivVip.setImageResource(App.isHasVipMode ? R.drawable.icon_vip_simple : R.mipmap.slices);
    }
}
