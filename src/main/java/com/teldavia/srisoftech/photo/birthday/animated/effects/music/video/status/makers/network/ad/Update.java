/*
 * Holds the update object of the settings response: a status flag, the version code as a string
 * rather than a number, and release text.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.ad;

import com.google.gson.annotations.SerializedName;

public class Update {
    @SerializedName("status")
    private boolean status;

    @SerializedName("version_code")
    private String versionCode;

    @SerializedName("whats_new")
    private String whatsNew;

    public boolean isStatus() { return status; }
    public String getVersionCode() { return versionCode; }
    public String getWhatsNew() { return whatsNew; }

}
