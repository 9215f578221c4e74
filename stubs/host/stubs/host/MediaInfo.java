// Stands in for the phone's media framework (the codecs behind MediaPlayer, VideoView and
// MediaMetadataRetriever): what it learns from a media file or stream, read here with Debian's
// ffprobe from the file or URL the app names.
package stubs.host;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

public final class MediaInfo {
    static final List<String> PLAYABLE = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg", "mp4", "3gp", "webm", "mkv");
    private static final Map<String, Map<String, String>> probed = new HashMap<>();
    private static final Map<VideoView, String> preparedVideos = new WeakHashMap<>();

    private MediaInfo() {
    }

    /**
     * What ffprobe reads from a path or URL: "duration" in milliseconds and the "title" and
     * "album" tags it finds; null when it reads no duration. Files are read again when they
     * change.
     */
    static synchronized Map<String, String> probe(String source) {
        File file = new File(source);
        String key = file.isFile() ? source + "@" + file.lastModified() + ":" + file.length() : source;
        if (probed.containsKey(key)) {
            return probed.get(key);
        }
        Map<String, String> info = new HashMap<>();
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                    "format=duration:format_tags=title,album", "-of", "default=nw=1", source)
                    .redirectError(ProcessBuilder.Redirect.DISCARD).start();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        info.put(line.substring(0, eq).replace("TAG:", "").toLowerCase(), line.substring(eq + 1));
                    }
                }
            }
            if (!process.waitFor(30, TimeUnit.SECONDS)) {
                process.destroy();
            }
            // Only duration, title and album are read, so other retriever keys stay unset, unlike
            // on a phone.
            info.put("duration", String.valueOf(Math.round(Double.parseDouble(info.get("duration")) * 1000)));
        } catch (Exception e) {
            info = null;
        }
        // A stream that could not be read may be up later, so only files keep a failed answer.
        if (info != null || file.isFile()) {
            probed.put(key, info);
        }
        return info;
    }

    /**
     * Lets every MediaPlayer the app makes learn the duration of the file or URL it is given, as
     * the player asks for it. Robolectric forgets this after each test.
     */
    public static void installPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider(MediaInfo::forDataSource);
    }

    private static ShadowMediaPlayer.MediaInfo forDataSource(DataSource dataSource) {
        String source = ReflectionHelpers.getField(dataSource, "dataSource");
        if (source.startsWith("file:")) {
            source = Uri.parse(source).getPath();
        }
        Map<String, String> info = probe(source);
        // A preparation delay of 0 makes prepare finish at once, where a phone's player takes time
        // to read the media.
        return info == null ? null : new ShadowMediaPlayer.MediaInfo(Integer.parseInt(info.get("duration")), 0);
    }

    /**
     * Gives MediaPlayer and MediaMetadataRetriever the media info of {@code file} under the name
     * the app uses for it (a path, a file Uri or a URL).
     */
    public static void install(String pathOrUrl, File file) {
        Map<String, String> info = probe(file.getPath());
        if (info == null) {
            return;
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(pathOrUrl),
                new ShadowMediaPlayer.MediaInfo(Integer.parseInt(info.get("duration")), 0));
        ShadowMediaMetadataRetriever.addMetadata(pathOrUrl, MediaMetadataRetriever.METADATA_KEY_DURATION, info.get("duration"));
        if (info.containsKey("title")) {
            ShadowMediaMetadataRetriever.addMetadata(pathOrUrl, MediaMetadataRetriever.METADATA_KEY_TITLE, info.get("title"));
        }
    }

    /** Installs the media info of every audio and video file under {@code dir}, by path. */
    public static void installAll(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                installAll(file);
            } else if (PLAYABLE.contains(MediaStoreProvider.extension(file))) {
                install(file.getPath(), file);
            }
        }
    }

    /**
     * Prepares the VideoViews under {@code view} whose video, file or prepared listener changed
     * since they were last prepared: sets the duration and calls the prepared listener with a
     * player on that video, as a VideoView does once its player is ready.
     */
    public static void prepareVideoViews(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                prepareVideoViews(((ViewGroup) view).getChildAt(i));
            }
        }
        if (!(view instanceof VideoView)) {
            return;
        }
        ShadowVideoView shadow = Shadow.extract(view);
        String path = shadow.getVideoPath() != null ? shadow.getVideoPath() : shadow.getVideoURIString();
        MediaPlayer.OnPreparedListener listener = shadow.getOnPreparedListener();
        if (path == null || listener == null) {
            return;
        }
        // The same unchanged file and listener are not prepared twice, where a phone's VideoView
        // prepares again on each setVideoPath.
        String state = path + "@" + new File(path).lastModified() + "#" + System.identityHashCode(listener);
        if (state.equals(preparedVideos.get(view))) {
            return;
        }
        preparedVideos.put((VideoView) view, state);
        Map<String, String> info = probe(path);
        if (info == null) {
            return;
        }
        shadow.setDuration(Integer.parseInt(info.get("duration")));
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            player.prepare();
        } catch (Exception e) {
            return;
        }
        listener.onPrepared(player);
    }
}
