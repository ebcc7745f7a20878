/*
 * Tests the update notice screen: the intro hands it over when the installed version is older, it
 * fills up to ten numbered rows from the server's update items, and it shows dialogs for failures
 * and for the market hand-off. answered starts the screen and waits for its first reply; answer
 * then feeds further JSON replies straight into the screen's handler, so each step can be driven
 * without a network. A notice started from the intro cannot be left with back, while one started
 * with a null intent can.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class UpdateNoticeTest extends AppTestBase {

    /**
     * A null intent is allowed. Waiting until the progress view is no longer VISIBLE means the
     * first reply has been handled.
     */
    private static UpdateNoticeActivity answered(Intent intent) {
        UpdateNoticeActivity notice = Robolectric.buildActivity(UpdateNoticeActivity.class, intent).setup().get();
        waitFor(() -> notice.findViewById(R.id.progress).getVisibility() != View.VISIBLE);
        return notice;
    }

    /**
     * Posts the reply as a HANDLER_MSG_APP_INFO message, as the network path would. The JSON uses
     * unquoted keys and single quotes, which org.json's parser accepts.
     */
    private static void answer(UpdateNoticeActivity notice, String json) throws Exception {
        notice.m_handlerNetInterface.obtainMessage(notice.HANDLER_MSG_APP_INFO, new JSONObject(json)).sendToTarget();
        idle();
    }

    @Test
    public void olderInstallGetsForcedUpdateNoticeFromIntro() {
        // An installed version of 0.9.0 is taken to be older than the server's, so the intro
        // finishes and starts the notice.
        AppCommonClass.m_strAppVersion = "0.9.0";
        IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
        waitFor(intro::isFinishing);
        Intent started = nextStarted();
        assertEquals(UpdateNoticeActivity.class.getName(), started.getComponent().getClassName());

        UpdateNoticeActivity notice = answered(started);
        // The first reply gives four items, so rows 1 to 4 show "1." to "4." and row 5 stays GONE.
        String[] items = { "숙소 검색 화면 개선", "예약 내역 배지 표시", "스마트 검색 추가", "공지사항 알림 개선" };
        int[] rows = { R.id.notice_message_001, R.id.notice_message_002, R.id.notice_message_003, R.id.notice_message_004 };
        for (int i = 0; i < rows.length; i++) {
            View row = notice.findViewById(rows[i]);
            assertEquals(View.VISIBLE, row.getVisibility());
            assertEquals((i + 1) + ".", ((TextView) row.findViewById(R.id.tv_marking)).getText().toString());
            assertEquals(items[i], ((TextView) row.findViewById(R.id.tv_notice)).getText().toString());
        }
        assertEquals(View.GONE, notice.findViewById(R.id.notice_message_005).getVisibility());

        // From the intro the update is forced, so back does not close the notice.
        notice.onBackPressed();
        assertFalse(notice.isFinishing());
        notice.findViewById(R.id.ib_now_update).performClick();
        Intent market = nextStarted();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.dravitro.samak.minbakdanawa", market.getDataString());
    }

    @Test
    public void failureReasonTenItemsPackageNameAndOptionalUpdate() throws Exception {
        UpdateNoticeActivity notice = answered(null);
        // Failure codes E0252 and E0253 raise no dialog; any other code, such as E0404, shows the
        // server's reason under the 알림 title.
        answer(notice, "{response:{action_result:'failure',action_failure_code:'E0252',action_failure_reason:'r'}}");
        answer(notice, "{response:{action_result:'failure',action_failure_code:'E0253',action_failure_reason:'r'}}");
        assertNull(latestDialog());

        answer(notice, "{response:{action_result:'failure',action_failure_code:'E0404',action_failure_reason:'없는 요청입니다'}}");
        Dialog failure = latestDialog();
        assertEquals("알림", text(failure, R.id.title));
        assertEquals("없는 요청입니다", text(failure, R.id.message));
        click(failure, R.id.positiveButton);
        assertFalse(failure.isShowing());

        // Eleven items but only ten rows: row 10 shows the tenth item, with numbers turned into
        // text.
        answer(notice, "{response:{action_result:'success'},content:{version_info:{update_item_list:[1,2,3,4,5,6,7,8,9,10,11]}}}");
        View last = notice.findViewById(R.id.notice_message_010);
        assertEquals("10.", ((TextView) last.findViewById(R.id.tv_marking)).getText().toString());
        assertEquals("10", ((TextView) last.findViewById(R.id.tv_notice)).getText().toString());
        // A shorter list overwrites the earlier rows; an empty item gives an empty row text rather
        // than being skipped.
        answer(notice, "{response:{action_result:'success'},content:{version_info:{update_item_list:['a','','c']}}}");
        assertEquals("", ((TextView) notice.findViewById(R.id.notice_message_002).findViewById(R.id.tv_notice)).getText().toString());
        assertEquals("c", ((TextView) notice.findViewById(R.id.notice_message_003).findViewById(R.id.tv_notice)).getText().toString());

        // A package name equal to the app's own gives the market guide dialog, whose confirm
        // button restarts the intro and closes the notice.
        answer(notice, "{response:{action_result:'success'},content:{version_info:{link_info:{package_name:'"
                + app.getPackageName() + "'}}}}");
        Dialog guide = latestDialog();
        assertEquals(app.getString(R.string.MSG_GOTO_APP_MARKET), text(guide, R.id.message));
        assertEquals("확인", text(guide, R.id.positiveButton));
        click(guide, R.id.positiveButton);
        assertEquals(IntroActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(notice.isFinishing());

        UpdateNoticeActivity optional = answered(null);
        optional.onBackPressed();
        assertTrue(optional.isFinishing());
    }

    @Test
    public void updateWithNothingToOpenKeepsTheNotice() throws Exception {
        // Robolectric now throws ActivityNotFoundException for intents that no activity resolves,
        // so a failed start is seen as nothing started.
        shadowOf(app).checkActivities(true);
        setNetwork(ConnectivityManager.TYPE_WIFI, false);
        UpdateNoticeActivity notice = answered(null); // offline: no market URL yet
        notice.findViewById(R.id.ib_now_update).performClick();
        // Offline there is no market URL, so nothing starts and the duplicate-click flag is
        // cleared, letting the button be pressed again.
        assertNull(nextStarted());
        assertFalse(notice.m_bBtnDuplicationClickDenyFlag);

        // A package that is not installed opens nothing on confirm, yet the notice still closes.
        answer(notice, "{response:{action_result:'success'},content:{version_info:{link_info:{package_name:'com.example.absent'}}}}");
        click(latestDialog(), R.id.positiveButton);
        assertNull(nextStarted());
        assertTrue(notice.isFinishing());
    }
}
