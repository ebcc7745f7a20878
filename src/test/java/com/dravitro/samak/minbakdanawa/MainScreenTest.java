/*
 * Robolectric tests that drive MainActivity through a deep-linked start, every side-menu row, the
 * back button and the dialogs shown at startup. Dialogs are matched to the screen that showed
 * them, so a late dialog from an earlier test's screen cannot be mistaken for one of these. ROOT,
 * posted and title are static so that SideMenuTest can reuse them. The inherited helpers idle,
 * idleFor, waitFor and nextStarted advance the clock or poll until each step's effect can be
 * checked.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.EventMsgInfDatabaseHelper;
import com.dravitro.samak.minbakdanawa.comm.PreferenceReferenceDTO;
import com.dravitro.samak.minbakdanawa.net.WebviewWithTitleBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class MainScreenTest extends AppTestBase {

    /**
     * Base of every page URL. A deep link's "/m/1.0/…" path is checked as ROOT plus the part after
     * "1.0/".
     */
    static final String ROOT = "https://m.lodging-app.example/m/1.0/";
    static final String EVENTS = ROOT + "grp_bbs/news_and_event_list.html";

    /**
     * Runs both before and after each test. A quit path that sets this shared static flag
     * therefore cannot leak true into the next test.
     */
    @Before
    @After
    public void noQuitPending() {
        AppCommonClass.m_bSelfFinish = false;
    }

    /**
     * Gives the drawer's open or close 1000 ms of clock. It then calls computeScroll directly so
     * the drawer applies its settled position, and idles so any callbacks posted by that run.
     */
    static void settle(DrawerLayout drawer) {
        idleFor(1000);
        drawer.computeScroll();
        idle();
    }

    /**
     * Returns the URL the screen's WebView last had posted, as recorded by the test's WebView
     * shadow.
     */
    static String posted(Activity a) {
        return shadowWeb((WebView) a.findViewById(R.id.wb_clientView)).postedUrl;
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Expected start of a page URL after the app adds its query. For example,
     * ROOT+"grp_account/login.html" becomes ".../login.html?echo_argument=a&device_sn=<current
     * SN>&app_service_media=AP&app_version=1.0.0". Callers use startsWith because more parameters
     * may follow.
     */
    static String defaults(String url) {
        return url + "?echo_argument=a&device_sn=" + AppCommonClass.m_strDeviceSN + "&app_service_media=AP&app_version=1.0.0";
    }

    /**
     * Keeps only shown dialogs whose wrapped base context is this activity. This relies on each
     * dialog's context being a ContextWrapper around the screen.
     */
    static List<Dialog> dialogsOf(Activity a) {
        List<Dialog> l = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (((ContextWrapper) d.getContext()).getBaseContext() == a) l.add(d);
        return l;
    }

    /** Waits for the n-th dialog (from 0) of this screen: a late answer to an earlier test's request may show one on its old screen. */
    static Dialog dialog(Activity a, int n) {
        waitFor(() -> dialogsOf(a).size() > n);
        return dialogsOf(a).get(n);
    }

    @Test
    public void mainScreenMenuRowsOpenPagesOrLoginAndBackClosesGoesBackAndQuits() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("deeplink_url", "/m/1.0/grp_minbak/minbak_view.html?minbak_id=5");
        // Turns off the mobile-data fee notice so startup shows no dialog of its own.
        PreferenceReferenceDTO.setNetUseAlertMsgDisp(app, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Lets the startup requests get their answers before the title bar is checked.
        requestsAnswered();
        assertEquals(ROOT + "grp_minbak/minbak_view.html?minbak_id=5", posted(main));
        TextView tvTitle = main.findViewById(R.id.tv_title);
        // On the main page the title bar shows the logo as its background and an empty title text.
        assertEquals(R.drawable.top_bar_logo, shadowOf(tvTitle.getBackground()).getCreatedFromResId());
        assertEquals("", title(main));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        ListView list = main.findViewById(android.R.id.list);
        // Indexed by menu row. A page means the row loads ROOT plus that page into the main
        // WebView. "" means the row does nothing (rows 5). null means a row that, logged out,
        // opens the login page instead (rows 6, 7, 9 and 10). titles runs parallel.
        String[] pages = { "grp_minbak/minbak_smart_search.html", "grp_minbak/minbak_list.html?search_type=blowout_sale_minbak",
                "grp_bbs/news_and_event_list.html", "grp_bbs/coupon_zone.html", "grp_bbs/notice_list.html", "", null, null,
                "grp_minbak/minbak_list.html?search_type=saw_minbak_today", null, null, "grp_setting/setting.html" };
        String[] titles = { "스마트 검색", "땡처리", "숙소 이벤트", "쿠폰존", "공지사항", "", null, null, "오늘 본 숙소", null, null, "설정" };
        for (int p = 0; p < pages.length; p++) {
            // Most rows close the drawer, so it is reopened before each row. The empty row leaves
            // it open and skips the reopen for the next row.
            if (!drawer.isDrawerOpen(GravityCompat.START)) {
                main.findViewById(R.id.btn_menu).performClick();
                settle(drawer);
                assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            }
            String before = posted(main);
            // Converts the adapter position into a child index, since ListView children exist only
            // for visible rows.
            list.performItemClick(list.getChildAt(p - list.getFirstVisiblePosition()), p, p);
            idle();
            settle(drawer);
            Intent started = nextStarted();
            // A guarded row starts the login screen and leaves the main page unchanged.
            if (pages[p] == null) {          // guarded row, logged out: the login page
                assertEquals(WebviewWithTitleBar.class.getName(), started.getComponent().getClassName());
                assertEquals("로그인", started.getStringExtra("TITLE"));
                assertTrue(started.getStringExtra("URL").startsWith(defaults(ROOT + "grp_account/login.html")));
                assertEquals(before, posted(main));
            } else if (pages[p].isEmpty()) { // my page row: nothing
                assertNull(started);
                assertEquals(before, posted(main));
                assertTrue(drawer.isDrawerOpen(GravityCompat.START));
                continue;
            } else {
                assertNull(started);
                assertEquals(ROOT + pages[p], posted(main));
                assertEquals(titles[p], title(main));
            }
            // Every row except the empty one must close the drawer afterwards.
            assertFalse("row " + p, drawer.isDrawerOpen(GravityCompat.START));
        }

        // With the drawer open, back only closes the drawer; it neither goes back in the WebView
        // nor quits.
        main.findViewById(R.id.btn_menu).performClick();
        settle(drawer);
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        WebView web = main.findViewById(R.id.wb_clientView);
        // Two history entries make the WebView able to go back, so back calls goBack once instead
        // of asking to quit.
        shadowWeb(web).pushEntryToHistory(ROOT + "grp_setting/setting.html");
        shadowWeb(web).pushEntryToHistory(ROOT + "grp_setting/push.html");
        main.onBackPressed();
        idle();
        assertEquals(1, shadowWeb(web).getGoBackInvocations());
        // Counts the dialogs already on screen so the quit dialog's index is known whether or not
        // an intro message appeared.
        int shown = dialogsOf(main).size();   // the intro message, if the server had one

        main.onBackPressed();
        Dialog quit = dialog(main, shown);
        // The buttons are swapped: the positive button says "No" and the negative one says "Yes",
        // so clicking the negative button confirms quitting.
        assertEquals("앱을 종료하시겠습니까?", text(quit, R.id.message));
        assertEquals("아니요", text(quit, R.id.positiveButton));
        assertEquals("예", text(quit, R.id.negativeButton));
        click(quit, R.id.negativeButton);
        idleFor(200);
        assertTrue(main.isFinishing());
    }

    @Test
    public void mobileDataNoticeThenIntroMessageOpensLinkAndIsNotShownAgain() {
        // The fee notice is left on here, so the first dialog is the fee notice. The server's
        // intro message only follows as the second dialog once the notice is confirmed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog fee = dialog(main, 0);
        assertTrue(text(fee, R.id.message).contains("데이터 요금"));
        // The "don't show again" checkbox is added as the first child of the dialog's addview
        // container.
        CheckBox box = (CheckBox) ((ViewGroup) fee.findViewById(R.id.addview)).getChildAt(0);
        assertEquals("다시 보지 않기", box.getText().toString());
        box.performClick();
        // Ticking the box before confirming stores the fee notice as switched off.
        click(fee, R.id.positiveButton);
        assertFalse(PreferenceReferenceDTO.getNetUseAlertMsgDisp(app));

        Dialog intro = dialog(main, 1);
        assertEquals("여름 특가 안내", text(intro, R.id.title));
        assertTrue(text(intro, R.id.message).startsWith("여름 성수기 숙소를"));
        assertEquals("닫기", text(intro, R.id.positiveButton));
        assertEquals("자세히 보기", text(intro, R.id.negativeButton));
        ((CheckBox) ((ViewGroup) intro.findViewById(R.id.addview)).getChildAt(0)).performClick();
        click(intro, R.id.negativeButton);
        assertFalse(intro.isShowing());
        Intent link = nextStarted();
        assertEquals(WebviewWithTitleBar.class.getName(), link.getComponent().getClassName());
        assertTrue(link.getStringExtra("URL").startsWith(defaults(EVENTS)));
        assertEquals("이벤트", link.getStringExtra("TITLE"));
        assertTrue(new EventMsgInfDatabaseHelper(app, null, EventMsgInfDatabaseHelper.VERSION)
                .searchMessageNotDispId("1001", EventMsgInfDatabaseHelper.DEF_TYPE_INTRO));

        // A second start shows no dialog at all, because the fee notice is off and intro 1001 is
        // recorded.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        requestsAnswered();
        assertTrue(dialogsOf(again).isEmpty());
    }

    @Test
    public void offlineStartRetriesAndUntickedBoxesKeepNoticeAndMessage() {
        // Mobile connection down at start: the first dialog offers a retry.
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog retry = dialog(main, 0);
        assertEquals("재시도", text(retry, R.id.positiveButton));
        // The network comes back before retry is clicked, so the retry goes on to the normal
        // startup dialogs.
        setNetwork(ConnectivityManager.TYPE_MOBILE, true);
        click(retry, R.id.positiveButton);

        Dialog fee = dialog(main, 1);
        assertTrue(text(fee, R.id.message).contains("데이터 요금"));
        // Confirming without ticking the box keeps the fee notice switched on.
        click(fee, R.id.positiveButton);
        assertTrue(PreferenceReferenceDTO.getNetUseAlertMsgDisp(app));
        Dialog intro = dialog(main, 2);
        // Closing the intro with its box unticked starts nothing and records nothing, so the
        // message stays eligible to be shown.
        click(intro, R.id.positiveButton);
        assertFalse(intro.isShowing());
        assertNull(nextStarted());
        assertFalse(new EventMsgInfDatabaseHelper(app, null, EventMsgInfDatabaseHelper.VERSION)
                .searchMessageNotDispId("1001", EventMsgInfDatabaseHelper.DEF_TYPE_INTRO));

        // On Wi-Fi the fee notice is skipped, so the intro message is the first dialog.
        setNetwork(ConnectivityManager.TYPE_WIFI, true);
        MainActivity wifi = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("여름 특가 안내", text(dialog(wifi, 0), R.id.title));   // no fee notice first
    }
}
