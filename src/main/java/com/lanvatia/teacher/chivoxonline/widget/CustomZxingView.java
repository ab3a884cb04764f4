/*
 * Replaces the scanner viewfinder drawing with a custom look. Once a result bitmap exists, it is
 * painted half-transparent over the framing rectangle. Otherwise, a scan-line image slides through
 * the middle half of the frame, and candidate result points are drawn as fading dots. A repaint of
 * only the frame area is then scheduled about every 16ms to keep the animation running. The image
 * is decoded once in the constructor, laserLinePosition carries the line offset between frames,
 * and the superclass's possible/last point lists are rotated on each draw.
 */
package com.lanvatia.teacher.chivoxonline.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.lanvatia.teacher.chivoxonline.App;
import com.lanvatia.teacher.kami.R;
import com.journeyapps.barcodescanner.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

import com.google.zxing.ResultPoint;

import unnamed.BitmapScreenUtil;

/**
 *  自定义zxing
 */

public class CustomZxingView extends ViewfinderView {
    private final Bitmap bitmapSrc;

    public LinearGradient linearGradient;

    public int laserLinePosition = 0;

    public float[] position = {0, 0.5f, 1};

    public int[] colors = {0xff0699e6, 0xff0699e6, 0xff0699e6};

    public CustomZxingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bitmapSrc = BitmapFactory.decodeResource(getResources(), R.mipmap.scan_img);;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Called first so the framing rectangles read next match the current size; until both
        // exist nothing is drawn.
        refreshSizes();

        // 获取扫描框区域

        Rect frame = this.framingRect;
        Rect previewFrame = cameraPreview == null ? null : cameraPreview.getPreviewFramingRect();

        if(frame == null || previewFrame == null) {
            return;
        }

        canvas.getWidth();
        canvas.getHeight();

        // 绘制扫描结果界面

        paint.setColor(Color.parseColor("#4593e3"));
        // In this branch no further redraw is scheduled, so the scan animation stops while a
        // result bitmap is shown.
        if(resultBitmap != null) {
            // 绘制半透明的扫描结果图
            paint.setAlpha(160);
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // 绘制扫描线
            if(laserLinePosition < (frame.height() - frame.height() / 2) / 2) {
                laserLinePosition = (frame.height() - frame.height() / 2) / 2;
            }
            // The line runs between a quarter and three quarters of the frame height: for a 400px
            // frame the lower bound is (400 − 200) / 2 = 100 and the upper is 100 + 200 = 300, so
            // it moves 5px per frame and wraps back to 100 once past 300.
            laserLinePosition = laserLinePosition + 5;
            if(laserLinePosition > (frame.height() - frame.height() / 2) / 2 + frame.height() / 2) {
                laserLinePosition = (frame.height() - frame.height() / 2) / 2;
            }
            Paint linePaint = new Paint();
            Matrix matrix = new Matrix();
            matrix.postTranslate(frame.left, frame.top + laserLinePosition);
            // The scale factor, screen width over bitmap width, is used for both axes so the image
            // keeps its proportions; as a pre-operation it applies before the translation.
            matrix.preScale(
                    BitmapScreenUtil.getScreenWidth(App.getAppContext()) / (float) bitmapSrc.getWidth(),
                    BitmapScreenUtil.getScreenWidth(App.getAppContext())/ (float) bitmapSrc.getWidth()
            );
            canvas.drawBitmap(bitmapSrc, matrix, linePaint);

            // 使用线性几何渐变
            linearGradient = new LinearGradient(
                    frame.left + 1,
                    frame.top + laserLinePosition,
                    frame.right - 1,
                    frame.top + 10 + laserLinePosition,
                    colors,
                    position,
                    Shader.TileMode.CLAMP);
            paint.setShader(linearGradient);
            paint.setShader(null);

            // These ratios map point values from preview space onto the on-screen frame.
            float scaleX = frame.width() / (float) previewFrame.width();
            float scaleY = frame.height() / (float) previewFrame.height();

            List<ResultPoint> currentPossible = this.possibleResultPoints;
            List<ResultPoint> currentLast = this.lastPossibleResultPoints;
            int frameLeft = frame.left;
            int frameTop = frame.top;
            if (currentPossible.isEmpty()) {
                this.lastPossibleResultPoints = null;
            } else {
                // The list is swapped for a fresh one and the current points become the last set,
                // so each candidate is drawn once at 6px and alpha 160, then once more at 3px and
                // alpha 80 on the next frame; an empty current list clears the last set instead.
                this.possibleResultPoints = new ArrayList<>(5);
                this.lastPossibleResultPoints = currentPossible;
                paint.setAlpha(160);
                paint.setColor(resultPointColor);
                for (ResultPoint point : currentPossible) {
                    canvas.drawCircle(
                            (int) (point.getX() * scaleX) + frameLeft,
                            (int) (point.getY() * scaleY) + frameTop,
                            6.0f,
                            paint
                    );
                }
            }
            if (currentLast != null) {
                paint.setAlpha(80);
                paint.setColor(resultPointColor);

                float radius = 3.0f;

                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(
                            (int) (point.getX() * scaleX) + frameLeft,
                            (int) (point.getY() * scaleY) + frameTop,
                            radius,
                            paint
                    );
                }
            }
            // 一定时间后，仅刷新扫描框架内的部分。
            postInvalidateDelayed(
                    16L,
                    frame.left,
                    frame.top,
                    frame.right,
                    frame.bottom
            );
        }
    }
}
