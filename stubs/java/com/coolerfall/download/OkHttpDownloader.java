// Stands in for OkHttpDownloader of coolerfall's android-http-download-manager (served by no
// registry): opens the HTTP GET of a download with the given OkHttp client.
package com.coolerfall.download;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class OkHttpDownloader {
    private final OkHttpClient client;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    Call newCall(String url) {
        return client.newCall(new Request.Builder().url(url).build());
    }
}
