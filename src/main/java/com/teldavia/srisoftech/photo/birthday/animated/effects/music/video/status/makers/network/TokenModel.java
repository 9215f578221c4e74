/*
 * Holds the reply to the add-device call; Gson leaves success false when the key is absent.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network;

import com.google.gson.annotations.SerializedName;

public class TokenModel {

    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

}
