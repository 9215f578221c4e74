// Stands in for CrystalRangeSeekbar (com.crystal:crystalrangeseekbar, served by no registry): a
// range seek bar between a minimum and a maximum whose selected range keeps a fixed width (the
// gap); dragging either thumb moves the whole range.
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarFinalValueListener;

/**
 * The view keeps one selected value, selectedMin; the upper end is selectedMin plus the gap,
 * capped at the maximum, so both thumbs move together. The setters only store values until apply()
 * resets the range and redraws. Each touch step goes through moveTo, which reports to the change
 * listener; release or cancel also reports the final range.
 */
public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private final float trackHeight;
    private float minValue = 0f;
    private float maxValue = 100f;
    private float fixGap = 0f;
    private float selectedMin;
    private boolean draggingMaxThumb;
    private OnRangeSeekbarChangeListener changeListener;
    private OnRangeSeekbarFinalValueListener finalValueListener;

    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        trackHeight = 4 * density;
    }

    public CrystalRangeSeekbar setFixGap(float gap) {
        fixGap = gap;
        return this;
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        return this;
    }

    /** Takes the values set above: the range starts at the minimum, one gap wide. */
    public void apply() {
        selectedMin = minValue;
        invalidate();
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        changeListener = listener;
    }

    public void setOnRangeSeekbarFinalValueListener(OnRangeSeekbarFinalValueListener listener) {
        finalValueListener = listener;
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    private float selectedMax() {
        return Math.min(selectedMin + fixGap, maxValue);
    }

    private float toX(float value) {
        float span = maxValue - minValue;
        float fraction = span <= 0 ? 0 : (value - minValue) / span;
        return getPaddingLeft() + thumbRadius + fraction * (getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius);
    }

    private float toValue(float x) {
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
        float fraction = width <= 0 ? 0 : (x - getPaddingLeft() - thumbRadius) / width;
        return minValue + Math.max(0f, Math.min(1f, fraction)) * (maxValue - minValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float minX = toX(selectedMin);
        float maxX = toX(selectedMax());
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(toX(minValue), centerY - trackHeight / 2, toX(maxValue), centerY + trackHeight / 2, paint);
        paint.setColor(Color.rgb(0xFF, 0x40, 0x81));
        canvas.drawRect(minX, centerY - trackHeight / 2, maxX, centerY + trackHeight / 2, paint);
        paint.setColor(Color.rgb(0xC5, 0x11, 0x62));
        canvas.drawCircle(minX, centerY, thumbRadius, paint);
        canvas.drawCircle(maxX, centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                draggingMaxThumb = Math.abs(event.getX() - toX(selectedMax())) < Math.abs(event.getX() - toX(selectedMin));
                getParent().requestDisallowInterceptTouchEvent(true);
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveTo(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (finalValueListener != null) {
                    finalValueListener.finalValue(selectedMin, selectedMax());
                }
                return true;
            default:
                return false;
        }
    }

    /** Puts the dragged thumb under x, the other one a gap away, all within minimum and maximum. */
    private void moveTo(float x) {
        // With minimum 0, maximum 100 and gap 20, dragging the upper thumb to 90 sets selectedMin
        // to 70. Dragging it to 10 gives -10, which is clamped to 0.
        float value = toValue(x) - (draggingMaxThumb ? fixGap : 0f);
        selectedMin = Math.max(minValue, Math.min(value, maxValue - fixGap));
        if (changeListener != null) {
            changeListener.valueChanged(selectedMin, selectedMax());
        }
        invalidate();
    }
}
