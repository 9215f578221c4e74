// Stands in for FFmpegLoadBinaryResponseHandler of FFmpegAndroid: the callbacks of FFmpeg.loadBinary.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler {
    void onStart();

    void onSuccess();

    void onFailure();

    void onFinish();
}
