/*
 * Builds and creates the folders where the app keeps working and finished videos, names new videos
 * after the current time, copies files, and asks the media scanner to index a file. Each directory
 * getter also stores its File or path in a static field, so those fields hold whatever the latest
 * call built. getRootDirectoryPath and getCacheDirectoryPath both build the cache directory plus
 * the root_directory name, while download and saved folders sit under external storage.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class MediaFiles {

    public static String externalStoragePath = null;
    public static File rootDirectory = null;
    public static File downloadDirectory = null;
    public static File savedDirectory = null;
    public static String lastExtractedFolder = null;

    /**
     * The scan broadcast lets a new file show up in media store queries such as the one
     * ImageAlbumLoader runs.
     */
    public static void scanMediaFile(Activity activity, File file) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(file);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);
    }

    public static void copyFile(String sourcePath, String destinationPath) throws IOException {
        try (FileInputStream in = new FileInputStream(sourcePath);
             FileOutputStream out = new FileOutputStream(destinationPath)) {

            FileChannel src = in.getChannel();
            FileChannel dest = out.getChannel();

            // Copies the whole file in one channel transfer starting at offset 0; both streams
            // are closed on leaving, also when a step throws.
            src.transferTo(0, src.size(), dest);
        }
    }

    public static String getRootDirectoryPath(Activity activity) {
        // mkdir makes only the last folder level, so the cache directory must exist; the returned
        // path ends with a separator so a file name can be appended directly, as newRootVideoPath
        // does.
        String path = activity.getCacheDir().getAbsolutePath() + File.separator +
                activity.getResources().getString(R.string.root_directory);
        rootDirectory = new File(path);
        if (!rootDirectory.exists()) {
            rootDirectory.mkdir();
        }
        return rootDirectory.getAbsolutePath() + File.separator;
    }

    public static String getCacheDirectoryPath(Activity activity) {
        String path = Environment.getExternalStorageDirectory().toString();

        String cacheDir = String.valueOf(activity.getApplicationContext().getCacheDir());


        // The external storage path read above is replaced here, so the folder always ends up
        // under the app's cache directory.
        path = cacheDir;


        path = path + File.separator + activity.getResources().getString(R.string.root_directory);
        File folder = new File(path);
        if (!folder.exists()) {
            folder.mkdir();
        }

        return (folder.getAbsolutePath() + File.separator);
    }

    public static String createTimestamp() {
        // The pattern gives year, month, day, 12-hour hour, minute, second and an AM/PM marker
        // with no separators; the marker's text follows the default locale, and two calls within
        // the same second give the same text.
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());
        return timeStamp;
    }

    public static String getDownloadDirectoryPath(Activity activity) {
        String path = Environment.getExternalStorageDirectory().toString();
        // mkdir makes only the last level, so the external storage root must already exist.
        path = path + File.separator + activity.getResources().getString(R.string.download_directory);
        downloadDirectory = new File(path);
        if (!downloadDirectory.exists()) {
            downloadDirectory.mkdir();
        }
        return downloadDirectory.getAbsolutePath() + File.separator;
    }

    public static String getSavedDirectoryPath(Activity activity) {
        externalStoragePath = Environment.getExternalStorageDirectory().toString();
        String path = externalStoragePath + File.separator + activity.getResources().getString(R.string.saved_directory);
        savedDirectory = new File(path);
        if (!savedDirectory.exists()) {
            savedDirectory.mkdir();
        }
        return savedDirectory.getAbsolutePath() + File.separator;
    }

    /**
     * Uses the same pattern as createTimestamp, so a second call within the same second returns
     * the same path.
     */
    public static String newSavedVideoPath(Activity activity) {
        String timeStamp = new SimpleDateFormat("yyyyMMddhhmmssa", Locale.getDefault()).format(Calendar.getInstance().getTime());
        return getSavedDirectoryPath(activity) + timeStamp + ".mp4";
    }

    public static String newRootVideoPath(Activity activity) {
        return getRootDirectoryPath(activity) + createTimestamp() + ".mp4";
    }

    /**
     * Decides from the name's extension alone, not the file's contents; an extension with no known
     * type gives null and so false.
     */
    public static boolean isMagicVideo(String videoPath) {
        String strMimeType = URLConnection.guessContentTypeFromName(videoPath);
        return strMimeType != null && strMimeType.startsWith("video");
    }

}
