/*
 * Plays audio through Android MediaPlayer objects, a main player and a background one, kept as
 * fields and mostly driven together. Three lazily built shared instances exist: instance() creates
 * no players up front but starts a worker HandlerThread, and playUrl, stop and release post
 * messages to it so player creation, preparation and teardown run there. instance2() and
 * instance3() create both players at once and are fed asset descriptors directly on the caller's
 * thread. Every start path resets a player, sets a source and calls prepareAsync, then onPrepared
 * starts it. onCompletion replays when isLooper is true and MEDIA_PLAYER_MODE is not 5 or 6.
 */
package com.android.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.StringFog;

import java.io.IOException;
import java.util.Timer;

/**
 * 音乐播放管理
 */

public class MusicPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    /**
     * Log tag used by each Log.d call in this class.
     */
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});
    /**
     * Built with isCreatePlayer false, so it owns the worker thread and creates its players only
     * when a PLAY or PLAY_LOCAL message is handled.
     */
    private static MusicPlayer mInstance = null;
    /**
     * Zero-length array used only as the monitor for the double-checked creation in all three
     * getters.
     */
    private static final byte[] lock = new byte[0];

    /**
     * Built with isCreatePlayer true; a separate object from mBGPlayer, so the two have their own
     * players, looping flag and mode.
     */
    private static MusicPlayer mTipsPlayer = null;
    private static MusicPlayer mBGPlayer = null;

    /**
     * Created and started only on the isCreatePlayer false path; messages sent to playHandler are
     * handled one at a time on this thread.
     */
    private HandlerThread playHandlerThread;
    private Handler playHandler;
    /**
     * Message codes that playHandler's handleMessage switches on.
     */
    private static final int PLAY = 101;
    private static final int STOP = 102;
    private static final int RELEASE = 103;
    private static final int ONSTOP = 104;
    private static final int PLAY_LOCAL = 105;

    private Timer mTimer = new Timer();

    /**
     * When true, onCompletion replays; playUrl(String) sets it true, the descriptor overloads set
     * it to autoReplay. It is shared by both players, so the latest call decides looping for both.
     */
    private boolean isLooper = true;
    /**
     * URL played by a PLAY message and replayed by onCompletion.
     */
    private String mCurrentUrl;
    /**
     * Status code taking the values listed below; onCompletion stops looping when it is 5 or 6.
     */
    public int MEDIA_PLAYER_MODE = 0;

