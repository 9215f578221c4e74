/*
 * Carries one audio track's name, path, duration, album art Uri and album name. The constructor
 * sets all five, and they can be read through the getters or the public fields.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list;

import android.net.Uri;

/**
 * One track of the device's audio library; duration is in milliseconds.
 */
public class AudioItem {

    public String name;
    public String path;
    /**
     * An int of milliseconds overflows only past about 24.8 days, far longer than any ordinary
     * track.
     */
    public int duration;
    public Uri albumArtUri;
    public String album;

    public AudioItem(String name, String path, int duration, Uri albumArtUri, String album) {
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.albumArtUri = albumArtUri;
        this.album = album;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public Uri getAlbumArtUri() {
        return albumArtUri;
    }

    public String getAlbum() {
        return album;
    }
}
