/*
 * Tests the bridge calls that move between web screens. These calls open titled or full-screen
 * frames, load into the current frame, reload, close a frame, open browser pages and the store,
 * and pass javascript back to the screen below. withParams builds the URL the app is expected to
 * load by appending NetworkManagerWithCookie's extra parameters. The last test shows that each
 * navigation call made while offline shows the network notice, and changes nothing.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.net.CustomWebClientInterface.JavascriptEventInterface;
import com.dravitro.samak.minbakdanawa.net.NetworkManagerWithCookie;
import com.dravitro.samak.minbakdanawa.net.UserSchema;
import com.dravitro.samak.minbakdanawa.net.WebviewWithNonTitleBar;
import com.dravitro.samak.minbakdanawa.net.WebviewWithTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class BridgeNavigationTest extends AppTestBase {
    /**
     * The notice each navigation call shows when there is no network.
     */
    private static final String NOTICE = "네트워크 상태가 좋지 않아 앱을 이용하실 수 없습니다.\n네트워크 연결을 확인해 주세요.";
    private final String url = UserSchema.getAppRootURL() + "grp_bbs/news_and_event_list.html";
    private final String detail = UserSchema.getAppRootURL() + "grp_bbs/news_and_event_view.html?uid=7";

    private static String withParams(String url) {
        // Gives the expected form of a page URL after the app appends its own parameters.
        return url + NetworkManagerWithCookie.getAdditionalParam(url);
    }

    private WebviewWithTitleBar titled(Intent intent) {
        // Builds a titled screen from a given intent, the way the started screen would be created.
        WebviewWithTitleBar activity = Robolectric.buildActivity(WebviewWithTitleBar.class, intent).setup().get();
        idle();
        return activity;
    }

    private WebviewWithTitleBar titled() {
        return openTitled("TITLE", "이벤트", "URL", url, "LEFT BTN", "__back__", "RIGHT BTN", "none");
    }

    private static WebView web(Activity activity) {
        return activity.findViewById(R.id.wb_clientView);
    }

    @Test
    public void moveToNextTitleFrameOpensTitledScreenWithDefaultParameters() {
        WebviewWithTitleBar activity = titled();
        bridge(web(activity)).MoveToNextTitleFrame(detail, "__back__", "이벤트 상세", "", "share();", "y", "bg_white_font_black");
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        // The titled frame is started for a result, with request code 111.
        assertEquals(111, next.requestCode);
        Intent intent = next.intent;
        assertEquals(WebviewWithTitleBar.class.getName(), intent.getComponent().getClassName());
        // The detail URL already has a query, so the app parameters start with "&" and carry the
        // current device serial. Only this fixed prefix is checked.
        assertTrue(intent.getStringExtra("URL").startsWith(detail + "&echo_argument=a&device_sn="
                + AppCommonClass.m_strDeviceSN + "&app_service_media=AP&app_version=1.0.0&"));
        assertEquals("none", intent.getStringExtra("RIGHT BTN"));

        WebviewWithTitleBar opened = titled(intent);
        // The screen built from that intent loads the detail page with the app parameters added.
        assertEquals(withParams(detail), shadowWeb(web(opened)).getLastLoadedUrl());
        assertEquals("이벤트 상세", ((TextView) opened.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, opened.findViewById(R.id.btn_left).getVisibility());
    }

    @Test
    public void currentFrameLoadsReloadsAndClosesOnBlankPage() throws Exception {
        WebviewWithTitleBar activity = titled();
        WebView web = web(activity);
        JavascriptEventInterface page = bridge(web);
        page.MoveToCurrentTitleFrame(detail, "__close__", "상세", "", "", "n", "");
        idle();
        assertEquals(withParams(detail), shadowWeb(web).getLastLoadedUrl());
        // A "__close__" left button is still shown.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_left).getVisibility());

        page.MoveToCurrentFullFrame(url, "n");
        // MoveToCurrentFullFrame loads after a 200 ms delay: at 199 ms the old page is still the
        // last one, and at 200 ms the new one is.
        idleFor(199);
        assertEquals(withParams(detail), shadowWeb(web).getLastLoadedUrl());
        idleFor(1);
        assertEquals(withParams(url), shadowWeb(web).getLastLoadedUrl());

        Thread bridgeThread = new Thread(page::RefreshCurrentFrame); // pages call the bridge on its own thread
        bridgeThread.start();
        bridgeThread.join();
        // The reload is posted to the main thread, so it has not run until the looper idles.
        assertEquals(0, shadowWeb(web).getReloadInvocations());
        idle();
        assertEquals(1, shadowWeb(web).getReloadInvocations());

        page.LoadBlankPageWhenClose();
        // LoadBlankPageWhenClose does not close the screen itself. The later close then loads the
        // blank asset page in place of the current one.
        assertFalse(activity.isFinishing());
        page.CloseCurrentFrame();
        assertTrue(activity.isFinishing());
        assertEquals("file:///android_asset/blank2.html", shadowWeb(web).getLastLoadedUrl());
    }

    @Test
    public void moveToCurrentTitleFrameOnMainScreenReplacesTheMainPage() {
        MainActivity activity = openMain();
        bridge(web(activity)).MoveToCurrentTitleFrame(url, "", "공지사항", "", "", "n", "");
        idle();
        // On the main screen the page is posted to the existing web view, and the title bar text
        // changes, with no new screen.
        assertEquals(withParams(url), shadowWeb(web(activity)).postedUrl);
        assertEquals("공지사항", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void fullFramesBrowserPagesAndAppInstall() {
        WebviewWithTitleBar activity = titled();
        JavascriptEventInterface page = bridge(web(activity));
        page.MoveToNextFullFrame(detail, "y");
        Intent full = nextStarted(activity);
        assertEquals(WebviewWithNonTitleBar.class.getName(), full.getComponent().getClassName());
        assertEquals(withParams(detail), full.getStringExtra("URL"));
        // A full frame gets the URL with parameters and the reload flag unchanged.
        assertEquals("y", full.getStringExtra("RELOAD"));

        page.OpenNewPage("https://www.example.com/map", "y");
        Intent browser = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // With "y" the browser URL gets the app parameters.
        assertEquals(withParams("https://www.example.com/map"), browser.getDataString());
        // The same page again within 0.8 s counts as a double tap.
        page.OpenNewPage("https://www.example.com/map", "y");
        assertNull(nextStarted(activity));

        page.OpenNewPage("https://www.example.com/map", "n");
        // With "n" the browser gets the URL as given.
        assertEquals("https://www.example.com/map", nextStarted(activity).getDataString());
        page.AppInstall("");
        // An empty argument opens this app's own store page.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted(activity).getDataString());
    }

    @Test
    public void closingFrameJavascriptRunsInTheScreenBelow() {
        MainActivity below = openMain();
        bridge(web(below)).MoveToNextTitleFrame(detail, "__back__", "상세", "", "", "n", "");
        Intent request = shadowOf(below).getNextStartedActivityForResult().intent;
        WebviewWithTitleBar top = titled(request);

        // The top frame finishes with RESULT_OK, and its result intent carries the script.
        bridge(web(top)).CallPrevFrameJavascript("javascript:refreshWish('7');");
        assertTrue(top.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(top).getResultCode());
        // The result is handed to the main screen as the framework would deliver it; after the
        // looper idles, the main screen loads the script.
        shadowOf(below).receiveResult(request, Activity.RESULT_OK, shadowOf(top).getResultIntent());
        idle();
        assertEquals("javascript:refreshWish('7');", shadowWeb(web(below)).getLastLoadedUrl());
    }

    @Test
    public void offlinePageCallsShowTheNetworkNotice() {
        WebviewWithTitleBar activity = titled();
        WebView web = web(activity);
        JavascriptEventInterface page = bridge(web);
        // With the mobile connection dropped, the bridge sees no network.
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        Runnable[] calls = {
                () -> page.MoveToNextTitleFrame(detail, "__back__", "상세", "", "", "n", ""),
                () -> page.MoveToCurrentTitleFrame(detail, "", "상세", "", "", "n", ""),
                () -> page.MoveToNextFullFrame(detail, "n"),
                () -> page.MoveToCurrentFullFrame(detail, "n"),
                () -> page.OpenNewPage(detail, "n"),
                () -> page.RefreshCurrentFrame()};
        for (Runnable call : calls) {
            Dialog before = latestDialog();
            call.run();
            // 200 ms also covers the delayed path of MoveToCurrentFullFrame.
            idleFor(200);
            // Each call shows a new dialog rather than leaving the earlier one as the latest.
            assertNotSame(before, latestDialog());
            assertEquals(NOTICE, text(latestDialog(), R.id.message));
        }
        // Offline calls start no screen, load no page and trigger no reload.
        assertNull(nextStarted(activity));
        assertEquals(url, shadowWeb(web).getLastLoadedUrl());
        assertEquals(0, shadowWeb(web).getReloadInvocations());
    }
}
