/*
 * Tests how the web view clients of the titled, full-screen and main screens handle links, and
 * what they do on a load error. Phone, mail and store links become dial, send and view intents.
 * With checkActivities on, a link that nothing resolves opens nothing but is still reported as
 * handled. Intent links open the named app, or its store page when it is missing. The main screen
 * adds handling for downloads, store pages, custom app schemes, a card payment scheme and a
 * payment javascript interface. A load error shows a dialog and a fallback page, and on the main
 * screen repeated failures stop after one more load.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dravitro.samak.minbakdanawa.comm.PreferenceReferenceDTO;
import com.dravitro.samak.minbakdanawa.net.WebviewWithNonTitleBar;
import com.dravitro.samak.minbakdanawa.net.WebviewWithTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LinkAndErrorTest extends AppTestBase {
    static final String URL = "https://m.lodging-app.example/m/1.0/grp_room/room_view.html";
    static final String MAIN = "https://m.lodging-app.example/m/1.0/grp_main/main.html";

    private WebView web(Class<? extends Activity> screen) {
        // Each screen is built with the room page as its URL extra.
        Activity a = Robolectric.buildActivity(screen, new Intent(app, screen).putExtra("URL", URL)).setup().get();
        idle();
        return a.findViewById(R.id.wb_clientView);
    }

    private WebView mainWeb() {
        PreferenceReferenceDTO.setNetUseAlertMsgDisp(app, false);
        setNetwork(ConnectivityManager.TYPE_WIFI, false); // no intro message request
        WebView w = web(MainActivity.class);
        // The network is restored once the main screen exists, so later links behave as online.
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        return w;
    }

    /** The host has an app of this package that views URLs of this scheme. */
    private void installApp(String pkg, String scheme) throws Exception {
        ComponentName cn = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cn);
        IntentFilter f = new IntentFilter(Intent.ACTION_VIEW);
        f.addCategory(Intent.CATEGORY_DEFAULT);
        f.addCategory(Intent.CATEGORY_BROWSABLE);
        if (scheme != null) f.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cn, f);
    }

    private Intent opens(WebView w, String url, String action, String data) {
        // The client must report the link as handled, and the intent it started is then checked;
        // the link serves as the failure message.
        assertTrue(url, shadowWeb(w).getWebViewClient().shouldOverrideUrlLoading(w, url));
        idle();
        Intent i = nextStarted();
        assertEquals(url, action, i.getAction());
        assertEquals(url, data, i.getDataString());
        return i;
    }

    @Test
    public void linksInWebScreensOpenDialerMailMarketAndIntentApps() throws Exception {
        for (WebView w : new WebView[] {web(WebviewWithTitleBar.class), web(WebviewWithNonTitleBar.class), mainWeb()}) {
            opens(w, "tel:0312345678", Intent.ACTION_DIAL, "tel:0312345678");
            opens(w, "mailto:help@lodging-app.example", Intent.ACTION_SENDTO, "mailto:help@lodging-app.example");
            opens(w, "market://details?id=com.example.app", Intent.ACTION_VIEW, "market://details?id=com.example.app");
        }
        shadowOf(app).checkActivities(true); // the package manager decides what resolves
        // With no app for the link nothing opens, on each screen.
        for (WebView s : new WebView[] {web(WebviewWithTitleBar.class), web(WebviewWithNonTitleBar.class), mainWeb()}) {
            for (String link : new String[] {"tel:0312345678", "mailto:help@lodging-app.example", "market://details?id=x"}) {
                // Each link is still reported as handled, although nothing can open it.
                assertTrue(link, shadowWeb(s).getWebViewClient().shouldOverrideUrlLoading(s, link));
            }
        }
        // No screen was started for any of these links.
        assertEquals(null, nextStarted());
        installApp("com.android.vending", "market");
        WebView w = web(WebviewWithTitleBar.class);
        String link = "intent:ispmobile://pay?no=7#Intent;kvp.jjy.MispAndroid320;end;";
        // Before the app named in the intent link is installed, its store details page opens; once
        // it is installed, the link's own URL opens.
        opens(w, link, Intent.ACTION_VIEW, "market://details?id=kvp.jjy.MispAndroid320");
        installApp("kvp.jjy.MispAndroid320", "ispmobile");
        opens(w, link, Intent.ACTION_VIEW, "ispmobile://pay?no=7");
        // The app's own page is not overridden, so it loads in the web view.
        assertFalse(shadowWeb(w).getWebViewClient().shouldOverrideUrlLoading(w, URL));
    }

    @Test
    public void mainWebViewOpensAppSchemesDownloadsAndPaymentApps() throws Exception {
        shadowOf(app).checkActivities(true);
        installApp("com.android.vending", "market");
        installApp("com.android.chrome", "http");
        WebView w = mainWeb();
        WebViewClient client = shadowWeb(w).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(w, URL)); // the page loads in place
        String apk = "http://download.example.com/app.apk", store = "http://market.android.com/details?id=x";
        // An .apk link opens a browsable view intent of the same URL.
        assertTrue(opens(w, apk, Intent.ACTION_VIEW, apk).hasCategory(Intent.CATEGORY_BROWSABLE));
        opens(w, store, Intent.ACTION_VIEW, store);

        installApp("com.example.app", null);
        opens(w, "intent:#Intent;package=com.example.app;end", Intent.ACTION_VIEW, null); // a link with no data
        String intent = "intent://pay#Intent;scheme=ispmobile;package=kvp.jjy.MispAndroid320;end";
        // When the target package is missing, a store search by its package name opens instead.
        opens(w, intent, Intent.ACTION_VIEW, "market://search?q=pname:kvp.jjy.MispAndroid320");
        installApp("kvp.jjy.MispAndroid320", "ispmobile");
        opens(w, intent, Intent.ACTION_VIEW, "ispmobile://pay");

        // An app scheme without its app shows an install toast and is still handled, while the
        // other unknown scheme is left to the web view.
        assertTrue(client.shouldOverrideUrlLoading(w, "kakaolink://send"));
        assertEquals("해당 어플을 설치해 주세요.", ShadowToast.getTextOfLatestToast());
        assertFalse(client.shouldOverrideUrlLoading(w, "tstore://PRODUCT_VIEW/1"));
        installApp("com.kakao.talk", "kakaolink");
        opens(w, "kakaolink://send", Intent.ACTION_VIEW, "kakaolink://send");

        String card = "mpocket.online.ansimclick://pay";
        // The card payment scheme opens the card app's store page and shows a retry toast.
        opens(w, card, Intent.ACTION_VIEW, "market://details?id=kr.co.samsungcard.mpocket");
        assertEquals("어플을 설치 후 다시 시도해 주세요.", ShadowToast.getTextOfLatestToast());

        Object kcp = shadowWeb(w).getJavascriptInterface("KCPPayApp");
        // The method is called by reflection, as a page would call it through the javascript
        // interface.
        java.lang.reflect.Method misp = kcp.getClass().getMethod("launchMISP", String.class);
        misp.setAccessible(true);
        misp.invoke(kcp, "ispmobile://pay?no=8");
        idle();
        // With no matching package installed, the store page of the payment app opens.
        assertEquals("market://details?id=kvp.jjy.MispAndroid320", nextStarted().getDataString());
        PackageInfo misApp = new PackageInfo();
        misApp.packageName = "kvp.jjy.MispAndroid";
        shadowOf(app.getPackageManager()).installPackage(misApp);
        misp.invoke(kcp, "ispmobile://pay?no=8");
        idle();
        // Once a package of the checked name is installed, the scheme URL itself opens.
        assertEquals("ispmobile://pay?no=8", nextStarted().getDataString());
    }

    @Test
    public void loadErrorShowsDialogAndFallbackPage() {
        // Each row holds a web view, its fallback page when online and its fallback page when
        // offline. The titled and full screens fall back to refresh.html or blank2.html, and the
        // main screen reloads the main page in both cases.
        Object[][] screens = {
                {web(WebviewWithTitleBar.class), "file:///android_asset/refresh.html", "file:///android_asset/blank2.html"},
                {web(WebviewWithNonTitleBar.class), "file:///android_asset/refresh.html", "file:///android_asset/blank2.html"},
                {mainWeb(), MAIN, MAIN}};
        for (Object[] s : screens) {
            WebView w = (WebView) s[0];
            // The loop runs online first, then offline, so s[2 - online] picks s[1] and then s[2].
            for (int online = 1; online >= 0; online--) {
                setNetwork(ConnectivityManager.TYPE_WIFI, online == 1);
                Dialog before = latestDialog();
                shadowWeb(w).getWebViewClient().onReceivedError(w, -2, "net::ERR_NAME_NOT_RESOLVED", URL);
                idle();
                Dialog d = latestDialog();
                assertTrue(d != before && d.isShowing());
                assertEquals("민다", text(d, R.id.title));
                assertEquals(app.getString(online == 1 ? R.string.MSG_LOADING_FAIL : R.string.MSG_LOADING_FAIL_NO_NETWORK),
                        text(d, R.id.message));
                assertEquals(s[2 - online], shadowWeb(w).getLastLoadedUrl());
                click(d, R.id.positiveButton);
                assertFalse(d.isShowing());
                // The fallback is reported as finished before the next round of errors.
                shadowWeb(w).getWebViewClient().onPageFinished(w, shadowWeb(w).getLastLoadedUrl());
            }
        }

        // Offline, the main page's fallback fails too: it is loaded once more, then the failures stop.
        WebView main = (WebView) screens[2][0];
        WebViewClient client = shadowWeb(main).getWebViewClient();
        client.onReceivedError(main, -2, "net::ERR_INTERNET_DISCONNECTED", MAIN);
        idle();
        Dialog d = latestDialog();
        assertEquals(MAIN, shadowWeb(main).getLastLoadedUrl());
        click(d, R.id.positiveButton);
        // A blank page is loaded as a marker, so any further reload by the client would replace
        // it.
        main.loadUrl("about:blank");
        client.onPageFinished(main, MAIN);
        client.onReceivedError(main, -2, "net::ERR_INTERNET_DISCONNECTED", MAIN);
        idle();
        // The second failure loads nothing and shows no new dialog, so the failures stop.
        assertEquals("about:blank", shadowWeb(main).getLastLoadedUrl());
        assertTrue(d == latestDialog());
    }
}
