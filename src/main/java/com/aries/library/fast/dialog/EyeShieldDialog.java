/*
 * Shows a full-screen translucent color layer over other content as an overlay window. One shared
 * dialog comes from getInstance, the constructor sets up its window, and show tints the layout's
 * image view with getColor(30). The window is neither touchable nor focusable, so input reaches
 * what lies underneath.
 */
package com.aries.library.fast.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.aries.library.fast.R;

public class EyeShieldDialog extends Dialog {

    /**
     * Built with the first context given to getInstance; contexts passed on later calls are
     * ignored.
     */
    private static EyeShieldDialog eyeShieldDialog;
    ImageView iv;

    public EyeShieldDialog(Context context) {
        super(context, R.style.eye_style);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        layoutParams.width = -1;
        layoutParams.height = -1;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // TYPE_APPLICATION_OVERLAY is required from Android O on, and older versions use the
        // system overlay type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
        }
        window.setAttributes(layoutParams);
        window.setLayout(-1, -1);
    }

    public static EyeShieldDialog getInstance(Context context){
        if (null==eyeShieldDialog){
            eyeShieldDialog = new EyeShieldDialog(context);
        }
        return eyeShieldDialog;
    }

    public int getColor(int progress){
        if (progress<10){
            progress = 10;
        }else if (progress>80){
            progress = 80;
        }
        // Progress is first clamped to 10..80 and then scaled to 0..1. For example, 30 gives 0.375
        // and argb(67, 128, 116, 37), while 80 gives argb(180, 10, 10, 0).
        float percent = (float) progress / (float) 80;
        int r = (int) (200-(200-10)*percent);
        int g = (int) (180-(180-10)*percent);
        int b = (int) (60-(60-0)*percent);
        int a = (int) (0+(180-0)*percent);
        return Color.argb(a,r,g,b);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.eye_layout);
        iv = findViewById(R.id.iv_eye);
    }

    @Override
    public void show() {
        // iv is only set in onCreate, which runs inside the first super.show(), so the tint must
        // come after it.
        if (!isShowing()){
            super.show();
            if (null!=iv){
                iv.setBackgroundColor(getColor(30));
            }
        }
    }
}
