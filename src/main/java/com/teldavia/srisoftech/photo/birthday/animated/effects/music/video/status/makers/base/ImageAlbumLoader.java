/*
 * Reads every image row from the device media store and groups the images into albums.
 * loadAlbumFolders builds an all-images album that is checked and placed first, and collectImages
 * adds each image both to it and to an album keyed by bucket name, creating that album the first
 * time the name appears. Each album's files are then sorted by AlbumFile's natural order.
 * collectImages reads the Activity from a field, so loadAlbumFolders stores it before calling.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.AlbumFile;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.modalclass.AlbumFolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageAlbumLoader {

    private Activity activity;
    /**
     * collectImages reads columns by index 0 to 6, so this order must match those reads.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.LATITUDE,
            MediaStore.Images.Media.LONGITUDE,
            MediaStore.Images.Media.SIZE,
    };

    private void collectImages(Map<String, AlbumFolder> foldersMap, AlbumFolder allImageFolder) {
        ContentResolver contentResolver = activity.getContentResolver();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, null);
        // With a null cursor no image is added; the result is then only the all-images album, with
        // no files.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String imagePath = cursor.getString(0);
                String bucketName = cursor.getString(1);
                String mimeType = cursor.getString(2);
                long addTime = cursor.getLong(3);
                float latitude = cursor.getFloat(4);
                float longitude = cursor.getFloat(5);
                long size = cursor.getLong(6);

                AlbumFile albumFile = new AlbumFile();
                albumFile.setMediaType(1);
                albumFile.setPath(imagePath);
                albumFile.setBucketName(bucketName);
                albumFile.setMimeType(mimeType);
                albumFile.setAddDate(addTime);
                albumFile.setLatitude(latitude);
                albumFile.setLongitude(longitude);
                albumFile.setSize(size);

                allImageFolder.addAlbumFile(albumFile);
                // Albums are keyed by the folder's display name, so two folders with the same name
                // in different places share one album; rows with a null name form one album too,
                // since HashMap accepts a null key.
                AlbumFolder albumFolder = foldersMap.get(bucketName);
                if (albumFolder != null) {
                    albumFolder.addAlbumFile(albumFile);
                    continue;
                }

                albumFolder = new AlbumFolder();
                albumFolder.setName(bucketName);
                albumFolder.addAlbumFile(albumFile);
                foldersMap.put(bucketName, albumFolder);
            }
            cursor.close();
        }
    }

    public ArrayList<AlbumFolder> loadAlbumFolders(Activity activity) {
        this.activity = activity;

        HashMap<String, AlbumFolder> foldersMap = new HashMap<>();

        AlbumFolder allImageFolder = new AlbumFolder();
        allImageFolder.setChecked(true);
        allImageFolder.setName(activity.getString(R.string.album_all_images));
        collectImages(foldersMap, allImageFolder);

        ArrayList<AlbumFolder> albumFolders = new ArrayList<>();

        Collections.sort(allImageFolder.getAlbumFiles());
        albumFolders.add(allImageFolder);

        Collection<AlbumFolder> folders = foldersMap.values();
        // Albums after the first follow HashMap iteration order, which depends neither on name nor
        // on the order the images were found.
        for (AlbumFolder folder : folders) {
            Collections.sort(folder.getAlbumFiles());
            albumFolders.add(folder);
        }
        return albumFolders;
    }
}
