/*
 * Launch screen that registers for push, checks the device with the server, and then moves to the
 * update notice, a forced-logout dialog or the main screen. onCreate starts an asynchronous
 * Firebase token fetch, shows the layout and calls reConnectedWidget, which sets the shared launch
 * flags and either sends the device request or posts the network-retry dialog. NetMessageInterface
 * sends the requests; its onResult turns each JSON response into a handler message. MessageHandler
 * reads the response fields and decides the next screen. The handler must exist before any request
 * is sent, because every response and error path posts to it.
 */
package com.dravitro.samak.minbakdanawa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Window;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.dravitro.samak.minbakdanawa.comm.DravitroLog;
import com.dravitro.samak.minbakdanawa.comm.AppCommonClass;
import com.dravitro.samak.minbakdanawa.comm.ConstantDefine;
import com.dravitro.samak.minbakdanawa.comm.commFunc;
import com.dravitro.samak.minbakdanawa.net.NetworkManagerWithCookie;
import com.dravitro.samak.minbakdanawa.net.UserSchema;
import com.dravitro.samak.minbakdanawa.view.CAlertDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import org.json.JSONObject;

/**
 * MessageHandler is a non-static inner Handler that keeps this activity referenced, which the lint
 * warning concerns.
 */
@SuppressLint("HandlerLeak")
public class IntroActivity extends Activity
{
	private final String LOG_TAG = IntroActivity.class.getSimpleName();
	/**
	 * Extra key for a boolean extra; reConnectedWidget compares its value with
	 * DEF_NOTIFICATION_CALL.
	 */
	public static final String DEF_INTENT_ARGUMENT_NOTI_BAR = "notification bar call";

	public Context m_Context = null;

	public static final boolean DEF_NOTIFICATION_CALL = true;

	/**
	 * Extra keys copied from the launch intent into the MainActivity intent.
	 */
	public static final String DEF_INTENT_ARGUMENT_PUSH_TITLE = "Push_Title";
	public static final String DEF_INTENT_ARGUMENT_PUSH_MSG = "Push_Msg";
	public static final String DEF_INTENT_ARGUMENT_DEEPLINK_URL = "deeplink_url";

	/**
	 * Codes private to MessageHandler, separate from the UserSchema request codes that onResult
	 * receives.
	 */
	public static final int HANDLER_MSG_DEVICE_MSG = 9000;
	public static final int HANDLER_MSG_ACCOUNT_INIT_MSG = 9100;
	public static final int HANDLER_MSG_APP_FINISH = 9200;
	public static final int HANDLER_MSG_TRY_NETWORK_CONNECTION = 9300;
	public MessageHandler m_handlerNetInterface = null;

	public NetMessageInterface m_objNetMsgInterface = null;

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		DravitroLog.d( LOG_TAG, "onCreate" );
		super.onCreate( savedInstanceState );


