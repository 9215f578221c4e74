package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render;

/**
 * Hears the progress, in percent, of making the slideshow pictures and the video.
 */
public interface ProgressListener {
    /**
     * This is called repeatedly as the work advances, each time with a percent value.
     */
    void onProgress(int progress);
}
