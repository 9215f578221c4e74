package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass;

import org.json.JSONArray;

/**
 * One static input of a template: its file and the ffmpeg options placed before and after it.
 */
public class StaticInput {

    private final String name;
    private final String path;
    private final JSONArray prefix;
    private final JSONArray postfix;

    /**
     * This is stored like ImageInput but has no size or override path. The JSONArrays are kept as
     * passed, not copied.
     */
    public StaticInput(String name, String path, JSONArray prefix, JSONArray postfix) {
        this.name = name;
        this.path = path;
        this.prefix = prefix;
        this.postfix = postfix;
    }

    public JSONArray getPostfix() {
        return postfix;
    }

    public JSONArray getPrefix() {
        return prefix;
    }

    public String getPath() {
        return path;
    }
}