//    0 - 已释放
//    1 - 已创建
//    3 - 已准备，开始播放
//    4 - 播放
//    5 - 暂停
//    6 - 停止


    public MediaPlayer mediaPlayer;
    /**
     * Started along with mediaPlayer by the PLAY and PLAY_LOCAL paths, and alone by playUrlBg.
     */
    public MediaPlayer mediaPlayerBg;
    /**
     * Main-looper handler, created only when isCreatePlayer is false; releaseMediaPlayer02 clears
     * its queue.
     */
    private Handler handler;

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two racing callers from both constructing it.
     */
    public static MusicPlayer instance() {
        if (mInstance == null) {
            synchronized (lock) {
                if (mInstance == null) {
                    mInstance = new MusicPlayer(false);
                }
            }
        }
        return mInstance;
    }

    /**
     * Unlike instance(), this one has both players ready after construction and no worker thread.
     */
    public static MusicPlayer instance2() {
        if (mTipsPlayer == null) {
            synchronized (lock) {
                if (mTipsPlayer == null) {
                    mTipsPlayer = new MusicPlayer(true);
                }
            }
        }
        return mTipsPlayer;
    }

    public static MusicPlayer instance3() {
        if (mBGPlayer == null) {
            synchronized (lock) {
                if (mBGPlayer == null) {
                    mBGPlayer = new MusicPlayer(true);
                }
            }
        }
        return mBGPlayer;
    }

    /**
     * With true, builds both players on the music stream with this object as their buffering,
     * prepared and completion listener; with false, sets up the handlers and leaves the players
     * null. Exceptions are printed and swallowed.
     */
    public MusicPlayer(boolean isCreatePlayer) {
        try {
            if (isCreatePlayer) {
                try {

                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnBufferingUpdateListener(this);// 网络流媒体的缓冲监听
                    mediaPlayer.setOnPreparedListener(this);// 其次预加载 在onPrepared()装载完毕调用start()方法
                    mediaPlayer.setOnCompletionListener(this);// 设置播放结束监听

                    mediaPlayerBg = new MediaPlayer();
                    mediaPlayerBg.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayerBg.setOnBufferingUpdateListener(this);// 网络流媒体的缓冲监听
                    mediaPlayerBg.setOnPreparedListener(this);// 其次预加载在onPrepared()装载完毕调用start()方法
                    mediaPlayerBg.setOnCompletionListener(this);// 设置播放结束监听
                    MEDIA_PLAYER_MODE = 1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                handler = new Handler(Looper.getMainLooper());
                // The thread must be started first, because createHandlerIfNeed takes its looper.
                createHandlerThreadIfNeed();
                createHandlerIfNeed();
            }
            MEDIA_PLAYER_MODE = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void createHandlerThreadIfNeed() {
        if (playHandlerThread == null) {
            // start() is required here; getLooper() in createHandlerIfNeed only returns the looper
            // of a running thread.
            playHandlerThread = new HandlerThread(StringFog.decrypt(new byte[]{}, new byte[]{}));
            playHandlerThread.start();
        }
    }


    private void createHandlerIfNeed() {
        if (playHandler == null) {
            // Bound to the worker thread's looper, so PLAY, STOP, RELEASE and PLAY_LOCAL run one
            // after another and never overlap on the players.
            playHandler = new Handler(playHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case PLAY:
                            playCurrentUrl();
                            break;
                        case STOP:
                            stopMediaPlayers();
                            break;
                        case RELEASE:
                            releaseMediaPlayer02();
                            break;
                        case PLAY_LOCAL:

                            playLocalMusic();
                            break;
                    }
                }
            };
        }
    }

    /**
     * Recreates any player nulled by STOP or RELEASE before playing from the stored file
     * descriptor.
     */
    private void playLocalMusic() {
        createPlayerIfNeed();
        playFileMusic();
    }

    /**
     * 释放资源
     */
    public void releaseMediaPlayer02() {
        // Each player is stopped, released and set to mode 0 in its own swallowed try, so a
        // failure on the first still lets the second be released.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                MEDIA_PLAYER_MODE = 0;

                if (file != null) {
                    file.close();
                    file = null;
                }
            } catch (Exception e) {
            }

        }
        // Nulled outside the try, so even after a failed stop or release the next PLAY builds a
        // fresh player.
        mediaPlayer = null;


        if (mediaPlayerBg != null) {
            try {
                mediaPlayerBg.stop();
                mediaPlayerBg.release();
                MEDIA_PLAYER_MODE = 0;

                if (file != null) {
                    file.close();
                    file = null;
                }
            } catch (Exception e) {
            }

        }
        mediaPlayerBg = null;
        // Passing null removes every pending callback and message on the main-looper handler.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 停止播放
     */
    private void stopMediaPlayers() {
        // Listeners are cleared first, so a prepare finishing or a track ending during teardown
        // cannot call start or trigger a replay.
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            try {
                // 直接调用stop
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 没有播放时调用stop会有异常IllegalStateException
            }
            // Released even when stop threw, since stop fails in states such as idle or preparing.
            mediaPlayer.release();
        }
        mediaPlayer = null;


        if (mediaPlayerBg != null) {
            mediaPlayerBg.setOnPreparedListener(null);
            mediaPlayerBg.setOnCompletionListener(null);
            try {
                // 直接调用stop
                mediaPlayerBg.stop();
            } catch (IllegalStateException e) {
                // 没有播放时调用stop会有异常IllegalStateException
            }
            mediaPlayerBg.release();
        }
        mediaPlayerBg = null;

    }

    /**
     * 播放音乐
     */
    private void playCurrentUrl() {
        // After STOP or RELEASE the fields are null, so they are rebuilt before the URL is set on
        // both.
        createPlayerIfNeed();
        playOnBothPlayers(mCurrentUrl);
    }

    /**
     * 播放音乐
     */
    private void playOnBothPlayers(String url) {
        // Each player has its own try, so an error on mediaPlayer still lets mediaPlayerBg load
        // the same URL.
        try {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // 没有播放时调用stop会有异常IllegalStateException
            }
            // reset returns the player to the idle state, the only state in which setDataSource is
            // accepted.
            mediaPlayer.reset();// 把各项参数恢复到初始状态
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 它就按照规定的流去控制音量了
            // Returns at once; playback begins later when onPrepared calls start.
            mediaPlayer.prepareAsync();// 进行缓冲

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            try {
                mediaPlayerBg.stop();
            } catch (IllegalStateException e) {
                // 没有播放时调用stop会有异常IllegalStateException
            }
            mediaPlayerBg.reset();// 把各项参数恢复到初始状态
            mediaPlayerBg.setDataSource(url);
            mediaPlayerBg.setAudioStreamType(AudioManager.STREAM_MUSIC);// 它就按照规定的流去控制音量了
            mediaPlayerBg.prepareAsync();// 进行缓冲
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Descriptor read by playFileMusic and closed on release.
     */
    private AssetFileDescriptor file;

    /**
     * 播放音乐
     */
    private void playFileMusic() {
        try {

            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + (file == null));
            // A null file returns from the whole method, so neither player is touched.
            if (file == null)
                return;
            // stop is not guarded here, so if it throws, reset and prepare are skipped for this
            // player and the outer catch prints the error.
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + (file == null));
            if (file == null)
                return;

            mediaPlayerBg.stop();
            mediaPlayerBg.reset();
            mediaPlayerBg.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayerBg.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createPlayerIfNeed() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        }

        if (mediaPlayerBg == null) {
            mediaPlayerBg = new MediaPlayer();
            mediaPlayerBg.setOnBufferingUpdateListener(this);
            mediaPlayerBg.setOnPreparedListener(this);
            mediaPlayerBg.setOnCompletionListener(this);
        }
    }

    /********  外部接口 *********/

    public void play() {
        // Sets mode 4 even when there is no player, and resumes only mediaPlayer, never
        // mediaPlayerBg.
        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            MEDIA_PLAYER_MODE = 4;
            if (mediaPlayer == null)
                return;
            mediaPlayer.start();
        } catch (Exception err) {
        }
    }

    public void playUrl(String url) {
        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            isLooper = true;
            // An empty or null URL returns after isLooper is set true but before mCurrentUrl
            // changes.
            if (TextUtils.isEmpty(url))
                return;
            mCurrentUrl = url;
            // A delay of 0 queues PLAY at once; the caller returns before any player work runs.
            playHandler.sendEmptyMessageDelayed(PLAY, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives only mediaPlayer, synchronously on the caller's thread; setDataSource reads the
     * descriptor, so the caller may close it once this returns.
     */
    public void playUrl(AssetFileDescriptor file, boolean autoReplay) {
        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + autoReplay);
            if (file == null)
                return;

            this.isLooper = autoReplay;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background-player twin of the overload above; it also overwrites the shared isLooper.
     */
    public void playUrlBg(AssetFileDescriptor file, boolean autoReplay) {
        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + autoReplay);
            if (file == null)
                return;

            this.isLooper = autoReplay;
            mediaPlayerBg.reset();
            mediaPlayerBg.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayerBg.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Mode 5 is set only after the null check, unlike play, which sets its mode first.
     */
    public void pause() {
        Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        try {
            if (mediaPlayer == null)
                return;
            MEDIA_PLAYER_MODE = 5;
            mediaPlayer.pause();

        } catch (Exception err) {
        }
    }

    /**
     * Writes the same shared mode as pause, so completion of either player then stops replaying.
     */
    public void pauseBg() {
        Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        try {
            if (mediaPlayerBg == null)
                return;
            MEDIA_PLAYER_MODE = 5;
            mediaPlayerBg.pause();
        } catch (Exception err) {
        }
    }


    public void stop() {
        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            // Mode 6 is set before STOP is queued, so a track ending before the worker handles it
            // is not replayed.
            MEDIA_PLAYER_MODE = 6;
            playHandler.sendEmptyMessage(STOP);
        } catch (Exception err) {
        }
    }

    public void release() {
        Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        try {
            // playHandler exists only on the instance() object; otherwise nothing is queued.
            if (playHandler != null) {
                playHandler.sendEmptyMessage(RELEASE);
            }
        } catch (Exception err) {
        }
    }


    /**
     * The parameter shadows the field, so whichever player finished preparing is the one started.
     */
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.start();
            MEDIA_PLAYER_MODE = 3;
        } catch (Exception err) {
        }
        Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Both replay checks run whichever player finished: with mode 4, isLooper true and both
     * players present, mediaPlayer is re-queued from mCurrentUrl and mediaPlayerBg reopens the
     * remembered raw resource.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + MEDIA_PLAYER_MODE +
                StringFog.decrypt(new byte[]{}, new byte[]{}) + isLooper);
        try {
            // 暂停或停止后不再循环播放
            if (MEDIA_PLAYER_MODE == 5 || MEDIA_PLAYER_MODE == 6)
                return;
            if (mediaPlayer != null && isLooper)
                playUrl(mCurrentUrl);

            if (mediaPlayerBg != null && isLooper)
                playFromRawFileLooper(mContext, resourceId);
        } catch (Exception err) {
        }
    }

    /**
     * Raw resource and context remembered by playFromRawFileLooper so onCompletion can reopen the
     * same sound.
     */
    private int resourceId;
    private Context mContext;

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Logs the buffering percentage reported for streamed sources.
        Log.d(TAG, percent + StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * Plays a raw resource once on mediaPlayer; the descriptor is closed right after playUrl
     * returns, since setDataSource has already read it.
     */
    public void playFromRawFile(Context context, int rawFileResId) {
        try {
            AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(rawFileResId);
            try {
                playUrl(assetFileDescriptor, false);
                assetFileDescriptor.close();
            } catch (IOException e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as playFromRawFile, but opens the file by path from the app's assets.
     */
    public void playFromRawPath(Context context, String path) {

        try {
            AssetFileDescriptor assetFileDescriptor = context.getResources().getAssets().openFd(path);
            try {
                playUrl(assetFileDescriptor, false);
                assetFileDescriptor.close();
            } catch (IOException e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Context and id are stored before playing, so each completion can reopen the resource and
     * loop it on mediaPlayerBg.
     */
    public void playFromRawFileLooper(Context context, int rawFileResId) {
        this.mContext = context;
        this.resourceId = rawFileResId;
        try {
            AssetFileDescriptor assetFileDescriptor = context.getResources().openRawResourceFd(rawFileResId);
            try {
                playUrlBg(assetFileDescriptor, true);
                assetFileDescriptor.close();
            } catch (IOException e) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
