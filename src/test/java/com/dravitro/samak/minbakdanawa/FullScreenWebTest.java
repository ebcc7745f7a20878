/*
 * Tests the full-screen web screen, which loads the "URL" extra and may reload when it resumes. A
 * reload on resume happens only when RELOAD is exactly "y" and a network is up. When a titled
 * frame opened from this screen closes with javascript, that script is loaded and the reload of
 * that resume is skipped. An empty script returns RESULT_CANCELED, and the reload then happens as
 * usual. closingFrameReturns runs that round trip and gives back the child's result code.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dravitro.samak.minbakdanawa.net.WebviewWithNonTitleBar;
import com.dravitro.samak.minbakdanawa.net.WebviewWithTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

public class FullScreenWebTest extends AppTestBase {
    static final String URL = "https://m.lodging-app.example/m/1.0/grp_room/room_map.html";

    private ActivityController<WebviewWithNonTitleBar> open(String url, String reload) {
        Intent i = new Intent(app, WebviewWithNonTitleBar.class).putExtra("URL", url).putExtra("RELOAD", reload);
        // setup() drives the activity through create, start and resume.
        ActivityController<WebviewWithNonTitleBar> c = Robolectric.buildActivity(WebviewWithNonTitleBar.class, i).setup();
        idle();
        return c;
    }

    /** A titled frame opened from the screen closes with the given javascript; the host hands its result back. */
    private int closingFrameReturns(ActivityController<WebviewWithNonTitleBar> c, String js) {
        // The child is built from the intent the screen started, so it gets the same extras a real
        // launch would.
        WebviewWithNonTitleBar a = c.get();
        bridge(a.findViewById(R.id.wb_clientView)).MoveToNextTitleFrame(URL, "__back__", "지도", "", "", "", "");
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        WebviewWithTitleBar child = Robolectric.buildActivity(WebviewWithTitleBar.class, started.intent).setup().get();
        idle();
        bridge(child.findViewById(R.id.wb_clientView)).CallPrevFrameJavascript(js);
        assertTrue(child.isFinishing());
        // The result is delivered while the screen is paused, and the screen is then resumed,
        // matching the order a real return follows.
        c.pause();
        shadowOf(a).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        c.resume();
        // Moving the clock 800 ms lets work delayed after the resume run before the caller checks
        // the web view.
        idleFor(800);
        return shadowOf(child).getResultCode();
    }

    @Test
    public void fullScreenLoadsUrlReloadsOnReturnAndRunsClosingFramesJavascript() {
        ActivityController<WebviewWithNonTitleBar> c = open(URL, "y");
        WebviewWithNonTitleBar a = c.get();
        RecordingWebView web = shadowWeb(a.findViewById(R.id.wb_clientView));
        assertEquals(URL, web.getLastLoadedUrl());
        int reloads = web.getReloadInvocations();
        c.pause().resume();
        // One pause and resume with "y" gives exactly one reload.
        assertEquals(reloads + 1, web.getReloadInvocations());

        assertEquals(Activity.RESULT_OK, closingFrameReturns(c, "javascript:refreshMap()"));
        assertEquals("javascript:refreshMap()", web.getLastLoadedUrl());
        assertEquals(reloads + 1, web.getReloadInvocations()); // the javascript is not reloaded away
        c.pause().resume();
        // The skip applies only to the resume that delivered the script; the next resume reloads
        // again.
        assertEquals(reloads + 2, web.getReloadInvocations());

        web.setCanGoBack(true);
        a.onBackPressed(); // back closes the screen, not the page history
        assertTrue(a.isFinishing());
        // goBack is never called, although the web view reports history.
        assertEquals(0, web.getGoBackInvocations());
    }

    @Test
    public void noReloadWithoutLowercaseYOrOfflineAndEmptyJavascriptOrUrlLoadsNothing() {
        // A missing value, an uppercase "Y" and "n" all leave resume without a reload.
        for (String reload : new String[] {null, "Y", "n"}) {
            ActivityController<WebviewWithNonTitleBar> c = open(URL, reload);
            c.pause().resume();
            assertEquals(0, shadowWeb(c.get().findViewById(R.id.wb_clientView)).getReloadInvocations());
        }
        ActivityController<WebviewWithNonTitleBar> c = open("", "y");
        RecordingWebView web = shadowWeb(c.get().findViewById(R.id.wb_clientView));
        // An empty URL loads the blank asset page instead.
        assertEquals("file:///android_asset/blank2.html", web.getLastLoadedUrl());
        int reloads = web.getReloadInvocations();
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        c.pause().resume();
        // Offline, even "y" does not reload.
        assertEquals(reloads, web.getReloadInvocations());

        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        // An empty script comes back as RESULT_CANCELED and loads nothing. The resume in the round
        // trip then reloads once, since a network is up again.
        assertEquals(Activity.RESULT_CANCELED, closingFrameReturns(c, ""));
        assertEquals("file:///android_asset/blank2.html", web.getLastLoadedUrl());
        assertEquals(reloads + 1, web.getReloadInvocations());
    }
}
