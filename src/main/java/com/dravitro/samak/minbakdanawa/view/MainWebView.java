/*
 * Shows a web page inside a fragment that sits under the bottom-menu screen. onCreateView inflates
 * the layout and calls reConnectedWidget. That method reads the URL, title, reload and method
 * arguments, then calls initWebViewCtrl, which sets the activity's title bar, configures the
 * WebView and loads the page by GET or POST. Page navigation passes through the inner
 * WebViewClient: http and https stay in the WebView, while other schemes, store links and APK
 * files go to url_scheme_intent to launch outside apps. The activity's m_bReloadFlag, set from the
 * arguments, decides whether onResume reloads the page.
 */
package com.dravitro.samak.minbakdanawa.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravitro.samak.minbakdanawa.BaseActivity;
import com.dravitro.samak.minbakdanawa.MainActivity;
import com.dravitro.samak.minbakdanawa.R;
import com.dravitro.samak.minbakdanawa.comm.DravitroLog;
import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.commFunc;
import com.dravitro.samak.minbakdanawa.net.CustomWebClientInterface;
import com.dravitro.samak.minbakdanawa.net.CustomWebView;
import com.dravitro.samak.minbakdanawa.net.NetworkManagerWithCookie;
import com.dravitro.samak.minbakdanawa.net.UserSchema;

import cz.msebera.android.httpclient.util.EncodingUtils;

import java.net.URISyntaxException;

import kr.co.dratelix.util.PackageState;

/**
 * 하단 메뉴가 있는 구조의 화면을 표시할 때 사용하는 메인 웹뷰
 *
 */

@SuppressLint("HandlerLeak")
public class MainWebView extends Fragment {

	private final String			LOG_TAG							= MainWebView.class.getSimpleName();	
	/**
	 * Host activity, cast to BaseActivity in reConnectedWidget; its m_bReloadFlag and
	 * m_bJavaScriptCalled fields are shared with this fragment.
	 */
	public BaseActivity 			m_Activity 						= null; 
	
	public View						m_fragView						= null;
	public Context					m_Context 						= null;	
	/**
	 * Assigned only in initWebViewCtrl, so onResume and javascriptCallToServer depend on
	 * onCreateView having run first.
	 */
	public CustomWebView			m_objWebView 					= null;
	/**
	 * URL taken from the arguments, replaced by a bundled blank asset page when empty.
	 */
	private String					m_strUrl						= "";

	/**
	 * Title argument, matched against the constants below to pick the title text, or equal to
	 * DEF_OPTION_TITLE_IMAGE to show the logo instead.
	 */
	private String					m_strTitle						= "";
	public final static String		DEF_OPTION_TITLE_LOG_IN	= "로그인";  // TITLE이 대사인 경우
	public final static String		DEF_OPTION_TITLE_SMART_SEARCH	= "스마트 검색"; // TITLE이 대사인 경우
	public final static String		DEF_OPTION_TITLE_BLOWOUT_SALE	= "땡처리"; // TITLE이 대사인 경우
	public final static String		DEF_OPTION_TITLE_NEWS_EVENT	= "숙소 이벤트"; // TITLE이 대사인 경우
	public final static String		DEF_OPTION_TITLE_NOTICE	= "공지사항"; // TITLE이 대사인 경우
	public final static String		DEF_OPTION_TITLE_MY_RESERVATION	= "나의 예약 보기"; // TITLE이 대사인 경우
	public final static String		DEF_OPTION_TITLE_BOOKMARK_MINBAK	= "찜한 숙소"; // TITLE이 대사인 경우
	public final static String		DEF_OPTION_TITLE_SAW_MINBAK_TODAY	= "오늘 본 숙소"; // TITLE이 대사인 경우
	public final static String		DEF_OPTION_TITLE_MY_WRITINGS	= "나의 활동"; // TITLE이 대사인 경우
	public final static String		DEF_OPTION_TITLE_MY_QUESTION	= "나의 1:1 문의"; // TITLE이 대사인 경우
	public final static String		DEF_OPTION_TITLE_POINT_COUPON_CASH	= "포인트/쿠폰/캐쉬"; // TITLE이 대사인 경우
	public final static String		DEF_OPTION_TITLE_SETTING	= "설정"; // TITLE이 대사인 경우
	public final static String		DEF_OPTION_TITLE_COUPON_ZONE	= "쿠폰존"; // TITLE이 대사인 경우
	
