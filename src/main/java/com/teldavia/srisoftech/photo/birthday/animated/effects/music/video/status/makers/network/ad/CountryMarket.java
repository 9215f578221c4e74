/*
 * Plain Gson holder for the country_market object of the settings response: a status flag and
 * three strings, with no logic; missing keys give false or null.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.ad;

import com.google.gson.annotations.SerializedName;

public class CountryMarket {

    @SerializedName("status")
    private boolean status;

    @SerializedName("msg")
    private String msg;

    @SerializedName("flag_icon")
    private String flagIcon;

    @SerializedName("maker_name")
    private String makerName;

    // Getters
    public boolean isStatus() { return status; }
    public String getMsg() { return msg; }
    public String getFlagIcon() { return flagIcon; }
    public String getMakerName() { return makerName; }

}
