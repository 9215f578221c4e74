package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.model;

/**
 * A saved slideshow video file.
 */
public class VideoItem {
    /**
     * This holds only the file's path and no other data about the video.
     */
    public String path;
}
