// Stands in for DownloadListener of Fast Android Networking (served by no registry): the outcome
// of a download, told on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface DownloadListener {
    void onDownloadComplete();

    void onError(ANError error);
}
