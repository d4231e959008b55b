/*
 * Draws a growing progress arc around a filled circle with a centered icon, advanced one frame at
 * a time by a Handler loop. restart zeroes the sweep and sends the first message; each message
 * adds angleStep, redraws and schedules the next message in 16 ms until the sweep passes 360.
 * setDuration recomputes angleStep so that a full turn takes about that many milliseconds.
 */
package com.pelraria.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.pelraria.business.utils.DisplayUtils;
import com.shmj.xiaoxiucai.R;

public class PlayVideoView extends View {

    private Bitmap icon;

    private Paint centerPaint;
    private Paint arcPaint;

    private long duration = 4500;
    private float startAngle = 0;
    private float sweepAngle = 0;
    private float angleStep = 1;//每帧移动角度
    private float frameDelay = 16;//每帧时间间隔
    private int strokeWidth = DisplayUtils.dp2px(3);

    public PlayVideoView(Context context) {
        this(context, null);
    }

    public PlayVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        icon = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.i3)).getBitmap();

        // 画笔的设置
        arcPaint = new Paint();
        arcPaint.setColor(Color.parseColor("#FFFDBF4E"));
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        centerPaint = new Paint();
        centerPaint.setColor(Color.parseColor("#FFE65D54"));
        centerPaint.setAntiAlias(true);
        // With the defaults, 16 * 360 / 4500 = 1.28 degrees per frame, so about 282 frames (about
        // 4.5s) pass before the sweep exceeds 360.
        angleStep = frameDelay * 360 / duration;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 直接调用 drawArc 画弧线  参数：矩形、开始的角度、扫过的角度、是否使用中心点（是的话就是扇形，否的话只是一段弧线）、画笔
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawArc(rectF, startAngle, startAngle + sweepAngle, false, arcPaint);

        // The radius is half of the width minus the stroke width.
        canvas.drawCircle(getWidth() >> 1, getHeight() >> 1, (getWidth() - strokeWidth) >> 1, centerPaint);

        // Subtraction binds tighter than >>, so this is (width - icon width) / 2 and centers the
        // icon: a 120px view with a 48px icon draws it at 36.
        canvas.drawBitmap(icon, getWidth() - icon.getWidth() >> 1, getHeight() - icon.getHeight() >> 1, centerPaint);

    }

    public void setDuration(long duration) {
        this.duration = duration;
        angleStep = frameDelay * 360 / this.duration;
    }

    @SuppressLint("HandlerLeak")
    private Handler frameHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                sweepAngle += angleStep;
                // Once the sweep exceeds 360, no further message is sent, so the loop stops, and
                // the last redraw happened below 360.
                if (sweepAngle > 360) {
                    return;
                }
                invalidate();
                frameHandler.sendEmptyMessageDelayed(0, 16);
            }
        }
    };

    public void restart() {
        sweepAngle = 0;
        // Drops any pending frame so that restarting mid-run does not leave two loops adding
        // angleStep.
        frameHandler.removeMessages(0);
        frameHandler.sendEmptyMessage(0);
    }

}