	/**
	 * Argument keys read with getString on getArguments(); reConnectedWidget and initWebViewCtrl
	 * use the Bundle without a null check, so callers must always set arguments.
	 */
	public final static String		DEF_INTENT_ARGUMENT_TITLE		= "TITLE"; // Fragment으로 전달되는 데이터중 TITLE의 아규먼트 문자열
	public final static String		DEF_INTENT_ARGUMENT_URL			= "URL"; // Fragment으로 전달되는 데이터중 URL의 아규먼트 문자열
	public final static String		DEF_INTENT_ARGUMENT_RELOAD		= "RELOAD"; // Fragment으로 전달되는 데이터중 RELOAD의 아규먼트 문자열
	/**
	 * A METHOD value of exactly "get" loads the page with GET; any other value or no value posts
	 * it.
	 */
	public final static String		DEF_INTENT_ARGUMENT_METHOD		= "METHOD"; // Fragment으로 전달되는 데이터중 METHOD의 아규먼트 문자열
	public final static String		DEF_OPTION_TITLE_IMAGE	= "IMAGE_TITLE";
	
	/**
	 * Looked up only when a URL was given, so it stays null for the blank page and the page
	 * callbacks skip it.
	 */
	public RelativeLayout 			m_objProgress 					= null;

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// m_fragView must be assigned before reConnectedWidget, which finds the WebView and
		// progress views through it.
		View v = m_fragView = inflater.inflate(R.layout.webview_with_non_titlebar, container, false);
		reConnectedWidget();
		
