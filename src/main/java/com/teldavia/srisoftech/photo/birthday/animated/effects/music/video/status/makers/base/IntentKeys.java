/*
 * Names of Intent extras, shared so the activity that puts a value and the one that reads it
 * agree.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base;

public class IntentKeys {
    public static String savedFilePathKey = "saved_file_path";
    public static String imageArrayKey = "imageArray";
    public static String selectingOneImageKey = "SelectingOneImage";
    public static String previewKey = "PreViewViewo";
}
