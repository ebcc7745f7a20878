/*
 * Checks how server error answers become dialogs on different screens, and that requests sharing a
 * network manager get separate answers. StubServer's maintenance mode, a rejected device id and a
 * pending terms agreement each produce a single-button dialog titled with the app name. The button
 * text and what it does differ by screen and error.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.PreferenceReferenceDTO;
import com.dravitro.samak.minbakdanawa.net.NetworkManagerWithCookie;
import com.dravitro.samak.minbakdanawa.net.UserSchema;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

public class ServerErrorTest extends AppTestBase {

    /**
     * Server dialogs have the app name as title, the server's message and one positive button; the
     * negative button must be hidden.
     */
    private static void assertServerDialog(Dialog d, String message, String button) {
        assertEquals("민다", text(d, R.id.title));
        assertEquals(message, text(d, R.id.message));
        assertEquals(button, text(d, R.id.positiveButton));
        assertFalse(shown(d, R.id.negativeButton));
    }

    @Test
    public void maintenanceDialogElsewhereButAppFinishAtDeviceMessage() {
        String maintenance = "서버 점검 중입니다. 잠시 후 이용해 주세요.";
        Dialog d, quit;
        // Maintenance mode stays on until cleared. The finally block clears it even if a wait
        // fails, so later tests get normal answers.
        StubServer.setMaintenance(maintenance);
        try {
            Robolectric.buildActivity(UpdateNoticeActivity.class).setup();
            // The server's dialog, then the notice's own failure dialog.
            waitFor(() -> ShadowDialog.getShownDialogs().size() == 2);
            // The first shown dialog is the server's; the last one is the notice screen's own
            // failure dialog.
            d = ShadowDialog.getShownDialogs().get(0);
            Dialog own = latestDialog();
            Robolectric.buildActivity(IntroActivity.class).setup();
            // The intro screen's dialog is taken as the one shown after own.
            quit = nextDialog(own);
        } finally {
            StubServer.setMaintenance("");
        }
        // On the update notice the maintenance message just closes with 확인, while on the intro
        // screen the same message offers only 종료합니다.
        assertServerDialog(d, maintenance, "확인");
        click(d, R.id.positiveButton);
        assertFalse(d.isShowing());
        assertServerDialog(quit, maintenance, "종료합니다");
    }

    @Test
    public void badDeviceIdEndsAppWithNewDeviceId() {
        // An id the server rejects makes the update notice show a quit dialog. Confirming it
        // finishes the screen, sets the self-finish flag, and replaces the id with a new 40-digit
        // lowercase hex one that is also saved to preferences.
        AppCommonClass.m_strDeviceSN = "not-a-device-id";
        UpdateNoticeActivity notice = Robolectric.buildActivity(UpdateNoticeActivity.class).setup().get();
        Dialog d = nextDialog(null);
        assertServerDialog(d, "기기 정보가 올바르지 않습니다. 앱을 다시 시작해 주세요.", "종료합니다");
        click(d, R.id.positiveButton);
        assertTrue(notice.isFinishing());
        assertTrue(AppCommonClass.m_bSelfFinish);
        assertTrue(AppCommonClass.m_strDeviceSN.matches("[0-9a-f]{40}"));
        assertEquals(AppCommonClass.m_strDeviceSN, PreferenceReferenceDTO.getDeviceID(app));
    }

    @Test
    public void agreementDialogClosesStackedScreens() {
        String deviceId = AppCommonClass.m_strDeviceSN;
        // Logs in with the current device id, so the id must be unchanged at the end.
        StubServer.login("park", deviceId);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Dialog d = nextDialog(null);
        // MainActivity is opened after the intro's dialog appears, so it is among the screens that
        // confirming the dialog closes.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertServerDialog(d, "박새내님, 바뀐 이용약관에 동의하신 뒤 이용해 주세요.", "확인");
        click(d, R.id.positiveButton);
        // Confirming finishes MainActivity and empties the shared activity stack, while the intro
        // screen itself is left running.
        assertTrue(main.isFinishing());
        assertTrue(AppCommonClass.m_alActivityStack.isEmpty());
        assertFalse(intro.isFinishing());
        assertEquals(deviceId, AppCommonClass.m_strDeviceSN);
    }

    @Test
    public void sharedManagerAnswersEachRequestToItsOwnListener() {
        List<String> answers = new ArrayList<>();
        // Two managers for different URLs send requests with ids 1 and 2. Each answer must reach
        // only the listener that sent its request, with that id.
        NetworkManagerWithCookie.getInstance(app, UserSchema.VersionInfoMessage.URL)
                .requestJSONWithCookie((result, id) -> answers.add("version " + id), 1);
        NetworkManagerWithCookie.getInstance(app, UserSchema.LogInBadgeCheckMessage.URL)
                .requestJSONWithCookie((result, id) -> answers.add("badge " + id), 2);
        requestsAnswered();
        // Sorted because the order in which the answers arrive is not fixed.
        Collections.sort(answers);
        assertEquals(Arrays.asList("badge 2", "version 1"), answers);
    }
}
