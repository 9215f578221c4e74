/*
 * Animation that, on each frame, moves a ProgressBar's progress linearly between two values
 * according to the interpolated time, without changing the transformation itself.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.matireal;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;

public class ProgressAnimation extends Animation {

    private ProgressBar progressBar;
    private float from;
    private float  to;

    public ProgressAnimation(ProgressBar progressBar, float from, float to) {
        super();
        this.progressBar = progressBar;
        this.from = from;
        this.to = to;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        super.applyTransformation(interpolatedTime, t);
        // Example: from 20 to 80 at interpolatedTime 0.5 gives 50, and the int cast truncates, so
        // 49.9 is shown as 49.
        float value = from + (to - from) * interpolatedTime;
        progressBar.setProgress((int) value);
    }
}
