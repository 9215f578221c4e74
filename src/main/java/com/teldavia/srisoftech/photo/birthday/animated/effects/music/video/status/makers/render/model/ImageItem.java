package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render.model;

/**
 * One gallery picture: its file path, the name of the album it is in, and how many times it is in
 * the selection.
 */
public class ImageItem {
    public String path;
    public String bucketName;
    /**
     * The count is 0 when the picture is not selected and above 1 when it is chosen more than
     * once.
     */
    public int selectedCount;
}
