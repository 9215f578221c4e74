/*
 * Lists online tracks and controls one shared MediaPlayer held in MyHelper.mp, tracking the
 * playing row and the paused row in two index fields. Rows that are not yet on disk are downloaded
 * into the sound directory. A downloaded track, once applied, opens AudioCutBottomSheet with the
 * track's length, and mergeAudioFromOffset later builds an ffmpeg command that lays the track over
 * SelectImageActivity.backgroundVideoPath. onCreateView must run first, because it creates the
 * ffmpeg instance, loads its binary, and creates the sheet and the adapter used by every later
 * call. When the merge finishes, the merged file takes the background video's name and the
 * activity is closed.
 */
package com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.audio_list;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.MyHelper;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.R;
import com.teldavia.srisoftech.photo.birthday.animated.effects.music.video.status.makers.ui.select_image.SelectImageActivity;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.silvestrpredko.dotprogressbar.DotProgressBar;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists online audio, plays previews through the shared player in MyHelper.mp, downloads tracks
 * and merges the chosen track into SelectImageActivity.backgroundVideoPath.
 */
public class AudioListFragment2 extends Fragment {
    /**
     * Both are -1 when nothing is active; togglePlayback keeps them so that at most one of them
     * names a row at a time.
     */
    int playingPosition, pausedPosition;

    Context context;
    com.github.hiteshsondhi88.libffmpeg.FFmpeg ffmpeg;
    List<String> paths, names;

    AudioCutBottomSheet dialog;
    AudioListAdapter2 adapter;
    RecyclerView recyclerView;
    /**
     * Static, so it outlives this fragment; the apply step sets it and mergeAudioFromOffset reads
     * it as the audio input.
     */
    public static String selectedFilePath;

    Handler handler = new Handler();
    RelativeLayout noAudioView;


    /**
     * Returns the whole track length in milliseconds, as the cut dialog's "duration" expects.
     */
    private static int extractDurationMillis(File file) {
        // If the file has no duration metadata, extractMetadata returns null and parseLong throws
        // NumberFormatException.
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(file.getAbsolutePath());
        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            mediaMetadataRetriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The cast keeps lengths up to about 24 days, far beyond any track.
        return (int) Long.parseLong(duration);
    }

    /**
     * Hides the progress bar on either outcome. An error leaves the label at "Download" so the row
     * can be tried again, and success switches it to "Apply".
     */
    public void downloadAudio(String path, String destinationDir, String fileName, final ProgressBar progressBar,final CustomTextView actionView){
        com.androidnetworking.AndroidNetworking.download(path, destinationDir, fileName).build().startDownload(new com.androidnetworking.interfaces.DownloadListener() {
            @Override
            public void onError(ANError aNError) {
                progressBar.setVisibility(View.GONE);
                actionView.setText("Download");
            }

            @Override
            public void onDownloadComplete() {
                progressBar.setVisibility(View.GONE);
                actionView.setText("Apply");
            }
        });
    }

    /**
     * offsetSeconds is the audio start offset, passed to ffmpeg as the -ss value.
     */
    public void mergeAudioFromOffset(int offsetSeconds,CustomTextView trimButton,DotProgressBar dotProgressBar) {
        // The offset feeds the -ss placed before the audio input, so an offset of 15 makes the
        // music start 15 seconds into the track.
        mergeAudioIntoVideo(SelectImageActivity.backgroundVideoPath, selectedFilePath, String.valueOf(offsetSeconds),trimButton,dotProgressBar);
    }

    public void seekAudio(int seconds) {
        // Converts seconds to the milliseconds seekTo expects: 12 seeks to 12000.
        MyHelper.mp.seekTo(seconds * 1000);
    }



