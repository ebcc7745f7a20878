/*
 * Hosts the main screen: a drawer holding a side menu fragment, and a content frame whose web view
 * fragment is swapped out each time a page is shown. Creation and each new intent read the
 * deep-link and push extras. A deep link replaces the start page, and a push message opens its own
 * popup screen. When the device is online, a mobile-data fee notice may be shown first, followed
 * by a request for the intro message. The reply comes back through NetMessageInterface.onResult
 * and is handed to ChildMessageHandler, which builds the popup. Back presses close the drawer
 * first, then step back through web history, and only then ask to confirm exit.
 */
package com.dravitro.samak.minbakdanawa;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;

import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.DravitroLog;
import com.dravitro.samak.minbakdanawa.comm.EventMsgInfDatabaseHelper;
import com.dravitro.samak.minbakdanawa.comm.PreferenceReferenceDTO;
import com.dravitro.samak.minbakdanawa.comm.commFunc;
import com.dravitro.samak.minbakdanawa.net.NetworkManagerWithCookie;
import com.dravitro.samak.minbakdanawa.net.UserSchema;
import com.dravitro.samak.minbakdanawa.net.UserSchema.IntroMessage;
import com.dravitro.samak.minbakdanawa.net.WebviewWithNonTitleBar;
import com.dravitro.samak.minbakdanawa.net.WebviewWithTitleBar;
import com.dravitro.samak.minbakdanawa.push.CShowPushMsgActivity;
import com.dravitro.samak.minbakdanawa.view.CAlertDialog;
import com.dravitro.samak.minbakdanawa.view.MainWebView;
import com.dravitro.samak.minbakdanawa.view.SideMenuFragment;

import org.json.JSONObject;

/**
 * 메인 화면 : 타이틀 바, 메인 웹뷰(MainWebView), 사이드 메뉴(SideMenuFragment)
 */
@SuppressLint("HandlerLeak")
public class MainActivity extends BaseActivity implements View.OnClickListener {
    /** Log TAG */
	private final String		LOG_TAG 						= MainActivity.class.getSimpleName();

	/** Handler Message (BaseActivity 의 9100, 9110 과 겹치지 않게) */
	public static final int		HANDLER_MSG_MOVE_TO_CURRENT_TITLE_FRAME	= 9000;		// CustomWebClientInterface.MoveToCurrentTitleFrame
	/**
	 * Carries the intro reply JSON in msg.obj, from NetMessageInterface.onResult to
	 * ChildMessageHandler.
	 */
	public static final int		HANDLER_MSG_INTRO_MSG			= 9010;				// 인트로 메시지 결과

