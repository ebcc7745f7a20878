/*
 * Checks the side menu of a logged-in member. It covers the nickname, profile image, log-out
 * button and badges, a guarded row opening its own page, and how logging out and then tapping the
 * button again returns the menu to its logged-out form and opens the login page. It reuses
 * MainScreenTest's page and title helpers.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.net.WebviewWithTitleBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class SideMenuTest extends AppTestBase {

    /**
     * Resource id the view's background drawable was created from.
     */
    static int drawable(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /** The row's root is its rl_menuItem (getView gives it the position as id); the badge is its first child. */
    static int badge(ListView list, int row) {
        // Visibility of the badge in the given visible row.
        return ((ViewGroup) list.getChildAt(row)).getChildAt(0).getVisibility();
    }

    @Test
    public void loggedInMenuShowsMemberAndBadgesAndLogoutTurnsItBack() {
        // Clears a self-finish flag that another test may have left set.
        AppCommonClass.m_bSelfFinish = false;
        // The stub server treats this device as logged in as "lee", whose nickname the menu shows
        // as 이여행.
        StubServer.login("lee", AppCommonClass.m_strDeviceSN);
        MainActivity main = openMain();
        TextView nick = main.findViewById(R.id.tv_join_nick_name);
        View logInOut = main.findViewById(R.id.ib_log_in_out);
        ListView list = main.findViewById(android.R.id.list);
        // The nickname arrives with a server answer, so the test waits for it.
        waitFor(() -> "이여행".equals(nick.getText().toString()));
        assertEquals(R.drawable.menu_thumbnails_round_m, drawable(main.findViewById(R.id.menu_profile_img)));
        assertEquals(R.drawable.side_menu_logout, drawable(logInOut));
        // Rows 2, 4 and 6 show their badges for this member.
        for (int row : new int[] { 2, 4, 6 })
            assertEquals("row " + row, View.VISIBLE, badge(list, row));

        // Logged in, a guarded row opens its own page.
        list.performItemClick(list.getChildAt(6), 6, 6);
        idle();
        assertEquals(MainScreenTest.ROOT + "grp_mypage/my_reservation.html", MainScreenTest.posted(main));
        assertEquals("나의 예약 보기", MainScreenTest.title(main));
        // Opening the row leaves the shared badge-check flag set.
        assertTrue(AppCommonClass.g_FlagLogInBadgeCheck);

        logInOut.performClick();
        // Logging out is confirmed by a toast; the menu then shows the app name, the default
        // picture and the log-in button.
        waitFor(() -> "로그아웃되었습니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("민다", nick.getText().toString());
        assertEquals(R.drawable.menu_thumbnails_round_pic, drawable(main.findViewById(R.id.menu_profile_img)));
        assertEquals(R.drawable.side_menu_login, drawable(logInOut));

        // The same button now acts as log-in and opens the login page with a query.
        logInOut.performClick();
        Intent login = nextStarted();
        assertEquals(WebviewWithTitleBar.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getStringExtra("URL").startsWith(MainScreenTest.ROOT + "grp_account/login.html?"));
        requestsAnswered();   // no answer left over for the next test
    }
}