		return v;
		
	}

	@Override
	public void onResume() {
		DravitroLog.d(LOG_TAG, "onResume getUrl() : "+m_objWebView.getUrl());
		super.onResume();
		
		// True only when the RELOAD argument was "y"; the flag lives on the activity, so a later
		// reConnectedWidget from another fragment overwrites it.
		if (m_Activity.m_bReloadFlag) {
		
			try {
				// Blocks the calling thread for 500 ms before reloading; an interrupt only ends
				// the wait early.
				Thread.sleep(500);
			} catch (InterruptedException e) {
			}
				
			DravitroLog.d(LOG_TAG, "onResume reload called2");
	
			m_objWebView.reload();
			
		}
		
	}
	
	/**
	 * The string goes straight to loadUrl, so callers pass a full "javascript:..." URL; posting to
	 * the WebView queues the call on the view's thread, and null or empty strings are dropped.
	 */
	public void javascriptCallToServer(final String strCallJavaScript) {
		
		m_objWebView.post(new Runnable() {
			@Override
			public void run() {

				if(!TextUtils.isEmpty(strCallJavaScript)) {
					m_objWebView.loadUrl(strCallJavaScript);
				}
			}
		});
		
	}	
	
	@SuppressLint("SetJavaScriptEnabled") 
	private void initWebViewCtrl () {
		
		// The title bar is changed only when the host is MainActivity and a title was given;
		// otherwise it keeps whatever it showed before.
		if ( m_Activity instanceof MainActivity && !TextUtils.isEmpty(m_strTitle)) {
			TextView objTitle			= (TextView) m_Activity.findViewById(R.id.tv_title);
			
			// Text mode: a title that matches none of the known constants still gets the text size
			// and cleared background, but the old text stays.
			if (!m_strTitle.equals(DEF_OPTION_TITLE_IMAGE)) {
				objTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_title_text_size));
				objTitle.setBackgroundResource(0);
				
				if (m_strTitle.equals(DEF_OPTION_TITLE_LOG_IN)) 
					objTitle.setText(DEF_OPTION_TITLE_LOG_IN);  // 로그인
				else if (m_strTitle.equals(DEF_OPTION_TITLE_SMART_SEARCH)) 
					objTitle.setText(DEF_OPTION_TITLE_SMART_SEARCH); // 스마트 검색
				else if (m_strTitle.equals(DEF_OPTION_TITLE_BLOWOUT_SALE))
					objTitle.setText(DEF_OPTION_TITLE_BLOWOUT_SALE); // 땡처리
				else if (m_strTitle.equals(DEF_OPTION_TITLE_NEWS_EVENT)) 
					objTitle.setText(DEF_OPTION_TITLE_NEWS_EVENT); // 숙소 이벤트
				else if (m_strTitle.equals(DEF_OPTION_TITLE_NOTICE)) 
					objTitle.setText(DEF_OPTION_TITLE_NOTICE); // 공지사항
				else if (m_strTitle.equals(DEF_OPTION_TITLE_MY_RESERVATION)) 
					objTitle.setText(DEF_OPTION_TITLE_MY_RESERVATION); // 나의 예약 보기
				else if (m_strTitle.equals(DEF_OPTION_TITLE_BOOKMARK_MINBAK)) 
					objTitle.setText(DEF_OPTION_TITLE_BOOKMARK_MINBAK); // 찜한 숙소
				else if (m_strTitle.equals(DEF_OPTION_TITLE_SAW_MINBAK_TODAY)) 
					objTitle.setText(DEF_OPTION_TITLE_SAW_MINBAK_TODAY); // 오늘 본 숙소
				else if (m_strTitle.equals(DEF_OPTION_TITLE_MY_WRITINGS)) 
					objTitle.setText(DEF_OPTION_TITLE_MY_WRITINGS); // 나의 활동
				else if (m_strTitle.equals(DEF_OPTION_TITLE_MY_QUESTION)) 
					objTitle.setText(DEF_OPTION_TITLE_MY_QUESTION); // 나의 1:1 문의
				else if (m_strTitle.equals(DEF_OPTION_TITLE_POINT_COUPON_CASH)) 
					objTitle.setText(DEF_OPTION_TITLE_POINT_COUPON_CASH); // 포인트/쿠폰/캐쉬
				else if (m_strTitle.equals(DEF_OPTION_TITLE_SETTING)) 
					objTitle.setText(DEF_OPTION_TITLE_SETTING); // 설정
				else if (m_strTitle.equals(DEF_OPTION_TITLE_COUPON_ZONE)) 
					objTitle.setText(DEF_OPTION_TITLE_COUPON_ZONE); // 쿠폰존
				
			} else {
				// Logo mode: the logo drawable becomes the background and the text is emptied.
				objTitle.setBackgroundResource(R.drawable.top_bar_logo);
				objTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.main_title_img_size));
				objTitle.setText("");	
			}
		}
		
		m_objWebView = (CustomWebView) m_fragView.findViewById(R.id.wb_clientView);
		// JavaScript must stay on for the KCPPayApp bridge and for javascriptCallToServer to have
		// any effect.
		m_objWebView.getSettings().setJavaScriptEnabled(true);
		m_objWebView.getSettings().setAppCacheEnabled(true);
		m_objWebView.getSettings().setDomStorageEnabled(true);
		
		m_objWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		m_objWebView.setWebChromeClient(new WebChromeClient());
		
		// Page scripts reach KCPPayBridge as window.KCPPayApp, e.g. KCPPayApp.launchMISP(url).
		m_objWebView.addJavascriptInterface(new KCPPayBridge(), "KCPPayApp");
		
		WebViewClient objClient = new WebViewClient((BaseActivity) getActivity(), m_objWebView);
		
		m_objWebView.setWebViewClient(objClient);
		
		Bundle objArg = getArguments();
		
		final String strProtocol = objArg.getString(DEF_INTENT_ARGUMENT_METHOD);
		
		if (strProtocol != null && strProtocol.equals("get")) {
				m_objWebView.loadUrl(m_strUrl);
		} else {
			// The non-GET path posts the URL with the extra parameters; a false result would fall
			// back to a plain GET.
			boolean bResult = movePost(m_strUrl); 
			if (!bResult) m_objWebView.loadUrl(m_strUrl); 
		}
		
		// Gives the WebView focus on touch down or up; returning false leaves the event to the
		// WebView's own handling.
		m_objWebView.setOnTouchListener (new View.OnTouchListener() {
            @Override
            public boolean onTouch (View v, MotionEvent me) {
                
                switch (me.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                         if (!v.hasFocus()) v.requestFocus();
                    break;
                }
                
                return false;
            }
        });	
		
	}
	
	/**
	 * Returns true when the URL was handled outside the WebView by starting an activity or the
	 * store. It returns false when the URL can't be parsed or launched, so the caller lets the
	 * WebView deal with it.
	 */
	private boolean url_scheme_intent(WebView view, String url) {
		
		if ( url.startsWith("intent")){
			Intent intent;
			
			try {
				intent = Intent.parseUri (url, Intent.URI_INTENT_SCHEME);
			} catch (URISyntaxException e1) {
				return false;
			}
			
			if ( m_Activity.getPackageManager().resolveActivity (intent, 0) == null) {
				
				String packagename = intent.getPackage();
				if ( packagename != null) {
					Uri uri = Uri.parse ("market://search?q=pname:" + packagename);
					Intent marketIntent = new Intent (Intent.ACTION_VIEW, uri);
					startActivity (marketIntent);
					
					return true;
				}
			}
			
			// The launch uses only the parsed intent's data with ACTION_VIEW and BROWSABLE, so the
			// package, component and extras in the intent URI are not carried over.
			Intent viewIntent = new Intent(Intent.ACTION_VIEW, intent.getData()); // 데이터가 없는 intent 링크도 있다
			viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			
			try{  
				startActivity(viewIntent);  
			 }  
			catch(ActivityNotFoundException ex){  
				return false;  
			}	
			
		}else if ( url.startsWith("mpocket.online.ansimclick")  ){
			/*
			 * 삼성카드 안심클릭 
			 */
			PackageState objPackageState = new PackageState(m_Activity);
			
			// Checks whether the card app's package is installed; if it is missing, a toast is
			// shown and the store detail page is opened.
			boolean bResultAppInstalState = objPackageState.getPackageDownloadInstallState("kr.co.samsungcard.mpocket");
			
			if ( !bResultAppInstalState ) {
				Toast.makeText(m_Activity, "어플을 설치 후 다시 시도해 주세요.", Toast.LENGTH_LONG).show();
				
				// 안드로이드 Market 이동
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=kr.co.samsungcard.mpocket"));
				startActivity(intent);
				
				return true;
			}
			else {
			
				try{  
					Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
					startActivity(viewIntent);  
				} catch(Exception e){  
					Toast.makeText(m_Activity, "해당 어플을 설치해 주세요.", Toast.LENGTH_LONG).show();
					if(url.contains("tstore://")){
						return false;
					}
				}
			}
			
		} else{
			
			try{  
				Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				viewIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				startActivity(viewIntent);  
			} catch(Exception e){  
				Toast.makeText(m_Activity, "해당 어플을 설치해 주세요.", Toast.LENGTH_LONG).show();
				if(url.contains("tstore://")){
					return false;
				}
			}
			
		}
		
		return true;
	}
	
	/**
	 * Posts to url with the bytes of the string from getAdditionalParamForPost as the body; the
	 * result is true on every call.
	 */
	private boolean movePost(String url) {
		
        m_objWebView.postUrl( url, EncodingUtils.getBytes(NetworkManagerWithCookie.getAdditionalParamForPost(), "BASE64") );
        
        return true;
        
    }	
	
	/**
	 * Order matters: the activity, URL and title must be set before initWebViewCtrl uses them, and
	 * the reload flag is set afterwards for onResume.
	 */
	public void reConnectedWidget() {
		DravitroLog.d(LOG_TAG, "reConnectedWidget called");
		
		m_Context								= getActivity();

		m_Activity 								= (BaseActivity) getActivity();
		m_Activity.m_bJavaScriptCalled			= false;
		
		Bundle objArg							= getArguments();
		
		m_strUrl							= objArg.getString(DEF_INTENT_ARGUMENT_URL);
		
		if (TextUtils.isEmpty(m_strUrl)) {
			// An empty URL shows the bundled asset page without the progress overlay.
			m_strUrl = "file:///android_asset/blank2.html";
		} else {
			m_objProgress = (RelativeLayout) m_fragView.findViewById(R.id.ll_progressCircle);
			m_objProgress.setVisibility(View.VISIBLE);
			m_objProgress.invalidate();
			
			// Any URL containing the login page path sets the global badge-check flag.
			if (m_strUrl.contains("grp_account/login.html")) {
				// 로그인 화면인 경우 배지 확인 플래그 설정
				AppCommonClass.g_FlagLogInBadgeCheck = true;
			}
			
		}
		
		m_strTitle								= objArg.getString(DEF_INTENT_ARGUMENT_TITLE);
		
		initWebViewCtrl();
		
		String strReload = objArg.getString(DEF_INTENT_ARGUMENT_RELOAD);
		
		// Cleared first, so only a RELOAD value of exactly "y" leaves it set.
		m_Activity.m_bReloadFlag = false;
		if (!TextUtils.isEmpty(strReload) && strReload.equals("y")) {
			m_Activity.m_bReloadFlag = true;
		}

		// Clears the shared static m_strUrlMoveNextActivity 800 ms later, through a Handler bound
		// to the calling thread's looper.
		new Handler().postDelayed(
				new Runnable() {public void run() {CustomWebClientInterface.m_strUrlMoveNextActivity = ""; }},
				800);
		
	}
	
	/**
	 * Its methods are called from page JavaScript; launchMISP posts its work through a Handler
	 * instead of starting activities directly.
	 */
	private class KCPPayBridge {
		
		@JavascriptInterface
		public void launchMISP(final String arg) {
			new Handler ().post (new Runnable() {
				
				public void run() {
					PackageState objPackageState = new PackageState(m_Activity);
					
					String redirect_url = arg;
					// The store page is opened when arg is "Install" or the payment app is
					// missing. Otherwise arg itself is opened as a BROWSABLE VIEW URL, e.g. an app
					// URL passed while the app is installed opens that app.
					if( redirect_url.equals("Install") != true ) {
						if( objPackageState.getPackageDownloadInstallState("kvp.jjy.MispAndroid") != true) {
							redirect_url = "Install";
						}
					}
					
					if( redirect_url.equals("Install") ) {
						redirect_url = "market://details?id=kvp.jjy.MispAndroid320";
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect_url));
						startActivity(intent);
					}
					else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(redirect_url));
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						startActivity(intent);
					}
				}
			});
		}
		
	}
	
	/**
	 * Always false.
	 */
	boolean allowBackPressed() {
		return false;
	}
	
	/**
	 * Inside this file, WebViewClient means this inner class, not android.webkit.WebViewClient,
	 * which is not imported.
	 */
	private class WebViewClient extends CustomWebClientInterface {
		
		@Override
		public void onLoadResource(WebView view, String url) 
		{
			// Resource loads are forwarded to super only while the network reports as connected.
			if ( commFunc.tellNetConnected( AppCommonClass.m_clsAppCommon )) {	super.onLoadResource(view, url); }
		}
		
		public WebViewClient(final BaseActivity activity, WebView webview) {
			super(activity, webview);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			
			// The overlay is shown at each page start and hidden at finish; the null check covers
			// the blank-asset case.
			if (m_objProgress != null) m_objProgress.setVisibility(View.VISIBLE);
					
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			DravitroLog.d(LOG_TAG, "onPageFinished called");
			super.onPageFinished(view, url);
			
			if (m_objProgress != null) m_objProgress.setVisibility(View.GONE);  
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Null and about:blank are left to the super implementation.
			if (url == null || url.equals("about:blank"))
				return super.shouldOverrideUrlLoading(view, url);
			
			if (url.startsWith("http://") || url.startsWith("https://")) {
				
				// Store links on the web and any URL ending in .apk are handed out as intents;
				// other web URLs follow the super behaviour.
				if ( url.contains("http://market.android.com") 
						|| url.contains("http://m.ahnlab.com/kr/site/download")	
						|| url.endsWith(".apk") ) {	// APK 패키지도 동일처리 
					return url_scheme_intent(view, url);
				}
				else {
					return super.shouldOverrideUrlLoading(view, url);
				}
				
			} else if(url.startsWith("mailto:")){  //Mail Link 인경우   
				
				// Mail links open a compose screen, tel opens the dialer without placing a call,
				// and market opens the store. Each returns true, so the WebView never loads them.
				Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				startLinkIntent(i);
				return true;
				
			} else if(url.startsWith("tel:")){   //전화번호  
				
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				startLinkIntent(i);
				return true;
				
			} else if(url.startsWith("market:")){   //Android Market 링크
				
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startLinkIntent(intent);
				return true;
				
			} else {
				// Every other scheme, such as intent: or app-specific schemes, is launched outside
				// the WebView.
				return url_scheme_intent(view, url);
			}
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// 같은 URL 이 이어서 다시 실패하면(대체 페이지도 실패) 다시 읽지도 알리지도 않는다.
			boolean bFailedAgain = failingUrl.equals(AppCommonClass.m_clsAppCommon.getFailedURL());
			// bFailedAgain is computed before this call, so it compares against the failed URL
			// stored before this error is handled.
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (bFailedAgain) return;
			
			String strMsgContents = "";
			
			// Both branches load the app's main page; only the message differs, depending on
			// whether the network is connected.
			if ( commFunc.tellNetConnected( AppCommonClass.m_clsAppCommon )) {
				strMsgContents				= getResources().getString(R.string.MSG_LOADING_FAIL);
				view.loadUrl(UserSchema.getAppRootURL() + "grp_main/main.html");
			} else {
				strMsgContents				= getResources().getString(R.string.MSG_LOADING_FAIL_NO_NETWORK);
				view.loadUrl(UserSchema.getAppRootURL() + "grp_main/main.html");
			}
			
			final String	strAppName								= AppCommonClass.m_clsAppCommon.getResources().getString(R.string.app_name);
			// The dialog uses m_Context, the host activity, and has a single confirm button that
			// just dismisses it.
			final CAlertDialog.Builder objAlertDialog							= new CAlertDialog.Builder(m_Context);
			
			objAlertDialog.setTitle(strAppName);
			objAlertDialog.setMessage(strMsgContents);
			objAlertDialog.setLeftButton("확인", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {	dialog.dismiss(); }
			});
			
			objAlertDialog.create().show();
			
		}
		
	}
	
	/**
	 * Routes URLs differently from WebViewClient: null and about:blank are blocked by returning
	 * true, web URLs are loaded into the same view, and mailto and tel return false, leaving them
	 * to the WebView.
	 */
	private class CustomWebViewClient extends WebViewClient {

		public CustomWebViewClient(BaseActivity activity, WebView webview) {
			super(activity, webview);
		}

		@Override
		public boolean shouldOverrideUrlLoading (WebView view, String url) {
			if( url == null || url.equals("about:blank") ) return true;
			
			if (url.startsWith("http://") || url.startsWith("https://")) {
				if ( url.contains("http://market.android.com") 
						|| url.contains("http://m.ahnlab.com/kr/site/download")	
						|| url.endsWith(".apk") ) {
					return url_scheme_intent(view, url);
				}
				view.loadUrl(url);
				return false;
			} else if (url.startsWith("mailto:")) { // Mail Link 인경우 
				return false;
			} else if(url.startsWith("tel:")) { // 전화번호 
				return false;
			} else {
				return url_scheme_intent(view, url);
			}
			
		}
	}

}