    /**
     * Has three cases: clicking the paused row resumes it, clicking the playing row pauses it, and
     * any other row replaces the player. For example, play row 2, click 2 to pause (paused=2,
     * playing=-1), click 2 to resume; clicking row 5 instead discards row 2's paused state.
     */
    public void togglePlayback(String path, int position,ProgressBar progressBar, String tvAction) {
        if (pausedPosition == position) {
            pausedPosition = -1;
            playingPosition = position;
            adapter.setPlayingPosition(playingPosition, pausedPosition);
            MyHelper.mp.start();
        } else if (playingPosition == position) {
            playingPosition = -1;
            pausedPosition = position;
            adapter.setPlayingPosition(playingPosition, pausedPosition);
            MyHelper.mp.pause();
        } else {
            playingPosition = position;
            // A row paused before no longer resumes.
            pausedPosition = -1;
            if (MyHelper.mp.isPlaying())
                MyHelper.mp.pause();
            // The old player is released before it is replaced.
            MyHelper.mp.release();
            MyHelper.mp = new MediaPlayer();
            Log.w("RobinRobin", "Path : " + path);
            Log.w("RobinRobin", "Action : " + tvAction);
            MyHelper.mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // A "Download" label means the path is remote, so the spinner stays visible until the
            // prepared listener hides it.
            if (tvAction.equals("Download")) {
                progressBar.setVisibility(View.VISIBLE);
                try {
                    MyHelper.mp.setDataSource(path);
                    MyHelper.mp.prepare();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On a playback error the player is reset, and returning false leaves handling to
                // the player's default behaviour.
                MyHelper.mp.setOnErrorListener((mp, what, extra) -> {
                    mp.reset();
                    return false;
                });
                MyHelper.mp.setOnPreparedListener(mp -> {
                    progressBar.setVisibility(View.GONE);
                    mp.start();
                });
            } else {
                progressBar.setVisibility(View.GONE);
                try {
                    MyHelper.mp.setDataSource(path);
                    MyHelper.mp.prepare();
                    MyHelper.mp.start();
                } catch (Exception e) {
                    // Nothing plays, so the row is not marked as playing.
                    playingPosition = -1;
                    e.printStackTrace();
                }
            }
            // Runs after both indices are final so the icons match the player's state.
            adapter.setPlayingPosition(playingPosition, pausedPosition);
        }
    }

    public void handleAudioAction(final int position, final String action, String path, String fileName, File file,ProgressBar progressBar,CustomTextView actionView) {
        // The adapter's label is "Apply", matched here ignoring case; any other action is treated
        // as a download.
        if (action.equalsIgnoreCase("apply")) {
            progressBar.setVisibility(View.GONE);
            selectedFilePath = file.getPath(); // Use the local file path

            Bundle args = new Bundle();
            args.putInt("duration", extractDurationMillis(file));
            // fixGap is passed through unchanged; its use lies with the dialog.
            args.putInt("fixGap", fixGap);
            dialog.setCancelable(false);
            dialog.setArguments(args);
            dialog.show(getFragmentManager(), dialog.getTag());
        } else {
           progressBar.setVisibility(View.VISIBLE);

            StringBuilder builder = new StringBuilder();
            builder.append(MyHelper.getData(MyHelper.SOUNDPATH));
            builder.append("/");

                // The directory is created before the download starts so the library has a place
                // to write fileName, the same name the adapter checks for.
                File path1 = new File(builder.toString());
                if (!path1.exists()) {
                    new File(builder.toString()).mkdirs();
                }
                downloadAudio(path,builder.toString(),fileName,progressBar,actionView);

        }
    }


    /**
     * Input 0 is the video; -ss applies only to input 1, the audio. The video stream is copied,
     * only its first video and first audio streams are mapped, and -shortest stops at the shorter
     * input. The output "…/background_video.mp4" becomes "…/background_video1.mp4", the name
     * onFinish looks for.
     */
    public void mergeAudioIntoVideo(String videoPath, String audioPath, String startTime,CustomTextView trimButton,DotProgressBar dotProgressBar) {
        trimButton.setVisibility(View.GONE);
        dotProgressBar.setVisibility(View.VISIBLE);
        ArrayList arrayList = new ArrayList();
        arrayList.add("-i");
        arrayList.add(videoPath);
        arrayList.add("-ss"); // Start time for audio trimming
        arrayList.add(startTime);
        arrayList.add("-i");
        arrayList.add(audioPath);
        arrayList.add("-c:v");
        arrayList.add("copy");
        arrayList.add("-map");
        arrayList.add("0:v:0");
        arrayList.add("-map");
        arrayList.add("1:a:0");
        arrayList.add("-shortest");
        arrayList.add(videoPath.replace(".mp4", "1.mp4"));
        Log.w("#DEBUG", "  FFMPEG  " + new Gson().toJson(arrayList));
        runFfmpeg((String[]) arrayList.toArray(new String[arrayList.size()]),trimButton,dotProgressBar);
    }

    public void runFfmpeg(String[] cmd,CustomTextView trimButton,DotProgressBar dotProgressBar) {
        try {
            // The handler's callbacks drive the UI: onFailure sets the flag that onFinish checks
            // before touching any file.
            ffmpeg.execute(cmd, new com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler() {
                // Set by onFailure, which comes before onFinish.
                boolean failed;

                @Override
                public void onFinish() {
                    Log.w("RobinRobin", "Video finished");
                    trimButton.setVisibility(View.VISIBLE);
                    dotProgressBar.setVisibility(View.GONE);
                    // Finishing the activity does not stop this method, so the file swap below
                    // still runs.
                    getActivity().finish();
                    File videoFile = new File(SelectImageActivity.backgroundVideoPath);
                    File videoDir = new File(videoFile.getParent());
                    File currentVideo = new File(videoDir, "background_video.mp4");
                    File asideVideo = new File(videoDir, "background_video2.mp4");

                    // Swaps the merged file into place: the old background_video.mp4 is moved
                    // aside, background_video1.mp4 takes its name, then the moved-aside copy is
                    // removed. If the job failed or the first rename fails nothing changes.
                    if (!failed && currentVideo.renameTo(asideVideo)) {
                        File mergedVideo = new File(videoDir, "background_video1.mp4");
                        File targetVideo = new File(videoDir, "background_video.mp4");
                        if (mergedVideo.renameTo(targetVideo) && asideVideo.exists()) {
                            asideVideo.delete();
                        }
                    }
                }

                @Override
                public void onProgress(String message) {
                    Log.w("RobinRobin", "Progress : " + message);
                }

                @Override
                public void onFailure(String message) {
                    Log.w("RobinRobin", " FFMPEG Failed : " + message);
                    failed = true;
                    // Only reports the failure; the flag above is what stops the swap.
                    Toast.makeText(getActivity(), "Could not add the music", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onStart() {
                    Log.w(" RobinRobin :", "data");
                    Log.w("RobinRobin", Calendar.getInstance().getTime().toString());
                }

                @Override
                public void onSuccess(String message) {
                    Log.w("RobinRobin", "Success : Video completed");
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            // The merge is dropped, so the trim button comes back.
            Log.e(" FFMPEG Exception : ", e.toString());
            trimButton.setVisibility(View.VISIBLE);
            dotProgressBar.setVisibility(View.GONE);
        }
    }

    public void loadFfmpegBinary() {
        try {
            // Must run before runFfmpeg can execute commands; a failed load is ignored here.
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                    super.onSuccess();
                    Log.w("RobinRobin", "Local : -> Successfull");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.magicalaudiolist_fragtment, viewGroup, false);
        context = getActivity();
        noAudioView = view.findViewById(R.id.no_audio_view);
        // Created here, so runFfmpeg and loadFfmpegBinary depend on onCreateView having run.
        ffmpeg = com.github.hiteshsondhi88.libffmpeg.FFmpeg.getInstance(getActivity());
        loadFfmpegBinary();

        // Setup RecyclerView
        recyclerView = view.findViewById(R.id.rv_audio_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        dialog = new AudioCutBottomSheet();
        // Passes this fragment to the sheet under the "OnlineAudio" label so it can reach the
        // merge and seek methods.
        dialog.setTarget("OnlineAudio", AudioListFragment2.this);

        // The adapter keeps these same list objects, so adding to them and notifying the adapter
        // changes the rows shown.
        adapter = new AudioListAdapter2(getActivity(),names,paths, this);
        recyclerView.setAdapter(adapter);

        // Show or hide the "No Audio" view based on the number of audio files
        if (adapter.getItemCount() > 0) {
            noAudioView.setVisibility(View.GONE);
        } else {
            noAudioView.setVisibility(View.VISIBLE);
        }

        return view;
    }
    int fixGap = 22;

    /**
     * Starts with empty lists and both indices at -1, so no row is highlighted before the first
     * click.
     */
    public AudioListFragment2() {
        names = new ArrayList<>();
        paths = new ArrayList<>();
        pausedPosition = -1;
        playingPosition = -1;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);
        // The shared player is paused, not released, so it stays in MyHelper.mp for the next
        // togglePlayback to release.
        if (MyHelper.mp.isPlaying()) {
            MyHelper.mp.pause();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (MyHelper.mp.isPlaying()) {
            MyHelper.mp.pause();
        }
    }
}
