/*
 * Holds the fields of one gallery picture, filled in through setters; only the path can be read
 * back. compareTo orders pictures by add date, so sorting a list of them puts the largest addDate
 * first.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass;

/**
 * One gallery picture as ImageAlbumLoader reads it; the natural order puts the newest first.
 */
public class AlbumFile implements Comparable<AlbumFile> {

    private String path;
    private String bucketName;
    private String mimeType;
    private long addDate;
    private float latitude;
    private float longitude;
    private long size;
    private int mediaType;

    @Override
    public int compareTo(AlbumFile other) {
        // The arguments are swapped so that a larger addDate sorts earlier. With 200 here and 100
        // in other, Long.compare(100, 200) is negative, so this picture comes first. Long.compare
        // also avoids the overflow that subtracting two longs could cause.
        return Long.compare(other.addDate, addDate);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }
}
