// Stands in for the phone's media framework behind MediaMetadataRetriever.setDataSource(path):
// the file is read (with ffprobe, see MediaInfo) when the app names it, wherever it is kept.
package stubs.host;

import android.media.MediaMetadataRetriever;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

@Implements(MediaMetadataRetriever.class)
public class MediaRetrieverStandIn extends ShadowMediaMetadataRetriever {
    @Implementation
    @Override
    protected void setDataSource(String path) {
        if (new File(path).isFile()) {
            MediaInfo.install(path, new File(path));
        }
        super.setDataSource(path);
    }
}
