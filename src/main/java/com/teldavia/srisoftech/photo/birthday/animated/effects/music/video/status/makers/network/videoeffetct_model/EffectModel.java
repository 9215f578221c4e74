/*
 * Same shape as the audio model but for the video effect listing: status, message, string totals,
 * and untyped category and effect lists.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.videoeffetct_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EffectModel {

    @SerializedName("status")
    private boolean status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("total_category")
    private String totalCategory;

    @SerializedName("total_effect")
    private String totalEffect;

    @SerializedName("effect_category")
    private List<Object> effectCategory;

    /**
     * This getter sits above its field, which Java allows. Gson fills the effects list the same
     * way as the category list, with each JSON object becoming a map of keys to values.
     */
    public List<Object> getEffects() {
        return effects;
    }

    @SerializedName("effects")
    private List<Object> effects;

    // Getters
    public boolean isStatus() { return status; }
    public String getMsg() { return msg; }
    public String getTotalCategory() { return totalCategory; }
    public String getTotalEffect() { return totalEffect; }
    public List<Object> getEffectCategory() { return effectCategory; }

}
