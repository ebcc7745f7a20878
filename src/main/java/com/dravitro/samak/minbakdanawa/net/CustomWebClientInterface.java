/*
 * Connects a WebView-based app shell to its web pages in both directions. The constructor sets up
 * the given WebView, installs a chrome client that turns JavaScript alert and confirm calls into
 * native dialogs, and registers the inner JavascriptEventInterface so page script can call native
 * methods. Page-load callbacks handle intent: links, cookie sync and load failures. Bridge methods
 * either act directly (dialogs, toasts, sound, sharing, push topics) or pass work to the linked
 * activity through its handler, through startActivityForResult, or through javascriptCallToServer,
 * which returns results to the page by replacing placeholders such as {ID} in script the page
 * supplied. The static m_strUrlMoveNextActivity is shared by every instance to block a repeated
 * navigation, and m_strPageUrl, set in onPageStarted, decides which pages may read phone and USIM
 * data.
 */
package com.dravitro.samak.minbakdanawa.net;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.dravitro.samak.minbakdanawa.BaseActivity;
import com.dravitro.samak.minbakdanawa.MainActivity;
import com.dravitro.samak.minbakdanawa.R;
import com.dravitro.samak.minbakdanawa.comm.DravitroLog;
import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.ConstantDefine;
import com.dravitro.samak.minbakdanawa.comm.PreferenceReferenceDTO;
import com.dravitro.samak.minbakdanawa.comm.commFunc;
import com.dravitro.samak.minbakdanawa.view.CAlertDialog;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.kakao.kakaolink.v2.KakaoLinkResponse;
import com.kakao.kakaolink.v2.KakaoLinkService;
import com.kakao.kakaolink.v2.model.ButtonObject;
import com.kakao.kakaolink.v2.model.ContentObject;
import com.kakao.kakaolink.v2.model.FeedTemplate;
import com.kakao.kakaolink.v2.model.LinkObject;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;
import com.nhn.android.naverlogin.OAuthLoginHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;

/**
 * Linked Activity에서 CustomWebViewClient를 호출할때는 아래와 같은 방식으로 호출해야 함<br>
 * (생성자로 WebView 와Activity 를 받음)<br>
 * webview.setWebViewClient(new CustomWebClientInterface(WebviewWithNonTitleBar(or WebviewWithTitleBar).this, webview));<br>
 */
@SuppressLint("SetJavaScriptEnabled")
public class CustomWebClientInterface extends WebViewClient {
    public static final int  DEF_VOD_TYPE_FREE = 1;
    public static final int  DEF_VOD_TYPE_NOT_FREE = 2;

    private final String LOG_TAG = CustomWebClientInterface.class.getSimpleName();
	private BaseActivity m_objLinkedActivity = null;
	private WebView m_objLinkedWebview = null;
	/**
	 * Application object, obtained by casting the activity's application context. It holds the
	 * failed-URL record that onPageFinished and onReceivedError read and write, so that record is
	 * shared by all instances of this client.
	 */
	private AppCommonClass m_clsGlobal = null;
	/**
	 * Static, so one value covers every instance and activity. It holds the URL of the navigation
	 * most recently requested through the bridge, and a request for an equal URL returns early
	 * while the value is set. MoveToCurrentTitleFrame and OpenNewPage clear it 800 ms later.
	 */
	public static String m_strUrlMoveNextActivity = "";
	// 지금 열리는 페이지의 URL. 브리지 스레드에서도 읽는다.
	private volatile String m_strPageUrl = "";

    /**
     * Pieces of the intent: URL form that shouldOverrideUrlLoading handles, read as intent:<target
     * uri>#Intent;<package text>;end;. When nothing can open the target, the package text is
     * appended to the market details prefix.
     */
    public static final String INTENT_PROTOCOL_START = "intent:";
    public static final String INTENT_PROTOCOL_INTENT = "#Intent;";
    public static final String INTENT_PROTOCOL_END = ";end;";
    public static final String GOOGLE_PLAY_STORE_PREFIX = "market://details?id=";


