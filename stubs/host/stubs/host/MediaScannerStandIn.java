// Stands in for the phone's media scanner behind MediaScannerConnection.scanFile (Robolectric only
// records the paths and never calls back): each file goes into the media provider's Files table,
// and the listener hears its content Uri (null when there is no such file) on the main looper.
package stubs.host;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MediaScannerConnection.class)
public class MediaScannerStandIn {
    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes, MediaScannerConnection.OnScanCompletedListener callback) {
        for (String path : paths) {
            // Unlike a phone's scanner, only the path is stored; no metadata is read from the
            // file.
            ContentValues values = new ContentValues();
            values.put("_data", path);
            Uri uri;
            try {
                uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            } catch (UnsupportedOperationException e) {
                uri = null;
            }
            Uri scanned = uri;
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> callback.onScanCompleted(path, scanned));
            }
        }
    }
}
