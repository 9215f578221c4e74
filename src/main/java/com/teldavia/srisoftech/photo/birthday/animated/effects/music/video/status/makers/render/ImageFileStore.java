package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.render;

import android.os.Environment;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;

import java.io.File;

/**
 * Where the slideshow keeps its files: the pictures of each theme and transition and the frame
 * overlay in the app cache, the finished videos under DCIM.
 */
public class ImageFileStore {
    /**
     * The static initialiser reads MyHelper.context, so the context must be set before this class
     * is first touched.
     */
    private static final File framesRoot = new File(MyHelper.context.getCacheDir(), "slideshow");
    public static final File outputFile = new File(framesRoot, "frame.png");
    /**
     * The videos go to public DCIM rather than the cache, so clearing the cache leaves them in
     * place.
     */
    public static final File videoDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), MyHelper.context.getString(R.string.app_name) + "/videos");

    static {
        // mkdirs returns false when the directory already exists. The result is ignored here.
        framesRoot.mkdirs();
        videoDirectory.mkdirs();
    }

    public static File framesDirectory(String themeName, int index) {
        // For example, the theme Shine with index 2 gives cache/slideshow/Shine/transition2.
        File dir = new File(new File(framesRoot, themeName), "transition" + index);
        dir.mkdirs();
        return dir;
    }

    /**
     * Clears the pictures made for a theme, so that choosing it again makes them anew.
     */
    public static void prepareTheme(String themeName) {
        deleteFile(new File(framesRoot, themeName));
    }

    public static void deleteFile(File file) {
        // listFiles returns null for a plain file or a missing path, which is what ends the
        // recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // The children are deleted first because a directory that still has entries cannot be
        // deleted.
        file.delete();
    }
}
