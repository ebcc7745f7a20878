/*
 * Drives the titled web screen through Robolectric. Each test starts it with key/value extras
 * through open, then checks the title views, the button images and actions, and what the WebView
 * loads or reloads. Calls on the object returned by bridge stand in for the page calling into the
 * activity. Because open keeps only the newest controller in ctl, pause and resume always act on
 * the activity opened last.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dravitro.samak.minbakdanawa.net.WebviewWithTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class TitledWebScreenTest extends AppTestBase {
    static final String URL = "https://m.lodging-app.example/m/1.0/grp_room/room_view.html";
    /**
     * Replaced by every call to open, so lifecycle steps in a test reach only the latest activity,
     * not ones opened earlier in the same test.
     */
    private ActivityController<WebviewWithTitleBar> ctl;

    /**
     * Extras come in key/value pairs, e.g. open("TITLE", "x") puts one extra and open() puts none;
     * an odd count throws ArrayIndexOutOfBoundsException when reading extras[k + 1]. setup() runs
     * the activity through create, start and resume before it is returned.
     */
    private WebviewWithTitleBar open(String... extras) {
        Intent i = new Intent(app, WebviewWithTitleBar.class);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        ctl = Robolectric.buildActivity(WebviewWithTitleBar.class, i).setup();
        idle();
        return ctl.get();
    }

    /**
     * Gives the drawable resource id a background was inflated from, or 0 when the view has no
     * background, so a plain text title (no background) can be told from the logo title.
     */
    static int bg(View v) {
        return v.getBackground() == null ? 0 : shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    static String title(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void titledScreenShowsTitleRunsButtonJavascriptAndWishState() {
        WebviewWithTitleBar a = open("TITLE", "바다 민박", "URL", URL, "LEFT BTN", "__back__",
                "RIGHT BTN", "__wish__", "right_javascript", "toggleWish()", "RELOAD", "y");
        WebView web = a.findViewById(R.id.wb_clientView);
        View right = a.findViewById(R.id.btn_right), left = a.findViewById(R.id.btn_left);
        assertEquals("바다 민박", title(a, R.id.tv_title));
        assertEquals(URL, shadowWeb(web).getLastLoadedUrl());
        assertEquals(R.drawable.btn_title_right_bookmark, bg(right));
        // Counted after setup, so only the resume below can add to it; the RELOAD "y" extra is
        // what makes a resume reload.
        int reloads = shadowWeb(web).getReloadInvocations();
        ctl.pause().resume(); // back from a screen above
        assertEquals(reloads + 1, shadowWeb(web).getReloadInvocations());

        // The right button's javascript runs only after 500 ms, which is why the test waits before
        // checking the last loaded URL.
        right.performClick();
        left.performClick(); // within 500 ms: ignored
        idleFor(500);
        assertFalse(a.isFinishing());
        assertEquals("javascript:toggleWish()", shadowWeb(web).getLastLoadedUrl());

        // Neither wish state reuses the bookmark image that the __wish__ type set at start: "Y"
        // gives the pressed image and "N" the normal one.
        bridge(web).SetWishBtn("Y");
        idle();
        assertEquals(R.drawable.btn_top_bar_bookmark_pressed, bg(right));
        bridge(web).SetWishBtn("N");
        idle();
        assertEquals(R.drawable.btn_top_bar_bookmark_normal, bg(right));

        // The 500 ms window from the right click has passed, so this back click is no longer
        // ignored and closes the screen.
        left.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void titleIsSingleLineTwoLineLogoOrSmallerWhenLong() {
        WebviewWithTitleBar a = open("TITLE", "공지사항");
        TextView t = a.findViewById(R.id.tv_title);
        assertEquals("공지사항", t.getText().toString());
        // A background id of 0 shows the plain title carries no logo image.
        assertEquals(0, bg(t));
        assertEquals(a.getResources().getDimension(R.dimen.main_title_text_size), t.getTextSize(), 0.01);

        // The _HAPPNL_ marker splits the title into two lines shown in a separate layout, and the
        // single-line title view is hidden.
        a = open("TITLE", "first_HAPPNL_second");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_two_line_title).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_title).getVisibility());
        assertEquals("first", title(a, R.id.tv_two_line_title_first));
        assertEquals("second", title(a, R.id.tv_two_line_title_second));

        // A title of IMAGE_TITLE and no TITLE extra at all both give the logo background with
        // empty text.
        for (WebviewWithTitleBar logo : new WebviewWithTitleBar[] {open("TITLE", "IMAGE_TITLE"), open()}) {
            assertEquals(R.drawable.top_bar_logo, bg(logo.findViewById(R.id.tv_title)));
            assertEquals("", title(logo, R.id.tv_title));
        }

        // This 18-character title is expected in the smaller text size; the resources of an
        // earlier activity serve for the expected size.
        t = open("TITLE", "가나다라마바사아자차카타파하거너더러").findViewById(R.id.tv_title);
        assertEquals(a.getResources().getDimension(R.dimen.title_text_size_small), t.getTextSize(), 0.01);
    }

    @Test
    public void buttonTypesSetImageAndAction() {
        // type, image, left action, right action: b = back (closes), j = javascript after 500 ms, - = nothing
        Object[][] rows = {
                {"__back__", R.drawable.btn_title_left_back_black, "bb"},
                {"__back__white__", R.drawable.btn_title_left_back, "bb"},
                {"__close__", R.drawable.btn_title_right_close, "bb"},
                {"__close__black__", R.drawable.btn_title_right_close_black, "bb"},
                {"__menu__", R.drawable.btn_title_left_menu, "--"},
                {"__search__", R.drawable.btn_title_right_search, "jj"},
                {"register_green", R.drawable.btn_title_right_register_green, "jj"},
                {"register_red", R.drawable.btn_title_right_register_red, "jj"},
                {"register_question_red", R.drawable.btn_title_right_inquiry, "-j"},
                {"write_review_red", R.drawable.btn_title_right_write_review_red, "jj"},
                {"register_review_red", R.drawable.btn_title_right_register_review_red, "jj"},
                {"write_question_red", R.drawable.btn_title_right_write_question_red, "jj"},
                {"write_comment_green", R.drawable.btn_title_right_write_comment_green, "jj"},
                {"__wish__", R.drawable.btn_title_right_bookmark, "-j"},
                {"__wish__active__", R.drawable.btn_title_right_bookmark, "-j"},
                {"", -1, "--"},
                {"__none__", -1, "--"}};
        // Each row opens a fresh activity with the same type on both buttons, so the left and
        // right action letters are checked on one screen.
        for (Object[] r : rows) {
            String type = (String) r[0], actions = (String) r[2];
            WebviewWithTitleBar a = open("LEFT BTN", type, "RIGHT BTN", type,
                    "left_javascript", "l()", "right_javascript", "r()");
            WebView web = a.findViewById(R.id.wb_clientView);
            int[] ids = {R.id.btn_left, R.id.btn_right};
            for (int s = 0; s < 2; s++) {
                View b = a.findViewById(ids[s]);
                // A negative image marks types that leave both buttons INVISIBLE rather than GONE;
                // clicks on them must still do nothing.
                if ((int) r[1] < 0) {
                    assertEquals(type, View.INVISIBLE, b.getVisibility());
                } else {
                    assertEquals(type, View.VISIBLE, b.getVisibility());
                    assertEquals(type, (int) r[1], bg(b));
                }
                // The activity is reused for the right button, so a finish from the left click is
                // cleared first; otherwise a "b" left action would show up as the right one too.
                shadowOf(a).resetIsFinishing();
                b.performClick();
                // Waiting 500 ms lets a delayed javascript run and also moves the next click out
                // of the window in which a second click is ignored.
                idleFor(500);
                char act = actions.charAt(s);
                assertEquals(type + s, act == 'b', a.isFinishing());
                // With no URL extra the screen shows blank2.html, so that stays the last load when
                // no javascript runs. For register_question_red, "-j" means the left click leaves
                // blank2.html and the right click loads javascript:r().
                assertEquals(type + s, act == 'j' ? "javascript:" + "lr".charAt(s) + "()"
                        : "file:///android_asset/blank2.html", shadowWeb(web).getLastLoadedUrl());
            }
        }
    }

    @Test
    public void colourTemplatesSetBarAndTitleColour() {
        WebviewWithTitleBar a = open("TITLE", "설정", "URL", URL);
        WebView web = a.findViewById(R.id.wb_clientView);
        TextView t = a.findViewById(R.id.tv_title);
        View bar = a.findViewById(R.id.ll_title_bar_webview_with_title);
        shadowWeb(web).performSuccessfulPageLoadClientCallbacks(); // the title follows when a page has loaded
        // Rows run in order, so the unknown template "blue" is expected to keep the colours the
        // green row just set.
        Object[][] rows = {
                {"bg_white_font_black", R.drawable.top_bar_white, R.color.font_color_title_name_black},
                {"bg_black_font_white", R.drawable.top_bar, R.color.font_color_title_name_white},
                {"bg_white_font_green", R.drawable.top_bar_white, R.color.font_color_title_name_green},
                {"blue", R.drawable.top_bar_white, R.color.font_color_title_name_green}}; // unknown: unchanged
        for (Object[] r : rows) {
            bridge(web).MoveToCurrentTitleFrame(URL + "?t=" + r[0], "", "설정", "", "", "", (String) r[0]);
            idle();
            assertEquals((String) r[0], (int) r[1], bg(bar));
            assertEquals((String) r[0], a.getColor((int) r[2]), t.getCurrentTextColor());
        }
    }

    @Test
    public void currentFrameMessageReloadsTitleButtonsAndPageAndReturnsReloadOrRunJavascript() {
        WebviewWithTitleBar a = open("TITLE", "목록", "URL", URL, "LEFT BTN", "__back__", "RIGHT BTN", "__search__", "right_javascript", "openSearch()");
        WebView web = a.findViewById(R.id.wb_clientView);
        RecordingWebView sw = shadowWeb(web);
        // Without a RELOAD extra a resume does not reload the page.
        ctl.pause().resume();
        assertEquals(0, sw.getReloadInvocations());

        String next = "https://m.lodging-app.example/m/1.0/grp_bbs/notice_list.html";
        sw.performSuccessfulPageLoadClientCallbacks();
        // Arguments give the new URL, left button, title, right button, right javascript, reload
        // flag and an empty colour template; the page load above lets the new title apply.
        bridge(web).MoveToCurrentTitleFrame(next, "__close__", "공지", "register_red", "saveReview(12)", "y", "");
        idle();
        // Only the prefix is checked, as the screen appends echo_argument and device_sn query
        // parameters to the URL it loads.
        assertTrue(sw.getLastLoadedUrl().startsWith(next + "?echo_argument=a&device_sn="));
        assertEquals(R.drawable.btn_title_right_close, bg(a.findViewById(R.id.btn_left)));
        assertEquals(R.drawable.btn_title_right_register_red, bg(a.findViewById(R.id.btn_right)));
        assertEquals("공지", title(a, R.id.tv_title));
        a.findViewById(R.id.btn_right).performClick();
        idleFor(500);
        assertEquals("javascript:saveReview(12)", sw.getLastLoadedUrl());

        // The "y" reload flag from the message now makes each plain resume reload once.
        ctl.pause().resume();
        assertEquals(1, sw.getReloadInvocations());
        ctl.pause();
        // When a result carrying a JS extra arrives before resume, that javascript is loaded
        // instead of reloading, so the count stays at 1.
        shadowOf(a).callOnActivityResult(111, Activity.RESULT_OK, new Intent().putExtra("JS", "javascript:done()"));
        ctl.resume();
        assertEquals("javascript:done()", sw.getLastLoadedUrl());
        assertEquals(1, sw.getReloadInvocations());
        // The JS result stands in for only one reload; the next plain resume reloads again.
        ctl.pause().resume();
        assertEquals(2, sw.getReloadInvocations());
    }
}
