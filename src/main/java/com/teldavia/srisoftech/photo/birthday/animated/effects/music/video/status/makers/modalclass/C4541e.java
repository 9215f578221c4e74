package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass;

import org.json.JSONArray;

/**
 * One static input of a template: its file and the ffmpeg options placed before and after it.
 */
public class C4541e {

    private final String name;
    private final String path;
    private final JSONArray prefix;
    private final JSONArray postfix;

    public C4541e(String name, String path, JSONArray prefix, JSONArray postfix) {
        this.name = name;
        this.path = path;
        this.prefix = prefix;
        this.postfix = postfix;
    }

    public JSONArray a() {
        return postfix;
    }

    public JSONArray b() {
        return prefix;
    }

    public String c() {
        return path;
    }
}
