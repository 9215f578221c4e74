/*
 * Describes one element of the custom_ad list in the settings response, carrying seven string
 * fields that Gson fills by key. It has no logic, and any field absent in the JSON stays null.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.ad;

import com.google.gson.annotations.SerializedName;

public class CustomAdItem {

    @SerializedName("ad_type")
    private String adType;

    @SerializedName("ad_name")
    private String adName;

    @SerializedName("ad_icon")
    private String adIcon;

    @SerializedName("ad_slogan")
    private String adSlogan;

    @SerializedName("company_name")
    private String companyName;

    /**
     * Both values are stored exactly as the server sends them; this class does no parsing into a
     * Uri and no format checks.
     */
    @SerializedName("redirect_url")
    private String redirectUrl;

    @SerializedName("package_name")
    private String packageName;

    // Getters
    public String getAdType() { return adType; }
    public String getAdName() { return adName; }
    public String getAdIcon() { return adIcon; }
    public String getAdSlogan() { return adSlogan; }
    public String getCompanyName() { return companyName; }
    public String getRedirectUrl() { return redirectUrl; }
    public String getPackageName() { return packageName; }

}
