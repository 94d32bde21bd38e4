/*
 * Checks MusicNotification, an ongoing status notification. The tests cover the text it shows from
 * HTML, its flags, text updates, a tap on its home area that opens UnityPlayerActivity, and a
 * rebuild that comes at every hundredth update. setUp initialises AdTool against a BackendServer
 * and sets UnityPlayerActivity.isAdInit; tearDown resets that flag because it is static. The shown
 * text is read by inflating the posted notification's RemoteViews into a throwaway FrameLayout and
 * reading its tv_desc view.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.appbox.backend.BackendServer;
import com.lannevel.adx.sdk.AdTool;
import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StatusNotificationTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        // the ads started, and the exchange's settings (its flag) from the backend stand-in
        BackendServer backend = BackendServer.start(0);
        AdTool.getAdTool().init(context);
        System.clearProperty(BackendServer.URL_PROPERTY);
        backend.stop();
        UnityPlayerActivity.isAdInit = true;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() {
        UnityPlayerActivity.isAdInit = false;
    }

    /**
     * The notification currently posted under MusicNotification's fixed id.
     */
    private Notification posted() {
        return shadowOf(manager).getNotification(MusicNotification.showNavNotificationId);
    }

    private String shownText() {
        Notification n = posted();
        FrameLayout parent = new FrameLayout(context);
        // apply inflates the RemoteViews as the user would see them, so the markup is already
        // rendered: "<b>Coins</b> 120" reads back as "Coins 120".
        return ((TextView) n.contentView.apply(context, parent).findViewById(R.id.tv_desc)).getText().toString();
    }

    @Test
    public void postedUpdatedAndTapOpensTheGame() {
        MusicNotification.onShowNotification(context, "<b>Coins</b> 120");
        assertEquals("Coins 120", shownText());
        Notification n = shadowOf(manager).getNotification(MusicNotification.showNavNotificationId);
        // Exactly these two flags are set, so the user cannot clear the notification.
        assertEquals(Notification.FLAG_NO_CLEAR | Notification.FLAG_ONGOING_EVENT, n.flags);
        shadowOf(context.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After five seconds of main-looper work have run, still only one notification is posted.
        assertEquals(1, shadowOf(manager).size());

        MusicNotification.updateData("Coins 150");
        assertEquals("Coins 150", shownText());

        MusicNotification.updateClick(context, true);
        // The notification is fetched again after updateClick, so the click below goes to the
        // views of the newly posted one.
        n = shadowOf(manager).getNotification(MusicNotification.showNavNotificationId);
        FrameLayout parent = new FrameLayout(context);
        n.contentView.apply(context, parent).findViewById(R.id.lay_home).performClick();
        // The click fires the notification's pending intent, which Robolectric records as a
        // started activity.
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void rebuiltFromScratchAfterAHundredUpdates() {
        // A rebuild creates the channel again: delete it to see when that happens.
        MusicNotification.showNotification(context, "start");
        // Only one channel exists at this point, so index 0 is the one MusicNotification created.
        String channel = shadowOf(manager).getNotificationChannels().get(0).getId();
        manager.deleteNotificationChannel(channel);
        // The count carries over from earlier updates in this process: run to the next rebuild first.
        for (int i = 0; i < 100 && shadowOf(manager).isChannelDeleted(channel); i++) {
            MusicNotification.updateData("warm up");
        }
        // Now just past a rebuild, so deleting the channel again means only the next rebuild can
        // bring it back.
        manager.deleteNotificationChannel(channel);
        // Updates 1 to 99 stay below the next rebuild: the text changes each time while the
        // channel stays deleted.
        for (int i = 1; i < 100; i++) {
            MusicNotification.updateData("update " + i);
        }
        assertTrue(shadowOf(manager).isChannelDeleted(channel));
        assertEquals("update 99", shownText());
        // The hundredth update rebuilds and recreates the channel; the 101st is an ordinary update
        // again.
        MusicNotification.updateData("update 100");
        assertFalse(shadowOf(manager).isChannelDeleted(channel));
        assertEquals("update 100", shownText());
        MusicNotification.updateData("update 101");
        assertEquals("update 101", shownText());
    }
}
