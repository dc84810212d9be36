/*
 * Imitates an audio player without decoding or outputting any sound. The position is worked out
 * from SystemClock uptime against startedAt, and the end of the track is a main-thread runnable
 * posted for the remaining time and posted again on start and seek. Each setAudioPath stops the
 * current track, then reads the playlist on a background thread, and it drops the result if
 * another path has been set in the meantime. The Context given to the constructor is ignored.
 */
package com.pili.pldroid.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * STAND-IN for the PLDroid audio player, which no registry serves and which would decode and play
 * sound. It reads the HLS playlist it is given (http, or file: for a cached copy whose segments
 * must be on disk) and learns the length from its #EXTINF lines; then it reports prepared, moves
 * its position with the clock while playing, pauses, seeks, and reports completion at the end, or
 * an error (-10000, -5) when the playlist can't be read. Callbacks come on the main thread.
 */
public class AudioPlayer implements IMediaPlayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;

    private String path;
    private long duration;
    private boolean prepared;
    private boolean playWhenPrepared;
    private boolean playing;
    private long position;
    private long startedAt;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            position = duration;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(AudioPlayer.this);
            }
        }
    };

    public AudioPlayer(Context context) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    /**
     * The options are ignored entirely, so nothing set here changes how this stub behaves, unlike
     * the real player, which applies them.
     */
    public void setAVOptions(AVOptions options) {
    }

    public void setAudioPath(final String audioPath) {
        stopPlayback();
        path = audioPath;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onInfoListener != null && audioPath.equals(path)) {
                    onInfoListener.onInfo(AudioPlayer.this, MEDIA_INFO_BUFFERING_START, 0);
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long length = readLength(audioPath);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!audioPath.equals(path)) {
                            return;
                        }
                        if (length < 0) {
                            if (onErrorListener != null) {
                                onErrorListener.onError(AudioPlayer.this, -10000, -5);
                            }
                            return;
                        }
                        duration = length;
                        prepared = true;
                        if (onInfoListener != null) {
                            onInfoListener.onInfo(AudioPlayer.this, MEDIA_INFO_BUFFERING_END, 0);
                        }
                        if (onPreparedListener != null) {
                            onPreparedListener.onPrepared(AudioPlayer.this);
                        }
                        if (playWhenPrepared) {
                            start();
                        }
                    }
                });
            }
        }, "AudioPlayer").start();
    }

    /**
     * The playlist's length in ms, or -1 when it (or a cached segment) can't be read.
     */
    static long readLength(String audioPath) {
        try {
            Reader reader;
            String folder = null;
            if (audioPath.startsWith("file:")) {
                File file = new File(audioPath.replaceFirst("^file:/*", "/"));
                folder = file.getParent();
                reader = new FileReader(file);
            } else {
                HttpURLConnection connection = (HttpURLConnection) new URL(audioPath).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return -1;
                }
                reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            }
            BufferedReader in = new BufferedReader(reader);
            double seconds = 0;
            boolean playlist = false;
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("#EXTM3U")) {
                    playlist = true;
                } else if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8).split(",")[0]);
                } else if (folder != null && line.length() > 0 && !line.startsWith("#")) {
                    File segment = line.startsWith("file:") ? new File(line.replaceFirst("^file:/*", "/"))
                            : new File(folder, line);
                    if (!segment.isFile()) {
                        in.close();
                        return -1;
                    }
                }
            }
            in.close();
            return playlist ? (long) (seconds * 1000) : -1;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    public void start() {
        if (!prepared) {
            playWhenPrepared = true;
            return;
        }
        if (!playing) {
            playing = true;
            startedAt = SystemClock.uptimeMillis() - position;
            handler.removeCallbacks(complete);
            handler.postDelayed(complete, Math.max(0, duration - position));
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(complete);
        }
        playWhenPrepared = false;
    }

    public void seekTo(long msec) {
        position = Math.max(0, Math.min(msec, duration > 0 ? duration : msec));
        if (playing) {
            startedAt = SystemClock.uptimeMillis() - position;
            handler.removeCallbacks(complete);
            handler.postDelayed(complete, Math.max(0, duration - position));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return playing ? Math.min(SystemClock.uptimeMillis() - startedAt, duration) : position;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    public void stopPlayback() {
        handler.removeCallbacks(complete);
        playing = false;
        prepared = false;
        playWhenPrepared = false;
        position = 0;
        duration = 0;
        path = null;
    }
}
