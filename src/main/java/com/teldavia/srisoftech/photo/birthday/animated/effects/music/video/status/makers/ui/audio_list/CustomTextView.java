/*
 * A TextView subclass that XML layouts can inflate through its (Context, AttributeSet)
 * constructor; its init hook does nothing, so it draws like a plain TextView.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("WrongConstant")
    public void init() {
    }
}
