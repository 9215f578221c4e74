/*
 * Holds per-network on/off flags and two integer counts read from the ad_network object of the
 * settings response. The class only exposes these values and has no logic of its own.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.ad;

import com.google.gson.annotations.SerializedName;

public class AdNetwork {
    /**
     * The SerializedName strings must match the server's keys exactly, spelling included. The Java
     * field names can change freely because Gson reads only the annotations.
     */
    @SerializedName("admob_ad")
    private boolean admobAd;

    @SerializedName("admob_banner")
    private boolean admobBanner;

    @SerializedName("admob_intrestial")
    private boolean admobIntrestial;

    @SerializedName("admob_native")
    private boolean admobNative;

    @SerializedName("admob_rv")
    private boolean admobRV;

    @SerializedName("fb_ad")
    private boolean fbAd;

    @SerializedName("fb_banner")
    private boolean fbBanner;

    @SerializedName("fb_intreastial")
    private boolean fbIntreastial;

    @SerializedName("fb_native_banner")
    private boolean fbNativeBanner;

    @SerializedName("fb_native")
    private boolean fbNative;

    /**
     * A key missing from ad_network leaves its count at 0 or its flag at false, so omitted entries
     * read as disabled.
     */
    @SerializedName("page_click")
    private int pageClick;

    @SerializedName("native_view")
    private int nativeView;

    // Getters
    public boolean isAdmobAd() { return admobAd; }
    public boolean isAdmobBanner() { return admobBanner; }
    public boolean isAdmobIntrestial() { return admobIntrestial; }
    public boolean isAdmobNative() { return admobNative; }
    public boolean isAdmobRV() { return admobRV; }
    public boolean isFbAd() { return fbAd; }
    public boolean isFbBanner() { return fbBanner; }
    public boolean isFbIntreastial() { return fbIntreastial; }
    public boolean isFbNativeBanner() { return fbNativeBanner; }
    public boolean isFbNative() { return fbNative; }
    public int getPageClick() { return pageClick; }
    public int getNativeView() { return nativeView; }

}
