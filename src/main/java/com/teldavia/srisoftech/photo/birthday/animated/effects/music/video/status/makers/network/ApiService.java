/*
 * Declares the backend calls as a Retrofit interface that RetroClient turns into a working
 * implementation. Each method returns an unexecuted Call whose JSON body Gson maps into the named
 * model class.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.ad.AdModel;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.audio.AudioModel;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.login.Login;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network.videoeffetct_model.EffectModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;

public interface ApiService {

    /**
     * Paths have no leading slash, so Retrofit resolves them relative to the base URL's path. The
     * token string is sent as the Authorization header exactly as given.
     */
    @GET("magic_video/api/audio")
    Call<AudioModel> getAudio(@Header("Authorization") String token);

    @GET("magic_video/api/video_effect")
    Call<EffectModel> getVideoEffect(@Header("Authorization") String token);

    @GET("magic_video/api/setting")
    Call<AdModel> getSetting(@Header("Authorization") String token);

    /**
     * FormUrlEncoded is needed because Retrofit rejects Field parameters on a method without it.
     * Email and password travel as form pairs in the body, with no Authorization header.
     */
    @FormUrlEncoded
    @POST("magic_video/api/login")
    Call<Login> getLogin(
            @Field("email") String email,
            @Field("password") String pass
    );

    @FormUrlEncoded
    @POST("magic_video/api/add_device")
    Call<TokenModel> setDeviceTocken(
            @Header("Authorization") String token,
            @Field("device_id") String deviceId
    );
}
