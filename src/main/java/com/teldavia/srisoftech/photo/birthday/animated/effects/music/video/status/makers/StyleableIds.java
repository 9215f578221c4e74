package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers;

/**
 * Styleable arrays of the app's own views, as aapt generates them in R.
 */
public class StyleableIds {
    public static final int[] RoundedHorizontalProgress = R.styleable.RoundedHorizontalProgress;
}
