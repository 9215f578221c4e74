// Stands in for the phone around the app under Robolectric: its media provider, its media
// framework answering MediaPlayer, VideoView and MediaMetadataRetriever, and the pictures and
// tracks on its storage. Robolectric resets these after each test, so tests install them anew.
package stubs.host;

import android.app.Activity;
import android.app.Application;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public final class HostStandIns {
    private HostStandIns() {
    }

    /**
     * Makes the public folders (DCIM, Music...) part of external storage as on a phone, where
     * Robolectric keeps them apart, so call it before app code asks for them. Registers the media
     * provider, places the sample media and gives the media framework's answers for the files on
     * storage. While an activity draws, files that appeared since (a render, a download) get their
     * metadata and VideoViews given a video get prepared.
     */
    public static void install(Application app) {
        // Robolectric's native runtime looks up its JNI classes (FileDescriptor, NIO buffers) once,
        // on the first thread that hands it a file descriptor: done on a Glide decode thread, that
        // look-up stalls the whole VM, so the main thread does it first.
        try (FileInputStream devNull = new FileInputStream("/dev/null")) {
            BitmapFactory.decodeFileDescriptor(devNull.getFD());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        SampleMedia.install();
        MediaInfo.installPlayer();
        MediaInfo.installAll(Environment.getExternalStorageDirectory());
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPostCreated(Activity activity, Bundle savedInstanceState) {
                View decor = activity.getWindow().getDecorView();
                decor.getViewTreeObserver().addOnPreDrawListener(() -> {
                    MediaInfo.installAll(Environment.getExternalStorageDirectory());
                    // VideoViews are prepared only when a draw happens, so their prepared listener
                    // runs inside a pre-draw pass, not after asynchronous preparation as on a
                    // phone.
                    MediaInfo.prepareVideoViews(decor);
                    return true;
                });
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
