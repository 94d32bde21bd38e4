/*
 * Checks MusicPlayer's three instances. instance2 plays a raw sound once, instance3 loops a
 * background sound, and instance plays a file on its own thread, then stops and releases.
 * Robolectric's media player has no decoder, so setUp gives every source a 250 ms length. For the
 * file player, the DeviceMediaPlayer shadow makes stopping a player with no source throw, as a
 * device does.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;

import com.unity3d.player.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The host has no decoder: every source is a 250 ms clip that prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
    }

    /**
     * Runs the work queued on the main looper so preparing and starting finish before the asserts.
     */
    private void idle() {
        shadowOf(context.getMainLooper()).idle();
    }

    @Test
    public void tipsPlayerPlaysTheRawSoundOnceAndPauses() {
        MusicPlayer tips = MusicPlayer.instance2();
        tips.playFromRawFile(context, R.raw.tip_sound);
        idle();
        assertTrue(tips.mediaPlayer.isPlaying());
        // MEDIA_PLAYER_MODE 3 is the state a player reaches once playing; the file-player test
        // waits for the same value.
        assertEquals(3, tips.MEDIA_PLAYER_MODE);
        tips.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(tips.mediaPlayer).getState());

        // A second play on the same instance, by file name, starts playback again after the pause.
        tips.playFromRawPath(context, "tip_sound.wav");
        idle();
        assertTrue(tips.mediaPlayer.isPlaying());
    }

    @Test
    public void backgroundPlayerLoopsTheRawSound() {
        MusicPlayer bg = MusicPlayer.instance3();
        bg.playFromRawFileLooper(context, R.raw.tip_sound);
        idle();
        assertTrue(bg.mediaPlayerBg.isPlaying());
        // 300 ms of looper time runs past the 250 ms clip, so the player still playing shows it
        // loops.
        shadowOf(context.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        idle();
        assertTrue(bg.mediaPlayerBg.isPlaying());
        bg.pauseBg();
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(bg.mediaPlayerBg).getState());
    }

    /** A device's player: stop before any source was set throws. */
    @Implements(MediaPlayer.class)
    public static class DeviceMediaPlayer extends ShadowMediaPlayer {
        @Implementation
        @Override
        protected void _stop() {
            // Only IDLE throws, so the test fails if MusicPlayer stops a player it never gave a
            // source.
            if (getState() == State.IDLE) {
                throw new IllegalStateException("stop() in IDLE");
            }
            super._stop();
        }
    }

    @Test
    @Config(shadows = DeviceMediaPlayer.class)
    public void mainPlayerPlaysAFileOnItsThreadThenStopsAndReleases() throws Exception {
        // The raw resource is copied to a real file in the cache dir because playUrl takes a path.
        File file = new File(context.getCacheDir(), "tip_sound.wav");
        try (InputStream in = context.getResources().openRawResource(R.raw.tip_sound);
             FileOutputStream out = new FileOutputStream(file)) {
            in.transferTo(out);
        }
        MusicPlayer main = MusicPlayer.instance();
        main.playUrl(file.getPath());
        // One 5 s deadline covers both waits; the player works on its own thread, so the test
        // polls with sleeps instead of idling the looper.
        long end = System.currentTimeMillis() + 5000;
        while (main.MEDIA_PLAYER_MODE != 3 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(3, main.MEDIA_PLAYER_MODE);
        main.stop();
        while (main.mediaPlayer != null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // stop finishes by clearing the mediaPlayer field on the player's thread.
        assertNull(main.mediaPlayer);
        main.release();
    }
}
