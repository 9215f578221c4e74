// Stands in for AndroidNetworking of Fast Android Networking (com.amitshekhar.android:
// android-networking, served by no registry): starts file downloads over OkHttp.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {
    private AndroidNetworking() {
    }

    /** A download of url into the file fileName inside dirPath. */
    public static ANRequest.DownloadBuilder download(String url, String dirPath, String fileName) {
        return new ANRequest.DownloadBuilder(url, dirPath, fileName);
    }
}
