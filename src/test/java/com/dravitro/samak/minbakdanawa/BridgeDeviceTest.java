/*
 * Tests the bridge calls that a settings page in a titled web screen uses to read and change
 * device state. Each test first runs openSettingPage. Bridge calls then fill a placeholder in a
 * javascript template and load the result into the web view, and lastJs reads back the last URL
 * that was loaded. The tests cover the stored push setting and its confirm dialog, a phone number
 * and ICCID that only the app's own page receives, a package check and launch, the market code and
 * connection mode, and an app reset that makes a new device id and closes the screen.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.PreferenceReferenceDTO;
import com.dravitro.samak.minbakdanawa.net.CustomWebClientInterface.JavascriptEventInterface;
import com.dravitro.samak.minbakdanawa.net.UserSchema;
import com.dravitro.samak.minbakdanawa.net.WebviewWithTitleBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

public class BridgeDeviceTest extends AppTestBase {
    /**
     * Lies under the app root URL; the phone test shows that a page of another site does not get
     * the phone data.
     */
    private static final String PAGE = UserSchema.getAppRootURL() + "grp_setting/setting.html";
    private WebviewWithTitleBar activity;
    private WebView web;
    private JavascriptEventInterface page;

    private void openSettingPage() {
        activity = openTitled("TITLE", "설정", "URL", PAGE, "LEFT BTN", "__back__", "RIGHT BTN", "none");
        web = activity.findViewById(R.id.wb_clientView);
        page = bridge(web);
        // The recording web view does not load pages, so the page start is reported by hand; the
        // phone test later reports another site's page the same way to change which page the
        // bridge treats as current.
        shadowWeb(web).getWebViewClient().onPageStarted(web, PAGE, null);
    }

    @Test
    public void pushSettingIsStoredAndReportedToThePage() {
        openSettingPage();
        // Before anything is stored, the push setting reads as off, so {push_notify} becomes
        // 'off'.
        page.RetrievePushNotify("javascript:setPush('{push_notify}');");
        assertEquals("javascript:setPush('off');", lastJs(web));

        // An empty confirm message stores the value at once, with no dialog.
        page.SetPushNotify("on", "");
        assertTrue(PreferenceReferenceDTO.getPushNotification(app));
        page.RetrievePushNotify("javascript:setPush('{push_notify}');");
        assertEquals("javascript:setPush('on');", lastJs(web));

        // With a confirm message the setting is stored only when the user confirms.
        page.SetPushNotify("off", "알림을 받지 않습니다.");
        Dialog dialog = latestDialog();
        assertEquals("알림을 받지 않습니다.", text(dialog, R.id.message));
        // While the dialog is open, the earlier "on" value is still stored.
        assertTrue(PreferenceReferenceDTO.getPushNotification(app));
        click(dialog, R.id.positiveButton);
        assertFalse(PreferenceReferenceDTO.getPushNotification(app));
    }

    @Test
    public void phoneNumberAndIccidReachThePageOnlyWhenKnown() {
        openSettingPage();
        page.RetrievePhoneNum("javascript:setPhone('{phone_num}');");
        page.RetrieveUICCID("javascript:setIccid('{uiccid}');");
        // With no line number and no SIM serial known, neither call loads a script, so the last
        // URL is still the settings page opened at setup.
        assertEquals(PAGE, lastJs(web));

        // Robolectric's telephony shadow supplies the number and SIM serial that the bridge reads.
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(TelephonyManager.class));
        telephony.setLine1Number("01012345678");
        telephony.setSimSerialNumber("8982050000123456789");
        page.RetrievePhoneNum("javascript:setPhone('{phone_num}');");
        assertEquals("javascript:setPhone('01012345678');", lastJs(web));
        page.RetrieveUICCID("javascript:setIccid('{uiccid}');");
        assertEquals("javascript:setIccid('8982050000123456789');", lastJs(web));

        // A page of another site in the same web view gets neither.
        shadowWeb(web).getWebViewClient().onPageStarted(web, "https://other.example/m/1.0/grp_setting/setting.html", null);
        page.RetrievePhoneNum("javascript:leak('{phone_num}');");
        page.RetrieveUICCID("javascript:leak('{uiccid}');");
        // The last script is still the ICCID one from before, so neither call on the other site's
        // page loaded anything.
        assertEquals("javascript:setIccid('8982050000123456789');", lastJs(web));
    }

    @Test
    public void packageCheckAndLaunchFollowTheInstalledApps() {
        openSettingPage();
        String pkg = "com.example.partnerapp";
        page.RetrievePackageExistence(pkg, "javascript:hasApp('{package_existence}');");
        assertEquals("javascript:hasApp('no');", lastJs(web));
        page.RunAppByPackage(pkg);
        // Asking to run a package that is not installed shows a message dialog and starts nothing.
        assertEquals("실행하려는 어플이 존재하지 않습니다.", text(latestDialog(), R.id.message));

        ComponentName launcher = new ComponentName(pkg, pkg + ".Start");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        // A launcher activity with a MAIN/LAUNCHER filter is registered so that the package
        // manager reports the package as installed and launchable.
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        try {
            pm.addIntentFilterForActivity(launcher, filter);
        } catch (Exception e) {
            // addIntentFilterForActivity declares a checked exception, so it is rethrown as a test
            // failure.
            throw new AssertionError(e);
        }
        page.RetrievePackageExistence(pkg, "javascript:hasApp('{package_existence}');");
        assertEquals("javascript:hasApp('yes');", lastJs(web));
        page.RunAppByPackage(pkg);
        // The activity started is exactly the registered launcher component.
        assertEquals(launcher, nextStarted(activity).getComponent());
    }

    @Test
    public void marketVersionAndConnectionMode() {
        openSettingPage();
        page.RetrieveMarket("javascript:setMarket('{market}');");
        // This build reports 'G' for {market}.
        assertEquals("javascript:setMarket('G');", lastJs(web));
        page.VersionInfo();
        assertEquals("-- 미구현 처리 --", ShadowToast.getTextOfLatestToast());

        // The mode is 1 for Wi-Fi, 2 for mobile and 0 with neither. Wi-Fi is switched off first so
        // that mobile is the only connection when 2 is expected.
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        assertEquals(1, page.getConnectionMode(app));
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        assertEquals(2, page.getConnectionMode(app));
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        assertEquals(0, page.getConnectionMode(app));
    }

    @Test
    public void initializeAppMakesNewDeviceIdAndCloses() {
        openSettingPage();
        String oldId = PreferenceReferenceDTO.getDeviceID(app);
        PreferenceReferenceDTO.setAccountNickname(app, "홍길동");
        page.InitializeApp("초기화되었습니다.");
        String newId = PreferenceReferenceDTO.getDeviceID(app);
        // Forty lowercase hex characters, the length of a hex SHA-1 digest.
        assertTrue(newId.matches("[0-9a-f]{40}"));
        assertNotEquals(oldId, newId);
        // The new id is stored and also copied into the in-memory device serial, and the account
        // nickname is cleared.
        assertEquals(newId, AppCommonClass.m_strDeviceSN);
        assertEquals("", PreferenceReferenceDTO.getAccountNickname(app));
        Dialog dialog = latestDialog();
        assertEquals("초기화되었습니다.", text(dialog, R.id.message));
        // With a message, the screen stays open until the dialog is confirmed.
        assertFalse(activity.isFinishing());
        click(dialog, R.id.positiveButton);
        assertTrue(activity.isFinishing());

        // Without a message the screen closes at once (on a fresh start of the app).
        AppCommonClass.m_bSelfFinish = false;
        openSettingPage();
        page.InitializeApp("");
        // Each reset makes another id, even right after the one before.
        assertNotEquals(newId, PreferenceReferenceDTO.getDeviceID(app));
        assertTrue(activity.isFinishing());
        assertTrue(AppCommonClass.m_bSelfFinish);
    }
}
