/*
 * Checks a first launch. The device ID is 40 lowercase hex characters, the app version and
 * notification channel are registered, and the launcher intent leads from the intro screen to
 * MainActivity. That screen then posts the start page URL and shows an empty title, and the shared
 * device serial equals the stored device ID.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.PreferenceReferenceDTO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AppStartTest extends AppTestBase {

    @Test
    public void launcherIntentRegistersDeviceAndOpensMainScreenOnStartPage() {
        String deviceId = PreferenceReferenceDTO.getDeviceID(app);
        // The pattern matches the form getSHA1String produces, 40 lowercase hex digits.
        assertTrue(deviceId.matches("[0-9a-f]{40}"));
        assertEquals("1.0.0", PreferenceReferenceDTO.getAppVersion(app));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(nm.getNotificationChannel(app.getString(R.string.channel_id)));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class, launcher).setup();
        waitFor(() -> intro.get().isFinishing());
        Intent main = nextStarted();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // Switching the fee notice off before the screen is built makes it skip the dialog and
        // send the intro request straight away.
        PreferenceReferenceDTO.setNetUseAlertMsgDisp(app, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle();
        WebView web = activity.findViewById(R.id.wb_clientView);
        // The start page is loaded by posting, so the recording web view shadow records its URL.
        assertEquals("https://m.lodging-app.example/m/1.0/grp_main/main.html", shadowWeb(web).postedUrl);
        // An empty title text is how the image title option shows on the start page.
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(AppCommonClass.m_strDeviceSN, deviceId);
    }
}
