/*
 * Gson target for the audio listing response: a status flag and message, two totals kept as
 * strings, and two lists of untyped elements.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.audio;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AudioModel {
    @SerializedName("status")
    private boolean status;

    @SerializedName("msg")
    private String msg;
    @SerializedName("total_category")
    private String totalCategory;
    @SerializedName("total_audio")
    private String totalAudio;
    /**
     * With element type Object, Gson turns each JSON object into a map, so callers read entries by
     * key instead of through typed getters.
     */
    @SerializedName("audio_category")
    private List<Object> audioCategory;
    @SerializedName("audios")
    private List<Object> audios;
    // Getters
    public boolean isStatus() { return status; }
    public String getMsg() { return msg; }
    public String getTotalCategory() { return totalCategory; }
    public String getTotalAudio() { return totalAudio; }
    public List<Object> getAudioCategory() { return audioCategory; }

    public List<Object> getAudios() {
        return audios;
    }

}
