/*
 * Gson target for the settings response: a top-level success flag and message, custom-ad fields,
 * and three nested objects (AdNetwork, CountryMarket and Update), each filled from its own JSON
 * object.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.ad;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AdModel {
    @SerializedName("success")
    private boolean success;

    @SerializedName("message")
    private String message;

    @SerializedName("custom_ad_status")
    private boolean customAdStatus;

    @SerializedName("custom_ad_click")
    private int customAdClick;

    /**
     * Nested objects and the list stay null when their key is missing from the JSON, so callers
     * must null-check them before reading their fields.
     */
    @SerializedName("ad_network")
    private AdNetwork adNetwork;

    @SerializedName("custom_ad")
    private List<CustomAdItem> customAd;

    @SerializedName("country_market")
    private CountryMarket countryMarket;

    @SerializedName("update")
    private Update update;

    // Getters
    public boolean isSuccess() { return success; }
    public String getMessage() { return message; }
    public boolean isCustomAdStatus() { return customAdStatus; }
    public int getCustomAdClick() { return customAdClick; }
    public AdNetwork getAdNetwork() { return adNetwork; }
    public List<CustomAdItem> getCustomAd() { return customAd; }
    public CountryMarket getCountryMarket() { return countryMarket; }
    public Update getUpdate() { return update; }
}
