package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.PreferenceReferenceDTO;
import com.dravitro.samak.minbakdanawa.net.CustomWebClientInterface;
import com.dravitro.samak.minbakdanawa.net.NetworkManagerWithCookie;
import com.dravitro.samak.minbakdanawa.net.WebviewWithTitleBar;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

/** The host's part for the tests: the stub server, the looper, the network state and the web view's posted URL. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.RecordingWebView.class)
public abstract class AppTestBase {

    /** Robolectric leaves WebView.postUrl empty; this records the URL like loadUrl's. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        public String postedUrl;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
        }
    }

    protected Application app;

    @Before
    public void startHost() {
        StubServer.startOnce();
        app = RuntimeEnvironment.getApplication();
        // A new process: the statics the app keeps between screens start over.
        CustomWebClientInterface.m_strUrlMoveNextActivity = "";
        AppCommonClass.m_alActivityStack.clear();
        AppCommonClass.g_FlagLogInBadgeCheck = true;
        AppCommonClass.g_FlagNotiBarCall = false;
        AppCommonClass.m_bSelfFinish = false;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper and its clock until the condition holds; server answers arrive from a worker thread. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                Thread.sleep(10);
                idleFor(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected void setNetwork(int type, boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a new dialog after the given one and returns it. */
    protected static Dialog nextDialog(final Dialog previous) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != previous
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static boolean shown(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility() == View.VISIBLE;
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Starts a titled web screen with these extras (name, value, ...), as a page's frame move does. */
    protected WebviewWithTitleBar openTitled(String... extras) {
        Intent intent = new Intent(app, WebviewWithTitleBar.class);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        WebviewWithTitleBar activity = Robolectric.buildActivity(WebviewWithTitleBar.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the main screen without the mobile data notice and waits for its requests' answers. */
    protected MainActivity openMain() {
        PreferenceReferenceDTO.setNetUseAlertMsgDisp(app, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        requestsAnswered();
        return activity;
    }

    /** Waits until every request thread has answered and its answer has been handled. */
    protected static void requestsAnswered() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t instanceof NetworkManagerWithCookie.responseJsonThread && t.isAlive()));
        idle();
    }

    /** What the web view loaded last: a page's URL or the javascript sent to it. */
    protected static String lastJs(WebView webView) {
        idle();
        return shadowWeb(webView).getLastLoadedUrl();
    }

    public static RecordingWebView shadowWeb(WebView webView) {
        return (RecordingWebView) org.robolectric.shadow.api.Shadow.extract(webView);
    }

    /** The BridgeView object the web view registered, as the page's javascript sees it. */
    protected static CustomWebClientInterface.JavascriptEventInterface bridge(WebView webView) {
        return (CustomWebClientInterface.JavascriptEventInterface) shadowWeb(webView).getJavascriptInterface("BridgeView");
    }
}
