/*
 * Opens the login page in WebviewWithTitleBar before each test and calls its JavaScript bridge as
 * the page would. The tests then check what comes back to the page (the last javascript: URL),
 * which intents are started, which push topics are subscribed and how MediaPlayer instances are
 * created and released. Social login results come back through the activity's result path, and
 * sharing goes through chooser intents.
 */
package com.dravitro.samak.minbakdanawa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.dravitro.samak.minbakdanawa.net.CustomWebClientInterface.JavascriptEventInterface;
import com.dravitro.samak.minbakdanawa.net.UserSchema;
import com.dravitro.samak.minbakdanawa.net.WebviewWithTitleBar;
import com.facebook.login.LoginManager;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

public class ShareLoginMediaTest extends AppTestBase {
    private static final String PAGE = UserSchema.getAppRootURL() + "grp_account/login.html";
    private WebviewWithTitleBar activity;
    private WebView web;
    private JavascriptEventInterface page;

    @Before
    public void openLoginPage() {
        // Extras are given as key and value pairs: title, URL, left button and right button.
        activity = openTitled("TITLE", "로그인", "URL", PAGE, "LEFT BTN", "__close__", "RIGHT BTN", "none");
        web = activity.findViewById(R.id.wb_clientView);
        page = bridge(web);
    }

    /** Plays the login screen answering: the host hands its result to the activity that asked. */
    private void loginAnswers(int resultCode, Intent data) {
        // fbLogin starts the login screen for a result, with LoginManager's request code and a
        // data URL under its login URL.
        page.fbLogin();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginManager.REQUEST_CODE, login.requestCode);
        assertTrue(login.intent.getDataString().startsWith(LoginManager.LOGIN_URL));
        // Delivers the chosen result to the activity that asked, which passes it on to the page.
        shadowOf(activity).receiveResult(login.intent, resultCode, data);
    }

    @Test
    public void socialLoginResultReachesThePage() {
        // nvLogin only tells the page to hide its loading indicator.
        page.nvLogin();
        assertEquals("javascript:hideLoading();", lastJs(web));

        // A successful result with a token makes the page call loginAPI with that token and "fb".
        loginAnswers(Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "EAAtoken42"));
        assertEquals("javascript:loginAPI('EAAtoken42','fb');", lastJs(web));

        // A cancelled result only hides the loading indicator.
        loginAnswers(Activity.RESULT_CANCELED, null);
        assertEquals("javascript:hideLoading();", lastJs(web));
    }

    @Test
    public void sharesAndTopicsReachTheStandIns() {
        page.shareFacebook("https://m.lodging-app.example/m/1.0/view.html?uid=7");
        // Taken from this activity's started intents: a chooser wrapping an ACTION_SEND of the
        // shared URL as plain text.
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://m.lodging-app.example/m/1.0/view.html?uid=7", send.getStringExtra(Intent.EXTRA_TEXT));

        // Only the first three arguments reach the shared text, joined by newlines. The buttons,
        // links and numbers after them do not appear in EXTRA_TEXT.
        page.shareKakao("바다 민박", "오션뷰 2인실", "https://img.example/1.jpg", "https://m.lodging-app.example/v/7",
                "보기", "https://m.lodging-app.example/v/7?a=1&b=2", "예약", "", "1", "2", "3", "4");
        // This chooser is read from the app-wide queue rather than the activity's, and must carry
        // FLAG_ACTIVITY_NEW_TASK.
        chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue((chooser.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("바다 민박\n오션뷰 2인실\nhttps://m.lodging-app.example/v/7", send.getStringExtra(Intent.EXTRA_TEXT));

        // Subscribing and then unsubscribing must add and then remove the topic.
        page.agreeFcmSubscribeTopic("event_news");
        assertTrue(FirebaseMessaging.getInstance().getSubscribedTopics().contains("event_news"));
        page.disagreeFcmSubscribeTopic("event_news");
        assertFalse(FirebaseMessaging.getInstance().getSubscribedTopics().contains("event_news"));
    }

    @Test
    public void freeVodOpensVideoAfter200Ms() {
        // The video starts only after a 200 ms delay: nothing has started at 199 ms, and it starts
        // at 200 ms.
        page.FreeVodPlay("https://vod.example/intro.mp4", "n");
        idleFor(199);
        assertNull(nextStarted(activity));
        idleFor(1);
        Intent video = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("video/*", video.getType());
    }

    @Test
    public void soundPlayGivesThePlayerTheUrl() {
        String url = "https://m.lodging-app.example/sound/welcome.mp3";
        // Registers the URL as playable media of 3000 ms. missing.mp3 is left unregistered, so it
        // cannot be played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the bridge creates, in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        // "y" makes the player loop. Each later call releases the previous player (state END) and
        // creates a new one.
        page.SoundPlay(url, "y");
        assertEquals(DataSource.toDataSource(url), shadowOf(players.get(0)).getDataSource());
        assertTrue(players.get(0).isPlaying());
        assertTrue(players.get(0).isLooping());
        page.SoundPlay(url, "n");
        assertEquals(2, players.size());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState()); // the loop stops
        assertTrue(players.get(1).isPlaying());
        assertFalse(players.get(1).isLooping());
        // For an unplayable URL a third player is still created, and it ends released as well.
        page.SoundPlay("https://m.lodging-app.example/sound/missing.mp3", "n");
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(2)).getState()); // a bad URL keeps no player

        // Offline, SoundPlay creates no player (still three) and shows the network error dialog
        // instead.
        setNetwork(ConnectivityManager.TYPE_MOBILE, false);
        page.SoundPlay(url, "y");
        assertEquals(3, players.size());
        assertEquals("네트워크 상태가 좋지 않아 앱을 이용하실 수 없습니다.\n네트워크 연결을 확인해 주세요.",
                text(latestDialog(), R.id.message));
    }
}
