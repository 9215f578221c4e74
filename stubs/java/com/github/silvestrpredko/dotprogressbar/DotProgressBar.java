// Stands in for DotProgressBar (com.github.silvestrpredko:dot-progress-bar, served by no
// registry): a row of dots, one of them enlarged in turn while the view is shown.
package com.github.silvestrpredko.dotprogressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

public class DotProgressBar extends View {
    private static final int DOTS = 5;
    private static final long STEP_MILLIS = 150;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (16 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float slot = width / DOTS;
        float radius = Math.min(slot, height) / 2f;
        int active = (int) ((SystemClock.uptimeMillis() / STEP_MILLIS) % DOTS);
        for (int i = 0; i < DOTS; i++) {
            paint.setColor(i == active ? Color.rgb(0xFF, 0x40, 0x81) : Color.rgb(0xF8, 0xBB, 0xD0));
            canvas.drawCircle(getPaddingLeft() + slot * (i + 0.5f), getPaddingTop() + height / 2f, i == active ? radius : radius * 0.6f, paint);
        }
        // Drawing again at the next step keeps the dots moving for as long as the view is shown.
        if (isShown()) {
            postInvalidateDelayed(STEP_MILLIS);
        }
    }
}
