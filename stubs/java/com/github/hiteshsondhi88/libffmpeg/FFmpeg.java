// Stands in for FFmpeg of FFmpegAndroid (com.github.hiteshsondhi88.libffmpeg), whose bundled
// Android device binaries cannot run on this host: the commands go to the host's own `ffmpeg`
// (found on PATH), one at a time on a worker thread, with every callback posted to the main looper.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Process process;
    private boolean running;

    private FFmpeg() {
    }

    /**
     * The context goes unused here, since the stub runs the ffmpeg found on PATH rather than a
     * binary bundled with the app.
     */
    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    /** Reports success when `ffmpeg -version` runs and exits with status 0. */
    public void loadBinary(FFmpegLoadBinaryResponseHandler handler) throws FFmpegNotSupportedException {
        mainHandler.post(handler::onStart);
        new Thread(() -> {
            boolean ok;
            try {
                Process p = new ProcessBuilder("ffmpeg", "-version").redirectErrorStream(true).start();
                p.getOutputStream().close();
                p.getInputStream().transferTo(java.io.OutputStream.nullOutputStream());
                ok = p.waitFor() == 0;
            } catch (IOException | InterruptedException e) {
                ok = false;
            }
            mainHandler.post(ok ? handler::onSuccess : handler::onFailure);
            mainHandler.post(handler::onFinish);
        }, "ffmpeg-load").start();
    }

    /**
     * Runs `ffmpeg` with the given arguments. Each output line goes to onProgress; the exit status
     * picks onSuccess or onFailure, which get the whole output; onFinish comes last.
     */
    public synchronized void execute(String[] cmd, ExecuteBinaryResponseHandler handler) throws FFmpegCommandAlreadyRunningException {
        if (running) {
            throw new FFmpegCommandAlreadyRunningException("FFmpeg command is already running, you are only allowed to run single command at a time");
        }
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(Arrays.asList(cmd));
        running = true;
        mainHandler.post(handler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            int status;
            try {
                Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
                synchronized (this) {
                    process = p;
                }
                // No answer to ffmpeg's prompts: stdin is closed at once.
                p.getOutputStream().close();
                BufferedReader reader = new BufferedReader(new InputStreamReader(p.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    String progress = line;
                    output.append(line).append('\n');
                    mainHandler.post(() -> handler.onProgress(progress));
                }
                status = p.waitFor();
            } catch (IOException | InterruptedException e) {
                output.append(e);
                status = -1;
            }
            synchronized (this) {
                process = null;
                running = false;
            }
            String result = output.toString();
            boolean ok = status == 0;
            mainHandler.post(() -> {
                if (ok) {
                    handler.onSuccess(result);
                } else {
                    handler.onFailure(result);
                }
                handler.onFinish();
            });
        }, "ffmpeg-execute").start();
    }

    /** Stops the running command, if any; its handler then hears onFailure and onFinish. */
    public synchronized boolean killRunningProcesses() {
        if (process == null) {
            return false;
        }
        process.destroy();
        return true;
    }
}
