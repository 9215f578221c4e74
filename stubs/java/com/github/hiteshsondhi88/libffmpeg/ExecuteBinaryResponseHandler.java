// Stands in for ExecuteBinaryResponseHandler of FFmpegAndroid: the callbacks of FFmpeg.execute,
// each ignored unless overridden.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {
    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
