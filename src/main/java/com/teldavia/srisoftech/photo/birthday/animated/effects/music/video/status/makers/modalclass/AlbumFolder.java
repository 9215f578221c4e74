/*
 * Groups gallery pictures under a name and a checked flag. Pictures are appended in call order to
 * the one list created with the folder.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass;

import java.util.ArrayList;

/**
 * A named group of gallery pictures.
 */
public class AlbumFolder {

    private String name;
    private boolean checked;
    private final ArrayList<AlbumFile> albumFiles = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void addAlbumFile(AlbumFile albumFile) {
        albumFiles.add(albumFile);
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show in the folder.
     */
    public ArrayList<AlbumFile> getAlbumFiles() {
        return albumFiles;
    }
}
