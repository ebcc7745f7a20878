/*
 * Tests the intro screen's network retry path and the logout that follows when the same member
 * logs in on another device. An offline intro shows a retry dialog. Retrying while still offline
 * shows the dialog again, and quitting ends the app without starting another screen. Once a
 * network is up, a retry shows a toast and moves on to the main screen. kickThisDevice makes the
 * stub server report this device as logged out. Both the intro and the main screen then show a
 * dialog with a single end button that closes the app and sets the self-finish flag.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.net.ConnectivityManager;

import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.PreferenceReferenceDTO;
import com.dravitro.samak.minbakdanawa.comm.commFunc;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class IntroTest extends AppTestBase {

    /**
     * The text the stub server sends with the logout.
     */
    static final String KICKED = "다른 기기에서 같은 계정으로 로그인하여 이 기기에서는 로그아웃되었습니다.";

    private IntroActivity offlineIntro() {
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        idle();
        return intro;
    }

    /** This device's member logs in on another device. */
    private static void kickThisDevice() {
        StubServer.login("kim", AppCommonClass.m_strDeviceSN);
        // The second login uses a fresh device id, made the same way as the app's, so this
        // device's login is replaced.
        StubServer.login("kim", commFunc.getSHA1String(AppCommonClass.makeUUID()));
    }

    private static void assertKickedDialogEndsApp(Dialog d, String message) {
        assertEquals("민다", text(d, R.id.title));
        assertEquals(message, text(d, R.id.message));
        assertEquals("종료합니다", text(d, R.id.negativeButton));
        // Only the end button is offered; the positive button is hidden.
        assertFalse(shown(d, R.id.positiveButton));
    }

    @Test
    public void offlineIntroRetriesUntilOnlineOrQuits() {
        String offline = app.getString(R.string.str_alert_dialog_network_fail);
        IntroActivity intro = offlineIntro();
        Dialog retry = latestDialog();
        assertEquals(offline, text(retry, R.id.message));
        assertEquals("재시도", text(retry, R.id.positiveButton));
        click(retry, R.id.positiveButton);
        Dialog again = latestDialog();
        // A failed retry closes the old dialog and opens a new one with the same message.
        assertFalse(retry.isShowing());
        assertEquals(offline, text(again, R.id.message));
        click(again, R.id.negativeButton);
        Dialog quit = latestDialog();
        assertEquals(app.getString(R.string.str_alert_dialog_network_fail_app_quit_n_retry), text(quit, R.id.message));
        assertEquals("확인", text(quit, R.id.negativeButton));
        click(quit, R.id.negativeButton);
        // The quit dialog closes the intro after a short delay, so the clock is moved forward.
        idleFor(200);
        assertTrue(intro.isFinishing());
        assertNull(nextStarted());

        IntroActivity second = offlineIntro();
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        click(latestDialog(), R.id.positiveButton);
        assertEquals(app.getString(R.string.str_toast_network_connect_success), ShadowToast.getTextOfLatestToast());
        // Finishing happens after the connection check completes, so the test waits for it.
        waitFor(second::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void introLoggedOutByOtherDeviceInitialisesAccountAndCloses() throws Exception {
        kickThisDevice();
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        Dialog d = nextDialog(null);
        assertKickedDialogEndsApp(d, KICKED);
        click(d, R.id.negativeButton);
        waitFor(intro::isFinishing);
        // Ending the app this way also sets the self-finish flag.
        assertTrue(AppCommonClass.m_bSelfFinish);
        assertNull(nextStarted());

        // Without the server's text the fixed one is shown.
        IntroActivity other = offlineIntro();
        // The response is handed straight to the intro's handler. It reports success and the
        // logout but carries no message text.
        other.m_handlerNetInterface.obtainMessage(IntroActivity.HANDLER_MSG_DEVICE_MSG,
                new JSONObject("{response:{action_result:'success',logout_by_other:'1'}}")).sendToTarget();
        idle();
        assertKickedDialogEndsApp(latestDialog(), "다른 기기에서 이메일계정을 등록하였으므로 이 기기에서 동일 계정을 사용할 수 없습니다.");
    }

    @Test
    public void sideMenuBadgeCheckLoggedOutByOtherDeviceClosesMainScreen() {
        kickThisDevice();
        PreferenceReferenceDTO.setNetUseAlertMsgDisp(app, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Other dialogs may be open on the main screen, so the kicked dialog is found by its
        // message.
        waitFor(() -> dialogSaying(KICKED) != null);
        Dialog d = dialogSaying(KICKED);
        assertKickedDialogEndsApp(d, KICKED);
        click(d, R.id.negativeButton);
        waitFor(main::isFinishing);
        assertTrue(AppCommonClass.m_bSelfFinish);
    }

    private static Dialog dialogSaying(String message) {
        // Returns the first dialog that is still showing with this message, or null.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && message.equals(text(d, R.id.message))) return d;
        return null;
    }
}