	/**
	 * Expects the activity that hosts the WebView, because the constructor casts that activity's
	 * application context to AppCommonClass. It turns zoom off, enables wide viewport, overview
	 * mode and JavaScript, and picks a default zoom from the screen density. It also registers the
	 * bridge and the chrome client, so building the object does all the setup except the caller's
	 * own setWebViewClient call.
	 */
	public CustomWebClientInterface(BaseActivity objCallingActivity, WebView objWebview) {
		super();
		m_objLinkedActivity = objCallingActivity;
		m_objLinkedWebview = objWebview;
		m_clsGlobal = (AppCommonClass)m_objLinkedActivity.getApplicationContext();

		WebSettings webSettings = objWebview.getSettings();
		webSettings.setSupportZoom(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// JavaScript must be on for the BridgeView bridge and for the javascript: URLs that
		// callBackAPILogin and callBackCancel load.
		webSettings.setJavaScriptEnabled(true);

		// Only screens at or below medium density get CLOSE, and every higher bucket gets MEDIUM,
		// including the final else. For example, 160 dpi gives CLOSE, while 240 dpi and 480 dpi
		// both give MEDIUM.
		if (AppCommonClass.m_nScreenDensityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            m_objLinkedWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
		} else if (AppCommonClass.m_nScreenDensityDpi <= DisplayMetrics.DENSITY_HIGH) {
            m_objLinkedWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else if (AppCommonClass.m_nScreenDensityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            m_objLinkedWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		} else {
            m_objLinkedWebview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		}

		// 자바스크립트 브리지를 BridgeView 이름으로 등록
		objWebview.addJavascriptInterface(new JavascriptEventInterface(m_objLinkedActivity.getApplicationContext()), "BridgeView");

		// alert, confirm 함수를 담당하는 부분
		objWebview.setWebChromeClient(new WebChromeClient() {
			// Returning true tells the WebView that the app shows the alert itself. The page's
			// script stays blocked until result is resolved, so both the button and the dismiss
			// listener call confirm.
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_objLinkedActivity);
				builder.setTitle(m_clsGlobal.getResources().getString(R.string.app_name)).setMessage(message).setPositiveButton(
						R.string.MSG_CONFIRM, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						}).setOnDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								result.confirm();
							}
						});
				builder.create().show();
				return true;
			};

			// The positive button maps to confirm, and both the negative button and the dismiss
			// listener map to cancel, so every way of closing the dialog answers the page's
			// pending confirm().
			@Override
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_objLinkedActivity);
                builder.setTitle(
						m_clsGlobal.getResources().getString(R.string.app_name)).setMessage(message)
						.setPositiveButton(R.string.MSG_CONFIRM, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.confirm();
							}
						}).setOnDismissListener(new DialogInterface.OnDismissListener() {

							@Override
							public void onDismiss(DialogInterface dialog) {
								result.cancel();
							}
						}).setNegativeButton(R.string.MSG_CANCEL, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								result.cancel();
							}
						});
				builder.create().show();
				return true;
			}
		});

	}

	/**
	 * Only URLs that start with intent: are handled here. Any other URL returns false, which lets
	 * the WebView load it itself.
	 */
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String strUrl) {
        if (strUrl.startsWith(INTENT_PROTOCOL_START)) {
            final int customUrlStartIndex = INTENT_PROTOCOL_START.length();
            final int customUrlEndIndex = strUrl.indexOf(INTENT_PROTOCOL_INTENT);
            // Without #Intent; there is no end marker for the target, so false hands the URL back
            // to the WebView.
            if (customUrlEndIndex < 0) {
                return false;
            } else {
                // Worked example: for intent:abc#Intent;xyz;end; the start index is 7 and the end
                // index is where #Intent; begins, which gives abc as the target URI opened with
                // ACTION_VIEW.
                final String customUrl = strUrl.substring(customUrlStartIndex, customUrlEndIndex);
                try {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(customUrl)));
                } catch (ActivityNotFoundException e) {
                    // When no app handles the target, the text after #Intent; up to ;end; becomes
                    // the package name, or up to the end of the string when ;end; is absent. In
                    // the example above that is xyz, which is opened as its market details page.
                    final int packageStartIndex = customUrlEndIndex + INTENT_PROTOCOL_INTENT.length();
                    final int packageEndIndex = strUrl.indexOf(INTENT_PROTOCOL_END);

                    final String packageName = strUrl.substring(packageStartIndex,
                            packageEndIndex < 0 ? strUrl.length() : packageEndIndex);
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, // Google play에서 앱 설치하도록 이동
                            Uri.parse(GOOGLE_PLAY_STORE_PREFIX + packageName)));
                }
                // Returns true after a direct launch and after the store fallback alike, so the
                // WebView never loads the raw intent: URL.
                return true;
            }
        }
        return false;
    }

	// tel:, mailto:, market: 같은 링크를 다른 앱으로 연다. 열 앱이 없으면 아무것도 열지 않는다.
	protected void startLinkIntent(Intent intent) {
		// The exception is caught and logged with the intent's data URI, so callers need no check
		// of their own before handing over a link.
		try {
			m_objLinkedActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			DravitroLog.d(LOG_TAG, "no app for " + intent.getData());
		}
	}

	@Override
	public void onPageStarted(WebView view, String strUrl, Bitmap favicon) {
		super.onPageStarted(view, strUrl, favicon);
		// Kept for isAppServerPage, which compares this URL with the app root before it gives out
		// phone or USIM data.
		m_strPageUrl = strUrl;
	}

	/**
	 * If the failed URL itself finishes, its record is kept. This lets onReceivedError still
	 * recognise a repeat failure of the fallback page and stop its retry loop.
	 */
	@Override
	public void onPageFinished(WebView view, String strUrl) {
		DravitroLog.d(LOG_TAG, "onPageFinished called");
		// After the failed-URL check, CookieSyncManager.sync copies cookies to persistent storage.
		// CookieSyncManager.getInstance throws IllegalStateException unless createInstance was
		// called earlier in the process.
		super.onPageFinished(view, strUrl);

		// 실패했던 URL 이 아닌 페이지가 열리면 실패 기록을 지운다.
		if (!TextUtils.equals(strUrl, m_clsGlobal.getFailedURL())) m_clsGlobal.setFailedURL("");

		// Cookie Sync
		CookieSyncManager.getInstance().sync();
	}

	/**
	 * Records the failing URL and then, unless that URL matches the one already recorded, sends
	 * the WebView to grp_main/main.html under the app root. Trace: page A fails while the record
	 * is empty, so A is recorded and main loads. If main then fails, it replaces A and loads
	 * again. If main fails a second time, it equals the record, and the early return ends the
	 * loop.
	 */
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// null means no failure has been recorded yet. onPageFinished stores an empty string
		// instead, which takes the else branch and never equals a real failing URL.
		if (m_clsGlobal.getFailedURL() == null) {
			m_clsGlobal.setFailedURL(failingUrl);
		} else {
			// The same URL failing twice in a row keeps its record and returns before any dialog
			// or reload.
			if (failingUrl.equals(m_clsGlobal.getFailedURL())) {
				m_clsGlobal.setFailedURL(failingUrl);
				return;
			}
			// 대체 페이지마저 실패하면 다음 실패에서 멈추도록 매번 기록한다.
			m_clsGlobal.setFailedURL(failingUrl);
		}

		DravitroLog.d("Failing URL : " + failingUrl);

		super.onReceivedError(view, errorCode, description, failingUrl);

		// The dialog appears only while the device is online, and at most once until the user
		// presses its button, because the ShownLoadFailError preference stays true until that
		// click resets it.
		if (commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon)) {
            if (!PreferenceReferenceDTO.getShownLoadFailError(AppCommonClass.m_clsAppCommon)) {
                PreferenceReferenceDTO.setShownLoadFailError(AppCommonClass.m_clsAppCommon, true);
                // 페이지 로드가 실패할 경우 알림창을 띄우는 부분.
                CAlertDialog.Builder builder;
                String strAlertMessage = "";
                String strAlertTitle = "";
                strAlertMessage = m_objLinkedActivity.getResources().getString(R.string.MSG_LOADING_FAIL);
                strAlertTitle = m_objLinkedActivity.getResources().getString(R.string.app_name);
                builder = new CAlertDialog.Builder(m_objLinkedActivity);
                builder.setTitle(strAlertTitle);
                builder.setMessage(strAlertMessage);
                builder.setLeftButton("확인", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resetting the preference here allows the next load failure to show the
                        // dialog again.
                        PreferenceReferenceDTO.setShownLoadFailError(AppCommonClass.m_clsAppCommon, false);
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }

			//404 에러나도 모메인으로 이동
			view.loadUrl(UserSchema.getAppRootURL() + "grp_main/main.html");

		} else {
			// Offline failures show no dialog but get the same main-page reload, and that reload
			// can fail and come back here.
			DravitroLog.d("SEO", "SEO 5 url : " + view.getUrl());

			//404 에러나도 모메인으로 이동
			view.loadUrl(UserSchema.getAppRootURL()+"grp_main/main.html");
		}
	}

	/**
	 * Encodes as UTF-8 form data, so a space becomes + and non-ASCII characters become percent
	 * escapes. Any exception, including the one null input raises, returns the input unchanged.
	 */
	public static String toURLEncode(String s){
	    try{
	        return URLEncoder.encode(s, "UTF-8");
	    }catch(Exception e){
	        return s;
	    }
	}
	/**
	 * Reverse of toURLEncode: + becomes a space and %XX sequences become UTF-8 text. A malformed
	 * escape such as a lone % throws IllegalArgumentException, which is caught, so the raw string
	 * comes back.
	 */
	public static String toURLDecode(String s){
	    try{
	        return URLDecoder.decode(s, "UTF-8");
	    }catch(Exception e){
	        return s;
	    }
	}

