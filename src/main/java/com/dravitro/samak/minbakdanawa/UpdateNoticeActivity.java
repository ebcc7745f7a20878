package com.dravitro.samak.minbakdanawa;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dravitro.samak.minbakdanawa.comm.DravitroLog;
import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.commFunc;
import com.dravitro.samak.minbakdanawa.net.NetworkManagerWithCookie;
import com.dravitro.samak.minbakdanawa.net.UserSchema;
import com.dravitro.samak.minbakdanawa.view.CAlertDialog;

import org.json.JSONObject;

/*
 *      ************************************************************************************************
 *      >>  실질적으로, 버전정보 항목 팝업 동작 담당는 곳이다.
      버전정보 항목을 팝업 내역을 출력시하는 곳이다.

 */

public class UpdateNoticeActivity extends BaseActivity implements View.OnClickListener {
	private final String LOG_TAG = UpdateNoticeActivity.class.getSimpleName();
	public String m_strAppSetupMarketUrl = "";

	public String m_strAppSetupPackageName = "";
	public boolean m_bEnableBackBtn = true;

	public final int HANDLER_MSG_APP_INFO = 1000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		DravitroLog.d(LOG_TAG, "onCreate called"  );
		// m_Context is assigned before super.onCreate so it is already set while the base class
		// initialises.
		m_Context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_notice);
		reConnectedWidget();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// 해당 Activity 에서 버튼의 이중 클릭을 허용한다.
		m_bBtnDuplicationClickDenyFlag = false;

		// 어플리케이션을 종료해야 하는 상황이면 여기서 종료한다.
		if(AppCommonClass.m_bSelfFinish == true)
		{
			// Another screen asked the app to close, so this popup finishes as soon as it comes
			// back to the front.
			finish();
		}
	}

	@Override
	public void onBackPressed()
	{
		// 백키의 사용금지 상태라면 사용을 막는다.
		if(m_bEnableBackBtn == false)
		{
			// The back key stays blocked after the server marks the update as forced ("1"). The
			// popup can then only be left through the update button.
			return;
		}

		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		DravitroLog.d(LOG_TAG, "onClick called : " + m_strAppSetupMarketUrl );

		// The flag is true while the version request is in flight and after the update button is
		// pressed. It is cleared again in onResume, or at once when nothing opens the market URL.
		if(true == m_bBtnDuplicationClickDenyFlag)
		{
			return;
		}

		// 업데이트하기 버튼을 클릭한 경우
		if(v.getId() == R.id.ib_now_update)
		{
			// The flag is set before starting the market so that a second tap cannot open it
			// twice.
			m_bBtnDuplicationClickDenyFlag = true;

			// 버전업 마켓으로 이동한다.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(m_strAppSetupMarketUrl));
			try {
				startActivity(intent);
				overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			} catch (ActivityNotFoundException e) {
				// 마켓 URL 이 아직 없거나 열 앱이 없으면 버튼을 다시 누를 수 있게 둔다.
				m_bBtnDuplicationClickDenyFlag = false;
			}
		}
	}

	/**
	 * Fills the fixed slots notice_message_001 to 010 in order and numbers them "1." to "10.".
	 * Entries beyond ten are not shown, and slots past the array length keep their layout
	 * visibility.
	 */
	public void makeMessageList(String[] message_values) {
		DravitroLog.d(LOG_TAG, "makeMessageList called" );
		int nSubMarking = 0;
		int nMessageCount = message_values.length;

		// [%1][%2] 각각의 레이아웃에 마킹과 메시지를 설정해준다.
		if(nMessageCount > 0)
		{
			nSubMarking++;
			String strMarking = Integer.toString(nSubMarking);
			LinearLayout ll = (LinearLayout)findViewById(R.id.notice_message_001);
			ll.setVisibility(View.VISIBLE);
			TextView tv_marking = (TextView)ll.findViewById(R.id.tv_marking);
			tv_marking.setText(strMarking + ".");
			tv_marking.setTextColor(Color.parseColor("#6a5d54"));
			TextView tv_notice = (TextView)ll.findViewById(R.id.tv_notice);
			tv_notice.setTextColor(Color.parseColor("#6a5d54"));
			tv_notice.setText(message_values[0]);
		}

		// [%2]
		if(nMessageCount > nSubMarking)
		{
			nSubMarking++;
			String strMarking = Integer.toString(nSubMarking);
			LinearLayout ll = (LinearLayout)findViewById(R.id.notice_message_002);
			ll.setVisibility(View.VISIBLE);
			TextView tv_marking = (TextView)ll.findViewById(R.id.tv_marking);
			tv_marking.setText(strMarking + ".");
			tv_marking.setTextColor(Color.parseColor("#6a5d54"));
			TextView tv_notice = (TextView)ll.findViewById(R.id.tv_notice);
			tv_notice.setTextColor(Color.parseColor("#6a5d54"));
			tv_notice.setText(message_values[1]);
		}

		// [%3]
		if(nMessageCount > nSubMarking)
		{
			nSubMarking++;
			String strMarking = Integer.toString(nSubMarking);
			LinearLayout ll = (LinearLayout)findViewById(R.id.notice_message_003);
			ll.setVisibility(View.VISIBLE);
			TextView tv_marking = (TextView)ll.findViewById(R.id.tv_marking);
			tv_marking.setText(strMarking + ".");
			tv_marking.setTextColor(Color.parseColor("#6a5d54"));
			TextView tv_notice = (TextView)ll.findViewById(R.id.tv_notice);
			tv_notice.setTextColor(Color.parseColor("#6a5d54"));
			tv_notice.setText(message_values[2]);
		}

		// [%4]
		if(nMessageCount > nSubMarking)
		{
			nSubMarking++;
			String strMarking = Integer.toString(nSubMarking);
			LinearLayout ll = (LinearLayout)findViewById(R.id.notice_message_004);
			ll.setVisibility(View.VISIBLE);
			TextView tv_marking = (TextView)ll.findViewById(R.id.tv_marking);
			tv_marking.setText(strMarking + ".");
			tv_marking.setTextColor(Color.parseColor("#6a5d54"));
			TextView tv_notice = (TextView)ll.findViewById(R.id.tv_notice);
			tv_notice.setTextColor(Color.parseColor("#6a5d54"));
			tv_notice.setText(message_values[3]);
		}

		// [%5]
		if(nMessageCount > nSubMarking)
		{
			nSubMarking++;
			String strMarking = Integer.toString(nSubMarking);
			LinearLayout ll = (LinearLayout)findViewById(R.id.notice_message_005);
			ll.setVisibility(View.VISIBLE);
			TextView tv_marking = (TextView)ll.findViewById(R.id.tv_marking);
			tv_marking.setText(strMarking + ".");
			tv_marking.setTextColor(Color.parseColor("#6a5d54"));
			TextView tv_notice = (TextView)ll.findViewById(R.id.tv_notice);
			tv_notice.setTextColor(Color.parseColor("#6a5d54"));
			tv_notice.setText(message_values[4]);
		}

		// [%6]
		if(nMessageCount > nSubMarking)
		{
			nSubMarking++;
			String strMarking = Integer.toString(nSubMarking);
			LinearLayout ll = (LinearLayout)findViewById(R.id.notice_message_006);
			ll.setVisibility(View.VISIBLE);
			TextView tv_marking = (TextView)ll.findViewById(R.id.tv_marking);
			tv_marking.setText(strMarking + ".");
			tv_marking.setTextColor(Color.parseColor("#6a5d54"));
			TextView tv_notice = (TextView)ll.findViewById(R.id.tv_notice);
			tv_notice.setTextColor(Color.parseColor("#6a5d54"));
			tv_notice.setText(message_values[5]);
		}

		// [%7]
		if(nMessageCount > nSubMarking)
		{
			nSubMarking++;
			String strMarking = Integer.toString(nSubMarking);
			LinearLayout ll = (LinearLayout)findViewById(R.id.notice_message_007);
			ll.setVisibility(View.VISIBLE);
			TextView tv_marking = (TextView)ll.findViewById(R.id.tv_marking);
			tv_marking.setText(strMarking + ".");
			tv_marking.setTextColor(Color.parseColor("#6a5d54"));
			TextView tv_notice = (TextView)ll.findViewById(R.id.tv_notice);
			tv_notice.setTextColor(Color.parseColor("#6a5d54"));
			tv_notice.setText(message_values[6]);
		}

		// [%8]
		if(nMessageCount > nSubMarking)
		{
			nSubMarking++;
			String strMarking = Integer.toString(nSubMarking);
			LinearLayout ll = (LinearLayout)findViewById(R.id.notice_message_008);
			ll.setVisibility(View.VISIBLE);
			TextView tv_marking = (TextView)ll.findViewById(R.id.tv_marking);
			tv_marking.setText(strMarking + ".");
			tv_marking.setTextColor(Color.parseColor("#6a5d54"));
			TextView tv_notice = (TextView)ll.findViewById(R.id.tv_notice);
			tv_notice.setTextColor(Color.parseColor("#6a5d54"));
			tv_notice.setText(message_values[7]);
		}

		// [%9]
		if(nMessageCount > nSubMarking)
		{
			nSubMarking++;
			String strMarking = Integer.toString(nSubMarking);
			LinearLayout ll = (LinearLayout)findViewById(R.id.notice_message_009);
			ll.setVisibility(View.VISIBLE);
			TextView tv_marking = (TextView)ll.findViewById(R.id.tv_marking);
			tv_marking.setText(strMarking + ".");
			tv_marking.setTextColor(Color.parseColor("#6a5d54"));
			TextView tv_notice = (TextView)ll.findViewById(R.id.tv_notice);
			tv_notice.setTextColor(Color.parseColor("#6a5d54"));
			tv_notice.setText(message_values[8]);
		}

		// [%10]
		if(nMessageCount > nSubMarking)
		{
			nSubMarking++;
			String strMarking = Integer.toString(nSubMarking);
			LinearLayout ll = (LinearLayout)findViewById(R.id.notice_message_010);
			ll.setVisibility(View.VISIBLE);
			TextView tv_marking = (TextView)ll.findViewById(R.id.tv_marking);
			tv_marking.setText(strMarking + ".");
			tv_marking.setTextColor(Color.parseColor("#6a5d54"));
			TextView tv_notice = (TextView)ll.findViewById(R.id.tv_notice);
			tv_notice.setTextColor(Color.parseColor("#6a5d54"));
			tv_notice.setText(message_values[9]);
		}
	}

	@Override
	public void reConnectedWidget()
	{
		DravitroLog.d(LOG_TAG, "reConnectedWidget called");

		// 초가화면에도 프로그래스 바는 표시하지 않는다.
		ProgressBar obj = (ProgressBar)findViewById(R.id.progress);
		obj.setVisibility(View.INVISIBLE);

		// 해당 Activity 에서 버튼의 이중 클릭을 허용한다.
		m_bBtnDuplicationClickDenyFlag = false;
		m_bEnableBackBtn = true;

		// The handler must exist before the offline check, because that check posts to it right
		// away.
		m_handlerNetInterface = new ChildMessageHandler();

		// 업데이트 팝업 - 버튼 [지금]
		ImageButton ib_now_update = (ImageButton)findViewById(R.id.ib_now_update);
		ib_now_update.setOnClickListener(this);

		// 네트워크 연결이 없는경우 -->>> 핸들러에 네트워크 오류를 전달한다.
		if(commFunc.tellNetConnected(m_Context) == false )
		{
			// When there is no connection, no request is sent. The handler gets the retry dialog's
			// code instead, and the popup shows no version data.
			Message msg = m_handlerNetInterface.obtainMessage(HANDLER_MSG_TRY_NETWORK_CONNECTION);
			m_handlerNetInterface.sendMessage(msg);
			return;
		}

		/** 버전 정보를 요청하여 받아온다 **/
		(new NetMessageInterface()).VersionInfoMessageInterface();
	}

	public class NetMessageInterface implements NetworkManagerWithCookie.OnJSONResultListenerWithCookie {
		// ************************************************************************************************
		// Function	: VersionInfoMessageInterface()
		// Desc		: 전문요청 함수
		// Param	: None
		// Return	: None
		// ************************************************************************************************
		public void VersionInfoMessageInterface() {
			// Taps are blocked until the response is handled. Each exit path of the handler clears
			// the flag again.
			m_bBtnDuplicationClickDenyFlag = true;

			// 초가화면에도 프로그래스 바의 표시를 확인한다.
			ProgressBar obj = (ProgressBar)findViewById(R.id.progress);
			obj.setVisibility(View.VISIBLE);

			// 네트워크 요청
			NetworkManagerWithCookie networkManagerWithCookie = new NetworkManagerWithCookie(m_Context, UserSchema.VersionInfoMessage.URL);
			// onResult forwards only results carrying this same request flag.
			networkManagerWithCookie.requestJSONWithCookie(this, UserSchema.MSG_TYPE_VERSION_INF);
		}

		// ************************************************************************************************
		// Function	: onResult()
		// Desc		: 네트워크모듈에서 전문받은후 호출되는 함수(자동호출함수)
		// Param	: JSONObject, int
		// Return	: None
		// Remark	: 네트워크 에러는 JSONObject 의 network_error 키로 전달된다.
		//			  네트워크 에러와 기타 모든 에러 케이스는 onResult 의 인자값을 통해 체크해야 한다.
		// ************************************************************************************************
		@Override
		public void onResult(JSONObject obj, int flag) {
			// 네트워크 오류인 경우
			if(obj != null && obj.has("network_error"))
			{
				if(AppCommonClass.m_clsAppCommon != null )
				{
					// 서버 연결 상태가 좋지 않습니다. 연결을 확인해 주세요.
					AppCommonClass.m_clsAppCommon.m_objToast.setText("서버 연결 상태가 좋지 않습니다. 연결을 확인해 주세요.");
					AppCommonClass.m_clsAppCommon.m_objToast.setDuration(Toast.LENGTH_SHORT);
					AppCommonClass.m_clsAppCommon.m_objToast.show();
				}

				// On a network error the popup is unblocked and the spinner hidden here, because
				// the handler is never reached.
				m_bBtnDuplicationClickDenyFlag = false;

				// 초가화면의 프로그래스바를 숨긴다.
				ProgressBar obj_sub = (ProgressBar)findViewById(R.id.progress);
				obj_sub.setVisibility(View.INVISIBLE);

				return;
			}

			// 결과에 따른 핸들러 분기1
			if (flag == UserSchema.MSG_TYPE_VERSION_INF) {
				// The result is passed on through the handler so parsing and view changes run in
				// handleMessage. A null obj is forwarded unchanged.
				Message msg = m_handlerNetInterface.obtainMessage(HANDLER_MSG_APP_INFO);
				msg.obj = obj;
				m_handlerNetInterface.sendMessage(msg);
			}
		}
	}

	@SuppressLint("HandlerLeak")
	public class ChildMessageHandler extends BaseActivity.MessageHandler
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The base handler runs first for every code, including the retry dialog's, before the version
			// result is checked.
			super.handleMessage(msg);

			if(msg.what == HANDLER_MSG_APP_INFO)
			{
				DravitroLog.d(LOG_TAG, "ChildMessageHandler HANDLER_MSG_APP_INFO called" );

				// 초가화면의 프로그래스바를 숨긴다.
				ProgressBar obj_sub = (ProgressBar)findViewById(R.id.progress);
				obj_sub.setVisibility(View.INVISIBLE);

				// 서버에서 받아온 json 데이터를 처리한다.
				JSONObject jsonObject = (JSONObject) msg.obj;
				String strResult = commFunc.getStringFromJSON(jsonObject, "response.action_result");

				if(TextUtils.isEmpty(strResult) == false )
				{
					if(strResult.equals("success") == true )
					{
						// 전문 응답성공 메세지 json 파싱
						String resultSuccessMessage = commFunc.getStringFromJSON(jsonObject, "response.action_success_message");

						if(TextUtils.isEmpty(resultSuccessMessage) == false)
						{
							AppCommonClass.m_clsAppCommon.m_objToast.setText(resultSuccessMessage);
							AppCommonClass.m_clsAppCommon.m_objToast.setDuration(Toast.LENGTH_LONG);
							AppCommonClass.m_clsAppCommon.m_objToast.show();
						}

						// [버전 업데이트 옵션] - 강제업데이트 항목 : 해당 데이터가 1인 경우는 반드시 업데이트 처리를 해야 하는 옵션이다.
						String strForceUpdate = commFunc.getStringFromJSON(jsonObject, "content.version_info.link_info.force_update");
						if(TextUtils.isEmpty(strForceUpdate) == false)
						{
							if(strForceUpdate.equals("1") == true)
							{
								// Only the exact string "1" disables back; an empty or other value
								// leaves it enabled.
								m_bEnableBackBtn = false;
							}
						}

						// [마켓의 업데이트 항목] - 버전업데이트 태그가 없을 경우, 강제로 플레이스토어에 연결을 유도한다.
						String package_name = commFunc.getStringFromJSON(jsonObject, "content.version_info.link_info.package_name");

						// 패키지명이 없다면 마켓 URL 을 사용한다.
						if(TextUtils.isEmpty(package_name) == true)
						{
							/** 업데이트 버튼에서 이동할 마켓 URL 을 설정한다 **/
							String market_url = commFunc.getStringFromJSON(jsonObject, "content.version_info.link_info.market_url");
							// Without a package name the update button opens this market URL. The
							// built-in default below is used when the server also sends no URL.
							m_strAppSetupMarketUrl = market_url;

							if(TextUtils.isEmpty(m_strAppSetupMarketUrl) == true)
							{
								// 마켓으로 이동할 수 있는 URL 이 없다면 기본값을 사용한다.
								m_strAppSetupMarketUrl = "market://details?id=com.dravitro.kma";
							}
						}
						else
						{
							// 전달받은 패키지를 실행하도록 안내한다.
							m_strAppSetupPackageName = package_name;

							// 버전업데이트의 가이드 팝업창을 연다.
							CAlertDialog.Builder alertDialog = new CAlertDialog.Builder(m_Context);
							alertDialog.setTitle(getResources().getString(R.string.MSG_TITLE_NOTICE));
							alertDialog.setMessage(getResources().getString(R.string.MSG_GOTO_APP_MARKET));
							alertDialog.setCancelable(true);
							alertDialog.setLeftButton(getResources().getString(R.string.MSG_CONFIRM),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											 // Confirming opens the named package, when installed (else
											 // it has no launch intent), and closes this popup, so the
											 // update button is not used on this path.
											 Intent launchIntent = getPackageManager().getLaunchIntentForPackage(m_strAppSetupPackageName);
											 if (launchIntent != null) startActivity(launchIntent);
											 finish();
											 dialog.dismiss();
										}
								});
							alertDialog.create().show();
						}

						// 업데이트 내역항목(json) 뽑아오기
						int nJSONSize = commFunc.getJSONArrayLength(jsonObject, "content.version_info.update_item_list");
						String[] message_values = null;

						if(nJSONSize > 0)
						{
							message_values = new String[nJSONSize];
							java.util.Arrays.fill(message_values, "");
						}

						// 배열의 크기만큼 메세지 리스트 데이터 추출
						for(int i = 0 ; i < nJSONSize; i ++)
						{
							// For i = 2 the lookup path is
							// "content.version_info.update_item_list.2." with a trailing dot.
							String strLoopKey = "content.version_info.update_item_list." + i;

							// 업데이트 항목 - 리스트를 생성해서 사용해야 한다.
							String message_value = commFunc.getStringFromJSON(jsonObject, strLoopKey + ".");
							// Empty items are not stored, so their array position keeps "" while
							// the indices of later items are unchanged.
							if(TextUtils.isEmpty(message_value) == false)
							{
								// 빈값이 아닌 항목만 저장한다.
								message_values[i] = message_value;
							}
						}

						// 데이터를 이용해서 메세지 리스트를 생성한다.
						if(message_values != null )
						{
							makeMessageList(message_values);
						}

						// 버튼 클릭 이중방지 설정구간
						m_bBtnDuplicationClickDenyFlag = false;
						// Success ends here so the failure branch below never runs for the same
						// response.
						return;
					}
					else
					{
						String resultFailureReason = commFunc.getStringFromJSON(jsonObject, "response.action_failure_reason");
						if(TextUtils.isEmpty(resultFailureReason) == false)
						{
							// 실패 코드가 E0253, E0252 인 경우 다이얼로그 없이 종료한다.
							String strActionFailureCode = commFunc.getStringFromJSON(jsonObject, "response.action_failure_code");

							// For these two failure codes the popup is unblocked and closes its
							// handling silently, without a dialog.
							if(strActionFailureCode.equals("E0253") == true
									|| strActionFailureCode.equals("E0252") == true)
							{
								m_bBtnDuplicationClickDenyFlag = false;
								return;
							}

							// 실패 사유를 다이얼로그로 보여준다.
							CAlertDialog.Builder alertDialog = new CAlertDialog.Builder(m_Context);
							alertDialog.setTitle(getResources().getString(R.string.MSG_TITLE_NOTICE));
							alertDialog.setMessage(resultFailureReason);
							alertDialog.setCancelable(true);
							alertDialog.setLeftButton(getResources().getString(R.string.MSG_CONFIRM),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id)
										{
											m_bBtnDuplicationClickDenyFlag = false;
											dialog.dismiss();
										}
									});
							alertDialog.create().show();
						}
						else
						{
							// A failure without a reason shows nothing and only unblocks the
							// buttons.
							m_bBtnDuplicationClickDenyFlag = false;
						}
					}
				}
			}
		}
	}
}