		// The token arrives asynchronously, possibly after the intro has moved on; on failure
		// REGISTRATION_ID keeps whatever value it had.
		FirebaseInstanceId.getInstance().getInstanceId()
				.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
					@Override
					public void onComplete(@NonNull Task<InstanceIdResult> task)
					{
						if (!task.isSuccessful())
						{
							return;
						}

						// getResult() is read only after the success check, so a failed task never
						// reaches it.
						String token = task.getResult().getToken();
						MindaFirebaseMessagingService.REGISTRATION_ID = token;
					}
				});


		// Must come before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		setContentView( R.layout.activity_intro );

		reConnectedWidget();
	}


	@Override
	protected void onResume()
	{
		DravitroLog.d( LOG_TAG, "onResume" );
		super.onResume();
	}


	@Override
	protected void onNewIntent( Intent intent )
	{
		DravitroLog.d( LOG_TAG, "onNewIntent" );
		super.onNewIntent( intent );

		// Only an intent with a deep link switches to the main screen; other new intents are ignored.
		String strDeepLinkUrl = intent.getStringExtra(DEF_INTENT_ARGUMENT_DEEPLINK_URL);
		if (strDeepLinkUrl != null)
		{
			runMainActivity(strDeepLinkUrl);
		}
	}


	/**
	 * getIntent() still returns the launch intent here, because onNewIntent never calls setIntent,
	 * so the push title and message come from the first intent and only the deep link comes from
	 * the new one.
	 */
	private void runMainActivity(String strDeepLinkUrl)
	{
		DravitroLog.d( LOG_TAG, "runMainActivity" );

		Intent intentRunMainActivity = new Intent( IntroActivity.this, MainActivity.class );
		// NEW_TASK with CLEAR_TOP removes activities above an existing MainActivity instead of
		// stacking a second one.
		intentRunMainActivity.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP );

		intentRunMainActivity.putExtra( DEF_INTENT_ARGUMENT_PUSH_TITLE, getIntent().getStringExtra( DEF_INTENT_ARGUMENT_PUSH_TITLE ) );
		intentRunMainActivity.putExtra( DEF_INTENT_ARGUMENT_PUSH_MSG, getIntent().getStringExtra( DEF_INTENT_ARGUMENT_PUSH_MSG ) );
		intentRunMainActivity.putExtra( DEF_INTENT_ARGUMENT_DEEPLINK_URL, strDeepLinkUrl );

		startActivity(intentRunMainActivity);
		finish();
	}



	/**
	 * Starts the intro flow; the retry dialog calls into the same device request once the network
	 * returns.
	 */
	public void reConnectedWidget()
	{
		DravitroLog.d( LOG_TAG, "reConnectedWidget called" );

		// Set first because the connectivity check, the requests and every dialog use m_Context.
		this.m_Context = this;
		AppCommonClass.g_FlagAppStarted = true;
		AppCommonClass.m_bSelfFinish = false;
		// A tapped push notification marks its intent, so its title and message go on to the main screen.
		AppCommonClass.g_FlagNotiBarCall = getIntent().getBooleanExtra( DEF_INTENT_ARGUMENT_NOTI_BAR, false ) == DEF_NOTIFICATION_CALL;
		// Created before the request below, since both the response path and the offline path post
		// to this handler.
		this.m_handlerNetInterface = new MessageHandler();

		if( commFunc.tellNetConnected( m_Context ) )
		{
			NetMessageInterface objNetInterface = new NetMessageInterface();
			objNetInterface.DeviceMessageInterface();
		}
		else
		{
			Message msgNetworkError = m_handlerNetInterface.obtainMessage( HANDLER_MSG_TRY_NETWORK_CONNECTION );
			m_handlerNetInterface.sendMessage( msgNetworkError );
		}
	}



	/**
	 * Back is ignored while the intro runs, since super is never called.
	 */
	@Override
	public void onBackPressed()
	{
	}



	/**
	 * Sends the intro's two server requests: the device message and account initialisation.
	 * onResult matches on the same UserSchema.MSG_TYPE_* request codes.
	 */
	public class NetMessageInterface implements NetworkManagerWithCookie.OnJSONResultListenerWithCookie
	{
		/**
		 * Response code MSG_TYPE_DEVICE_MESSAGE routes the reply to HANDLER_MSG_DEVICE_MSG.
		 */
		public void DeviceMessageInterface()
		{
			NetworkManagerWithCookie networkManager = new NetworkManagerWithCookie( m_Context, UserSchema.DeviceMessage.URL );

			networkManager.addParam( "network_operator_name", AppCommonClass.m_strNetworkOperator );
			networkManager.addParam( "device_sn_permanent", AppCommonClass.m_strAndroidID );
			networkManager.addParam( "model_name", AppCommonClass.m_strModelName );
			networkManager.addParam( "os", "07" );
			networkManager.requestJSONWithCookie( this, UserSchema.MSG_TYPE_DEVICE_MESSAGE );
		}


		/**
		 * Sent only after the forced-logout dialog is confirmed while online; it carries no
		 * parameters of its own.
		 */
		public void AccountInitMsgInterface()
		{
			NetworkManagerWithCookie networkManager = new NetworkManagerWithCookie( m_Context, UserSchema.AccountInitializationNoticeMessage.URL );
			networkManager.requestJSONWithCookie( this, UserSchema.MSG_TYPE_ACCOUNT_INT_MESSAGE );
		}


		/**
		 * A response with a network_error key shows a toast and finishes, but only if the shared
		 * app object exists; otherwise it just returns with the intro still shown. Other responses
		 * are posted to the handler with the JSON in msg.obj, and unknown request codes are
		 * dropped.
		 */
		@Override
		public void onResult( JSONObject jsonResponse, int requestCode )
		{
			if( jsonResponse != null && jsonResponse.has( "network_error" ) == true )
			{
				if( ( null != AppCommonClass.m_clsAppCommon ) )
				{
					AppCommonClass.m_clsAppCommon.m_objToast.setText( "서버 연결 상태가 좋지 않습니다. 연결을 확인해 주세요." );
					AppCommonClass.m_clsAppCommon.m_objToast.setDuration( Toast.LENGTH_SHORT );
					AppCommonClass.m_clsAppCommon.m_objToast.show();

					finish();
				}
				return;
			}


			switch( requestCode )
			{
				case UserSchema.MSG_TYPE_DEVICE_MESSAGE:
				{
					Message msgNotice = Message.obtain();
					msgNotice.what = HANDLER_MSG_DEVICE_MSG;
					msgNotice.obj = jsonResponse;
					// Hands the response to handleMessage, where the dialogs and activity starts
					// run on the handler's thread.
					m_handlerNetInterface.sendMessage( msgNotice );
				}
				break;
				case UserSchema.MSG_TYPE_ACCOUNT_INT_MESSAGE:
				{
					Message msgNotice = Message.obtain();
					msgNotice.what = HANDLER_MSG_ACCOUNT_INIT_MSG;
					msgNotice.obj = jsonResponse;
					m_handlerNetInterface.sendMessage( msgNotice );
				}
				break;
			}
		}
	}


	public class MessageHandler extends Handler
	{
		@Override
		public void handleMessage( Message msg )
		{
			switch( msg.what )
			{
				case HANDLER_MSG_DEVICE_MSG:
				{
					JSONObject objJson = (JSONObject) msg.obj;
					String strJsonValue = commFunc.getStringFromJSON( objJson, "response.action_result" );
					if( TextUtils.isEmpty( strJsonValue ) || strJsonValue.equals( "failure" ) )
					{
					}
					else
					{
						// Reached only when action_result is present and not "failure".
						strJsonValue = commFunc.getStringFromJSON( objJson, "content.app_update_status" );
						DravitroLog.d( LOG_TAG, "handleMessage called 143 strJsonValue : " + strJsonValue );

						// Status "1" opens the update notice instead of the main screen.
						if( "1".equals( strJsonValue ) )
						{
							Intent i = new Intent( m_Context, UpdateNoticeActivity.class );
							startActivity( i );
							finish();
						}
						else
						{
							// Value "1" means the account is in use on another device; the dialog
							// shows the server's message, or the built-in default text when that
							// message is empty.
							strJsonValue = commFunc.getStringFromJSON( objJson, "response.logout_by_other" );
							DravitroLog.d( LOG_TAG, "handleMessage called 163 strJsonValue : " + strJsonValue );

							if( strJsonValue.equals( "1" ) )
							{
								String strMessage = commFunc.getStringFromJSON( objJson, "response.action_success_message" );
								strMessage = TextUtils.isEmpty( strMessage ) == true ? "다른 기기에서 이메일계정을 등록하였으므로 이 기기에서 동일 계정을 사용할 수 없습니다." : strMessage;

								CAlertDialog.Builder e_builder = new CAlertDialog.Builder( m_Context );
								e_builder.setTitle( getResources().getString( R.string.app_name ) );
								e_builder.setMessage( strMessage );

								String strRightBtn = "종료합니다";
								e_builder.setRightButton( strRightBtn, new DialogInterface.OnClickListener() {
									public void onClick( DialogInterface dialog, int which )
									{
										// Offline at this moment, the button only closes the
										// dialog and no request is sent.
										if( commFunc.tellNetConnected( m_Context ) )
										{
											NetMessageInterface objNetInterface = new NetMessageInterface();
											objNetInterface.AccountInitMsgInterface();
										}
										dialog.dismiss();
									}
								} );
								CAlertDialog e_dlgNetwork = e_builder.create();
								e_dlgNetwork.show();
							}
							else
							{
								// Keeps the splash up for SPLASH_DISPLAY_TIME before the main
								// screen starts.
								new Handler().postDelayed( new Runnable() {
									public void run()
									{
										DravitroLog.d( LOG_TAG, "Main 화면 시작" );

										// The extra is the default; a deeplink_url query parameter
										// in the intent's data URI replaces it when present.
										String strDeepLink = getIntent().getStringExtra( DEF_INTENT_ARGUMENT_DEEPLINK_URL );

										Intent intentRunMainActivity = new Intent( IntroActivity.this, MainActivity.class );
										// With CLEAR_TOP and SINGLE_TOP, an existing MainActivity
										// at the top of the task receives onNewIntent instead of
										// being recreated.
										intentRunMainActivity.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );

										// Push title and message are forwarded only for launches
										// from the notification bar.
										if( AppCommonClass.g_FlagNotiBarCall )
										{
											intentRunMainActivity.putExtra( DEF_INTENT_ARGUMENT_PUSH_TITLE, getIntent().getStringExtra( DEF_INTENT_ARGUMENT_PUSH_TITLE ) );
											intentRunMainActivity.putExtra( DEF_INTENT_ARGUMENT_PUSH_MSG, getIntent().getStringExtra( DEF_INTENT_ARGUMENT_PUSH_MSG ) );
										}

										Uri uriData = getIntent().getData();
										if (uriData != null)
										{
											String strTempDeepLink = uriData.getQueryParameter(DEF_INTENT_ARGUMENT_DEEPLINK_URL);
											if (strTempDeepLink != null)
												strDeepLink = strTempDeepLink;
											else
												strDeepLink = getIntent().getStringExtra( DEF_INTENT_ARGUMENT_DEEPLINK_URL );
										}


										if(strDeepLink != null)
										{
											Uri uri = Uri.parse(strDeepLink);
											DravitroLog.d(LOG_TAG, strDeepLink);

											String uriPath = "" ;
											String uriQuery = "" ;
											if(uri.getPath() != null)
												uriPath = uri.getPath();
											if(uri.getQuery() != null)
												uriQuery = uri.getQuery();

											DravitroLog.d(LOG_TAG, "uriPath : " + uriPath);
											DravitroLog.d(LOG_TAG, "uriQuery : " + uriQuery);

											// Reduce the deep link to its path and query
											if (!uriPath.equals(""))
											{
												strDeepLink = uriPath + "?" + uriQuery;
											}

											DravitroLog.d(LOG_TAG, strDeepLink);
											intentRunMainActivity.putExtra( DEF_INTENT_ARGUMENT_DEEPLINK_URL, strDeepLink );
										}


										startActivity( intentRunMainActivity );

										finish();
									}
								}, ConstantDefine.SPLASH_DISPLAY_TIME );
							}
						}
					}
				}
				break;
				case HANDLER_MSG_ACCOUNT_INIT_MSG:
				{
					DravitroLog.d( LOG_TAG, "HANDLER_MSG_ACCOUNT_INIT_MSG" );
					JSONObject objJson = (JSONObject) msg.obj;
					// A non-empty result other than "failure" ends the app: the finish is marked
					// as the app's own, session cookies are dropped and finish() follows after 200
					// ms. A failure only logs its reason.
					String strJsonValue = commFunc.getStringFromJSON( objJson, "response.action_result" );
					DravitroLog.d( LOG_TAG, "handleMessage called 210 strJsonValue : " + strJsonValue );

					if( TextUtils.isEmpty( strJsonValue ) == false )
					{
						if( strJsonValue.equals( "failure" ) == true )
						{
							strJsonValue = commFunc.getStringFromJSON( objJson, "response.action_failure_reason" );
							DravitroLog.d( LOG_TAG, "failure reason : " + strJsonValue );
						}
						else
						{
							DravitroLog.d( LOG_TAG, "succeed" );
							AppCommonClass.m_bSelfFinish = true;
							CookieManager.getInstance().removeSessionCookie();
							new Handler().postDelayed( new Runnable() {
								public void run()
								{
									finish();
								}
							}, 200 );
						}
					}
				}
				break;

				case HANDLER_MSG_APP_FINISH:
				{
					// Final dialog after the user picks quit on the retry prompt; its single
					// button closes the app.
					CAlertDialog.Builder e_builder = new CAlertDialog.Builder( m_Context );
					e_builder.setTitle( getResources().getString( R.string.app_name ) );
					String strContent = getResources().getString( R.string.str_alert_dialog_network_fail_app_quit_n_retry );
					e_builder.setMessage( strContent );

					String strRightBtn = "\ud655\uc778";
					e_builder.setRightButton( strRightBtn, new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialog, int which )
						{
							AppCommonClass.m_bSelfFinish = true;
							// Same teardown as a successful account reset: session cookies are
							// cleared before the delayed finish.
							CookieManager.getInstance().removeSessionCookie();

							new Handler().postDelayed( new Runnable() {
								public void run()
								{
									finish();
								}
							}, 200 );
							dialog.dismiss();
						}
					} );

					CAlertDialog e_dlgQuit = e_builder.create();
					e_dlgQuit.show();
				}
				break;
				// Shown when reConnectedWidget finds no network, and re-shown on each retry while
				// still offline.
				case HANDLER_MSG_TRY_NETWORK_CONNECTION:
				{
					CAlertDialog.Builder e_builder = new CAlertDialog.Builder( m_Context );
					e_builder.setTitle( getResources().getString( R.string.app_name ) );
					String strContent = getResources().getString( R.string.str_alert_dialog_network_fail );
					e_builder.setMessage( strContent );

					String strLeftBtn = "\uc7ac\uc2dc\ub3c4";
					e_builder.setLeftButton( strLeftBtn, new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialog, int which )
						{
							if( !commFunc.tellNetConnected( IntroActivity.this.m_Context ) )
							{
								Message msgNetworkError = Message.obtain();
								msgNetworkError.what = IntroActivity.HANDLER_MSG_TRY_NETWORK_CONNECTION;
								m_handlerNetInterface.sendMessage( msgNetworkError );
							}
							else
							{
								AppCommonClass.m_clsAppCommon.m_objToast.setText( getResources().getString( R.string.str_toast_network_connect_success ) );
								AppCommonClass.m_clsAppCommon.m_objToast.setDuration( Toast.LENGTH_SHORT );
								AppCommonClass.m_clsAppCommon.m_objToast.show();

								// Once connected, the flow restarts from the device request as in
								// reConnectedWidget.
								NetMessageInterface objNetInterface = new NetMessageInterface();
								objNetInterface.DeviceMessageInterface();
							}

							dialog.dismiss();
						}
					} );

					String strRightBtn = "\uc885\ub8cc";
					// Quit opens the HANDLER_MSG_APP_FINISH dialog rather than finishing at once.
					e_builder.setRightButton( strRightBtn, new DialogInterface.OnClickListener() {
						public void onClick( DialogInterface dialog, int which )
						{
							Message msgAppFinishAlert = Message.obtain();
							msgAppFinishAlert.what = HANDLER_MSG_APP_FINISH;
							m_handlerNetInterface.sendMessage( msgAppFinishAlert );
							dialog.dismiss();
						}
					} );

					CAlertDialog e_dlgNetwork = e_builder.create();
					e_dlgNetwork.show();
				}
				break;
			}
		}
	}
}
