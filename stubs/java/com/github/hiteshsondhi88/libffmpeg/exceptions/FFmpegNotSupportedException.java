// Stands in for FFmpegNotSupportedException of FFmpegAndroid: declared by FFmpeg.loadBinary. The
// host runner reports a missing ffmpeg through onFailure instead, so nothing throws it.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
}
