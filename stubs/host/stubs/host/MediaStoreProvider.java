// Stands in for the phone's media provider (MediaStore, authority "media"): its images, audio
// and files tables, made on each call from the real files under the device's external storage,
// and the Files delete, which removes the file; a Files insert (what the media scanner does) adds
// a file kept elsewhere.
package stubs.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    private static final List<String> IMAGES = Arrays.asList("jpg", "jpeg", "png", "webp", "gif", "bmp");
    private static final List<String> AUDIO = Arrays.asList("mp3", "m4a", "aac", "wav", "ogg");
    private static final String[] MIME_TYPES = {"jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png",
            "webp", "image/webp", "gif", "image/gif", "bmp", "image/bmp", "mp3", "audio/mpeg", "m4a", "audio/mp4",
            "aac", "audio/aac", "wav", "audio/x-wav", "ogg", "audio/ogg", "mp4", "video/mp4"};
    private static final List<String> FILE_COLUMNS = Arrays.asList("_id", "_data", "_display_name", "title", "_size",
            "date_added", "date_modified", "mime_type", "bucket_id", "bucket_display_name");
    private static final List<String> IMAGE_COLUMNS = Arrays.asList("datetaken", "latitude", "longitude");
    private static final List<String> AUDIO_COLUMNS = Arrays.asList("album", "album_id", "duration");
    private static final Pattern SELECTION = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");
    private static final Pattern ORDER = Pattern.compile("\\s*(\\w+)(?:\\s+(ASC|DESC))?\\s*", Pattern.CASE_INSENSITIVE);

    /** Row ids and album ids in the order the files were first seen, as the provider's scan gives them. */
    private final Map<String, Long> ids = new HashMap<>();
    private final Map<String, Long> albumIds = new HashMap<>();
    /** Files inserted into the Files table from outside the device's external storage. */
    private final List<File> inserted = new ArrayList<>();

    static String extension(File file) {
        String name = file.getName();
        return name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Map<String, Object>> rows = rows(uri, selection, selectionArgs);
        List<String> tableColumns = new ArrayList<>(FILE_COLUMNS);
        tableColumns.addAll(table(uri).equals("images") ? IMAGE_COLUMNS : table(uri).equals("audio") ? AUDIO_COLUMNS : new ArrayList<>());
        if (sortOrder != null) {
            Comparator<Map<String, Object>> order = null;
            for (String term : sortOrder.split(",")) {
                Matcher m = ORDER.matcher(term);
                if (!m.matches() || !tableColumns.contains(m.group(1))) {
                    throw new IllegalArgumentException("Unsupported sort order: " + sortOrder);
                }
                String column = m.group(1);
                Comparator<Map<String, Object>> byColumn = (a, b) -> compare(a.get(column), b.get(column));
                if ("DESC".equalsIgnoreCase(m.group(2))) {
                    byColumn = byColumn.reversed();
                }
                order = order == null ? byColumn : order.thenComparing(byColumn);
            }
            rows.sort(order);
        }
        String[] columns = projection != null ? projection : tableColumns.toArray(new String[0]);
        for (String column : columns) {
            if (!tableColumns.contains(column)) {
                throw new IllegalArgumentException("no such column: " + column);
            }
        }
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleted = 0;
        for (Map<String, Object> row : rows(uri, selection, selectionArgs)) {
            if (new File((String) row.get("_data")).delete()) {
                deleted++;
            }
        }
        return deleted;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!table(uri).equals("file") || !new File(values.getAsString("_data")).isFile()) {
            throw new UnsupportedOperationException("insert " + uri);
        }
        File file = new File(values.getAsString("_data"));
        if (!inserted.contains(file)) {
            inserted.add(file);
        }
        return ContentUris.withAppendedId(uri, (Long) row("file", file).get("_id"));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update " + uri);
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        // As in SQLite, NULL sorts before any value.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return ((Comparable<Object>) a).compareTo(b);
    }

    /** The table a content Uri names: "images", "audio" or "file". */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() == 3 && segments.get(2).equals("media") && (segments.get(1).equals("images") || segments.get(1).equals("audio"))) {
            return segments.get(1);
        }
        if (segments.size() == 2 && segments.get(1).equals("file")) {
            return "file";
        }
        throw new IllegalArgumentException("Unknown URL " + uri);
    }

    private List<Map<String, Object>> rows(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), files);
        for (File file : inserted) {
            if (file.isFile() && !files.contains(file)) {
                files.add(file);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        String column = null;
        if (selection != null) {
            Matcher m = SELECTION.matcher(selection);
            if (!m.matches() || selectionArgs == null || selectionArgs.length != 1) {
                throw new IllegalArgumentException("Unsupported selection: " + selection);
            }
            column = m.group(1);
        }
        for (File file : files) {
            String ext = extension(file);
            if (table.equals("file") || (table.equals("images") ? IMAGES : AUDIO).contains(ext)) {
                Map<String, Object> row = row(table, file);
                if (column == null || selectionArgs[0].equals(String.valueOf(row.get(column)))) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else {
                files.add(child);
            }
        }
    }

    private Map<String, Object> row(String table, File file) {
        String path = file.getAbsolutePath();
        String name = file.getName();
        String ext = extension(file);
        Map<String, Object> row = new HashMap<>();
        Long id = ids.get(path);
        if (id == null) {
            id = ids.size() + 1L;
            ids.put(path, id);
        }
        row.put("_id", id);
        row.put("_data", path);
        row.put("_display_name", name);
        row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        row.put("_size", file.length());
        row.put("date_added", file.lastModified() / 1000);
        row.put("date_modified", file.lastModified() / 1000);
        int mime = Arrays.asList(MIME_TYPES).indexOf(ext);
        row.put("mime_type", mime % 2 == 0 ? MIME_TYPES[mime + 1] : null);
        File folder = file.getParentFile();
        row.put("bucket_id", (long) folder.getPath().toLowerCase(Locale.ROOT).hashCode());
        row.put("bucket_display_name", folder.getName());
        if (table.equals("images")) {
            row.put("datetaken", file.lastModified());
            row.put("latitude", null);
            row.put("longitude", null);
        } else if (table.equals("audio")) {
            Map<String, String> info = MediaInfo.probe(path);
            // Without an album tag the folder name is the album, as the phone's scanner does.
            String album = info != null && info.containsKey("album") ? info.get("album") : folder.getName();
            if (info != null && info.containsKey("title")) {
                row.put("title", info.get("title"));
            }
            row.put("album", album);
            Long albumId = albumIds.get(album);
            if (albumId == null) {
                albumId = albumIds.size() + 1L;
                albumIds.put(album, albumId);
            }
            row.put("album_id", albumId);
            row.put("duration", info != null ? Long.parseLong(info.get("duration")) : null);
        }
        return row;
    }
}
