/*
 * Checks that MQUtils.startMQ opens MQConversationActivity for the device's visitor id, sending it
 * to the given group only when one is named. It also checks that the chat starts MeiQiaService and
 * stops it once destroyed. The chat screen's first content view is a TextView, and shown reads its
 * text to see which visitor and group the request carried.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.g.is.AConfig;
import com.meiqia.core.MeiQiaService;
import com.meiqia.meiqiasdk.activity.MQConversationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MQUtilsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Reads the text of the first child under the content root, where the chat activity shows its
     * visitor and group.
     */
    private static String shown(Activity chat) {
        ViewGroup content = chat.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void chatOpensForTheVisitorInItsGroupAndClosesItsServiceWhenLeft() {
        // A started activity is needed for startMQ's launch to be recorded; the request is then
        // read back from its shadow.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MQUtils.startMQ("vip", "Ann", "20", "female");

        Intent request = shadowOf(game).getNextStartedActivity();
        assertEquals(MQConversationActivity.class.getName(), request.getComponent().getClassName());
        // The recorded intent is built into a real activity, since Robolectric does not start the
        // next activity by itself.
        ActivityController<MQConversationActivity> chat = Robolectric.buildActivity(MQConversationActivity.class, request).setup();
        String shown = shown(chat.get());
        assertTrue(shown, shown.startsWith("visitor: " + AConfig.getDeviceID() + "\ngroup: vip (REDIRECT_GROUP)"));
        assertEquals(MeiQiaService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Taking the chat through pause, stop and destroy must stop the service it started.
        chat.pause().stop().destroy();
        assertEquals(MeiQiaService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutAGroupTheChatIsNotRedirected() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty group leaves out the group line altogether, so the chat is not redirected.
        MQUtils.startMQ("", "Ann", "20", "female", "player-7");

        Intent request = shadowOf(game).getNextStartedActivity();
        String shown = shown(Robolectric.buildActivity(MQConversationActivity.class, request).setup().get());
        assertFalse(shown, shown.contains("group:"));
        assertTrue(shown, shown.startsWith("visitor: " + AConfig.getDeviceID()));
    }
}
