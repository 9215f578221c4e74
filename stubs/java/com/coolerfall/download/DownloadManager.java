// Stands in for DownloadManager of coolerfall's android-http-download-manager (served by no
// registry): runs downloads over OkHttp into their destination files, at most threadPoolSize at
// once, retrying failed attempts and reporting to each request's callback on the main thread.
package com.coolerfall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DownloadManager {
    private final OkHttpDownloader downloader;
    private final ThreadPoolExecutor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextId = new AtomicInteger(1);
    private final Map<Integer, Task> tasks = new ConcurrentHashMap<>();

    private DownloadManager(Builder builder) {
        downloader = builder.downloader;
        executor = new ThreadPoolExecutor(builder.threadPoolSize, builder.threadPoolSize, 60L, TimeUnit.SECONDS,
                new PriorityBlockingQueue<>(), runnable -> {
                    Thread thread = new Thread(runnable, "download");
                    thread.setDaemon(true);
                    return thread;
                });
        executor.allowCoreThreadTimeOut(true);
    }

    /** Queues the request and returns the id that cancel takes. */
    public int add(DownloadRequest request) {
        Task task = new Task(nextId.getAndIncrement(), request);
        tasks.put(task.id, task);
        executor.execute(task);
        return task.id;
    }

    /** Stops the download with this id, waiting or running; its callback hears nothing more. */
    public boolean cancel(int downloadId) {
        Task task = tasks.remove(downloadId);
        if (task == null) {
            return false;
        }
        task.cancelled = true;
        executor.remove(task);
        Call call = task.call;
        if (call != null) {
            call.cancel();
        }
        return true;
    }

    private final class Task implements Runnable, Comparable<Task> {
        final int id;
        final DownloadRequest request;
        volatile boolean cancelled;
        volatile Call call;

        Task(int id, DownloadRequest request) {
            this.id = id;
            this.request = request;
        }

        @Override
        public int compareTo(Task other) {
            int byPriority = other.request.priority.compareTo(request.priority);
            return byPriority != 0 ? byPriority : Integer.compare(id, other.id);
        }

        @Override
        public void run() {
            DownloadCallback callback = request.callback;
            File destination = new File(request.destinationFilePath);
            try {
                for (int attempt = 0; ; attempt++) {
                    int statusCode;
                    String errMsg;
                    boolean retryable;
                    try {
                        call = downloader.newCall(request.url);
                        if (cancelled) {
                            return;
                        }
                        try (Response response = call.execute()) {
                            if (response.isSuccessful()) {
                                write(response.body(), destination, callback);
                                post(() -> callback.onSuccess(id, destination.getPath()));
                                return;
                            }
                            statusCode = response.code();
                            errMsg = response.message();
                            retryable = statusCode >= 500;
                        }
                    } catch (IOException e) {
                        if (cancelled) {
                            destination.delete();
                            return;
                        }
                        statusCode = -1;
                        errMsg = String.valueOf(e.getMessage());
                        retryable = true;
                    }
                    destination.delete();
                    if (!retryable || attempt >= request.retryTime) {
                        int code = statusCode;
                        String message = errMsg;
                        post(() -> callback.onFailure(id, code, message));
                        return;
                    }
                    Thread.sleep(request.retryIntervalMillis);
                    if (cancelled) {
                        return;
                    }
                    post(() -> callback.onRetry(id));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                tasks.remove(id);
            }
        }

        /** Copies the body into the file; a length the server does not give is reported as 0. */
        private void write(ResponseBody body, File destination, DownloadCallback callback) throws IOException {
            long total = Math.max(body.contentLength(), 0L);
            post(() -> callback.onStart(id, total));
            File parent = destination.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long written = 0;
            long lastReport = System.currentTimeMillis();
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                    long now = System.currentTimeMillis();
                    if (now - lastReport >= request.progressIntervalMillis) {
                        lastReport = now;
                        long bytes = written;
                        post(() -> callback.onProgress(id, bytes, total));
                    }
                }
            }
            long bytes = written;
            post(() -> callback.onProgress(id, bytes, total));
        }

        private void post(Runnable runnable) {
            mainHandler.post(() -> {
                if (!cancelled) {
                    runnable.run();
                }
            });
        }
    }

    public static final class Builder {
        private OkHttpDownloader downloader;
        private int threadPoolSize = 1;

        /** Accepted as given; the host has no network state to watch. */
        public Builder context(Context context) {
            return this;
        }

        public Builder downloader(OkHttpDownloader downloader) {
            this.downloader = downloader;
            return this;
        }

        public Builder threadPoolSize(int threadPoolSize) {
            this.threadPoolSize = threadPoolSize;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
