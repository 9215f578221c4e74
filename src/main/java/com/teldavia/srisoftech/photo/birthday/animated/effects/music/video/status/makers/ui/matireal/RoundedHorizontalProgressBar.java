/*
 * Horizontal ProgressBar whose drawable and colors are set up when it is inflated. The constructor
 * reads the attributes first, loads a rounded or plain layer drawable depending on the rounded
 * flag, installs it, and then tints its background and progress layers through setColors.
 * animateProgress hands a ProgressAnimation to the view, so progress moves between two values over
 * the given duration.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.matireal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ProgressBar;

import androidx.core.content.res.ResourcesCompat;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;

public class RoundedHorizontalProgressBar extends ProgressBar {

    private int backgroundColor = Color.GRAY;
    private int progressColor = Color.GRAY;
    private boolean rounded = true;

    /**
     * Only this two-argument constructor is declared, so creating the view in code requires an
     * AttributeSet.
     */
    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Must come before the drawable is chosen, because it sets rounded, which decides which
        // drawable is loaded.
        readAttributes(context, attrs);
        LayerDrawable progressDrawable;

        if (rounded) {
            progressDrawable = (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.rounded_progress_bar_horizontal, null);
        } else {

            progressDrawable = (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.progress_bar_horizontal, null);
        }
        setProgressDrawable(progressDrawable);
        setColors(backgroundColor, progressColor);
    }

    @SuppressLint("ResourceType")
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedHorizontalProgress);
        backgroundColor = a.getColor(R.styleable.RoundedHorizontalProgress_rhpBackgroundColor, Color.GRAY);
        // The progress color is a fixed literal, so only the background color and the rounded flag
        // come from attributes.
        progressColor = Color.parseColor("#FA925D");
        rounded = a.getBoolean(R.styleable.RoundedHorizontalProgress_rhpRounded, true);
        // Recycling returns the TypedArray to the pool, so it must not be read afterwards.
        a.recycle();

    }

    public void animateProgress(int duration, int fromProgress, int toProgress) {
        // The int progress values are widened to float here and truncated back to int on each
        // frame.
        Animation animation = new ProgressAnimation(this, fromProgress, toProgress);
        animation.setDuration(duration);
        this.startAnimation(animation);
    }


    /**
     * The casts assume a particular layer layout: a GradientDrawable background and, when rounded,
     * a ScaleDrawable wrapping a GradientDrawable as the progress layer, otherwise a ClipDrawable;
     * any other layout throws ClassCastException. The branch follows the rounded field, not the
     * drawable that is actually installed.
     */
    public void setColors(int backgroundColor, int progressColor) {
        LayerDrawable drawable = (LayerDrawable) getProgressDrawable();

        GradientDrawable background = (GradientDrawable) drawable.findDrawableByLayerId(android.R.id.background);
        background.setColor(backgroundColor);

        if (rounded) {
            ScaleDrawable scalable = (ScaleDrawable) drawable.findDrawableByLayerId(android.R.id.progress);
            GradientDrawable complete = (GradientDrawable) scalable.getDrawable();
            complete.setColor(progressColor);
            setProgressDrawable(drawable);
        } else {
            ClipDrawable progress = (ClipDrawable) drawable.findDrawableByLayerId(android.R.id.progress);
            // MULTIPLY multiplies the layer's own colors by progressColor, so the shown color
            // depends on the drawable's base color.
            progress.setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
            setProgressDrawable(drawable);
        }


    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


}
