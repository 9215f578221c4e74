/*
 * Lists the device's audio tracks from MediaStore whose length is at least minDuration seconds and
 * under seven minutes. It plays one track at a time through the shared MyHelper.mp player, and
 * uses ffmpeg to replace the background video's soundtrack with the chosen track from a picked
 * start offset. LoadAudioTask fills audioItems off the main thread and then creates the adapter.
 * Row taps reach togglePlayback, which updates playingIndex, pausedIndex and selectedItem.
 * openCutSheet then shows the AudioCutBottomSheet, whose callbacks seekAudio and trimAudio act on
 * selectedItem. When the ffmpeg job finishes, the activity closes and the output file is renamed
 * over background_video.mp4. The selected track's path and duration are saved across recreation.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.select_image.SelectImageActivity;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class AudioListFragment extends Fragment {
    RecyclerView recyclerView;
    AudioCutBottomSheet cutSheet;
    RelativeLayout noAudioView;
    Context context;
    Cursor cursor;
    Uri mediaUri;
    /**
     * Base URI for album art; each track's album id is appended to it to form that track's art
     * URI.
     */
    Uri albumArtUri = Uri.parse("content://media/external/audio/albumart");
    AudioListAdapter adapter;
    Handler handler = new Handler();
    ArrayList<AudioItem> audioItems = new ArrayList<>();
    AudioItem selectedItem;
    ContentResolver contentResolver;

    FFmpeg ffmpeg;
    /**
     * Lower bound in seconds for listed tracks. The pager adapter sets it before this fragment's
     * view, and so the load, is created.
     */
    int minDuration = 22;

    public void setMinDuration(int minDuration) {
        this.minDuration = minDuration;
    }

    /**
     * roundOffset is the sheet's start thumb in seconds. selectedItem must already be set, either
     * by togglePlayback or from restored state.
     */
    public void trimAudio(int roundOffset, CustomTextView trimButton, DotProgressBar progressBar) {
        Log.w("MiloMilo", "Video File : " + SelectImageActivity.backgroundVideoPath);
        Log.w("MiloMilo", "Audio Path : " + selectedItem.path);
        Log.w("MiloMilo", "Audio Time : " + roundOffset);
        cutVideoWithAudio(SelectImageActivity.backgroundVideoPath,
                selectedItem.path, String.valueOf(roundOffset), trimButton, progressBar);
    }

    public void seekAudio(int minValue) {
        // Converts seconds to the player's milliseconds; for example a start of 12 seeks to 12000.
        MyHelper.mp.seekTo(minValue * 1000);
    }

    @SuppressLint("WrongConstant")
    public void updateEmptyView() {
        // Swaps the list for the empty-state view only when nothing passed the filter; the list is
        // loaded once per view.
        if (audioItems.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            noAudioView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * At most one of these two indices is non-negative at any time; -1 means no such row.
     */
    int pausedIndex = -1;
    int playingIndex = -1;

    /**
     * Example: tapping row 3 starts it; tapping 3 again pauses it; a third tap resumes it. Tapping
     * row 5 while row 3 is paused builds a new player for row 5.
     */
    public void togglePlayback(int position) {

        if (pausedIndex == position) {

            pausedIndex = -1;
            playingIndex = position;
            adapter.setPlayingPosition(playingIndex, -1);
            MyHelper.mp.start();

        } else if (playingIndex == position) {

            playingIndex = -1;
            pausedIndex = position;
            adapter.setPlayingPosition(-1, pausedIndex);
            MyHelper.mp.pause();

        } else {

            // A different row: the old player is paused and released, then replaced by a new
            // instance for the chosen file; a row paused before no longer resumes.
            playingIndex = position;
            pausedIndex = -1;

            if (MyHelper.mp.isPlaying()) {
                MyHelper.mp.pause();
            }

            try {
                MyHelper.mp.release();
                MyHelper.mp = new MediaPlayer();
                // selectedItem changes only in this branch, so pausing and resuming keep the same
                // track selected for the cut sheet.
                selectedItem = audioItems.get(position);
                MyHelper.mp.setDataSource(selectedItem.getPath());
                MyHelper.mp.prepare();
                MyHelper.mp.start();
                adapter.setPlayingPosition(playingIndex, pausedIndex);
            } catch (IOException e) {
                // Nothing plays, so the row is not taken as playing.
                playingIndex = -1;
                e.printStackTrace();
            }
        }
    }

    /**
     * Track length comes from selectedItem. Duration is passed in milliseconds and fixGap in
     * seconds, as AudioCutBottomSheet reads them.
     */
    public void openCutSheet(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("duration",selectedItem.getDuration());
        bundle.putInt("fixGap",minDuration);
        // A non-cancelable sheet ignores back presses and touches outside it, so only its close or
        // trim path ends it.
        cutSheet.setCancelable(false);
        cutSheet.setArguments(bundle);
        // The same sheet instance created in onCreateView is shown again on each call, with new
        // arguments.
        cutSheet.show(getFragmentManager(), cutSheet.getTag());
    }

    public void cutVideoWithAudio(String videoFile, String audioFile, String trimOffset, CustomTextView trimButton, DotProgressBar progressBar) {
        trimButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        ArrayList<String> command = new ArrayList<>();
        command.add("-i");
        command.add(videoFile);
        // Because -ss comes before the second -i, it seeks the audio input to trimOffset seconds.
        // The video stream is copied unchanged from input 0, the first audio stream comes from
        // input 1, and -shortest ends the output at the shorter of the two.
        command.add("-ss");
        command.add(trimOffset);
        command.add("-i");
        command.add(audioFile);
        command.add("-c:v");
        command.add("copy");
        command.add("-map");
        command.add("0:v:0");
        command.add("-map");
        command.add("1:a:0");
        command.add("-shortest");
        // The output sits beside the input with "1" before the extension, e.g.
        // background_video.mp4 becomes background_video1.mp4. String.replace changes every ".mp4"
        // in the path, not only the last one.
        command.add(videoFile.replace(".mp4", "1.mp4"));
        Log.w("#DEBUG", "  FFMPEG  " + new com.google.gson.Gson().toJson(command));
        try {
            executeFfmpeg(command.toArray(new String[command.size()]), trimButton, progressBar);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * execute returns at once and the job runs in the background; the handler's callbacks report
     * its progress and end.
     */
    public void executeFfmpeg(String[] cmd, CustomTextView trimButton, DotProgressBar progressBar) {
        try {
            ffmpeg.execute(cmd, new com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler() {
                // Set by onFailure, which comes before onFinish.
                boolean failed;

                public void onFinish() {
                    Log.w("MiloMilo", "Video finished");
                    trimButton.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    // The activity closes whether or not the job failed; the file swap below does
                    // not depend on it.
                    getActivity().finish();

                    // Swap the new output into place of the background video
                    File videoFileOld = new File(SelectImageActivity.backgroundVideoPath);
                    // The swap uses fixed names in the video's folder. It matches the ffmpeg
                    // output only when the background video is named background_video.mp4, whose
                    // output is then background_video1.mp4.
                    File videoDir = new File(videoFileOld.getParent());
                    File currentVideo = new File(videoDir, "background_video.mp4");
                    File asideVideo = new File(videoDir, "background_video2.mp4");
                    // Old video moved aside first so the new output can take its name; the aside
                    // copy is deleted only if both renames succeed. A failed job leaves the files
                    // as they are.
                    boolean isSuccess = !failed && currentVideo.renameTo(asideVideo);
                    File mergedVideo = new File(videoDir, "background_video1.mp4");
                    File targetVideo = new File(videoDir, "background_video.mp4");
                    if (isSuccess && mergedVideo.renameTo(targetVideo) && asideVideo.exists()) {
                        asideVideo.delete();
                    }

                }

                public void onProgress(String message) {
                    Log.w("MiloMilo", "Progress : " + message);
                }

                public void onFailure(String message) {
                    Log.w("MiloMilo", " FFMPEG Failed : " + message);
                    failed = true;
                    // Shown on the activity even though onFinish will close it right after.
                    Toast.makeText(getActivity(), "Could not add the music", Toast.LENGTH_SHORT).show();
                }

                public void onStart() {
                    Log.w(" MiloMilo :", "data");
                    Log.w("MiloMilo", Calendar.getInstance().getTime().toString());
                }

                public void onSuccess(String message) {
                    Log.w("MiloMilo", "Success : Video completed");
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // Only one ffmpeg job can run at a time; a second request is logged and dropped, and
            // the trim button comes back.
            Log.e(" FFMPEG Exception : ", e.toString());
            trimButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the ffmpeg binary each time the view is created. Success is only logged, and the
     * failure callback does nothing.
     */
    public void loadFfmpeg() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.w("MiloMilo", "Local : -> Successfull");
                }

                @Override
                public void onFailure() {
                }
            });
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.magicalaudiolist_fragtment, container, false);
        // A restored cut sheet trims the track chosen before the recreation.
        if (savedInstanceState != null && savedInstanceState.getString("selectedPath") != null) {
            // The restored item holds only a path and a duration, which is all that openCutSheet
            // and trimAudio read; name, art and album stay null.
            selectedItem = new AudioItem(null, savedInstanceState.getString("selectedPath"), savedInstanceState.getInt("selectedDuration"), null, null);
        }

        context = getActivity();
        noAudioView = view.findViewById(R.id.no_audio_view);
        ffmpeg = FFmpeg.getInstance(getActivity());
        loadFfmpeg();
        recyclerView = view.findViewById(R.id.rv_audio_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // A new sheet is made for each view. setTarget links it to this fragment so its seek and
        // trim calls come back here.
        cutSheet = new AudioCutBottomSheet();
        cutSheet.setTarget("LocalAudio", this);
        // The adapter is created only when this task finishes, in onPostExecute.
        new LoadAudioTask().execute();
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedItem != null) {
            outState.putString("selectedPath", selectedItem.path);
            outState.putInt("selectedDuration", selectedItem.duration);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops any pending messages posted to handler before the fragment goes away.
        handler.removeCallbacksAndMessages(null);
        if (MyHelper.mp.isPlaying())
            MyHelper.mp.pause();

    }

    @Override
    public void onPause() {
        super.onPause();
        if (MyHelper.mp.isPlaying())
            MyHelper.mp.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming also pauses, so returning to the screen never restarts playback by itself.
        if (MyHelper.mp.isPlaying())
            MyHelper.mp.pause();
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadAudioTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Uses the context set in onCreateView, before this task was started.
            contentResolver = context.getContentResolver();
            mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            cursor = contentResolver.query(mediaUri, null, null, null, null);
            // A null cursor leaves audioItems empty, so onPostExecute shows the empty-state view.
            if (cursor == null) {

            } else {
                while (cursor.moveToNext()) {
                    int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
                    int tempDuration = duration / 1000;
                    // Keeps tracks with minDuration <= seconds < 420, using whole seconds. With
                    // minDuration 22, a 21.9 s track (21) is dropped, a 419.5 s track (419) is
                    // kept, and a 420 s track is dropped.
                    if (!(tempDuration < minDuration || tempDuration >= 7 * 60)) {

                        audioItems.add(new AudioItem(
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DISPLAY_NAME)),
                                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA)),
                                duration,
                                ContentUris.withAppendedId(
                                        albumArtUri, cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.ALBUM_ID))),
                                cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM))));
                    }
                }
                // Closed once every row has been read, because the cursor is not used after this
                // loop.
                cursor.close();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            // Runs on the main thread, so the views can be changed here after the background
            // query.
            updateEmptyView();
            adapter = new AudioListAdapter(getActivity(), audioItems, AudioListFragment.this);
            recyclerView.setAdapter(adapter);
        }
    }
}
