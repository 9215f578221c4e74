// Stands in for what a phone's storage holds before the app runs: a few pictures in the camera
// and a picture folder, and two tracks in Music, copied from stubs/media.
package stubs.host;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class SampleMedia {
    private SampleMedia() {
    }

    /** Copies stubs/media into the device's external storage, keeping folders and file times. */
    public static void install() {
        copy(new File(System.getProperty("basedir", "."), "stubs/media"), Environment.getExternalStorageDirectory());
    }

    private static void copy(File from, File to) {
        File[] children = from.listFiles();
        if (children == null) {
            throw new IllegalStateException("No sample media in " + from.getAbsolutePath());
        }
        to.mkdirs();
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                copy(child, target);
            } else {
                try {
                    Files.copy(child.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
    }
}
