/*
 * Builds a Retrofit implementation of ApiService on demand. Each getApiService call creates a new
 * OkHttpClient with a header-adding interceptor, then a new Retrofit bound to MyHelper.baseUrl
 * with a Gson converter, so nothing is cached or shared between callers.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.network;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetroClient {

    public static ApiService getApiService() {
        Retrofit retrofit = getRetrofitInstance();
        return retrofit.create(ApiService.class);
    }

    private static Retrofit getRetrofitInstance() {
        OkHttpClient client = new OkHttpClient();

        // If building the interceptor client throws, the stack trace is printed and the plain
        // OkHttpClient created above is used instead, so requests still go out but without the two
        // extra headers.
        try {
            client = client.newBuilder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            Request.Builder requestBuilder = request.newBuilder();
                            requestBuilder.addHeader("Accept", "application/json");
                            requestBuilder.addHeader("Content-Type", "application/json");
                            requestBuilder.method(request.method(), request.body());
                            return chain.proceed(requestBuilder.build());
                        }
                    }).build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Retrofit requires the base URL to end in a slash, and build throws otherwise.
        return new Retrofit.Builder()
                .baseUrl(MyHelper.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }
}
