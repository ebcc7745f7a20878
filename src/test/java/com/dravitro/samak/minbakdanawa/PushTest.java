/*
 * Follows one push from arrival to screen. MindaFirebaseMessagingService turns the message into a
 * notification whose content intent carries the deep link. Replaying that intent in IntroActivity
 * forwards the link, title and body to MainActivity, which loads the page and starts
 * CShowPushMsgActivity to show the message in a one-button dialog. A data-only push still produces
 * a titled notification with its link.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.dravitro.samak.minbakdanawa.comm.PreferenceReferenceDTO;
import com.dravitro.samak.minbakdanawa.push.CShowPushMsgActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;
import java.util.List;

public class PushTest extends AppTestBase {

    @Test
    public void pushShowsNotificationWhoseTapOpensDeepLinkAndPushDialog() {
        String body = "여름 특가가 시작되었습니다";
        // The message has a notification body plus a data map whose deeplink_url is a full URL
        // with host.
        Robolectric.setupService(MindaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(body,
                Collections.singletonMap("deeplink_url", "https://m.lodging-app.example/m/1.0/grp_bbs/event_view.html?uid=7")));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        Notification n = all.get(0);
        // The notification is posted on the channel named by the app's channel_id string.
        assertEquals(app.getString(R.string.channel_id), n.getChannelId());
        assertEquals("민다", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(body, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The PendingIntent's saved intent is used as IntroActivity's launch intent, as a tap on
        // the notification would deliver it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class, tap).setup();
        // Intro forwards to MainActivity and finishes, possibly after a delay, so the test waits
        // for finishing.
        waitFor(() -> intro.get().isFinishing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("/m/1.0/grp_bbs/event_view.html?uid=7", main.getStringExtra("deeplink_url"));
        assertEquals("민다", main.getStringExtra("Push_Title"));
        assertEquals(body, main.getStringExtra("Push_Msg"));

        // Turns off the fee notice so no startup dialog competes with the push dialog.
        PreferenceReferenceDTO.setNetUseAlertMsgDisp(app, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle();
        WebView web = activity.findViewById(R.id.wb_clientView);
        assertEquals("https://m.lodging-app.example/m/1.0/grp_bbs/event_view.html?uid=7", shadowWeb(web).postedUrl);
        Intent push = nextStarted();
        assertEquals(CShowPushMsgActivity.class.getName(), push.getComponent().getClassName());

        CShowPushMsgActivity shown = Robolectric.buildActivity(CShowPushMsgActivity.class, push).setup().get();
        idle();
        Dialog d = latestDialog();
        assertTrue(d.isShowing());
        assertEquals("민다", text(d, R.id.title));
        assertEquals(body, text(d, R.id.message));
        assertEquals("확인", text(d, R.id.positiveButton));
        click(d, R.id.positiveButton);
        // Confirming the push dialog finishes the screen that showed it.
        assertTrue(shown.isFinishing());

        // A data-only push has no notification part: it is still shown, with its link.
        nm.cancelAll();
        // A null body means the message has no notification part, only data.
        Robolectric.setupService(MindaFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(null,
                Collections.singletonMap("deeplink_url", "https://m.lodging-app.example/m/1.0/grp_bbs/event_view.html?uid=8")));
        n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("민다", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(shadowOf(n.contentIntent).getSavedIntent().getStringExtra("deeplink_url").endsWith("uid=8"));
    }
}
