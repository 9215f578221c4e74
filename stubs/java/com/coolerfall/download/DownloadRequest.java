// Stands in for DownloadRequest of coolerfall's android-http-download-manager (served by no
// registry): one file to fetch, with its retry, progress and callback settings.
package com.coolerfall.download;

import java.util.concurrent.TimeUnit;

/**
 * The builder copies each setting into a final field of the request, and build() passes them
 * through as given. The retry and progress intervals are stored in milliseconds, and the priority
 * defaults to NORMAL.
 */
public final class DownloadRequest {
    final String url;
    final int retryTime;
    final long retryIntervalMillis;
    final long progressIntervalMillis;
    final Priority priority;
    final String destinationFilePath;
    final DownloadCallback callback;

    private DownloadRequest(Builder builder) {
        url = builder.url;
        retryTime = builder.retryTime;
        retryIntervalMillis = builder.retryIntervalMillis;
        progressIntervalMillis = builder.progressIntervalMillis;
        priority = builder.priority;
        destinationFilePath = builder.destinationFilePath;
        callback = builder.callback;
    }

    public static final class Builder {
        private String url;
        private int retryTime;
        private long retryIntervalMillis;
        private long progressIntervalMillis;
        private Priority priority = Priority.NORMAL;
        private String destinationFilePath;
        private DownloadCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /** Number of further attempts after a failed one. */
        public Builder retryTime(int retryTime) {
            this.retryTime = retryTime;
            return this;
        }

        public Builder retryInterval(long interval, TimeUnit unit) {
            this.retryIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder progressInterval(long interval, TimeUnit unit) {
            this.progressIntervalMillis = unit.toMillis(interval);
            return this;
        }

        public Builder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        /** Accepted as given; the host has no mobile or Wi-Fi network to tell apart. */
        public Builder allowedNetworkTypes(int types) {
            return this;
        }

        public Builder destinationFilePath(String path) {
            this.destinationFilePath = path;
            return this;
        }

        public Builder downloadCallback(DownloadCallback callback) {
            this.callback = callback;
            return this;
        }

        public DownloadRequest build() {
            return new DownloadRequest(this);
        }
    }
}
