package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass;

import org.json.JSONArray;

/**
 * One picture input of a template: its file and the ffmpeg options placed before and after it.
 */
public class ImageInput {

    private final String name;
    private final int w;
    private final int h;
    private final String path;
    /**
     * prefix holds the ffmpeg options placed before this input and postfix holds those placed
     * after it.
     */
    private final JSONArray prefix;
    private final JSONArray postfix;
    /**
     * A path used instead of path; it stays null unless set.
     */
    private String overridePath;

    public ImageInput(String name, int w, int h, String path, JSONArray prefix, JSONArray postfix) {
        this.name = name;
        this.w = w;
        this.h = h;
        this.path = path;
        // The JSONArrays are stored as passed, so later changes made to them show through the
        // getters.
        this.prefix = prefix;
        this.postfix = postfix;
    }

    public String getPath() {
        return path;
    }

    public String getOverridePath() {
        return overridePath;
    }

    public JSONArray getPostfix() {
        return postfix;
    }

    public JSONArray getPrefix() {
        return prefix;
    }
}
