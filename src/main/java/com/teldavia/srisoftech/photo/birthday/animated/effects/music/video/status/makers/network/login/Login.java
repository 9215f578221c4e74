package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.login;

import com.google.gson.annotations.SerializedName;

/**
 * Response body of login; status is "SUCCESS" when the token is valid.
 */
public class Login {

    /**
     * SerializedName ties each field to its JSON key, so renaming the Java field keeps parsing
     * intact.
     */
    @SerializedName("status")
    private String status;

    @SerializedName("token")
    private String token;

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }
}