	private DrawerLayout		m_objDrawerLayout				= null;
	/**
	 * Null until the first showMainWebView call, and reassigned by every later call, so it always
	 * refers to the fragment committed last; javascript forwarding and back navigation act on that
	 * page.
	 */
	private MainWebView			m_fragMainWebView				= null;
	/**
	 * Looked up from the layout, not created here; it stays null if the layout has no side menu,
	 * which is why the badge check tests it.
	 */
	private SideMenuFragment	m_fragSideMenu					= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        DravitroLog.d(LOG_TAG, "onCreate called");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The context is set again in reConnectedWidget. Adding to the shared activity stack lets
		// a finish-history pass close this screen along with the others.
		m_Context = this;
		AppCommonClass.m_alActivityStack.add(this);	// 동의 팝업의 FinishHistoryActivity 로 종료
		// Needs setContentView to have run first, because it looks up views and loads the first
		// page.
		reConnectedWidget();
	}

	@Override
	protected void onNewIntent(Intent intent) {
        DravitroLog.d(LOG_TAG, "onNewIntent called");
		super.onNewIntent(intent);
		// A repeated start with new extras can show another deep link or push popup on this same
		// screen without recreating it.
		checkDeepLinkAndPush(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// When the shared self-finish flag is set, every resume closes this screen at once and the
		// badge refresh is skipped.
		if (AppCommonClass.m_bSelfFinish) { finish(); return; }

		// 로그인 배지 확인
		if (AppCommonClass.g_FlagLogInBadgeCheck && m_fragSideMenu != null) {
			m_fragSideMenu.checkLogInBadge();
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the stack add in onCreate so the shared stack does not keep this screen after
		// it is gone.
		AppCommonClass.RemoveHistoryActivity(this);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// The order matters: an open drawer takes the first press, then web history, then the exit
		// confirmation that the base handler shows.
		if (m_objDrawerLayout.isDrawerOpen(GravityCompat.START)) {
			m_objDrawerLayout.closeDrawer(GravityCompat.START);
		} else if (m_fragMainWebView != null && m_fragMainWebView.m_objWebView != null && m_fragMainWebView.m_objWebView.canGoBack()) {
			m_fragMainWebView.m_objWebView.goBack();
		} else {
			m_handlerNetInterface.sendEmptyMessage(HANDLER_MSG_APP_FINISH);	// 종료 확인 팝업
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Calling super first lets the base class and the login SDK callbacks see the result
		// before this screen uses it.
		super.onActivityResult(requestCode, resultCode, data);	// Facebook callback

        // Cleared on every return from a started screen, whatever the result code, so a button
        // guarded by this flag accepts presses again.
        m_bBtnDuplicationClickDenyFlag	= false;

		if (data != null) {
			// A child web screen may hand back javascript under "JS". Only a non-empty value is
			// run, and it goes to the current main page.
			String	strJavaScript 	= data.getStringExtra("JS");	// WebviewWithTitleBar.finish(js)

	        if (!TextUtils.isEmpty(strJavaScript) && m_fragMainWebView != null) {
	        	m_fragMainWebView.javascriptCallToServer(strJavaScript);
	        }
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_menu) {
			SlidingMenuToggle();
		}
	}

	@Override
	public void reConnectedWidget() {
        DravitroLog.d(LOG_TAG, "reConnectedWidget called");

		m_Context 						= this;
		m_bBtnDuplicationClickDenyFlag	= false;
		// Replaces the handler with the subclass that understands codes 9000 and 9010. It must be
		// set before the sends below and before any network reply arrives.
		m_handlerNetInterface			= new ChildMessageHandler();

		m_objDrawerLayout				= (DrawerLayout) findViewById(R.id.drawer_layout);
		// The side menu is declared in the layout, so it is found rather than created.
		m_fragSideMenu					= (SideMenuFragment) getSupportFragmentManager().findFragmentById(R.id.side_menu);
		findViewById(R.id.btn_menu).setOnClickListener(this);

		// 딥링크가 없으면 시작 페이지
		if (!checkDeepLinkAndPush(getIntent())) {
			showMainWebView(UserSchema.getAppRootURL() + UserSchema.DEF_SUB_URL_MAIN, MainWebView.DEF_OPTION_TITLE_IMAGE, "n");
		}

		// When offline, the fee notice and intro request are skipped, and the retry is left to the
		// base handler's code.
		if (commFunc.tellNetConnected(m_Context)) {
			showNetworkFeeInfoAndIntroMsg();
		} else {
			m_handlerNetInterface.sendEmptyMessage(HANDLER_MSG_TRY_NETWORK_CONNECTION);
		}
	}

	// 딥링크 페이지 표시, 푸시 메시지 팝업 (딥링크가 있으면 true)
	private boolean checkDeepLinkAndPush(Intent intent) {
		// The deep link is a relative "path?query" that gets prefixed with the domain URL, not the
		// app root URL used for menu pages.
		String	strDeepLink		= intent.getStringExtra(IntroActivity.DEF_INTENT_ARGUMENT_DEEPLINK_URL);	// "path?query"
		String	strPushMsg		= intent.getStringExtra(IntroActivity.DEF_INTENT_ARGUMENT_PUSH_MSG);
        DravitroLog.d(LOG_TAG, "checkDeepLinkAndPush deeplink : " + strDeepLink);

		if (!TextUtils.isEmpty(strDeepLink)) {
			showMainWebView(UserSchema.getDomainURL() + strDeepLink, MainWebView.DEF_OPTION_TITLE_IMAGE, "n");
		}

		if (!TextUtils.isEmpty(strPushMsg)) {
			Intent	intentPush	= new Intent(this, CShowPushMsgActivity.class);
			intentPush.putExtra(IntroActivity.DEF_INTENT_ARGUMENT_PUSH_TITLE, intent.getStringExtra(IntroActivity.DEF_INTENT_ARGUMENT_PUSH_TITLE));
			intentPush.putExtra(IntroActivity.DEF_INTENT_ARGUMENT_PUSH_MSG, strPushMsg);
			startActivity(intentPush);
		}

		// True only for a non-empty deep link. For example, an intent carrying only a push message
		// returns false, so the caller still loads the start page under the popup.
		return !TextUtils.isEmpty(strDeepLink);
	}

	// 메인 웹뷰 fragment 교체
	private void showMainWebView(String strUrl, String strTitle, String strReload) {
        DravitroLog.d(LOG_TAG, "showMainWebView : " + strUrl);

		Bundle	objArg	= new Bundle();
		objArg.putString(MainWebView.DEF_INTENT_ARGUMENT_URL, strUrl);
		objArg.putString(MainWebView.DEF_INTENT_ARGUMENT_TITLE, strTitle);
		objArg.putString(MainWebView.DEF_INTENT_ARGUMENT_RELOAD, strReload);

		// Each call builds a new fragment and replaces the old one, so the previous page and its
		// back history are dropped. commit() is scheduled, so the fragment's view does not exist
		// yet when this returns.
		m_fragMainWebView	= new MainWebView();
		m_fragMainWebView.setArguments(objArg);
		getSupportFragmentManager().beginTransaction().replace(R.id.fl_main_content, m_fragMainWebView).commit();
	}

	@Override
	public void switchContentBySlidingMenu(int nMenuNum) {
        DravitroLog.d(LOG_TAG, "switchContentBySlidingMenu : " + nMenuNum);

		String	strSubUrl	= null;
		String	strTitle	= null;

		// Each menu number maps to a sub-URL under the app root plus a title option for the
		// fragment's title bar.
		switch (nMenuNum) {
			case SideMenuFragment.MENU_SELECTED_ID_MAIN:				strSubUrl = UserSchema.DEF_SUB_URL_SMART_SEARCH;		strTitle = MainWebView.DEF_OPTION_TITLE_SMART_SEARCH;	break;	// 스마트 검색
			case SideMenuFragment.MENU_SELECTED_ID_BLOWOUT_SALE:		strSubUrl = UserSchema.DEF_SUB_URL_BLOWOUT_SALE;		strTitle = MainWebView.DEF_OPTION_TITLE_BLOWOUT_SALE;	break;	// 땡처리
			case SideMenuFragment.MENU_SELECTED_ID_NEWS_EVENTS:			strSubUrl = UserSchema.DEF_SUB_URL_NEWS_EVENT;			strTitle = MainWebView.DEF_OPTION_TITLE_NEWS_EVENT;	break;	// 숙소 이벤트
			case SideMenuFragment.MENU_SELECTED_ID_COUPON_ZONE:			strSubUrl = UserSchema.DEF_SUB_URL_COUPON_ZONE;			strTitle = MainWebView.DEF_OPTION_TITLE_COUPON_ZONE;	break;	// 쿠폰존
			case SideMenuFragment.MENU_SELECTED_ID_NOTICE:				strSubUrl = UserSchema.DEF_SUB_URL_NOTICE;				strTitle = MainWebView.DEF_OPTION_TITLE_NOTICE;	break;	// 공지사항
			case SideMenuFragment.MENU_SELECTED_ID_MY_RESERVATION:		strSubUrl = UserSchema.DEF_SUB_URL_MY_RESERVATION;		strTitle = MainWebView.DEF_OPTION_TITLE_MY_RESERVATION;	break;	// 나의 예약 보기
			case SideMenuFragment.MENU_SELECTED_ID_BOOKMARK_MINBAK:		strSubUrl = UserSchema.DEF_SUB_URL_BOOKMARK_MINBAK;		strTitle = MainWebView.DEF_OPTION_TITLE_BOOKMARK_MINBAK;	break;	// 찜한 숙소
			case SideMenuFragment.MENU_SELECTED_ID_SAW_MINBAK_TODAY:	strSubUrl = UserSchema.DEF_SUB_URL_SAW_MINBAK_TODAY;	strTitle = MainWebView.DEF_OPTION_TITLE_SAW_MINBAK_TODAY;	break;	// 오늘 본 숙소
			case SideMenuFragment.MENU_SELECTED_ID_MY_WRITINGS:			strSubUrl = UserSchema.DEF_SUB_URL_MY_WRITINGS;			strTitle = MainWebView.DEF_OPTION_TITLE_MY_WRITINGS;	break;	// 나의 활동
			case SideMenuFragment.MENU_SELECTED_ID_MY_QUESTION:			strSubUrl = UserSchema.DEF_SUB_URL_MY_QUESTION;			strTitle = MainWebView.DEF_OPTION_TITLE_MY_QUESTION;	break;	// 나의 1:1 문의
			case SideMenuFragment.MENU_SELECTED_ID_POINT_COUPON_CASH:	strSubUrl = UserSchema.DEF_SUB_URL_POINT_COUPON_CASH;	strTitle = MainWebView.DEF_OPTION_TITLE_POINT_COUPON_CASH;	break;	// 포인트/쿠폰/캐쉬
			case SideMenuFragment.MENU_SELECTED_ID_SETTING:				strSubUrl = UserSchema.DEF_SUB_URL_SETTING;				strTitle = MainWebView.DEF_OPTION_TITLE_SETTING;	break;	// 설정
		}

		// A menu number not listed above leaves strSubUrl null, so the page stays as it is but the
		// drawer still closes.
		if (strSubUrl != null) {
			showMainWebView(UserSchema.getAppRootURL() + strSubUrl, strTitle, "n");
		}

		m_objDrawerLayout.closeDrawer(GravityCompat.START);
	}

	@Override
	public void SlidingMenuToggle() {
		if (m_objDrawerLayout.isDrawerOpen(GravityCompat.START)) {
			m_objDrawerLayout.closeDrawer(GravityCompat.START);
		} else {
			m_objDrawerLayout.openDrawer(GravityCompat.START);
		}
	}

    @Override
    public void javascriptCallToServer(final String strCallJavaScript) {
    	// Goes straight to the current fragment, so it relies on showMainWebView having run
    	// already.
    	m_fragMainWebView.javascriptCallToServer(strCallJavaScript);
    }

	// 모바일 데이터 요금 안내 후 인트로 메시지 요청
	public void showNetworkFeeInfoAndIntroMsg() {
        DravitroLog.d(LOG_TAG, "showNetworkFeeInfoAndIntroMsg called");

		NetworkInfo	objInfo	= ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

		// The notice is skipped when there is no active network, when the network is not mobile
		// data (Wi-Fi, for example), or when the preference is off. In those cases the intro
		// request goes out at once.
		if (objInfo == null || objInfo.getType() != ConnectivityManager.TYPE_MOBILE || !PreferenceReferenceDTO.getNetUseAlertMsgDisp(m_Context)) {
			new NetMessageInterface().IntroMessageInterface();
			return;
		}

		CAlertDialog.Builder	alertDialog	= new CAlertDialog.Builder(m_Context);
		alertDialog.setTitle(getResources().getString(R.string.app_name));
		alertDialog.setMessage(getResources().getString(R.string.MSG_NETWORK_FEE_NOTICE));
		alertDialog.setView(CAlertDialog.createCheckBox_DoNotDisp(m_Context));
		alertDialog.setLeftButton("확인", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// A class-level flag on CAlertDialog is read as the "do not show again" checkbox
				// state. When it is set, the preference is switched off and later launches skip
				// the notice.
				if (CAlertDialog.m_bNetAccessInfMessageDisp) {
					PreferenceReferenceDTO.setNetUseAlertMsgDisp(m_Context, false);	// 다시 보지 않기
				}
				dialog.dismiss();

				// The intro request is sent only after the notice is confirmed, so it never
				// overlaps the notice dialog.
				new NetMessageInterface().IntroMessageInterface();
			}
		});
		alertDialog.create().show();
	}

	// 인트로 메시지 팝업
	private void showIntroMessage(final JSONObject objJSON) {
		// getStringFromJSON returns "" and never null, so the equals and isEmpty checks below are
		// safe when keys are missing.
		String	strResult	= commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_ACTION_RESULT);
		final String	strUid	= commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_UID);
		String	strMessage	= commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_MESSAGE);
        DravitroLog.d(LOG_TAG, "showIntroMessage result : " + strResult + ", uid : " + strUid);

		// Nothing is shown unless the result matches the success code and the message is
		// non-empty.
		if (!UserSchema.ACTION_RESULT_SUCCESS.equals(strResult) || TextUtils.isEmpty(strMessage)) return;

		final EventMsgInfDatabaseHelper	objDB	= new EventMsgInfDatabaseHelper(m_Context, null, EventMsgInfDatabaseHelper.VERSION);
		// The database holds the uids the user opted out of for the intro type. A matching uid
		// skips the popup.
		if (objDB.searchMessageNotDispId(strUid, EventMsgInfDatabaseHelper.DEF_TYPE_INTRO)) return;	// 다시 보지 않기 저장된 메시지

		// Only an exact "y" offers the checkbox; a missing or other value means the popup cannot
		// be silenced.
		final boolean	bDispOption	= "y".equals(commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_DISP_OPTION));
		String	strLinkBtn	= commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_LINK_BTN);
		String	strCloseBtn	= commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_CLOSE_BTN);

		CAlertDialog.Builder	alertDialog	= new CAlertDialog.Builder(m_Context);
		alertDialog.setTitle(commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_TITLE));
		alertDialog.setMessage(strMessage);

		if (bDispOption) {
			alertDialog.setView(CAlertDialog.createCheckBox_DoNotDisp(m_Context));
		}

		// 닫기 : 다시 보지 않기가 체크되어 있으면 uid 저장
		final DialogInterface.OnClickListener objCloseListener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The checkbox flag is a class-level value also used by the fee notice, so it is
				// only consulted when this popup actually showed the checkbox; otherwise a flag
				// left over from that notice could save the uid.
				if (bDispOption && CAlertDialog.m_bNetAccessInfMessageDisp) {
					objDB.insertNotDispMsgId(strUid, EventMsgInfDatabaseHelper.DEF_TYPE_INTRO);
				}
				dialog.dismiss();
			}
		};
		// An empty close label from the server falls back to "닫기".
		alertDialog.setLeftButton(TextUtils.isEmpty(strCloseBtn) ? "닫기" : strCloseBtn, objCloseListener);

		if (!TextUtils.isEmpty(strLinkBtn)) {
			alertDialog.setRightButton(strLinkBtn, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// The close handling runs first, saving the uid and dismissing the popup,
					// before navigating, so the opt-out still applies when the link is followed.
					objCloseListener.onClick(dialog, which);
					moveToIntroLink(objJSON);
				}
			});
		}

		alertDialog.create().show();
	}

	// 인트로 메시지의 link_info 로 이동
	private void moveToIntroLink(JSONObject objJSON) {
		String	strFunction	= commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_BROWSER_TYPE);
		String	strUrl		= commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_LINK_URL);
		String	strReload	= commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_LINK_RELOAD);
        DravitroLog.d(LOG_TAG, "moveToIntroLink " + strFunction + " : " + strUrl);

		// Only "y" appends the extra parameters, which NetworkManagerWithCookie derives from the
		// URL itself.
		if ("y".equals(commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_ADD_ARGUMENT))) {
			strUrl = strUrl + NetworkManagerWithCookie.getAdditionalParam(strUrl);
		}

		Intent	intent;
		// There are three browser types: a web screen with a title bar, a full-screen web screen,
		// or the system viewer. Any other type returns without opening anything, although the
		// popup has already closed.
		if (IntroMessage.DEF_BROWSER_TYPE_TITLE.equals(strFunction)) {
			String	strLeftBtn	= commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_LEFT_BTN);
			String	strRightBtn	= commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_RIGHT_BTN);
			String	strTemplate	= commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_TEMPLATE);

			intent = new Intent(m_Context, WebviewWithTitleBar.class);
			intent.putExtra(WebviewWithTitleBar.DEF_INTENT_ARGUMENT_TITLE, commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_LINK_TITLE));
			intent.putExtra(WebviewWithTitleBar.DEF_INTENT_ARGUMENT_URL, strUrl);
			intent.putExtra(WebviewWithTitleBar.DEF_INTENT_ARGUMENT_RELOAD, strReload);
			// 값이 없으면 버튼 "none", 템플릿 "blue"
			intent.putExtra(WebviewWithTitleBar.DEF_INTENT_ARGUMENT_LEFT_BTN, TextUtils.isEmpty(strLeftBtn) ? "none" : strLeftBtn);
			intent.putExtra(WebviewWithTitleBar.DEF_INTENT_ARGUMENT_RIGHT_BTN, TextUtils.isEmpty(strRightBtn) ? "none" : strRightBtn);
			intent.putExtra(WebviewWithTitleBar.DEF_INTENT_ARGUMENT_LEFT_JAVASCRIPT, commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_LEFT_JAVASCRIPT));
			intent.putExtra(WebviewWithTitleBar.DEF_INTENT_ARGUMENT_RIGHT_JAVASCRIPT, commFunc.getStringFromJSON(objJSON, IntroMessage.Results.GET_VALUE_JSON_INTRO_RIGHT_JAVASCRIPT));
			intent.putExtra(WebviewWithTitleBar.DEF_INTENT_ARGUMENT_TEMPLATE, TextUtils.isEmpty(strTemplate) ? "blue" : strTemplate);
		} else if (IntroMessage.DEF_BROWSER_TYPE_FULL.equals(strFunction)) {
			intent = new Intent(m_Context, WebviewWithNonTitleBar.class);
			intent.putExtra(WebviewWithNonTitleBar.DEF_INTENT_ARGUMENT_URL, strUrl);
			intent.putExtra(WebviewWithNonTitleBar.DEF_INTENT_ARGUMENT_RELOAD, strReload);
		} else if (IntroMessage.DEF_BROWSER_TYPE_NEW.equals(strFunction)) {
			// The system chooses which app opens the URL, and the URL is passed as the server sent
			// it.
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
		} else {
			return;
		}

		startActivity(intent);
	}

	// network interface
	public class NetMessageInterface implements NetworkManagerWithCookie.OnJSONResultListenerWithCookie {

		// intro message
		public void IntroMessageInterface() {
			// The reply is matched back to this request by the MSG_TYPE_INTRO_MESSAGE code passed
			// below, which onResult checks.
			NetworkManagerWithCookie	networkManager	= new NetworkManagerWithCookie(m_Context, IntroMessage.URL);
			networkManager.addParam(IntroMessage.Params.ANDROID_ID, AppCommonClass.m_strAndroidID);
			networkManager.addParam(IntroMessage.Params.PUSH_DEVICE_ID, MindaFirebaseMessagingService.REGISTRATION_ID);
			networkManager.addParam(IntroMessage.Params.MODEL_NAME, AppCommonClass.m_strModelName);
			networkManager.addParam(IntroMessage.Params.OS, UserSchema.SMART_OS_ANDROID);
			networkManager.requestJSONWithCookie(this, UserSchema.MSG_TYPE_INTRO_MESSAGE);
		}

		@Override
		public void onResult(JSONObject jsonResult, int nRequestCode) {
			// 네트워크 오류는 표시하지 않음
			if (jsonResult == null || jsonResult.has(UserSchema.NetworkError.NETWORK_ERROR)) return;

			if (nRequestCode == UserSchema.MSG_TYPE_INTRO_MESSAGE) {
				// The JSON travels in msg.obj, so the popup is built in the handler and not inside
				// the request callback.
				Message	msg	= Message.obtain();
				msg.what	= HANDLER_MSG_INTRO_MSG;
				msg.obj		= jsonResult;
				m_handlerNetInterface.sendMessage(msg);
			}
		}
	}

    @SuppressLint("HandlerLeak")
	public class ChildMessageHandler extends MessageHandler {
		public void handleMessage(Message msg) {
	  		switch(msg.what) {
	  		case HANDLER_MSG_MOVE_TO_CURRENT_TITLE_FRAME:
	            DravitroLog.d(LOG_TAG, "ChildMessageHandler HANDLER_MSG_MOVE_TO_CURRENT_TITLE_FRAME");
	  			// The bundle uses the same keys as the fragment arguments, so the values pass
	  			// through to showMainWebView unchanged.
	  			showMainWebView(msg.getData().getString(MainWebView.DEF_INTENT_ARGUMENT_URL),
	  							msg.getData().getString(MainWebView.DEF_INTENT_ARGUMENT_TITLE),
	  							msg.getData().getString(MainWebView.DEF_INTENT_ARGUMENT_RELOAD));
	  			break;

	  		case HANDLER_MSG_INTRO_MSG:
	            DravitroLog.d(LOG_TAG, "ChildMessageHandler HANDLER_MSG_INTRO_MSG");
	  			showIntroMessage((JSONObject) msg.obj);
	  			break;
	  		}

	  		// super runs for every message, including the two handled here, so the base class's
	  		// codes such as exit and network retry still work.
	  		super.handleMessage(msg);
	   	}
   }
}