//***********************************************************************************************************************
//	JavaScript Interface Class.
//***********************************************************************************************************************
	public class JavascriptEventInterface {
		Intent m_objIntent = null;
        Context m_Context = null;
		/**
		 * Push setting chosen by SetPushNotify. It is kept in a field so the dialog's click
		 * listener can save it later, which means a second SetPushNotify before that click changes
		 * the value that gets saved.
		 */
		boolean	m_bFlag = true;
        /**
         * Hand-off between MoveToCurrentFullFrame and the delayed runnable that loads its page;
         * the runnable empties it after loading. FreeVodPlay also writes it.
         */
        String m_htmlUrl = "";

		/**
		 * Button IDs for the MessageBox dialog currently shown, substituted for {ID} in the page's
		 * callback script on click. A single set serves all dialogs, so a new MessageBox
		 * overwrites the IDs of one still open.
		 */
		String m_strBtnType1 = null;
		String m_strBtnType2 = null;
		String m_strBtnType3 = null;

		// SoundPlay 가 마지막으로 만든 플레이어. 다음 SoundPlay 에서 해제한다.
		MediaPlayer m_objSoundPlayer = null;

        /**
         * Receives the application context for resources and preferences. Dialogs are built on the
         * linked activity instead, because a dialog needs an activity window.
         */
        JavascriptEventInterface(Context c) {
            m_Context = c;
        }

        @JavascriptInterface
        public void OpenAppMAP(String strAppid, String strUrlscheme) {
        }

		// messageNotify 메시지를 생성해서 표시해준다
		@JavascriptInterface
		public void MessageNotify(final String strMessage) {
		    // Shows the text in a CAlertDialog whose single confirm button only dismisses it. The
		    // other bridge methods use this for their no-network notice, and unlike MessageBox it
		    // neither checks nor sets the duplicate-click flag.
		    DravitroLog.d(LOG_TAG, "MessageNotify called : " + strMessage);

            CAlertDialog.Builder builder = new CAlertDialog.Builder(m_objLinkedActivity);
			builder.setTitle(m_Context.getResources().getString(R.string.app_name));
			builder.setMessage(strMessage);
			builder.setLeftButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
				}
			});


			builder.create().show();
		}

		// strIDABORT:중단, strIDRETRY:재시도, strIDIGNORE:무시.
		// strIDCANCEL:취소, IDTRYAGAIN:재시도, IDCONTINUE:계속.
		// strIDNO:아니요, strIDYES:예.
		// strIDOK:확인.
		// strIDCLOSE:닫기, strIDVIEW:보기.
		@JavascriptInterface
        public void MessageBox(String str_title, String str_message, final String str_type, final String str_javascript) {
		    // Builds a dialog with one to three buttons from a type name such as MB_YESNO. When a
		    // button is pressed, its ID replaces {ID} in str_javascript and the result goes to
		    // javascriptCallToServer. Example: MB_YESNO with script cb('{ID}') shows 아니요 on the
		    // left and 예 on the right, and pressing 예 sends cb('IDYES'). An unknown or null type
		    // falls back to a single 확인 button with IDOK.
		    DravitroLog.d(LOG_TAG, "MessageBox called");
		    DravitroLog.d(LOG_TAG, "MessageBox title : " + str_title);
		    DravitroLog.d(LOG_TAG, "MessageBox msg : " + str_message);
		    DravitroLog.d(LOG_TAG, "MessageBox type : " + str_type);
		    DravitroLog.d(LOG_TAG, "MessageBox javascript : " + str_javascript);

            // While the activity's duplicate-click flag is set, a new call is dropped and no
            // dialog appears. The flag is raised below and cleared by any button click or by the
            // 800 ms timer.
            if (m_objLinkedActivity.m_bBtnDuplicationClickDenyFlag) {
                return;
            }

            // Title and message arrive URL-encoded, so + becomes a space here, and a malformed
            // escape leaves the text as it arrived.
            String strLocalMessage = toURLDecode(str_message);
            String strLocalTitle = toURLDecode(str_title);
            String strLeftBtnLabel = null;
            String strMiddleBtnLabel = null;
            String strRightBtnLabel = null;

            // Labels and IDs pair by position: the left button with m_strBtnType1, the middle or
            // second button with m_strBtnType2, and the right button with m_strBtnType3.
            if ("MB_ABORTRETRYIGNORE".equals(str_type)) {
                m_strBtnType1 = "IDABORT";
                m_strBtnType2 = "IDRETRY";
                m_strBtnType3 = "IDIGNORE";
                strLeftBtnLabel = "중단";
                strMiddleBtnLabel = "재시도";
                strRightBtnLabel = "무시";
            } else if ("MB_CANCELTRYCONTINUE".equals(str_type)) {
                m_strBtnType1 = "IDCANCEL";
                m_strBtnType2 = "IDTRYAGAIN";
                m_strBtnType3 = "IDCONTINUE";
                strLeftBtnLabel = "취소";
                strMiddleBtnLabel = "재시도";
                strRightBtnLabel = "계속";
            } else if ("MB_YESNOCANCEL".equals(str_type)) {
                m_strBtnType1 = "IDCANCEL";
                m_strBtnType2 = "IDNO";
                m_strBtnType3 = "IDYES";
                strLeftBtnLabel = "취소";
                strMiddleBtnLabel = "아니요";
                strRightBtnLabel = "예";
            } else if ("MB_OKCANCEL".equals(str_type)) {
                m_strBtnType1 = "IDCANCEL";
                m_strBtnType2 = "IDOK";
                strLeftBtnLabel = "취소";
                strMiddleBtnLabel = "확인";
            } else if ("MB_RETRYCANCEL".equals(str_type)) {
                m_strBtnType1 = "IDCANCEL";
                m_strBtnType2 = "IDRETRY";
                strLeftBtnLabel = "취소";
                strMiddleBtnLabel = "재시도";
            } else if ("MB_YESNO".equals(str_type)) {
                m_strBtnType1 = "IDNO";
                m_strBtnType2 = "IDYES";
                strLeftBtnLabel = "아니요";
                strMiddleBtnLabel = "예";
            } else if ("MB_VIEWCLOSE".equals(str_type)) {
                m_strBtnType1 = "IDCLOSE";
                m_strBtnType2 = "IDVIEW ";
                strLeftBtnLabel = "닫기";
                strMiddleBtnLabel = "보기";
            } else if ("MB_OK".equals(str_type)) {
                m_strBtnType1 = "IDOK";
                strLeftBtnLabel = "확인";
            } else if ("MB_CLOSE".equals(str_type)) {
                m_strBtnType1 = "IDCLOSE";
                strLeftBtnLabel = "닫기";
            } else {
                m_strBtnType1 = "IDOK";
                strLeftBtnLabel = "확인";
            }

            m_objLinkedActivity.m_bBtnDuplicationClickDenyFlag = true;

            CAlertDialog.Builder builder = new CAlertDialog.Builder(m_objLinkedActivity);
            builder.setTitle(strLocalTitle);
            builder.setMessage(strLocalMessage);

            // Every branch above sets a left label, so this button is always added.
            if (!TextUtils.isEmpty(strLeftBtnLabel)) {
                builder.setLeftButton(strLeftBtnLabel, new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (!TextUtils.isEmpty(str_javascript) && !TextUtils.isEmpty(m_strBtnType1)) { // Left 버튼 클릭 시 JavaScript 호출.
                            String strTemp = str_javascript.replace("{ID}", m_strBtnType1);
                            DravitroLog.d(LOG_TAG, "MessageBox javascript : " + strTemp);
                            m_objLinkedActivity.javascriptCallToServer(strTemp);
                        }

                        // Clearing all three after the click keeps IDs from an earlier, larger
                        // dialog out of slots that a smaller dialog does not set.
                        m_strBtnType1 = null;
                        m_strBtnType2 = null;
                        m_strBtnType3 = null;

                        m_objLinkedActivity.m_bBtnDuplicationClickDenyFlag = false;
                        dialog.dismiss();
                    }
                });
            }

            // Two-button types put their second button on the right. Three-button types put it in
            // the middle and the third on the right.
            if (!TextUtils.isEmpty(strMiddleBtnLabel) && TextUtils.isEmpty(strRightBtnLabel)) {
                builder.setRightButton(strMiddleBtnLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (!TextUtils.isEmpty(str_javascript) && !TextUtils.isEmpty(m_strBtnType2)) { // Middle 버튼 클릭 시 JavaScript 호출.
                            String strTemp = str_javascript.replace("{ID}", m_strBtnType2);
                            DravitroLog.d(LOG_TAG, "MessageBox javascript : " + strTemp);
                            m_objLinkedActivity.javascriptCallToServer(strTemp);
                        }

                        m_strBtnType1 = null;
                        m_strBtnType2 = null;
                        m_strBtnType3 = null;

                        m_objLinkedActivity.m_bBtnDuplicationClickDenyFlag = false;
                        dialog.dismiss();
                    }
                });
            }else if (!TextUtils.isEmpty(strMiddleBtnLabel) && !TextUtils.isEmpty(strRightBtnLabel)) {
                builder.setMiddleButton(strMiddleBtnLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (!TextUtils.isEmpty(str_javascript) && !TextUtils.isEmpty(m_strBtnType2)) {
                            String strTemp = str_javascript.replace("{ID}", m_strBtnType2);
                            DravitroLog.d(LOG_TAG, "MessageBox javascript : " + strTemp);
                            m_objLinkedActivity.javascriptCallToServer(strTemp);
                        }

                        m_strBtnType1 = null;
                        m_strBtnType2 = null;
                        m_strBtnType3 = null;

                        m_objLinkedActivity.m_bBtnDuplicationClickDenyFlag = false;
                        dialog.dismiss();
                    }
                });
            }

            if (!TextUtils.isEmpty(strRightBtnLabel)) {
                builder.setRightButton(strRightBtnLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (!TextUtils.isEmpty(str_javascript) && !TextUtils.isEmpty(m_strBtnType3)) { // Right 버튼 클릭 시 JavaScript 호출.
                            String strTemp = str_javascript.replace("{ID}", m_strBtnType3);
                            DravitroLog.d(LOG_TAG, "MessageBox javascript : " + strTemp);
                            m_objLinkedActivity.javascriptCallToServer(strTemp);
                        }

                        m_strBtnType1 = null;
                        m_strBtnType2 = null;
                        m_strBtnType3 = null;

                        m_objLinkedActivity.m_bBtnDuplicationClickDenyFlag = false;
                        dialog.dismiss();
                    }
                });
            }

            builder.create().show();

            // new Handler() binds to the calling thread's Looper, so this reset runs on the thread
            // that invoked the bridge method, not on the activity's main thread.
            new Handler().postDelayed(new Runnable() { // 연속 클릭으로 인한 중복 기능 방지 핸들러. 다이얼로그 생성 시 0.8초간 클릭을 방지함.
                public void run() {
                    m_objLinkedActivity.m_bBtnDuplicationClickDenyFlag = false;
                }
            }, 800);
        }

		/**
		 * Buttons come as id:label strings. Index 0 is the ID put into {ID}, and index 1 is the
		 * label. Example: str_btn1 set to ok:확인 with script done('{ID}') gives a left 확인 button
		 * that sends done('ok'). The right button is added only when str_btn2 is non-empty. Title
		 * and message are shown as given, without the URL decoding that MessageBox applies.
		 */
		@JavascriptInterface
		public void MessageBoxA(String str_title, String str_message, final String str_btn1, final String str_btn2, final String str_javascript) {
		    DravitroLog.d(LOG_TAG, "MessageBoxA called");

		    String[] arrayButtonName = null;
		    if (!TextUtils.isEmpty(str_btn1)) {
                // Each button string is expected to contain a colon, because the label is read
                // from index 1 of the split result.
                arrayButtonName = str_btn1.split("[:]");
            }
		    String[] arrayButtonId = null;
            if (!TextUtils.isEmpty(str_btn2)) {
                arrayButtonId = str_btn2.split("[:]");
            }

            CAlertDialog.Builder builder = new CAlertDialog.Builder(m_objLinkedActivity);
            builder.setTitle(str_title);
            builder.setMessage(str_message);
            // Not cancelable, so pressing a button is the only way to close this dialog and send
            // its script.
            builder.setCancelable(false);

            if (arrayButtonName != null && !TextUtils.isEmpty(arrayButtonName[1])) {
                builder.setLeftButton(arrayButtonName[1], new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(str_javascript) && !TextUtils.isEmpty(str_btn1)) { // Left 버튼 클릭 시 JavaScript 호출.
                            String[] arrayButtonId = str_btn1.split("[:]");
                            String strTemp = str_javascript.replace("{ID}", arrayButtonId[0]);
                            m_objLinkedActivity.javascriptCallToServer(strTemp);
                        }
                        m_objLinkedActivity.m_bBtnDuplicationClickDenyFlag = false;
                        dialog.dismiss();
                    }
                });
            }

            if (!TextUtils.isEmpty(str_btn2)) {
                if (!TextUtils.isEmpty(str_btn2)) {
                    arrayButtonId = str_btn2.split("[:]");
                }
                builder.setRightButton(arrayButtonId[1], new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(str_javascript) && !TextUtils.isEmpty(str_btn2)) { // Right 버튼 클릭 시 JavaScript 호출.
                            String[] arrayButtonId = str_btn2.split("[:]");
                            String strTemp = str_javascript.replace("{ID}", arrayButtonId[0]); // JavaScript에 버튼 ID 넘김.
                            m_objLinkedActivity.javascriptCallToServer(strTemp);
                        }

                        m_objLinkedActivity.m_bBtnDuplicationClickDenyFlag = false;
                        dialog.dismiss();
                    }
                });
            }

            builder.create().show();

            new Handler().postDelayed(new Runnable() { // 연속 클릭으로 인한 중복 기능 방지 핸들러. 다이얼로그 생성 시 0.8초간 클릭을 방지함.
                public void run() {
                    m_objLinkedActivity.m_bBtnDuplicationClickDenyFlag = false;
                }
            }, 800);
        }

		/**
		 * Reuses the single Toast kept on the application object, so a new message replaces the
		 * text of one still on screen instead of queueing behind it. The text is trimmed first.
		 */
		@JavascriptInterface
		public void ToastMessage(String strMessage) {
		    DravitroLog.d(LOG_TAG, "ToastMessage called : " + strMessage);
			AppCommonClass.m_clsAppCommon.m_objToast.setText(strMessage.trim());
			AppCommonClass.m_clsAppCommon.m_objToast.setDuration(Toast.LENGTH_SHORT);
			AppCommonClass.m_clsAppCommon.m_objToast.show();
		}

		// 하단 Title 버튼이 있는 화면으로 이동.
		@JavascriptInterface
		public void MoveToCurrentTitleFrame(final String html_url, String left_btn, final String title, String right_btn, final String right_javascript, final String reload_on_resume, final String template) {
		    // Asks the hosting activity to show html_url in a title-bar frame by sending a Message
		    // through its m_handlerNetInterface. The bundle keys URL, TITLE, LEFT BTN, RIGHT BTN,
		    // right_javascript, title_template and RELOAD match the intent extras that
		    // MoveToNextTitleFrame uses. Going through the handler moves the activity's work off
		    // the bridge thread onto that handler's thread.
		    DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called");
            if (commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon)) {
                // This duplicate check compares the raw html_url, whereas the other navigation
                // methods store the URL with parameters appended. All of them share the same
                // static field.
                if (html_url.equals(m_strUrlMoveNextActivity)) {
                    return;
                }

                m_strUrlMoveNextActivity = html_url;

                DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called html_url :" + html_url);
                DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called title :" + title);
                DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called left_btn :" + left_btn);
                DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called right_btn :" + right_btn);
                DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called template :" + template);
                DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called reload_on_resume :" + reload_on_resume);

                // 버튼 값이 없으면 "none" 으로 전달
                if (TextUtils.isEmpty(right_btn)) {
                    right_btn = "none";
                }
                if (TextUtils.isEmpty(left_btn)) {
                    left_btn = "none";
                }

                String strHtmlUrl = "";
                DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called 532");

                // 인자전달 cookie url 최적화
                if(!TextUtils.isEmpty(html_url)){ // url 값이 없는 경우 동작안함.
                    // Appends whatever suffix NetworkManagerWithCookie.getAdditionalParam returns
                    // for this URL. An empty html_url leaves strHtmlUrl empty.
                    strHtmlUrl = html_url + NetworkManagerWithCookie.getAdditionalParam(html_url);
                }
                DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called 540");

                Message msg = null;
                // WebviewWithTitleBar is tested first, and any other BaseActivity is cast to
                // MainActivity, so this call expects to come from one of those two activities.
                if (m_objLinkedActivity instanceof WebviewWithTitleBar) { // Activity class 여부 판별.
                    DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called 544");
                    msg = ((WebviewWithTitleBar)m_objLinkedActivity).m_handlerNetInterface.obtainMessage(WebviewWithTitleBar.HANDLER_MSG_MOVE_TO_CURRENT_TITLE_FRAME_FOR_WEB_VIEW_WITH_TITLE_BAR);
                    DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called 547");

                } else if (m_objLinkedActivity instanceof BaseActivity) {
                    msg = ((MainActivity)m_objLinkedActivity).m_handlerNetInterface.obtainMessage(MainActivity.HANDLER_MSG_MOVE_TO_CURRENT_TITLE_FRAME);
                }
                msg.getData().putString("URL", strHtmlUrl);
                msg.getData().putString("TITLE", title);
                msg.getData().putString("LEFT BTN", left_btn);
                msg.getData().putString("RIGHT BTN", right_btn);
                msg.getData().putString("right_javascript", right_javascript);
                msg.getData().putString("title_template", template);
                msg.getData().putString("RELOAD", reload_on_resume);
                DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called 558");
                // For WebviewWithTitleBar this is the same handler the message was obtained from,
                // because the field is declared on BaseActivity.
                m_objLinkedActivity.m_handlerNetInterface.sendMessage(msg);
                DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame called 560");

                // Clearing the guard 800 ms later lets the same URL be requested again after a
                // short pause.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        m_strUrlMoveNextActivity = "";
                    }
                }, 800);
            } else {
                DravitroLog.d(LOG_TAG, "MoveToCurrentTitleFrame not network");
                String strAlertMessage = "네트워크 상태가 좋지 않아 앱을 이용하실 수 없습니다.\n네트워크 연결을 확인해 주세요.";
                MessageNotify(strAlertMessage);
            }
		}

		// 네비게이션, 하단 버튼있는 다음 페이지로 이동하는 함수.
		@JavascriptInterface
		public void MoveToNextTitleFrame(final String html_url, final String left_btn, final String title, final String right_btn, final String right_javascript,
				final String reload_on_resume, final String template) {
			// Opens a new WebviewWithTitleBar activity for the page with request code
			// JAVASCRIPT_REFRESH_CODE, so the calling activity's onActivityResult runs when that
			// activity closes. An empty html_url does nothing. The duplicate guard compares and
			// stores the URL with parameters appended, and this method does not reset it.
			DravitroLog.d(LOG_TAG, "MoveToNextTitleFrame called");
            DravitroLog.d(LOG_TAG, "MoveToNextTitleFrame called html_url :" + html_url);
            DravitroLog.d(LOG_TAG, "MoveToNextTitleFrame called title :" + title);
            DravitroLog.d(LOG_TAG, "MoveToNextTitleFrame called left_btn :" + left_btn);
            DravitroLog.d(LOG_TAG, "MoveToNextTitleFrame called right_btn :" + right_btn);
            DravitroLog.d(LOG_TAG, "MoveToNextTitleFrame right_javascript :" + right_javascript);
            DravitroLog.d(LOG_TAG, "MoveToNextTitleFrame called reload_on_resume :" + reload_on_resume);
            DravitroLog.d(LOG_TAG, "MoveToNextTitleFrame called template :" + template);

			if (commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon)) {
				if (TextUtils.isEmpty(html_url)) {
					return;
				}

				String strHtmlUrl = "";
                // 인자전달 cookie url 최적화
				if(m_objLinkedWebview !=null && !TextUtils.isEmpty(html_url)){
					strHtmlUrl = html_url + NetworkManagerWithCookie.getAdditionalParam(html_url);
				}
				else{
					strHtmlUrl = html_url;
				}

                if (strHtmlUrl.equals(m_strUrlMoveNextActivity)) {
                    return;
                }

                m_strUrlMoveNextActivity = strHtmlUrl;

                Intent objIntent = new Intent(m_objLinkedActivity, WebviewWithTitleBar.class );
				objIntent.putExtra("TITLE", title);
				objIntent.putExtra("URL", strHtmlUrl);
				objIntent.putExtra("RELOAD", reload_on_resume);
                // 버튼 값이 없으면 "none" 으로 전달
                String strLeftBtn = "";
                if (!TextUtils.isEmpty(left_btn)) {
                    strLeftBtn = left_btn;
                } else {
                    strLeftBtn = "none";
                }

                String strRightBtn = "";
                if (!TextUtils.isEmpty(right_btn)) {
                    strRightBtn = right_btn;
                } else {
                    strRightBtn = "none";
                }
				objIntent.putExtra("LEFT BTN", strLeftBtn);
				objIntent.putExtra("RIGHT BTN", strRightBtn);
				objIntent.putExtra("right_javascript", right_javascript);
				objIntent.putExtra("title_template",template);

				m_objLinkedActivity.startActivityForResult(objIntent, ConstantDefine.JAVASCRIPT_REFRESH_CODE);
			} else {
                String strAlertMessage = "네트워크 상태가 좋지 않아 앱을 이용하실 수 없습니다.\n네트워크 연결을 확인해 주세요.";
                MessageNotify(strAlertMessage);
			}
		}

		@JavascriptInterface
		public void CloseCurrentFrame() {
			DravitroLog.d(LOG_TAG, "CloseCurrentFrame called");
			m_objLinkedActivity.finish();
		}

        /**
         * Only WebviewWithTitleBar and WebviewWithNonTitleBar receive the script, through their
         * finish(String) overload. Any other activity just finishes, and the script is dropped.
         */
        @JavascriptInterface
        public void CallPrevFrameJavascript(String strJavascript) {
            DravitroLog.d(LOG_TAG, "CallPrevFrameJavascript called");
            if (m_objLinkedActivity instanceof WebviewWithTitleBar) {
                ((WebviewWithTitleBar)m_objLinkedActivity).finish(strJavascript);
            } else if (m_objLinkedActivity instanceof WebviewWithNonTitleBar) {
                ((WebviewWithNonTitleBar)m_objLinkedActivity).finish(strJavascript);
            } else {
                m_objLinkedActivity.finish();
            }
        }

		/**
		 * Reloads the current page when the device is online. Otherwise it shows the standard
		 * network notice through MessageNotify.
		 */
		@JavascriptInterface
		public void RefreshCurrentFrame() {
            DravitroLog.d(LOG_TAG, "RefreshCurrentFrame called");
            if (commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon)) {
                // 브리지 스레드에서 불리므로 웹뷰의 스레드에서 다시 읽는다.
                m_objLinkedWebview.post(new Runnable() {
                    public void run() {
                        m_objLinkedWebview.reload();
                    }
                });
            } else {
                String strAlertMessage = "네트워크 상태가 좋지 않아 앱을 이용하실 수 없습니다.\n네트워크 연결을 확인해 주세요.";
                MessageNotify(strAlertMessage);
            }
		}

		/**
		 * Hands the URL to another app with ACTION_VIEW instead of loading it in this WebView. An
		 * add value of y appends the extra parameters; any other value, such as the n that
		 * AppInstall passes, uses the URL unchanged. The same 800 ms duplicate guard as
		 * MoveToCurrentTitleFrame applies, keyed on the final URL.
		 */
		@JavascriptInterface
		public void OpenNewPage(String html_url, String add) {
		    DravitroLog.d(LOG_TAG, "OpenNewPage called");
		    DravitroLog.d(LOG_TAG, "OpenNewPage called html_url :" + html_url);
		    DravitroLog.d(LOG_TAG, "OpenNewPage called StrAdd_default_argument :" + add);

            if (commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon)) {
                String strHtmlUrl = "";
                if (add.equals("y")) {
                    strHtmlUrl = html_url + NetworkManagerWithCookie.getAdditionalParam(html_url);
                } else {
                    strHtmlUrl = html_url;
                }

                if (strHtmlUrl.equals(m_strUrlMoveNextActivity)) {
                    return;
                }

                m_strUrlMoveNextActivity = strHtmlUrl;


                // Browser 실행하는 부분.
                Intent urlIntent = new Intent(Intent.ACTION_VIEW);
                urlIntent.setData(Uri.parse(strHtmlUrl));
                m_objLinkedActivity.startActivity(urlIntent);

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        m_strUrlMoveNextActivity = "";
                    }
                }, 800);

            } else {
                String strAlertMessage = "네트워크 상태가 좋지 않아 앱을 이용하실 수 없습니다.\n네트워크 연결을 확인해 주세요.";
                MessageNotify(strAlertMessage);
            }

        }

		/**
		 * Works like MoveToNextTitleFrame but opens WebviewWithNonTitleBar and passes only URL and
		 * RELOAD. An empty html_url is not rejected here; it passes through unchanged.
		 */
		@JavascriptInterface
		public void MoveToNextFullFrame(final String html_url, final String reload_on_resume) {
            DravitroLog.d(LOG_TAG, "MoveToNextFullFrame called");
            DravitroLog.d(LOG_TAG, "MoveToNextFullFrame called html_url :" + html_url);
            DravitroLog.d(LOG_TAG, "MoveToNextFullFrame called reload_on_resume :" + reload_on_resume);

            if (commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon)) {
                String strHtmlUrl = html_url;
                //인자전달 cookie URL 최적화
                if(!TextUtils.isEmpty(html_url)){
                    strHtmlUrl = html_url + NetworkManagerWithCookie.getAdditionalParam(html_url);
                }

                if (strHtmlUrl.equals(m_strUrlMoveNextActivity)) {
                    return;
                }

                m_strUrlMoveNextActivity = strHtmlUrl;

				Intent objIntent = new Intent(m_objLinkedActivity, WebviewWithNonTitleBar.class );
				objIntent.putExtra("URL", strHtmlUrl);
				objIntent.putExtra("RELOAD", reload_on_resume);
				m_objLinkedActivity.startActivityForResult(objIntent, ConstantDefine.JAVASCRIPT_REFRESH_CODE);
			} else {
                String strAlertMessage = "네트워크 상태가 좋지 않아 앱을 이용하실 수 없습니다.\n네트워크 연결을 확인해 주세요.";
                MessageNotify(strAlertMessage);
			}
		}

		// 현재 Frame에서 다른 페이지로 이동이 필요한 경우를 위한 함수 지속적으로 history를 쌓아야 할 경우에만 사용하고, 다른 경우에는 자제할 것.
		@JavascriptInterface
		public void MoveToCurrentFullFrame(String html_url, String reload_on_resume) {
            // Loads the page in this same WebView after 200 ms, so the page goes into this
            // WebView's back history instead of opening an activity. Nothing happens when no
            // WebView is attached or html_url is empty. The runnable reads m_htmlUrl when it fires
            // rather than the argument, then appends the parameters.
            DravitroLog.d(LOG_TAG, "MoveToCurrentFullFrame called");
            DravitroLog.d(LOG_TAG, "MoveToCurrentFullFrame called html_url :" + html_url);
            DravitroLog.d(LOG_TAG, "MoveToCurrentFullFrame called reload_on_resume :" + reload_on_resume);


            if (commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon)) {
                if (m_objLinkedWebview != null) {
                    if (TextUtils.isEmpty(html_url)) {
                        return;
                    }

                    m_htmlUrl = html_url;
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            m_htmlUrl = m_htmlUrl + NetworkManagerWithCookie.getAdditionalParam(m_htmlUrl);
                            m_objLinkedWebview.loadUrl(m_htmlUrl);
                            m_htmlUrl = "";
                        }
                    }, 200);
                }
            } else {
                String strAlertMessage = "네트워크 상태가 좋지 않아 앱을 이용하실 수 없습니다.\n네트워크 연결을 확인해 주세요.";
                MessageNotify(strAlertMessage);
            }
		}

		/**
		 * Only sets the activity's m_bLoadBlankWhenFinish flag; nothing else happens in this
		 * method.
		 */
		@JavascriptInterface
		public void LoadBlankPageWhenClose() {
            DravitroLog.d(LOG_TAG, "LoadBlankPageWhenClose called");
			m_objLinkedActivity.m_bLoadBlankWhenFinish = true;
		}

		/**
		 * Function : getConnectionMode Message : 연결된 네트워크 환경을 확인한다. 리턴 값 : 1---Wifi<br>
		 * 2---Mobile <br>
		 * 0---Network connecting error
		 */
		@JavascriptInterface
		public int getConnectionMode(Context context) {

			// Wi-Fi wins when both networks report connected, so a device on Wi-Fi and mobile data
			// at once returns DEF_CONNECTION_TYPE_WIFI.
			int iRet = ConstantDefine.DEF_NOT_CONNECTION;
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info_mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			NetworkInfo info_wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			boolean isWifiAvail = info_wifi.isConnected();
			boolean isMobileAvail = info_mobile.isConnected();

			if (!isWifiAvail && !isMobileAvail) { // 모두 연결 안됨
				iRet = ConstantDefine.DEF_NOT_CONNECTION;
			} else if (isWifiAvail) {
				iRet = ConstantDefine.DEF_CONNECTION_TYPE_WIFI;
			} else if (isMobileAvail) {
				iRet = ConstantDefine.DEF_CONNECTION_TYPE_MOBILE;
			} else {
				iRet = ConstantDefine.DEF_NOT_CONNECTION;
			}

			return iRet;
		}

		/**
		 * Logs its two arguments and does nothing else.
		 */
		@JavascriptInterface
		public void AuthVodPlay(final String vod_url, final String option_3g) {
		    DravitroLog.d(LOG_TAG, "AuthVodPlay vod_url : " + vod_url);
		    DravitroLog.d(LOG_TAG, "AuthVodPlay option_3g : " + option_3g);
		}

		/**
		 * Function : FreeVodPlay Message : 인증과정을 거치지 않고 고정된 샘플 동영상을 재생한다.
		 */
		@JavascriptInterface
		public void FreeVodPlay(final String vod_url, String option_3g) {
		    // Needs an attached WebView and a non-empty vod_url, and opens the viewer 200 ms
		    // later. It stores vod_url in m_htmlUrl, the field that a pending
		    // MoveToCurrentFullFrame load also reads.
		    DravitroLog.d(LOG_TAG, "FreeVodPlay vod_url : " + vod_url);
		    DravitroLog.d(LOG_TAG, "FreeVodPlay option_3g : " + option_3g);

            if (m_objLinkedWebview != null && !TextUtils.isEmpty(vod_url)) {
                m_htmlUrl = vod_url;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(Uri.parse("http://www.archive.org/download/Unexpect2001/Unexpect2001_512kb.mp4"), "video/*"); // // 비디오파일은 "video/*",오디오파일은 "audio/*" 를 입력합니다.
                        m_objLinkedActivity.startActivity(intent);
                    }
                }, 200);
            }

		}

		/**
		 * Function : SoundPlay Message : URL에 있는 사운드를 플레이한다.
		 */
		@JavascriptInterface
		public void SoundPlay(String SoundUrl, String isRepeat) {
            // Keeps at most one player: the previous one is released before a new one is created,
            // so a second call stops the first sound. prepare() is synchronous and blocks the
            // calling thread while the stream is fetched. An isRepeat value of y loops the sound;
            // any other value plays it once.
            DravitroLog.d(LOG_TAG, "SoundPlay called");

			if (commFunc.tellNetConnected(AppCommonClass.m_clsAppCommon)) {
				if (m_objSoundPlayer != null) {
					m_objSoundPlayer.release();
				}
				MediaPlayer mPlayer = m_objSoundPlayer = new MediaPlayer();
				// If setDataSource, prepare or start throws, the catch blocks release this player
				// and nothing plays.
				try {
					mPlayer.setDataSource(SoundUrl);
					mPlayer.prepare();
					mPlayer.start();
					if (isRepeat.equals("y")) {
						mPlayer.setLooping(true);
					} else {
						mPlayer.setLooping(false);
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					mPlayer.release();
				} catch (IllegalStateException e) {
					e.printStackTrace();
					mPlayer.release();
				} catch (IOException e) {
					e.printStackTrace();
					mPlayer.release();
				}
			} else {
                String strAlertMessage = "네트워크 상태가 좋지 않아 앱을 이용하실 수 없습니다.\n네트워크 연결을 확인해 주세요.";
                MessageNotify(strAlertMessage);
			}
		}

		@JavascriptInterface
		public void PhotoView(String photo_data) {
            DravitroLog.d(LOG_TAG, "PhotoView called");
		}

        /**
         * Answers the page with the saved push preference: {push_notify} in the given script
         * becomes on or off, and the script is run through javascriptCallToServer. Example:
         * showPush('{push_notify}') with push disabled becomes showPush('off').
         */
        @JavascriptInterface
		public void RetrievePushNotify(String strJavascriptFunction) {
            DravitroLog.d(LOG_TAG, "RetrievePushNotify called");

			String strPushOption = "on";

            if (!PreferenceReferenceDTO.getPushNotification(m_objLinkedActivity.getApplicationContext())) {
                strPushOption = "off";
            }

			if (TextUtils.isEmpty(strPushOption)) {
				return;
			}
			strJavascriptFunction = strJavascriptFunction.replace("{push_notify}", strPushOption);

			m_objLinkedActivity.javascriptCallToServer(strJavascriptFunction);
		}

		/**
		 * Function : setPushNotify Message : 푸쉬를 수신 및 미수신 처리한다.
		 */
		@JavascriptInterface
		public void SetPushNotify(String push_setting, String strConfirmMessage) {
            // Any push_setting other than off enables push, including on or an unrecognised word.
            // With no confirm message the choice is saved at once; with one, it is saved only when
            // the user presses the dialog's 확인 button.
            DravitroLog.d(LOG_TAG, "SetPushNotify called");


            m_bFlag = true;

			if (push_setting.equals("off")) {
				m_bFlag = false;
			}

			if (TextUtils.isEmpty(strConfirmMessage)) {
				PreferenceReferenceDTO.setPushNotification(m_Context, m_bFlag);
			} else {
				CAlertDialog.Builder builder = new CAlertDialog.Builder(m_objLinkedActivity);
				builder.setTitle(m_Context.getResources().getString(R.string.app_name));
				builder.setMessage(strConfirmMessage);
				builder.setLeftButton("확인", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						PreferenceReferenceDTO.setPushNotification(m_Context, m_bFlag);
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		}

		/**
		 * Function : RetrievePhoneNum Message : 스마트폰의 모바일 전화번호를 전송한다.
		 */
		@JavascriptInterface
		public void RetrievePhoneNum(String javascript_function) {
            // Gives the phone number only to pages on the app server, as checked by
            // isAppServerPage. When that check fails or the number is empty, the page gets no
            // callback at all.
            DravitroLog.d(LOG_TAG, "RetrievePhoneNum called");
			if (!isAppServerPage()) {
				return;
			}
			String strPhoneNum = commFunc.tellPhoneNumber(m_Context);

			if (TextUtils.isEmpty(strPhoneNum)) {
				return;
			}
			javascript_function = javascript_function.replace("{phone_num}", strPhoneNum);
			m_objLinkedActivity.javascriptCallToServer(javascript_function);
		}

		/**
		 * Function : RetrieveUICCID Message : USIM의 ICCID를 전송한다.
		 */
		@JavascriptInterface
		public void RetrieveUICCID(String javascript_function) {
            // Same rules as RetrievePhoneNum, with the USIM ICCID substituted for {uiccid}.
            DravitroLog.d(LOG_TAG, "RetrieveUICCID called");
			if (!isAppServerPage()) {
				return;
			}
			String strUICCID = commFunc.tellICCID_FromUsim(m_Context);

			if (TextUtils.isEmpty(strUICCID)) {
				return;
			}
			javascript_function = javascript_function.replace("{uiccid}", strUICCID);
			m_objLinkedActivity.javascriptCallToServer(javascript_function);
		}

		// 전화번호와 USIM 정보는 앱 서버(UserSchema.getAppRootURL)의 페이지에만 준다.
		private boolean isAppServerPage() {
			// Only scheme and host are compared, so any path on the app root's host passes.
			// m_strPageUrl is the last URL that onPageStarted reported.
			Uri page = Uri.parse(m_strPageUrl), root = Uri.parse(UserSchema.getAppRootURL());
			return TextUtils.equals(page.getScheme(), root.getScheme()) && TextUtils.equals(page.getHost(), root.getHost());
		}

        /**
         * Replaces {package_existence} with yes when commFunc.isAppInstalled reports the package
         * and with no otherwise, then sends the script.
         */
        @JavascriptInterface
		public void RetrievePackageExistence(String strPackageName, String strJavascriptFunction) {
            DravitroLog.d(LOG_TAG, "RetrievePackageExistence called");

            boolean isAppInstalled = commFunc.isAppInstalled(m_Context, strPackageName);
            String strPackageExistence = "yes";
            if (!isAppInstalled) {
                strPackageExistence = "no";
            }

            if (TextUtils.isEmpty(strPackageExistence)) {
                return;
            }

            strJavascriptFunction = strJavascriptFunction.replace("{package_existence}", strPackageExistence);
            m_objLinkedActivity.javascriptCallToServer(strJavascriptFunction);
		}

		/**
		 * Function : RunAppByPackage Message : 인자로 넘긴 package 명에 해당하는 app을 실행한다.
		 */
		@JavascriptInterface
		public void RunAppByPackage(String strPackageName) {
            // Starts the launch intent that commFunc returns for the package. A null result shows
            // a notice instead of starting anything.
            DravitroLog.d(LOG_TAG, "RunAppByPackage called");
			Intent launchIntent = commFunc.getIntentWithAppInstalled(m_Context, strPackageName);

			if (launchIntent == null) {
                CAlertDialog.Builder builder = new CAlertDialog.Builder(m_objLinkedActivity);
				builder.setTitle(m_clsGlobal.getResources().getString(R.string.app_name));
				builder.setMessage("실행하려는 어플이 존재하지 않습니다.");
				builder.setLeftButton("확인", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			} else {
                m_objLinkedActivity.startActivity(launchIntent);
			}
		}

        @JavascriptInterface
		public void RetrieveUsimInfo(String javascript_function) {
            DravitroLog.d(LOG_TAG, "RetrieveUsimInfo called");

		}

        /**
         * The market code is the fixed string G, which the script receives in place of {market}.
         */
        @JavascriptInterface
		public void RetrieveMarket(String javascript_function) {
            DravitroLog.d(LOG_TAG, "RetrieveMarket called");

			String strMarket = "G";

			javascript_function = javascript_function.replace("{market}", strMarket);
			m_objLinkedActivity.javascriptCallToServer(javascript_function);

		}

		/**
		 * Resets the device identity: a fresh UUID is passed through commFunc.getSHA1String,
		 * stored as the device ID, and the nickname is emptied. It then sets m_bSelfFinish and
		 * finishes the activity, at once when no confirm message is given, or after the user
		 * presses 확인.
		 */
		@JavascriptInterface
		public void InitializeApp(String strConfirmMessage) {
		    DravitroLog.d(LOG_TAG, "InitializeApp called : " + strConfirmMessage);


            AppCommonClass.m_strDeviceSN = AppCommonClass.makeUUID();
			AppCommonClass.m_strDeviceSN = commFunc.getSHA1String(AppCommonClass.m_strDeviceSN);

			PreferenceReferenceDTO.setDeviceID(m_Context, AppCommonClass.m_strDeviceSN);
			PreferenceReferenceDTO.setAccountNickname(m_Context, "");

			if (TextUtils.isEmpty(strConfirmMessage)) {
				AppCommonClass.m_bSelfFinish = true;
				m_objLinkedActivity.finish();
			} else {

			CAlertDialog.Builder builder = new CAlertDialog.Builder(m_objLinkedActivity);
			builder.setTitle(m_Context.getResources().getString(R.string.app_name));
			builder.setMessage(strConfirmMessage);
			builder.setLeftButton("확인", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					AppCommonClass.m_bSelfFinish = true;
                    m_objLinkedActivity.finish();
					dialog.dismiss();
				}
			});
			builder.create().show();

			}
		}

        @JavascriptInterface
		public void AgreementPage(String html_url) {
            DravitroLog.d(LOG_TAG, "AgreementPage called");
		}

        @JavascriptInterface
		public void EmailAccountRegisterNew() {
            DravitroLog.d(LOG_TAG, "EmailAccountRegisterNew called");

		}

        @JavascriptInterface
		public void DeviceAddition() {
            DravitroLog.d(LOG_TAG, "DeviceAddition called");

		}

        @JavascriptInterface
		public void EmailAccountSetNickname() {
            DravitroLog.d(LOG_TAG, "EmailAccountSetNickname called");

		}

        @JavascriptInterface
		public void EmailAccountInfo() {
            DravitroLog.d(LOG_TAG, "EmailAccountInfo called");

		}

        @JavascriptInterface
		public void DeviceList() {
            DravitroLog.d(LOG_TAG, "DeviceList called");

		}

        @JavascriptInterface
		public void JoinPremium() {
            DravitroLog.d(LOG_TAG, "JoinPremium called");

		}

        @JavascriptInterface
		public void JoinPremiumA(String presentation_id, String callback_function_id, String success_action_id, String success_action_url, String failure_action_id,
				String failure_action_url, String option) {
            DravitroLog.d(LOG_TAG, "JoinPremiumA called");

		}

		/**
		 * With no URL it falls back to commFunc.getAppMarketUrl. It then goes through OpenNewPage
		 * with n, so the network check and duplicate guard apply but no parameters are appended.
		 */
		@JavascriptInterface
		public void AppInstall(String myapp_url) {
		    DravitroLog.d(LOG_TAG, "AppInstall called");
			if (TextUtils.isEmpty(myapp_url)) {
				myapp_url = commFunc.getAppMarketUrl();
			}
			OpenNewPage(myapp_url, "n");
		}

        @JavascriptInterface
		public void ForceAppUpdate() {
            DravitroLog.d(LOG_TAG, "ForceAppUpdate called");

		}

        @JavascriptInterface
		public void VersionInfo() { // 미구현 항목.으로 사용 불가.
            DravitroLog.d(LOG_TAG, "VersionInfo called");
            AppCommonClass.m_clsAppCommon.m_objToast.setText("-- 미구현 처리 --");
            AppCommonClass.m_clsAppCommon.m_objToast.setDuration(Toast.LENGTH_SHORT);
            AppCommonClass.m_clsAppCommon.m_objToast.show();
		}

        @JavascriptInterface
		public void ClassCouponRegister() {
            DravitroLog.d(LOG_TAG, "ClassCouponRegister called");

		}

        @JavascriptInterface
		public void SelectFileToUpload(String strFileType, String strMaxFileSize, String strCallbackJavascript) {
            DravitroLog.d(LOG_TAG, "SelectFileToUpload called");
		}

        @JavascriptInterface
		public void UploadFileToServer(String strFileName, String strUploadUrl, String strUploadJavascript, String strAddDefaultArgument) {
            DravitroLog.d(LOG_TAG, "UploadFileToServer called");

			if (!TextUtils.isEmpty(strUploadUrl)) {
				strUploadUrl = strUploadUrl + NetworkManagerWithCookie.getAdditionalParam(strUploadUrl);
			}
		}

        @JavascriptInterface
		public void AlertAndCloseCurrentFrame() {
            DravitroLog.d(LOG_TAG, "AlertAndCloseCurrentFrame called");
		}

        /**
         * Only WebviewWithTitleBar receives the wish state, as a HANDLER_MSG_SET_WISH_BTN message
         * carrying wishYN under the key SET_WISH_BTN. On any other activity the call is ignored.
         */
        @JavascriptInterface
		public void SetWishBtn(String wishYN) {
            DravitroLog.d(LOG_TAG, "wish_yn = " + wishYN);
			if (m_objLinkedActivity instanceof WebviewWithTitleBar) { // Activity class 여부 판별.
                DravitroLog.d(LOG_TAG, "SetWishBtn called ");
                Message msg = ((WebviewWithTitleBar) m_objLinkedActivity).m_handlerNetInterface.obtainMessage(WebviewWithTitleBar.HANDLER_MSG_SET_WISH_BTN);
				msg.getData().putString("SET_WISH_BTN", wishYN);
                m_objLinkedActivity.m_handlerNetInterface.sendMessage(msg);
			}
        }

        /**
         * Opens the Facebook share dialog for a link post of url, attached to the linked activity.
         * No result is passed back to the page.
         */
        @JavascriptInterface
        public void shareFacebook(String url) {
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url))
                    .build();
            ShareDialog shareDialog = new ShareDialog(m_objLinkedActivity);
            shareDialog.show(content);
        }

        /**
         * Builds a KakaoLink feed message. The content card uses title, img and desc and opens
         * link on the web, or passes deeplink_url=link to the app when it launches. The first
         * button opens link on the web only, and the second adds the same deeplink parameters. The
         * socialCnt arguments are only logged.
         */
        @JavascriptInterface
        public void shareKakao(String title, String desc , String img , String link , String btnA_txt, String btnA_link , String btnB_txt, String btnB_link,
                                String socialCnt1,String socialCnt2,String socialCnt3,String socialCnt4
                                ) {
            DravitroLog.d(LOG_TAG, "title = " + title);
            DravitroLog.d(LOG_TAG, "desc = " + desc);
            DravitroLog.d(LOG_TAG, "imgUrl = " + img);
            DravitroLog.d(LOG_TAG, "linkUrl = " + link);
            DravitroLog.d(LOG_TAG, "btn1Txt = " + btnA_txt);
            DravitroLog.d(LOG_TAG, "btn1Url = " + btnA_link);
            DravitroLog.d(LOG_TAG, "btn2Txt = " + btnB_txt);
            DravitroLog.d(LOG_TAG, "btn2Url = " + btnB_link);
            DravitroLog.d(LOG_TAG, "socialCnt1 = " + socialCnt1);
            DravitroLog.d(LOG_TAG, "socialCnt2 = " + socialCnt2);
            DravitroLog.d(LOG_TAG, "socialCnt3 = " + socialCnt3);
            DravitroLog.d(LOG_TAG, "socialCnt4 = " + socialCnt4);



            try {
                btnA_link = URLEncoder.encode(btnA_link, "UTF-8");
            }catch(UnsupportedEncodingException e){
                DravitroLog.e(LOG_TAG, e.toString());
                e.printStackTrace();
            }

            FeedTemplate params = FeedTemplate
                    .newBuilder(ContentObject.newBuilder(title,
                            img,
                            LinkObject.newBuilder().setWebUrl(link)
                                    .setMobileWebUrl(link)
                                    .setAndroidExecutionParams("deeplink_url=" + link)
                                    .setIosExecutionParams("deeplink_url=" + link)
                                    .build())
                            .setDescrption(desc)
                            .build())
                    .addButton(new ButtonObject(btnA_txt, LinkObject.newBuilder()
                            .setWebUrl(link)
                            .setMobileWebUrl(link)
                            .build()))
                    .addButton(new ButtonObject(btnB_txt, LinkObject.newBuilder()
                            .setWebUrl(link)
                            .setMobileWebUrl(link)
                            .setAndroidExecutionParams("deeplink_url=" + link)
                            .setIosExecutionParams("deeplink_url=" + link)
                            .build()))
                    .build();

            // Sends with the application object as context. Failures are only logged and success
            // does nothing, so the page never learns the outcome.
            KakaoLinkService.getInstance().sendDefault(m_clsGlobal, params, new ResponseCallback<KakaoLinkResponse>() {
                @Override
                public void onFailure(ErrorResult errorResult) {
                    DravitroLog.e( LOG_TAG, errorResult.toString());
                }

                @Override
                public void onSuccess(KakaoLinkResponse result) {
                }
            });
        }

        /**
         * Subscribes this device to the FCM topic the page names, so messages sent to that topic
         * reach it. The returned Task is not observed, so a failure stays silent.
         */
        @JavascriptInterface
        public void agreeFcmSubscribeTopic(String strTopic) {
            DravitroLog.d(LOG_TAG, "called agreeFcmSubscribeTopic");

            FirebaseMessaging.getInstance().subscribeToTopic(strTopic);
        }

        /**
         * Reverse of agreeFcmSubscribeTopic, with the same silent result.
         */
        @JavascriptInterface
        public void disagreeFcmSubscribeTopic(String strTopic) {
            DravitroLog.d(LOG_TAG, "called disagreeFcmSubscribeTopic");

            FirebaseMessaging.getInstance().unsubscribeFromTopic(strTopic);
        }

        /*** *** *** *** ***
         * Login API
         * *** *** *** ***/
        @JavascriptInterface
        public void fbLogin(){
            // Logging out first discards any cached session, so the login flow starts fresh. The
            // permissions public_profile and email are requested. The outcome reaches the callback
            // only through the activity's m_callbackManager, which the Facebook SDK drives from
            // that manager's onActivityResult. Success passes the access token to the page with
            // type fb, and both cancel and error call hideLoading.
            LoginManager.getInstance().logOut();
            LoginManager.getInstance()
                    .logInWithReadPermissions(
                            m_objLinkedActivity,
                            Arrays.asList("public_profile", "email"));

            LoginManager.getInstance()
                    .registerCallback(
                            m_objLinkedActivity.m_callbackManager,
                            new FacebookCallback<LoginResult>() {
                                @Override
                                public void onSuccess(LoginResult loginResult) {
                                    String accessToken = loginResult.getAccessToken().getToken();
                                    callBackAPILogin(accessToken ,"fb");
                                }
                                @Override
                                public void onCancel() {
                                    callBackCancel();
                                }
                                @Override
                                public void onError(FacebookException exception) {
                                    callBackCancel();
                                }
                            });
        }

        /**
         * Follows the same pattern with the OAuth login module held by the activity: log out, then
         * start its login activity with mOAuthLoginHandler, which passes the token to the page
         * with type nv.
         */
        @JavascriptInterface
        public void nvLogin(){
            m_objLinkedActivity.mOAuthLoginModule.logout(m_objLinkedActivity);
            m_objLinkedActivity.mOAuthLoginModule.startOauthLoginActivity(m_objLinkedActivity,
                    mOAuthLoginHandler);

        }

        /**
         * On success the token is read back from the module rather than passed in. On failure the
         * page's loading indicator is hidden.
         */
        private OAuthLoginHandler mOAuthLoginHandler = new OAuthLoginHandler() {
            @Override
            public void run(boolean success) {
                if (success) {
                    String accessToken = m_objLinkedActivity.mOAuthLoginModule.getAccessToken(m_Context);
                    callBackAPILogin(accessToken ,"nv");
                } else {
                    callBackCancel();
                }
            }
        };

        // 로그인 토큰과 로그인 종류를 웹페이지의 loginAPI 로 전달
        private void callBackAPILogin(String strToken, String strLoginType) {
            // Runs loginAPI in the current page by loading a javascript: URL. Example: token abc
            // with type fb loads javascript:loginAPI('abc','fb');. The page must define loginAPI
            // for the login to complete.
            String strCallBackScript = "javascript:loginAPI('"+strToken+"','"+strLoginType+"');";
            m_objLinkedWebview.loadUrl(strCallBackScript);
        }

        /**
         * Calls the page's hideLoading after a cancelled or failed login, so the page must define
         * that function.
         */
        private void callBackCancel(){
            String strCallBackScript = "javascript:"+"hideLoading();";
            m_objLinkedWebview.loadUrl(strCallBackScript);
        }

	}

//***********************************************************************************************************************
//	JavaScript Interface Class END.
//***********************************************************************************************************************
}
