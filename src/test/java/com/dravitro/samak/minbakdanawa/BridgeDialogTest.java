/*
 * Tests the dialog and toast calls of the javascript bridge on titled screens and on the main
 * screen. MessageBox takes a button type name, shows a dialog with a fixed set of labelled buttons
 * and loads the given script with {ID} replaced by the id of the button pressed. A repeated call
 * within 0.8 s is dropped. The buttons helper renders the left, middle and right slots into one
 * string, so each layout is checked in a single assertion. MessageNotify, MessageBoxA and
 * ToastMessage are checked for their texts and button ids.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Dialog;
import android.webkit.WebView;

import com.dravitro.samak.minbakdanawa.net.CustomWebClientInterface.JavascriptEventInterface;
import com.dravitro.samak.minbakdanawa.net.UserSchema;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class BridgeDialogTest extends AppTestBase {
    /**
     * Names the three dialog buttons by screen position: positive on the left, neutral in the
     * middle, negative on the right.
     */
    private static final int LEFT = R.id.positiveButton, MIDDLE = R.id.neutralButton, RIGHT = R.id.negativeButton;
    private WebView web;
    private JavascriptEventInterface page;

    @Before
    public void openTitledPage() {
        web = openTitled("TITLE", "공지사항", "URL", UserSchema.getAppRootURL() + "grp_bbs/notice_list.html",
                "LEFT BTN", "__back__", "RIGHT BTN", "none").findViewById(R.id.wb_clientView);
        page = bridge(web);
    }

    private String buttons(Dialog d) {
        String s = "";
        // Writes each slot as its label or "-" when hidden, each followed by "|". A yes/no box
        // gives "아니요|-|예|".
        for (int id : new int[] {LEFT, MIDDLE, RIGHT}) s += shown(d, id) ? text(d, id) + "|" : "-|";
        return s;
    }

    @Test
    public void messageBoxSendsChosenButtonIdToMainPageJavascript() {
        web = openMain().findViewById(R.id.wb_clientView); // the intro message, if any, shows before the page's dialog
        page = bridge(web);
        // The title and message arrive percent-encoded, and the dialog shows them decoded.
        page.MessageBox("%EC%98%88%EC%95%BD%20%EC%95%88%EB%82%B4", "%EC%B7%A8%EC%86%8C%ED%95%A0%EA%B9%8C%EC%9A%94%3F",
                "MB_YESNO", "javascript:onAnswer('{ID}');");
        Dialog dialog = latestDialog();
        assertEquals("예약 안내", text(dialog, R.id.title));
        assertEquals("취소할까요?", text(dialog, R.id.message));
        assertEquals("아니요|-|예|", buttons(dialog));

        // A second call within 0.8 s of the first is a duplicate click and shows nothing.
        page.MessageBox("t", "m", "MB_OK", "");
        assertSame(dialog, latestDialog());

        click(dialog, RIGHT);
        // The right button of a yes/no box is yes, so {ID} becomes IDYES and the dialog closes.
        assertEquals("javascript:onAnswer('IDYES');", lastJs(web));
        assertFalse(dialog.isShowing());

        // The guard also lifts by itself after 0.8 s.
        page.MessageBox("t", "m", "MB_OK", "");
        Dialog open = latestDialog();
        page.MessageBox("t", "again", "MB_OK", "");
        assertSame(open, latestDialog());
        // Moving the clock 800 ms lifts the guard without any button press.
        idleFor(800);
        page.MessageBox("t", "again", "MB_OK", "");
        assertEquals("again", text(latestDialog(), R.id.message));
    }

    @Test
    public void eachMessageBoxTypeShowsItsButtonsAndSendsTheirIds() {
        // Each row holds a type name followed by label:id pairs in left-to-right order. An unknown
        // type falls back to a single OK button.
        String[] table = {
                "MB_ABORTRETRYIGNORE,중단:IDABORT,재시도:IDRETRY,무시:IDIGNORE",
                "MB_CANCELTRYCONTINUE,취소:IDCANCEL,재시도:IDTRYAGAIN,계속:IDCONTINUE",
                "MB_YESNOCANCEL,취소:IDCANCEL,아니요:IDNO,예:IDYES",
                "MB_OKCANCEL,취소:IDCANCEL,확인:IDOK",
                "MB_RETRYCANCEL,취소:IDCANCEL,재시도:IDRETRY",
                "MB_YESNO,아니요:IDNO,예:IDYES",
                "MB_VIEWCLOSE,닫기:IDCLOSE,보기:IDVIEW ",
                "MB_OK,확인:IDOK",
                "MB_CLOSE,닫기:IDCLOSE",
                "MB_UNKNOWN,확인:IDOK"};
        int[] all = {LEFT, MIDDLE, RIGHT};
        // The slots used depend on the button count: one button takes the left slot, two take left
        // and right, three take all.
        int[][] slots = {{0}, {0, 2}, {0, 1, 2}};
        for (String row : table) {
            String[] cells = row.split(",");  // MB_VIEWCLOSE's view id is ConstantDefine's "IDVIEW ", space included
            // A row has one more cell than it has buttons. MB_OKCANCEL has three cells, so it uses
            // slots[1] = {0, 2}, and its expected string is "취소|-|확인|".
            int[] used = slots[cells.length - 2];
            String[] labels = {"-", "-", "-"};
            for (int i = 0; i < used.length; i++) labels[used[i]] = cells[i + 1].split(":")[0];
            // Each button is checked in a dialog of its own, opened right after the previous one
            // was answered.
            for (int i = 0; i < used.length; i++) {
                page.MessageBox("t", "m", cells[0], "javascript:r('{ID}');");
                Dialog dialog = latestDialog();
                // The type name serves as the failure message, so a broken row names itself.
                assertEquals(cells[0], String.join("|", labels) + "|", buttons(dialog));
                click(dialog, all[used[i]]);
                assertEquals(cells[0], "javascript:r('" + cells[i + 1].split(":")[1] + "');", lastJs(web));
            }
        }
    }

    @Test
    public void notifyMessageBoxAAndToastShowThePageText() {
        page.MessageNotify("저장되었습니다.");
        Dialog notify = latestDialog();
        // The title is the app name string resource, not text from the page.
        assertEquals(app.getString(R.string.app_name), text(notify, R.id.title));
        assertEquals("저장되었습니다.", text(notify, R.id.message));
        assertEquals("확인|-|-|", buttons(notify));
        click(notify, LEFT);
        assertFalse(notify.isShowing());

        // MessageBoxA takes "id:label" button specs; the chosen id goes to the page.
        for (int button : new int[] {LEFT, RIGHT}) {
            // The first spec fills the left button and the second the right. The part before the
            // colon is sent as {ID}, and the part after is the label.
            page.MessageBoxA("알림", "삭제할까요?", "del:삭제", "keep:유지", "javascript:onBtn('{ID}');");
            Dialog dialog = latestDialog();
            assertEquals("알림", text(dialog, R.id.title));
            assertEquals("삭제|-|유지|", buttons(dialog));
            click(dialog, button);
            assertEquals("javascript:onBtn('" + (button == LEFT ? "del" : "keep") + "');", lastJs(web));
        }
        Dialog before = latestDialog();
        // An empty second spec leaves only the left button, in a new dialog.
        page.MessageBoxA("알림", "확인만", "ok:확인", "", "javascript:onBtn('{ID}');");
        assertNotSame(before, latestDialog());
        assertEquals("확인|-|-|", buttons(latestDialog()));

        page.ToastMessage("  찜 목록에 담았습니다 ");
        // The toast shows the text with its surrounding spaces removed.
        assertEquals("찜 목록에 담았습니다", ShadowToast.getTextOfLatestToast());
    }
}
